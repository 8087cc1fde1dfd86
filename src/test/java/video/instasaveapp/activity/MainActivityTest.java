package video.instasaveapp.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.utils.UpdateManagerV2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDownloadingRows() {
        UpdateManagerV2.updateUrl = "http://127.0.0.1:1/";
        TaskInfo task = new TaskInfo();
        task.taskID = "https://www.instagram.com/p/a/";
        task.fileName = "a.mp4";
        task.save();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
