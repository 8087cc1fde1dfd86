/*
 * Checks two behaviours of the tab fragments inside MainActivity: which tab is hidden after the
 * activity is recreated, and which extras the startAct and startActForResult helpers put into the
 * intents they start. Each test launches the activity itself, and both pairs of checks rely on the
 * main looper being idled or on activity starts recorded by Robolectric.
 */
package video.instasaveapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import video.instasaveapp.R;
import video.instasaveapp.activity.MainActivity;
import video.instasaveapp.activity.VideoActivity;
import video.instasaveapp.utils.UpdateManagerV2;

@RunWith(RobolectricTestRunner.class)
public class MyBaseRVFragmentTest {

    private static ActivityController<MainActivity> launch() {
        // Update checks are aimed at loopback port 1 before each launch, so no update request
        // leaves the machine.
        UpdateManagerV2.updateUrl = "http://127.0.0.1:1/";
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void recreatedStartKeepsHiddenTabHidden() {
        ActivityController<MainActivity> controller = launch();
        controller.get().findViewById(R.id.tab_saved).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity restores the fragments from saved state, and the tab chosen
        // before, tab1, must still be the visible one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("tab0").isHidden());
        assertFalse(fm.findFragmentByTag("tab1").isHidden());
    }

    @Test
    public void startActPutsExtras() {
        TaskListFragment fragment = (TaskListFragment) launch().get().getSupportFragmentManager().findFragmentByTag("tab0");
        // Extras are passed as {key, value} arrays: a String and an int are put, and the boolean
        // given to startAct is not added to the intent.
        fragment.startAct(VideoActivity.class, new Object[]{"s", "v"}, new Object[]{"i", 5}, new Object[]{"b", true}, new Object[]{"x"});
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("v", intent.getStringExtra("s"));
        assertEquals(5, intent.getIntExtra("i", 0));
        assertFalse(intent.hasExtra("b"));
        // startActForResult does put the boolean extra, unlike startAct above.
        fragment.startActForResult(VideoActivity.class, 3, new Object[]{"b", true});
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("b", false));
    }
}
