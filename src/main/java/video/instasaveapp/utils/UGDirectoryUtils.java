package video.instasaveapp.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for manipulating directories.
 */
public class UGDirectoryUtils {

    /**
     * A constant representing a tag
     */
    private static final String TAG = LogUtils.getTag(UGDirectoryUtils.class);

    /**
     * The name of the sub-folder appended to the application directory
     */
    public static String PATH_APP = "/a";
    public static String APPS_PATH = ".sapps/";


    /**
     * Creates the application directory on the sdcard, or falls back to the
     * internal files directory when no sdcard is present.
     *
     * @param context a context
     * @return path
     */
    public static String createPath(Context context) {
        String path = "";
        try {
            if (LbsUtil.isSdcardExist()) {
                String rootPath = getDir(context);
                String sdPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                path = sdPath + rootPath;
                File file = new File(path);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                File file1 = new File(path + PATH_APP);
                if (!file1.isDirectory()) {
                    file1.mkdirs();
                }
            } else {
                LogUtils.e(TAG, "sd card is not found !");
                path = context.getFilesDir().getPath();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "mk file path error !!", e);
        }
        return path;
    }


    /**
     * Get a directory absolute path for storage
     *
     * @param context a context for injection storage
     * @param folder  the specified folder name
     * @return a directory absolute path
     */
    public static String getStorageDir(Context context, String folder) {
        String dirPath = context.getFilesDir() + "/" + folder;
        File file = new File(dirPath);
        if (!file.exists()) {// 如果文件夹不存在
            file.mkdir();// 创建文件夹
        }
        return dirPath + "/";
    }


    /**
     * Get a directory absolute path for sdcard
     *
     * @param context a context for injection storage
     * @param folder  the specified folder name
     * @return a directory absolute path
     */
    public static String getRootDir(Context context, String folder) {
        String dirPath = getRootDir(context) + "/" + folder;
        File file = new File(dirPath);
        if (file.exists()) {
            LogUtils.d(TAG, "文件存在");
        } else {
            LogUtils.d(TAG, "文件不存在");
            file.mkdirs();
        }
        return dirPath;
    }

    /**
     * Get a directory absolute path for sdcard
     *
     * @param context a context for injection storage
     * @return a directory absolute path
     */
    public static String getRootDir(Context context) {
        String rootPath = "/VideoDownload";
        String sdPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String dirPath = sdPath + rootPath;
        File file = new File(dirPath);

        if (file.exists()) {
            LogUtils.d(TAG, "文件存在");
        } else {
            LogUtils.d(TAG, "文件不存在");
            file.mkdirs();
        }
        LogUtils.d(TAG, "dataPath /" + dirPath);
        return dirPath;
    }

    /**
     * Picks a data directory under Android/data and clears its app sub-folder.
     *
     * @param context a context to be inject
     * @return always an empty name
     */
    public static String getDir(Context context) {
        String result = "";
        if (TextUtils.isEmpty(result)) {
            String sdPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            String folder = "/Android/data/" + context.getPackageName() + "/";
            String path = sdPath + folder;
            File file = new File(path);
            if (file.exists()) {

                ArrayList<String> list = new ArrayList<String>();
                File[] files = file.listFiles();

                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        list.add(file2.getName());
                    }
                }
                int pos = list.size();
                if (pos > 0) {
                    String dir = list.get(pos / 3);
                    path = folder + dir;
                } else {
                    String info = UUID.randomUUID().toString();
                    path = folder + info.substring(2, 5);
                }

            } else {

                file.mkdirs();

                String info = UUID.randomUUID().toString();
                path = folder + info.substring(2, 5);
            }

