/*
 * A debug helper that writes an Intent's action and all of its extras as one log line through
 * LogUtils.
 */
package video.instasaveapp.mtoast;

import android.content.Intent;
import android.os.Bundle;

import video.instasaveapp.utils.LogUtils;

public class Utils {

    /**
     * Logs an intent's action and extras.
     */
    public static void printIntent(String tag, Intent intent) {
        if (intent == null) {
            LogUtils.d(tag, "intent null");
            return;
        }
        // An intent with one extra logs as "action=SEND, content=hi". A null action is printed as
        // "null", and a null intent is logged without throwing.
        StringBuilder sb = new StringBuilder("action=" + intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append(", ").append(key).append('=').append(extras.get(key));
            }
        }
        LogUtils.d(tag, sb.toString());
    }
}
