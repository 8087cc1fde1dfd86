/*
 * Drives MainActivity under Robolectric against task rows saved straight into the database, and
 * checks how its three tab fragments, tagged "tab0" (downloading), "tab1" (saved) and "tab2"
 * (others), list, bind and act on those rows. Every test saves its TaskInfo rows before launching,
 * because the lists are filled when the activity starts. A DLService is created before each test
 * and destroyed after it, so downloads begun from a row have a service to run in. Real transfers
 * go to a local TestServer, whose gate can hold a response part-way through. Helpers lay a list
 * out at a fixed size so its view holders exist, and started activities and commands are read back
 * afterwards.
 */
package video.instasaveapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video.instasaveapp.TestServer.bytes;
import static video.instasaveapp.TestServer.nextCommand;
import static video.instasaveapp.TestServer.waitFor;

import aie.mobi.view.recyclerview.adapter.RecyclerArrayAdapter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import video.instasaveapp.MApplication;
import video.instasaveapp.R;
import video.instasaveapp.TestServer;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.download.dbcontrol.bean.TaskinfoSer;
import video.instasaveapp.mtoast.DLService;
import video.instasaveapp.utils.UpdateManagerV2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder under external storage where the tests place task files; it ends in a slash so file
     * names can be appended directly.
     */
    private final String dir = Environment.getExternalStorageDirectory() + "/VideoDownload/";
    private ServiceController<DLService> service;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        // External storage must read as mounted for rows to offer downloads; one test overrides
        // this after setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points update checks at the loopback address on port 1, so any update request stays on
        // the local machine.
        UpdateManagerV2.updateUrl = "http://127.0.0.1:1/";
        MApplication.ISAPPVERSION = false;
        // A fresh service per test; stop() destroys it, so no download thread carries over into
        // the next test.
        service = Robolectric.buildService(DLService.class).create();
    }

    @After
    public void stop() {
        service.destroy();
    }

    /**
     * Saves a row and returns it with its database _id filled in. url and video_url get the same
     * value, the type is video and the file name is always "f.mp4"; passing null for url and
     * filePath gives a row with no media yet.
     */
    private static TaskInfo task(String link, int state, String url, String filePath) {
        TaskInfo task = new TaskInfo();
        task.taskID = link;
        task.state = state;
        task.url = url;
        task.video_url = url;
        task.dtype = TaskInfo.TYPE_VIDEO;
        task.fileName = "f.mp4";
        task.filePath = filePath;
        task.save();
        return task;
    }

    private MainActivity launch() {
        // setup() runs the full create, start, resume and visible sequence, so the tab fragments
        // and their lists exist when this returns; the controller is kept in the field.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Idling the main looper after the click lets the fragment show and hide transaction finish
     * before the test reads the tabs.
     */
    private static void click(MainActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(MainActivity activity, int tab) {
        // Tab fragments are found by the tag "tab" plus the tab index, and the fragment's root
        // view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView();
        // A 1000 by 4000 pixel layout is large enough for the few rows used here, so a holder
        // exists for each position; without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static RecyclerArrayAdapter<?> adapter(MainActivity activity, int tab) {
        return (RecyclerArrayAdapter<?>) list(activity, tab).getAdapter();
    }

    private static View row(MainActivity activity, int tab, int position) {
        // Throws a NullPointerException if the position was not laid out, for example when it is
        // past the end of the adapter.
        return list(activity, tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent nextActivity() {
        // Each call takes the next recorded activity start, so consecutive calls see consecutive
        // starts.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startListsRowsInTheirTabs() {
        TaskInfo stopped = task("L1", TaskInfo.state_stop, "http://h/1.mp4", dir + "1.mp4");
        task("L2", TaskInfo.state_finish, "http://h/2.mp4", dir + "2.mp4");
        TaskInfo begin = task("L3", TaskInfo.state_begin, null, null);
        MainActivity activity = launch();
        // Launching the activity also starts DLService, and that start is the first one recorded.
        assertEquals(DLService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The stopped and the begin row both belong to the downloading tab, and the begin row,
        // saved last, comes first.
        assertEquals(2, list(activity, 0).getAdapter().getItemCount());
        assertEquals(begin.taskID, ((TaskInfo) adapter(activity, 0).getItem(0)).taskID);
        click(activity, R.id.tab_saved);
        // Only the finished row goes to the saved tab; switching tabs hides tab0 instead of
        // removing it.
        assertEquals(1, list(activity, 1).getAdapter().getItemCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        click(activity, R.id.tab_others);
        // The others tab has two items here, but their source is not one row per task: the first
        // item's tsid is one past the stopped row's _id, which is the _id of L2 because ids are
        // given out in save order.
        assertEquals(2, list(activity, 2).getAdapter().getItemCount());
        assertEquals(stopped._id + 1, ((TaskinfoSer) adapter(activity, 2).getItem(0)).tsid);
    }

    @Test
    public void downloadRowCheckboxStopsAndResumes() throws Exception {
        // 300000 bytes is large enough that the gated server stops visibly part-way through, which
        // shows as "50%".
        byte[] body = bytes(300000);
        try (TestServer server = new TestServer().serve("/d.mp4", 200, body)) {
            server.gate = new CountDownLatch(1);
            TaskInfo task = task("L1", TaskInfo.state_stop, server.url("/d.mp4"), dir + "d.mp4");
            task("L0", TaskInfo.state_begin, null, null);
            MainActivity activity = launch();
            // Position 1 is the stopped row, because the begin row saved after it is listed first.
            View view = row(activity, 0, 1);
            CheckBox checkbox = view.findViewById(R.id.checkbox);

            checkbox.performClick();
            // The row's size label shows progress as a percentage while the gate holds the rest of
            // the body.
            waitFor(() -> ((TextView) view.findViewById(R.id.file_size)).getText().toString().equals("50%"));
            checkbox.performClick();
            // The second click stops the task first; only then is the gate released, so the held
            // connection can end without the file completing.
            server.gate.countDown();
            // Waits until the stored state becomes stop, which means the stop has been handled;
            // after that the checkbox must be unchecked.
            waitFor(() -> SQLite.select().from(TaskInfo.class).where().flowQueryList().get(0).state == TaskInfo.state_stop);
            assertFalse(checkbox.isChecked());

            checkbox.performClick();
            // A third click resumes the download, and on success the row leaves the downloading
            // list, leaving 1 item (L0).
            waitFor(() -> list(activity, 0).getAdapter().getItemCount() == 1);
            assertEquals(View.GONE, checkbox.getVisibility());
            assertEquals(app.getString(R.string.download_finish), ((TextView) view.findViewById(R.id.file_size)).getText().toString());
            // The second request carries a Range header, so the resumed download continued from
            // the saved bytes instead of starting over.
            assertTrue(server.ranges.get(1).startsWith("bytes="));
            assertArrayEquals(body, Files.readAllBytes(new File(task.filePath).toPath()));

            // The pending command is taken and dropped, so the command read after the next click
            // is the one that click produced.
            nextCommand();
            ((CheckBox) row(activity, 0, 0).findViewById(R.id.checkbox)).performClick();
            // Clicking the checkbox on the begin row sends the service a command whose "content"
            // extra is that row's TaskInfo.
            assertEquals("L0", ((TaskInfo) nextCommand().getSerializableExtra("content")).taskID);
        }
    }

    @Test
    public void reusedDownloadRowIsLeftAloneByItsOldTask() throws Exception {
        try (TestServer server = new TestServer().serve("/d.mp4", 200, bytes(300000))) {
            server.gate = new CountDownLatch(1);
            task("L1", TaskInfo.state_stop, server.url("/d.mp4"), dir + "d.mp4");
            task("L0", TaskInfo.state_begin, null, null);
            // Position 1 is the stopped L1 row; position 0 is L0.
            RecyclerView list = list(launch(), 0);
            // a holder the list does not lay out, so only the adapter binds it
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            // Binding the holder to position 1 attaches it to the stopped L1 row, and the checkbox
            // click then starts that download.
            list.getAdapter().bindViewHolder(holder, 1);
            TextView size = holder.itemView.findViewById(R.id.file_size);
            ((CheckBox) holder.itemView.findViewById(R.id.checkbox)).performClick();
            waitFor(() -> size.getText().toString().equals("50%"));
            // Rebinding the same holder to L0 while L1 is still downloading: from here on, updates
            // from L1 must not reach this holder.
            list.getAdapter().bindViewHolder(holder, 0);
            // Drops the pending command, so the assertNull at the end only covers what happens
            // after the gate opens.
            nextCommand();
            server.gate.countDown();
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            // The label keeps L0's "0%" even after L1 finishes, so L1's completion did not write
            // into the reused holder.
            assertEquals("0%", size.getText().toString());
            assertNull(nextCommand());
        }
    }

    @Test
    public void reusedRowsShowOnlyTheirOwnAds() {
        // Four rows give two per tab, which lets each tab's first two holders be swapped between
        // an item with an ad and one without.
        task("L1", TaskInfo.state_stop, null, null);
        task("L2", TaskInfo.state_stop, null, null);
        task("L3", TaskInfo.state_finish, "http://h/3.mp4", dir + "3.mp4");
        task("L4", TaskInfo.state_finish, "http://h/4.mp4", dir + "4.mp4");
        MainActivity activity = launch();
        int[] tabs = {R.id.tab_downloading, R.id.tab_saved, R.id.tab_others};
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i]);
            RecyclerView list = list(activity, i);
            // In each tab row 0 is an item with an ad (_id 2 or 4, tsid 4) and row 1 one without.
            RecyclerView.ViewHolder withAd = list.findViewHolderForAdapterPosition(0);
            RecyclerView.ViewHolder withoutAd = list.findViewHolderForAdapterPosition(1);
            // The bindings are crossed: each holder is bound to the other position, so each ad
            // container must follow its new item and not keep what it held before.
            list.getAdapter().bindViewHolder(withAd, 1);
            list.getAdapter().bindViewHolder(withoutAd, 0);
            // The holder now showing an item without an ad has an empty adView_ll, while the other
            // one has exactly one child.
            assertEquals(0, ((ViewGroup) withAd.itemView.findViewById(R.id.adView_ll)).getChildCount());
            assertEquals(1, ((ViewGroup) withoutAd.itemView.findViewById(R.id.adView_ll)).getChildCount());
        }
    }

    @Test
    public void deleteRemovesRowAndTask() throws Exception {
        // An empty file is enough; the test only checks that the delete action removes it.
        File partial = new File(dir + "p.mp4");
        partial.getParentFile().mkdirs();
        // The stream is closed right away, which leaves a zero-length file at the task's path.
        new FileOutputStream(partial).close();
        task("L1", TaskInfo.state_stop, "http://h/p.mp4", partial.getPath());
        MainActivity activity = launch();
        // The delete button removes the list item, the database row and the file in one click,
        // with no looper idling.
        row(activity, 0, 0).findViewById(R.id.tv_del).performClick();
        assertEquals(0, list(activity, 0).getAdapter().getItemCount());
        assertTrue(SQLite.select().from(TaskInfo.class).where().flowQueryList().isEmpty());
        assertFalse(partial.exists());
    }

    @Test
    public void savedRowSharesOpensAndPlays() {
        task("L2", TaskInfo.state_finish, "http://h/2.mp4", dir + "2.mp4");
        MainActivity activity = launch();
        click(activity, R.id.tab_saved);
        View view = row(activity, 1, 0);
        view.findViewById(R.id.tv_group_info).performClick();
        Intent share = nextActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(dir + "2.mp4")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("video/*", share.getType());
        view.findViewById(R.id.tv_qx).performClick();
        // The open button starts ACTION_VIEW with the same file URI as its data.
        Intent open = nextActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(dir + "2.mp4")), open.getData());
        view.findViewById(R.id.im_play).performClick();
        // The play button passes the local file path in the "video_path" extra.
        assertEquals(dir + "2.mp4", nextActivity().getStringExtra("video_path"));
    }

    @Test
    public void othersRowDownloadsSharesAndPlays() {
        // The task ID is a post link, and the download click below must send that same link back
        // to the service.
        task("https://www.instagram.com/p/2/", TaskInfo.state_finish, "http://h/2.mp4", dir + "2.mp4");
        MainActivity activity = launch();
        click(activity, R.id.tab_others);
        View view = row(activity, 2, 0);
        view.findViewById(R.id.tv_qx).performClick();
        // In the others tab the tv_qx button shares plain text instead of a file.
        assertEquals("text/plain", nextActivity().getType());
        view.findViewById(R.id.im_play).performClick();
        Intent play = nextActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // Here play receives the remote url rather than a file path, and "video_type" is set to
        // "1".
        assertEquals("http://h/2.mp4", play.getStringExtra("video_path"));
        assertEquals("1", play.getStringExtra("video_type"));

        // Drops the pending command so the one read after the download click is that click's own
        // command.
        nextCommand();
        view.findViewById(R.id.tv_group_info).performClick();
        // The download click also switches tabs, so the looper is idled before the fragments'
        // hidden state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.instagram.com/p/2/", ((TaskInfo) nextCommand().getSerializableExtra("content")).taskID);
        // After the download click tab0 is shown and tab2 is hidden.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab2").isHidden());
    }

    @Test
    public void othersHidesDownloadWithoutStorage() {
        // Storage is marked as removed before launch, which overrides the mounted state set in
        // start().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        task("L2", TaskInfo.state_finish, "http://h/2.mp4", dir + "2.mp4");
        MainActivity activity = launch();
        click(activity, R.id.tab_others);
        // With no storage mounted, the others row hides its download button.
        assertEquals(View.GONE, row(activity, 2, 0).findViewById(R.id.tv_group_info).getVisibility());
    }

    @Test
    public void videoActivityPlaysItsPath() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                new Intent(app, VideoActivity.class).putExtra("video_path", dir + "2.mp4")).setup().get();
        // The VideoView is the first child of the content frame, so it is reached through the
        // frame's children.
        VideoView video = (VideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(dir + "2.mp4", shadowOf(video).getVideoPath());
        // The path from the intent is set and playback has been started by the time setup()
        // returns.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
