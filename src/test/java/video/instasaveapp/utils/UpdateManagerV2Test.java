/*
 * Drives the update check end to end. A local TestServer serves the version JSON at the URL put
 * into UpdateManagerV2.updateUrl, MainActivity is launched, and the tests wait for the update
 * dialog fragment tagged with MainActivity's class name. The cases are a store update shown until
 * Back is pressed, an APK that is downloaded by the time the dialog shows and installed on tap,
 * and requests that should show nothing. mount resets MApplication.ISAPPVERSION to false before
 * each test, because the Back test expects it to become true.
 */
package video.instasaveapp.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video.instasaveapp.TestServer.bytes;
import static video.instasaveapp.TestServer.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import video.instasaveapp.MApplication;
import video.instasaveapp.R;
import video.instasaveapp.TestServer;
import video.instasaveapp.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerV2Test {
    private MainActivity activity;

    @Before
    public void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MApplication.ISAPPVERSION = false;
    }

    /**
     * The JSON must be served and updateUrl set before the activity is built, since building
     * MainActivity alone starts the check, as the first test shows.
     */
    private void start(TestServer server, String json) {
        server.serve("/ver", json);
        UpdateManagerV2.updateUrl = server.url("/ver");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private DialogFragment dialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getName());
    }

    private Intent update() {
        // Taps the dialog's update button and returns the intent it launched, or null if it
        // launched none.
        dialog().getView().findViewById(R.id.tv_update).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newerMarketVersionShowsDialogUntilBack() throws Exception {
        try (TestServer server = new TestServer()) {
            // Version 99 is newer than the app, and isMarket 1 sends the tap to the store page for
            // the package instead of a download.
            start(server, "{\"ver\":\"99\",\"des\":\"new things\",\"isMarket\":\"1\"}");
            waitFor(() -> dialog() != null);
            assertEquals("new things", ((TextView) dialog().getView().findViewById(R.id.tv_des)).getText().toString());
            assertEquals("version:99", ((TextView) dialog().getView().findViewById(R.id.app_ver)).getText().toString());
            assertEquals(Uri.parse("market://details?id=video.instasaveapp"), update().getData());

            // Back goes to the dialog, and the main looper then runs for a second so the dismissal
            // completes before the fragment is looked up again.
            dialog().getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(dialog());
            assertTrue(MApplication.ISAPPVERSION);
        }
    }

    @Test
    public void newerApkIsDownloadedThenInstalled() throws Exception {
        byte[] apk = bytes(3000);
        try (TestServer server = new TestServer().serve("/a.apk", 200, apk)) {
            // With isMarket 0, the url is fetched and saved under external storage as
            // updateAPK/lqpb_2.apk, with the 2 matching ver; the install intent then points at
            // that file.
            start(server, "{\"ver\":\"2\",\"url\":\"" + server.url("/a.apk") + "\",\"isMarket\":\"0\"}");
            waitFor(() -> dialog() != null);
            File file = new File(Environment.getExternalStorageDirectory(), "updateAPK/lqpb_2.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            Intent install = update();
            assertEquals(Uri.parse("file://" + file), install.getData());
            assertEquals("application/vnd.android.package-archive", install.getType());
        }
    }

    @Test
    public void sameVersionOrFailedRequestShowsNothing() throws Exception {
        try (TestServer server = new TestServer().serve("/gone", 404, new byte[0])) {
            // Version 1 is expected not to count as newer, and the second check below hits a 404,
            // so neither may show a dialog.
            start(server, "{\"ver\":\"1\",\"isMarket\":\"1\"}");
            new UpdateManagerV2(activity, activity.getSupportFragmentManager()).checkAppVer();
            UpdateManagerV2.updateUrl = server.url("/gone");
            new UpdateManagerV2(activity, activity.getSupportFragmentManager()).checkAppVer();
            // Three requests are awaited: the one made at launch and the two explicit checks.
            waitFor(() -> server.ranges.size() == 3);
            Thread.sleep(200);
            // The short sleep and the idle main looper give any response handler time to post a
            // dialog before the test asserts that there is none.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(dialog());
        }
    }
}
