/*
 * Gives a WebView page calls, through JavascriptInterface, that finish the host activity, show a
 * short toast, or start MainActivity or VideoActivity with string extras read from a JSON object.
 * Every call works on the activity passed to the constructor.
 */
package video.instasaveapp.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import video.instasaveapp.activity.MainActivity;
import video.instasaveapp.activity.VideoActivity;

/**
 * webview bridge
 */
public class FWebViewCallback implements JavascriptCallback {
    private static final String TAG = null;
    /** The only activities a page may open. */
    private static final List<String> OPENABLE_ACTIVITIES = Arrays.asList(
            MainActivity.class.getName(), VideoActivity.class.getName());

    /**
     * The activity all bridge calls act on; click, close and showToast return early when it is
     * null.
     */
    private Activity mActivity;
    public String actionId = "-1";

    public Handler mhandler;

    public FWebViewCallback(Activity activity, Handler handler) {
        this.mActivity = activity;
        this.mhandler = handler;
    }

    @JavascriptInterface
    public void click(String jsonString, String closeString, String cancelNotification) {
        if (mActivity == null) {
            return;
        }
        boolean shouldCloseBool = false;
        try {
            // parseBoolean gives true only for "true" in any letter case, so null or any other
            // text leaves the activity open.
            shouldCloseBool = Boolean.parseBoolean(closeString);
        } catch (Exception e) {
        }
        if (shouldCloseBool) {
            mActivity.finish();
        }

    }


    @JavascriptInterface
    public boolean openActivity(String activity, String jsonString) {
        try {
            // Only the exact fully qualified names of the two listed activities pass; any other
            // name, null included, returns false before any class is loaded.
            if (!OPENABLE_ACTIVITIES.contains(activity)) {
                return false;
            }
            // Passing false loads the class without running its static initializers, using the
            // host activity's class loader.
            Class cls = Class.forName(activity, false, mActivity.getClassLoader());
            if (Activity.class.isAssignableFrom(cls)) {
                Intent intent;
                Bundle extras = new Bundle();
                // Each top-level key becomes a string extra, e.g. {"id":5} gives extra id with
                // value "5"; malformed JSON throws and ends in false.
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONObject jsonObj = new JSONObject(jsonString);
                    Iterator<String> keys = jsonObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        extras.putString(key, jsonObj.optString(key));
                    }
                }
                intent = new Intent(mActivity, cls);
                intent.putExtras(extras);
                mActivity.startActivity(intent);
                return true;
            }

        } catch (Exception e) {
            // Malformed JSON, a null activity or a failed start all end here and return false.
            e.printStackTrace();

        }
        return false;

    }

    @JavascriptInterface
    public boolean close() {
        if (mActivity == null) {
            return false;
        }
        mActivity.finish();
        return true;
    }

    @JavascriptInterface
    public void showToast(String toast) {
        if (mActivity == null) {
            return;
        }
        Toast.makeText(mActivity, toast, Toast.LENGTH_SHORT).show();
    }


}
