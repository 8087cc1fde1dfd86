/*
 * Exercises the web-page bridge FWebViewCallback on a Robolectric BaseActivity. It covers opening
 * allowed activities with extras taken from JSON, showing toasts, and finishing the activity
 * through close or click. The callback is built with a null second argument, and these calls run
 * with it.
 */
package video.instasaveapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import video.instasaveapp.activity.BaseActivity;
import video.instasaveapp.activity.VideoActivity;

@RunWith(RobolectricTestRunner.class)
public class FWebViewCallbackTest {
    private final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final FWebViewCallback callback = new FWebViewCallback(activity, null);

    @Test
    public void bridgeOpensActivityWithExtrasToastsAndCloses() {
        // Each JSON field becomes a string extra, so the number 3 arrives as "3".
        callback.openActivity(VideoActivity.class.getName(), "{\"video_path\":\"/v.mp4\",\"n\":3}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/v.mp4", intent.getStringExtra("video_path"));
        assertEquals("3", intent.getStringExtra("n"));
        callback.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.close());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyListedActivitiesOpen() {
        // An unknown name, BaseActivity (a real activity that is not on the allowed list) and a
        // class that is not an activity are all refused, so no intent starts.
        callback.openActivity("video.instasaveapp.Nope", "{}");
        callback.openActivity(BaseActivity.class.getName(), "{}");
        callback.openActivity(String.class.getName(), "{}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clickClosesOnlyWhenAsked() {
        // The second argument is the string "true" or "false", and only "true" finishes the
        // activity.
        callback.click("{}", "false", "");
        assertFalse(activity.isFinishing());
        callback.click("{}", "true", "");
        assertTrue(activity.isFinishing());
    }
}
