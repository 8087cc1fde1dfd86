/*
 * Builds a notification with a custom progress layout and posts it under the caller's id, so
 * posting again with the same id replaces it in place.
 */
package video.instasaveapp.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import video.instasaveapp.R;

public class NotificationUtil {

    /**
     * Shows or updates notification id: title, a progress bar and the percent.
     */
    public static void showCustomProgressNotify(Context context, String title, int progress, int id) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notify_progress);
        views.setTextViewText(R.id.notify_title, title);
        // With the maximum at 100, progress reads as a percent, and the same number is shown as
        // text.
        views.setProgressBar(R.id.notify_progress, 100, progress, false);
        views.setTextViewText(R.id.notify_percent, progress + "%");
        // Ongoing while progress is below 100, so it cannot be swiped away until then; at 100 or
        // more it becomes dismissable.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(views)
                .setOngoing(progress < 100)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
