/*
 * Checks the DBFlow-backed models directly, without any UI or service. Rows are saved, updated,
 * queried, ordered and deleted, and the tests confirm that long values past the int range
 * round-trip, that ids are assigned in order and copied back into the model, that an update on an
 * unsaved model adds nothing, that column lookup by name rejects unknown names, and that progress
 * handles an unknown total size.
 */
package video.instasaveapp.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import video.instasaveapp.bean.ImageInfo;
import video.instasaveapp.bean.ImageInfo_Table;
import video.instasaveapp.bean.VideoInfo;
import video.instasaveapp.bean.VideoInfo_Table;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo_Table;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static TaskInfo task(String link) {
        TaskInfo task = new TaskInfo();
        task.taskID = link;
        // 1L << 40 is 1099511627776, far above Integer.MAX_VALUE, so reading it back unchanged
        // shows itime is stored as a 64-bit value.
        task.itime = 1L << 40;
        task.save();
        return task;
    }

    @Test
    public void modelsAreSavedUpdatedAndQueried() {
        TaskInfo first = task("L");
        // Saving a second row with the same taskID adds a separate row instead of replacing the
        // first one.
        TaskInfo second = task("L");
        task("other");
        // 5000000000 is larger than Integer.MAX_VALUE (2147483647), which tests that fileSize is
        // not truncated.
        second.fileSize = 5000000000L;
        second.state = TaskInfo.state_stop;
        // Saving an already-inserted model updates its row, keyed by the _id copied back on
        // insert.
        second.save();

        List<TaskInfo> rows = SQLite.select().from(TaskInfo.class)
                .where(TaskInfo_Table.taskID.eq("L")).orderBy(TaskInfo_Table._id, false).flowQueryList();
        assertEquals(2, rows.size());
        assertEquals(second._id, rows.get(0)._id);
        assertEquals(first._id, rows.get(1)._id);
        assertEquals(5000000000L, rows.get(0).fileSize);
        assertEquals(1L << 40, rows.get(0).itime);
        assertEquals(TaskInfo.state_stop, rows.get(0).state);

        // Deleting the older row leaves exactly one row with taskID "L".
        rows.get(1).delete();
        assertEquals(1, SQLite.select().from(TaskInfo.class).where(TaskInfo_Table.taskID.eq("L")).flowQueryList().size());

        ImageInfo image = new ImageInfo();
        image.url = "u";
        image.save();
        assertEquals("u", SQLite.select().from(ImageInfo.class).where(ImageInfo_Table._id.eq(image._id)).flowQueryList().get(0).url);
        VideoInfo video = new VideoInfo();
        video.video_url = "v";
        video.save();
        assertEquals("v", SQLite.select().from(VideoInfo.class).where(VideoInfo_Table.video_url.eq("v")).flowQueryList().get(0).video_url);
    }

    @Test
    public void insertCopiesBackIdAndUnsavedModelsDoNotExist() {
        TaskInfo a = task("a");
        TaskInfo b = task("b");
        // Ids are consecutive in insert order, and save() writes the new id back into the model.
        assertEquals(a._id + 1, b._id);
        TaskInfo unsaved = new TaskInfo();
        // update() on a model that was never saved must not insert it: exists() is false and the
        // table still holds only a and b.
        unsaved.update();
        assertFalse(FlowManager.getModelAdapter(TaskInfo.class).exists(unsaved,
                FlowManager.getDatabaseForTable(TaskInfo.class).getWritableDatabase()));
        assertEquals(2, SQLite.select().from(TaskInfo.class).where().flowQueryList().size());
    }

    @Test
    public void unknownColumnThrows() {
        assertEquals(TaskInfo_Table.state, TaskInfo_Table.getProperty("state"));
        try {
            // "savepath" is not a column, so getProperty must throw IllegalArgumentException;
            // reaching fail() means it returned instead.
            TaskInfo_Table.getProperty("savepath");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void progressIsZeroWhileSizeUnknown() {
        TaskInfo task = new TaskInfo();
        task.downFileSize = 50;
        // With fileSize still 0, progress is 0 instead of dividing by zero; with fileSize 200, 50
        // of 200 bytes gives 25.
        assertEquals(0, task.getProgress());
        task.fileSize = 200;
        assertEquals(25, task.getProgress());
    }
}
