/*
 * Checks the app's folder helpers against Robolectric's shadowed storage. The tests cover creating
 * folders under external storage, summing file sizes, falling back to the app's files directory
 * when no card is mounted, pruning folders and testing whether files exist. Every test starts with
 * storage mounted, and write makes zero-filled files of an exact byte count so that sizes can be
 * asserted exactly.
 */
package video.instasaveapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UGDirectoryUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mount() {
        // Runs before each test, so the test that removes the card starts from the same mounted
        // state as the rest; the external-storage paths asserted below rely on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static File write(File file, int size) throws IOException {
        // Makes any missing parent folders first, because tests write into nested paths such as
        // x/y and 123/f.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds size zero bytes, so its length is exactly size; for example, files of
            // 3 and 4 bytes give the 7 that getDirSize must report.
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void foldersAreMadeAndMeasured() throws IOException {
        String root = UGDirectoryUtils.getRootDir(context);
        assertEquals(Environment.getExternalStorageDirectory() + "/VideoDownload", root);
        File sub = new File(UGDirectoryUtils.getRootDir(context, "v"));
        assertTrue(sub.isDirectory());
        write(new File(sub, "a"), 3);
        write(new File(sub, "b"), 4);
        assertEquals(7, UGDirectoryUtils.getDirSize(sub));
        assertTrue(new File(UGDirectoryUtils.getDirectoryAppsPath(context)).isDirectory());
        assertTrue(new File(UGDirectoryUtils.createPath(context) + UGDirectoryUtils.PATH_APP).isDirectory());
        assertTrue(new File(UGDirectoryUtils.getStorageDir(context, "s")).isDirectory());
    }

    @Test
    public void noSdcardFallsBackToInternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With the card removed, createPath gives the internal files directory, while both
        // directory getters give an empty string instead of a path.
        assertEquals(context.getFilesDir().getPath(), UGDirectoryUtils.createPath(context));
        assertEquals("", UGDirectoryUtils.getDirectoryAppsPath(context));
        assertEquals("", UGDirectoryUtils.getDirectoryPath(context));
    }

    @Test
    public void cleanUpDeletesOnlyWhatItShould() throws IOException {
        File dir = new File(UGDirectoryUtils.getRootDir(context, "big"));
        File inner = write(new File(dir, "x/y"), 10);
        // A 10-byte file survives a limit of 1 but not a limit of 0, and at 0 the folder's
        // contents go while the folder itself stays.
        UGDirectoryUtils.checkDirSizeAndDelete(dir.getPath(), 1);
        assertTrue(inner.exists());
        UGDirectoryUtils.checkDirSizeAndDelete(dir.getPath(), 0);
        assertFalse(new File(dir, "x").exists());
        assertTrue(dir.isDirectory());

        File push = write(new File(context.getFilesDir(), "123/f"), 1);
        File kept = write(new File(context.getFilesDir(), "1234/f"), 1);
        // Only the folder named exactly 123 is expected to go; its neighbour 1234 must survive, so
        // the match is not by prefix.
        UGDirectoryUtils.deleteADData(context);
        assertFalse(push.getParentFile().exists());
        assertTrue(kept.exists());
    }

    @Test
    public void hasFileNeedsContent() throws IOException {
        // An empty path and an existing but zero-length file both count as absent; only a file
        // with at least one byte counts.
        assertFalse(UGDirectoryUtils.hasFile(context, ""));
        assertFalse(UGDirectoryUtils.hasFile(context, write(new File(context.getFilesDir(), "e"), 0).getPath()));
        assertTrue(UGDirectoryUtils.hasFile(context, write(new File(context.getFilesDir(), "f"), 1).getPath()));
        // The getStorageDir result is joined to a.mp4 with no separator, and hasFileFirsh must
        // find that file from a URL whose last segment, with the query dropped, is a.mp4, given p
        // for the p_f/vs folder.
        write(new File(UGDirectoryUtils.getStorageDir(context, "p_f/vs") + "a.mp4"), 1);
        assertTrue(UGDirectoryUtils.hasFileFirsh(context, "http://h/x/a.mp4?q=1", "p"));
        assertFalse(UGDirectoryUtils.hasFileFirsh(context, "http://h/x/b.mp4", "p"));
    }
}
