/*
 * Forwards each received broadcast to DLService's wakeful start, so the device stays awake until
 * the service handles it.
 */
package video.instasaveapp.mtoast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class BootCompletedReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DLService.startForWakeLock(context, intent);
    }
}