            FileUtil.deepDeleteFile(sdPath + path + PATH_APP);
        }
        return result;
    }

    /**
     * Gets the apps directory on the sdcard, creating it if needed.
     *
     * @param context a context
     * @return the directory path, or an empty string
     */
    public static String getDirectoryAppsPath(Context context) {
        String path = "";
        try {
            if (LbsUtil.isSdcardExist()) {
                String sdPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                sdPath = UGDirectoryUtils.addFileSeparatorAtLast(sdPath)
                        + "Android/" + APPS_PATH;
                File f = new File(sdPath);
                if (f.exists()) {
                    if (!f.isDirectory()) {
                        f.delete();
                        f.mkdirs();
                    }
                } else {
                    f.mkdirs();
                }
                path = sdPath;
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "mk dirs fail ..", e);
        }
        return path;
    }

    public static String getDirectoryPath(Context context) {
        try {
            if (LbsUtil.isSdcardExist()) {
                String sdPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                String path = "";
                sdPath = UGDirectoryUtils.addFileSeparatorAtLast(sdPath);
                String appPath = sdPath + getDir(context) + PATH_APP;
                File f1 = new File(appPath);
                if (f1.isDirectory()) {
                } else {
                    createPath(context);
                }
                path = appPath + File.separator;
                return path;
            }
        } catch (Exception e) {
        }

        return "";
    }

    public static String addFileSeparatorAtLast(String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        } else {
            if (!path.endsWith(File.separator)) {
                path += File.separator;
            }
        }
        return path;
    }


    /**
     * Deletes the push data folders (three-digit names) from internal storage.
     *
     * @param context a context
     */
    public static void deleteADData(Context context) {
        // 获取内存存储根目录

        File file = context.getFilesDir();

        File[] files = file.listFiles();

        for (File file_in : files) {
            String name = file_in.getName();
            if (checkPushDataDirName(name)) {
                FileUtil.deepDeleteFile(file_in.getAbsolutePath());
            }
        }
    }

    private static boolean checkPushDataDirName(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9]{3}$");
        Matcher matcher = pattern.matcher(dir);
        return matcher.matches();
    }


    /**
     * Checks for assets files.
     *
     * @param urls     the file names
     * @param mContext the context
     * @param folder   the folder
     * @return true, if successful
     */
    public static boolean hasResFiles(ArrayList<String> urls, Context mContext,
                                      String folder) {

        if (mContext == null || urls.size() <= 0
                || TextUtils.isEmpty(folder)) { // 容错容错
            return true;
        }
        boolean result = true;

        for (String fileName : urls) {
            try {
                String re = getStorageDir(mContext, folder) + fileName;
                File f = new File(re);
                if (!f.exists()) {
                    return false;
                }
            } catch (Exception e) {
                LogUtils.d(TAG, "Has res error", e);
                result = false;
            }
        }

        return result;
    }


    /**
     * Checks for file.
     *
     * @param fileName the file name
     * @param context  the context
     * @return true, if successful
     */
    public static boolean hasFile(String fileName, Context context,
                                  String msgId) {

        boolean result = true;
        try {

            if (TextUtils.isEmpty(fileName)) {
                result = false;
            } else {
                String re = getStorageDir(context, msgId) + fileName;
                File f = new File(re);
                if (!f.exists()) {
                    result = false;
                }
            }

        } catch (Exception e) {
            LogUtils.d(TAG, "has res file error", e);
            result = false;
        }
        return result;
    }

    /**
     * Checks for file.
     *
     * @param filePath filePath
     * @param context  the context
     * @return true, if successful
     */
    public static boolean hasFile(Context context, String filePath) {

        boolean result = true;
        try {

            if (TextUtils.isEmpty(filePath)) {
                result = false;
            } else {
                File f = new File(filePath);
                if (!f.exists() || f.length() <= 0) {
                    result = false;
                }
            }

        } catch (Exception e) {
            LogUtils.d(TAG, "has res file error", e);
            result = false;
        }
        return result;
    }

    /**
     * 判断仓库库文件是否已存在
     *
     * @param context   context
     * @param url       key
     * @param productId productId
     * @return boolean
     */
    public static boolean hasFileFirsh(Context context, String url,
                                       String productId) {
        boolean ismp3Exist;
        boolean imgExist;
        String fileName = LbsUtil.getUrlInFileName(url);
        String cacheFile = productId + "_f/" + "ss";
        imgExist = hasFile(fileName, context, cacheFile);
        String cacheFile2 = productId + "_f/" + "vs";
        ismp3Exist = hasFile(fileName, context, cacheFile2);
        return imgExist || ismp3Exist;
    }

    /**
     * 获取文件夹大小
     *
     * @param f  f
     * @return long
     */
    public static long getDirSize(File f) {
        long size = 0;
        try {
            if (f.isDirectory()) {
                File flist[] = f.listFiles();
                for (int i = 0; i < flist.length; i++) {
                    size = size + getDirSize(flist[i]);
                }
            } else {
                size = getFileSize(f);
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * 获取文件大小
     *
     * @param file  f
     * @return long
     */
    public static long getFileSize(File file) {
        FileInputStream fis = null;
        long size = 0;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                size = fis.available();
            }
        } catch (Exception e) {
        }
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    public static void checkDirSizeAndDelete(String path, int top) {
        try {
            File f = new File(path);
            if (!f.exists() || !f.isDirectory()) {
                return;
            }
            long _size = getDirSize(f);
            if (_size / (1024 * 1024) >= top) {
                LogUtils.d(TAG, "Data has " + top + " M . To Clear.");
                FileUtil.deepDeleteFileDir(path);
            }
        } catch (Exception e) {
        }
    }

    public static void checkDirSizeAndDeleteTM(String path) {
        try {
            File f = new File(path);
            if (!f.exists() || !f.isDirectory()) {
                return;
            }
            long _size = getDirSize(f);
            if (_size / (1024 * 1024) >= 100) {
                LogUtils.d(TAG, "Data has 100 M . To Clear.");
                FileUtil.deepDeleteFileDir(path);
            }
        } catch (Exception e) {
        }
    }


}
