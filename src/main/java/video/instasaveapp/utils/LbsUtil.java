/*
 * Helpers that start other apps through intents (a store page, sharing text, sharing or opening a
 * downloaded file), plus checks for storage state, analytics and file names. The intents that
 * carry a file take their MIME type from the file extension through getMimeType.
 */
package video.instasaveapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class LbsUtil {

    /**
     * True only when external storage is mounted read-write; the read-only state gives false.
     */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The last path segment of a URL, without its query: ".../v/abc.mp4?x=1" gives "abc.mp4".
     */
    public static String getUrlInFileName(String url) {
        String path = Uri.parse(url).getPath();
        // getPath drops the query and fragment. With no '/', lastIndexOf gives -1, so the whole
        // path is kept; a path ending in '/' gives an empty name.
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    public static void showMarket(Activity activity, String packageName) {
        // The market scheme opens a store app; if no app handles it, startActivity throws.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        activity.startActivity(intent);
    }

    /**
     * Counts a use of the app in analytics.
     */
    public static void statApp(Context context) {
        MobclickAgent.onEvent(context, "stat_app");
    }

    public static void openShareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // NEW_TASK lets a Context that is not an activity start the share chooser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openShare(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(filePath));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openFileApp(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), getMimeType(filePath));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Downloads are videos (.mp4) or images.
     */
    private static String getMimeType(String filePath) {
        // Case is ignored, so "A.MP4" counts as a video, and any other extension, even .mov, is
        // sent as an image.
        return filePath.toLowerCase().endsWith(".mp4") ? "video/*" : "image/*";
    }
}
