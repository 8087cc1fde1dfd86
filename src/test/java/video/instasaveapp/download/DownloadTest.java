/*
 * Runs the download path end to end against a local TestServer. Tasks go through DLService or its
 * DownLoadManager, and DownloadUtil is driven directly. Each manager test registers a listener
 * that records callbacks as strings in events, and the test polls that list while the download
 * runs on other threads. Gated responses let a test stop or delete a task mid-transfer and then
 * check the stored row, the partial file and the Range header of the resumed request. The
 * DownloadUtil tests cover a normal body, a body of unknown length, a body that ends early and an
 * error status.
 */
package video.instasaveapp.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video.instasaveapp.TestServer.bytes;
import static video.instasaveapp.TestServer.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import video.instasaveapp.R;
import video.instasaveapp.TestServer;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo_Table;
import video.instasaveapp.mtoast.DLService;
import video.instasaveapp.utils.net.DownloadInfo;
import video.instasaveapp.utils.net.DownloadListener;
import video.instasaveapp.utils.net.DownloadUtil;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The listener appends from download threads while waitFor reads from the test thread, so a
     * list that tolerates concurrent reads and writes is used.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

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

    private TaskInfo task(String url) {
        TaskInfo task = new TaskInfo();
        // The task ID is built from the URL's hash code, so each URL gets its own link-shaped ID.
        task.taskID = "https://www.instagram.com/p/" + url.hashCode() + "/";
        task.url = url;
        task.fileName = "v.mp4";
        // itime is 77 so the progress notification can be found later under id 77.
        task.itime = 77;
        task.save();
        return task;
    }

    private TaskInfo row(TaskInfo task) {
        // Reloads the stored row by _id, so assertions see what the download code saved rather
        // than the test's own object.
        return SQLite.select().from(TaskInfo.class).where(TaskInfo_Table._id.eq(task._id)).flowQueryList().get(0);
    }

    private void listen(DownLoadManager manager, TaskInfo task) {
        // The listener is attached by taskID, after addTask, so it only hears events for this
        // task.
        manager.setSingleTaskListener(task.taskID, new DownLoadListener() {
            @Override
            public void onStart(TaskInfo t) {
                events.add("start");
            }

            @Override
            public void onProgress(TaskInfo t, boolean breakPoint) {
                events.add("progress " + t.getProgress() + " " + breakPoint);
            }

            @Override
            public void onStop(TaskInfo t, boolean breakPoint) {
                events.add("stop");
            }

            @Override
            public void onSuccess(TaskInfo t) {
                events.add("success");
            }

            @Override
            public void onError(TaskInfo t) {
                events.add("error");
            }
        });
    }

    /** Adds a download whose server holds back the second half of the file. */
    private TaskInfo addHeld(TestServer server, DownLoadManager manager) {
        server.gate = new CountDownLatch(1);
        TaskInfo task = task(server.url("/v.mp4"));
        manager.addTask(task);
        listen(manager, task);
        return task;
    }

    @Test
    public void urlDownloadSavesFileWithProgressNotification() throws Exception {
        byte[] body = bytes(40000);
        try (TestServer server = new TestServer().serve("/v.mp4", 200, body)) {
            TaskInfo task = task(server.url("/v.mp4"));
            DLService.urlDownload(app, task);
            // Robolectric does not deliver started services by itself, so the command that
            // urlDownload issued is handed to the service here by hand.
            service.withIntent(TestServer.nextCommand()).startCommand(0, 1);
            waitFor(() -> row(task).state == TaskInfo.state_finish);

            File file = new File(Environment.getExternalStorageDirectory(), "VideoDownload/v.mp4");
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            assertEquals(file.getPath(), row(task).filePath);
            assertEquals(40000, row(task).downFileSize);
            // The notification is looked up under id 77, the task's itime, and its custom view is
            // inflated to read the percentage text.
            Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(77);
            TextView percent = notification.contentView.apply(app, null).findViewById(R.id.notify_percent);
            assertEquals("100%", percent.getText().toString());
        }
    }

    @Test
    public void stoppedTaskResumesWithRange() throws Exception {
        byte[] body = bytes(300000);
        try (TestServer server = new TestServer().serve("/v.mp4", 200, body)) {
            DownLoadManager manager = DLService.getDownLoadManager();
            TaskInfo task = addHeld(server, manager);
            // Waiting for start plus at least one more event means some bytes have arrived before
            // the stop is requested.
            waitFor(() -> events.contains("start") && events.size() > 1);
            manager.stopTask(task.taskID);
            // The gate is released only after the stop request, so the held connection ends while
            // the task is already stopping.
            server.gate.countDown();
            waitFor(() -> events.contains("stop"));
            long saved = row(task).downFileSize;
            assertEquals(TaskInfo.state_stop, row(task).state);
            // The saved count lies strictly between 0 and the full 300000 bytes, which proves a
            // partial file was kept.
            assertTrue(saved > 0 && saved < body.length);

            manager.startTask(task.taskID);
            waitFor(() -> events.contains("success"));
            // The resumed request asks for the rest of the file from the saved offset; with 150000
            // bytes saved it would be "bytes=150000-".
            assertEquals("bytes=" + saved + "-", server.ranges.get(1));
            // Progress events after a resume report breakPoint as true, and one of them reaches
            // 100.
            assertTrue(events.contains("progress 100 true"));
            assertArrayEquals(body, Files.readAllBytes(new File(row(task).filePath).toPath()));
        }
    }

    @Test
    public void missingFileEndsInError() throws Exception {
        // A 404 with an empty body must end in an error callback and the error state, not in
        // success.
        try (TestServer server = new TestServer().serve("/gone", 404, new byte[0])) {
            TaskInfo task = task(server.url("/gone"));
            DownLoadManager manager = DLService.getDownLoadManager();
            manager.addTask(task);
            listen(manager, task);
            waitFor(() -> events.contains("error"));
            assertEquals(TaskInfo.state_error, row(task).state);
        }
    }

    @Test
    public void deleteTaskRemovesRowAndPartialFile() throws Exception {
        byte[] body = bytes(300000);
        try (TestServer server = new TestServer().serve("/v.mp4", 200, body)) {
            DownLoadManager manager = DLService.getDownLoadManager();
            TaskInfo task = addHeld(server, manager);
            // More than one event means the download has begun writing, so the partial file exists
            // before the delete.
            waitFor(() -> events.size() > 1);
            File file = new File(task.filePath);
            assertTrue(file.length() > 0);
            manager.deleteTask(task.taskID);
            server.gate.countDown();
            // The fixed pause gives the download thread time to react to the deletion after the
            // gate opens, before the file and the table are checked.
            Thread.sleep(200);
            waitFor(() -> true);
            assertFalse(file.exists());
            assertTrue(SQLite.select().from(TaskInfo.class).where().flowQueryList().isEmpty());
        }
    }

    /**
     * Runs DownloadUtil as a thread and waits up to 10 seconds for it. finish[0] holds "isSuccess
     * path message", with an empty message when there is no exception, and stays null if onFinish
     * was not called in time.
     */
    private String[] downloadUtil(String url, File file) throws Exception {
        String[] finish = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        DownloadUtil util = new DownloadUtil(new DownloadInfo(url, file.getPath(), new DownloadListener() {
            @Override
            public void onDownloading(long downloaded, long total) {
            }

            @Override
            public void onFinish(boolean isSuccess, String filePath, Exception exception) {
                finish[0] = isSuccess + " " + filePath + " " + (exception == null ? "" : exception.getMessage());
                done.countDown();
            }
        }));
        util.start();
        util.join(10000);
        return finish;
    }

    @Test
    public void downloadUtilSavesFile() throws Exception {
        byte[] body = bytes(20000);
        try (TestServer server = new TestServer().serve("/a.jpg", 200, body)) {
            // An existing file in the same folder must survive the download.
            File earlier = new File(app.getFilesDir(), "q/earlier.jpg");
            earlier.getParentFile().mkdirs();
            earlier.createNewFile();
            File file = new File(app.getFilesDir(), "q/a.jpg");
            assertEquals("true " + file.getPath() + " ", downloadUtil(server.url("/a.jpg"), file)[0]);
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            assertTrue(earlier.exists());
        }
    }

    @Test
    public void downloadUtilFinishesWhenTheStreamEnds() throws Exception {
        byte[] body = bytes(20000);
        try (TestServer server = new TestServer()) {
            server.server.createContext("/unsized", ex -> {
                // A length of 0 in sendResponseHeaders makes the server send the body without a
                // declared length, so the download has to finish when the stream ends.
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(body);
                ex.close();
            });
            server.server.createContext("/cut", ex -> {
                // Declares 20000 bytes but sends only 10000, so the download must fail with "ended
                // at 10000 of 20000".
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body, 0, body.length / 2);
                ex.close();
            });
            File file = new File(app.getFilesDir(), "q/b.jpg");
            assertEquals("true " + file.getPath() + " ", downloadUtil(server.url("/unsized"), file)[0]);
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            File cut = new File(app.getFilesDir(), "q/c.jpg");
            assertEquals("false " + cut.getPath() + " ended at 10000 of 20000", downloadUtil(server.url("/cut"), cut)[0]);
        }
    }

    @Test
    public void downloadUtilReportsStatusCode() throws Exception {
        try (TestServer server = new TestServer().serve("/none", 403, new byte[0])) {
            File file = new File(app.getFilesDir(), "q/none");
            // A 403 is reported as "code : 403", and no file is created at the target path.
            assertEquals("false " + file.getPath() + " code : 403", downloadUtil(server.url("/none"), file)[0]);
            assertFalse(file.exists());
        }
    }
}
