/*
 * Tests DLService's clipboard watching, link fetching, boot start and content download against a
 * local TestServer that serves pages with og meta tags. Copying a link shows a tip view, saves a
 * task row and queues a fetch command; the test hands queued commands to the service by hand.
 * Fetching reads og:video or og:image from the page into the stored row, and a later command
 * downloads the media. The tests also check that repeated or plain-text copies cause no fetch,
 * that contentDownload reuses the newest row for a link, and that a page without media, or a
 * missing page, ends in the error state.
 */
package video.instasaveapp.mtoast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video.instasaveapp.TestServer.bytes;
import static video.instasaveapp.TestServer.nextCommand;
import static video.instasaveapp.TestServer.waitFor;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import video.instasaveapp.TestServer;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;

@RunWith(RobolectricTestRunner.class)
public class DLServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<DLService> service;

    @Before
    public void start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        service = Robolectric.buildService(DLService.class).create();
    }

    @After
    public void stop() {
        service.destroy();
    }

    private static List<TaskInfo> rows() {
        return SQLite.select().from(TaskInfo.class).where().flowQueryList();
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
    }

    private List<View> tips() {
        // Tips are views the service adds to the window manager, so the shadow's list of views is
        // where they are found.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private String tipText() {
        return ((TextView) tips().get(0)).getText().toString();
    }

    private TaskInfo row(TaskInfo task) {
        return rows().stream().filter(t -> t._id == task._id).findFirst().get();
    }

    @Test
    public void copiedLinkIsFetchedAndDownloaded() throws Exception {
        try (TestServer server = new TestServer()) {
            // The video URL contains the HTML entity "&amp;"; the stored URL must read "&" after
            // parsing.
            String video = server.url("/v/clip.mp4?a=1&amp;b=2");
            server.serve("/instagram.com/p/abc/", "<html><head>\n<meta property=\"og:image\" content=\"" + server.url("/i.jpg")
                    + "\" />\n<meta content=\"" + video + "\" property=\"og:video\">\n</head></html>")
                    .serve("/v/clip.mp4", 200, bytes(5000));
            String link = server.url("/instagram.com/p/abc/");
            copy(link);
            // The copy shows the link in a tip and saves one row before any network request is
            // made.
            assertEquals(link, tipText());
            assertEquals(1, rows().size());
            // Waits for the fetch to queue its follow-up command, then hands that command to the
            // service to start the download.
            service.withIntent(nextCommandWhenFetched()).startCommand(0, 2);
            TaskInfo task = rows().get(0);
            waitFor(() -> row(task).state == TaskInfo.state_finish);

            TaskInfo done = row(task);
            assertEquals(link, done.taskID);
            assertEquals(TaskInfo.TYPE_VIDEO, done.dtype);
            assertEquals(server.url("/v/clip.mp4?a=1&b=2"), done.url);
            assertEquals(server.url("/i.jpg"), done.img_url);
            assertEquals("clip.mp4", done.fileName);
            // The fetch fills in a non-empty userID, and the saved file has the full 5000 bytes.
            assertFalse(done.userID.isEmpty());
            assertEquals(5000, new File(done.filePath).length());

            // The request count is noted so the checks below can show that no further request was
            // made.
            int requests = server.ranges.size();
            copy(link);
            // Copying the same link again queues no command.
            assertNull(nextCommand());
            copy("hello");
            assertEquals("hello", tipText());
            // Plain text still shows a tip, and after a short pause there are no new requests and
            // no new row.
            Thread.sleep(100);
            assertEquals(requests, server.ranges.size());
            assertEquals(1, rows().size());

            // Clicking the tip removes it; a later copy shows a new tip.
            tips().get(0).performClick();
            assertTrue(tips().isEmpty());
            copy("hello");
            assertEquals("hello", tipText());
        }
    }

    /**
     * Polls until a command is queued and returns that command; the lambda stores each result of
     * nextCommand so the non-null one can be returned.
     */
    private static Intent nextCommandWhenFetched() throws InterruptedException {
        Intent[] command = new Intent[1];
        waitFor(() -> (command[0] = nextCommand()) != null);
        return command[0];
    }

    @Test
    public void bootStartsServiceAndReleasesWakeLock() {
        // The manifest must register BootCompletedReceiver for ACTION_BOOT_COMPLETED in this
        // package.
        assertEquals(BootCompletedReceiver.class.getName(), app.getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0)
                .get(0).activityInfo.name);
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent wakeful;
        // Skips started services until the one carrying the "weak-lock" extra, which is the start
        // the receiver made while holding the wake lock.
        do {
            wakeful = shadowOf(app).getNextStartedService();
        } while (!wakeful.hasExtra("weak-lock"));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        service.withIntent(wakeful).startCommand(0, 2);
        // Delivering that command to the service releases the wake lock.
        assertFalse(lock.isHeld());
    }

    @Test
    public void contentDownloadReusesNewestRowAndFetchesImage() throws Exception {
        try (TestServer server = new TestServer()) {
            server.serve("/instagram.com/p/img/", "<meta property=\"og:image\" content=\"" + server.url("/p.jpg?s=1") + "\">");
            String link = server.url("/instagram.com/p/img/");
            TaskInfo old = new TaskInfo();
            old.taskID = link;
            // Two rows share the link; the newer one has the higher _id and is the one that must
            // be reused.
            old.save();
            TaskInfo newest = new TaskInfo();
            newest.taskID = link;
            newest.save();

            DLService.contentDownload(app, "https://example.com/p/x/");
            // A link that does not match gives no command.
            assertNull(nextCommand());
            DLService.contentDownload(app, link);
            Intent furl = nextCommand();
            // The queued command carries the newest row for the link, not the older one.
            assertEquals(newest._id, ((TaskInfo) furl.getSerializableExtra("content"))._id);
            service.withIntent(furl).startCommand(0, 2);

            TaskInfo fetched = (TaskInfo) nextCommandWhenFetched().getSerializableExtra("content");
            assertEquals(newest._id, fetched._id);
            assertEquals(TaskInfo.TYPE_IMAGE, fetched.dtype);
            assertEquals(server.url("/p.jpg?s=1"), row(newest).url);
            // An og:image page makes an image task; the file name comes from the URL path without
            // its query, and video_url stays null.
            assertEquals("p.jpg", row(newest).fileName);
            assertNull(row(newest).video_url);
            assertFalse(row(newest).userID.isEmpty());

            DLService.contentDownload(app, server.url("/instagram.com/p/new/"));
            // A link with no stored row adds a new one, making 3 rows in all.
            assertEquals(3, rows().size());
        }
    }

    @Test
    public void fetchWithoutMediaOrPageEndsInError() throws Exception {
        try (TestServer server = new TestServer()) {
            server.serve("/instagram.com/p/text/", "<meta property=\"og:title\" content=\"t\">");
            // One page has only og:title, and the other path is not served at all; both must end
            // in the error state with no url stored.
            for (String path : new String[]{"/instagram.com/p/text/", "/instagram.com/p/gone/"}) {
                DLService.contentDownload(app, server.url(path));
                Intent furl = nextCommand();
                service.withIntent(furl).startCommand(0, 2);
                TaskInfo task = (TaskInfo) furl.getSerializableExtra("content");
                waitFor(() -> row(task).state == TaskInfo.state_error);
                assertNull(row(task).url);
            }
            // Neither failure queues a further command.
            assertNull(nextCommand());
        }
    }
}
