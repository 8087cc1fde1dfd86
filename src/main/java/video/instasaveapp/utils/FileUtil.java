package video.instasaveapp.utils;

import java.io.File;

public class FileUtil {

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deepDeleteFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            deepDeleteFileDir(path);
        }
        file.delete();
    }

    /**
     * Deletes everything in a folder and keeps the folder.
     */
    public static void deepDeleteFileDir(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                deepDeleteFile(f.getPath());
            }
        }
    }
}
