/*
 * Robolectric tests for the BaseActivity helpers: starting activities with string, int and
 * Serializable extras, starting for a result from MainActivity, and json2Obj, which turns JSON
 * into Java field declarations. Each test reads back what the activity started through its shadow.
 */
package video.instasaveapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import video.instasaveapp.utils.UpdateManagerV2;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void startActPutsExtras() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The second array has one element, and the checks below show that such an incomplete pair
        // is dropped instead of being added without a value.
        activity.startAct(VideoActivity.class, new String[]{"id", "7"}, new String[]{"short"});
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("id"));
        assertFalse(intent.hasExtra("short"));

        activity.startActInt(VideoActivity.class, new String[]{"n", "5"});
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("n", 0));
        // A value that is not a number throws NumberFormatException before anything is started, so
        // no intent is queued.
        try {
            activity.startActInt(VideoActivity.class, new String[]{"n", "abc"});
            fail();
        } catch (NumberFormatException expected) {
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        activity.startActSerializable(VideoActivity.class, "s", 3L);
        assertEquals(3L, shadowOf(activity).getNextStartedActivity().getSerializableExtra("s"));
    }

    @Test
    public void myBaseActivityStartsForResult() {
        // Points the update check at port 1 on the local host, so building MainActivity reaches no
        // outside server.
        UpdateManagerV2.updateUrl = "http://127.0.0.1:1/";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.startActForResult(VideoActivity.class, 9, new String[]{"video_path", "/v.mp4"});
        assertEquals("/v.mp4", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("video_path"));
    }

    @Test
    public void json2ObjLogsClassSkeleton() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The expected string traces the mapping: the number 1 gives an int, the nested object u
        // gives a field declared "u U" plus a static class u, the array l gives nothing, and true
        // becomes a String.
        assertEquals("public  int n;public u U;public static class u {public  String a;}public  String ok;",
                activity.json2Obj(new JSONObject("{\"n\":1,\"u\":{\"a\":\"x\"},\"l\":[1],\"ok\":true}")));
        // The two-argument form logs under the tag "BaseActivity" instead of returning, and the
        // name it is given, B, names the class of the nested data object.
        activity.json2Obj("{\"data\":{\"s\":\"v\"}}", "B");
        assertTrue(ShadowLog.getLogsForTag("BaseActivity").stream().anyMatch(
                l -> l.msg.equals("public B data;public static class B {public  String s;}")));
    }
}
