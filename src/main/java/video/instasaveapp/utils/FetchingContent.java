package video.instasaveapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.mtoast.DLService;
import video.instasaveapp.utils.net.HttpHelper;
import video.instasaveapp.utils.net.HttpListener;

/**
 * Fetches a post page (the task's link) and reads its media from the og meta tags.
 */
public class FetchingContent {
    private static final String TAG = LogUtils.getTag(FetchingContent.class);
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("(property|content)\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /**
     * The page's video (og:video, else og:video:secure_url) or else its og:image becomes the
     * task's url; the task is saved and handed to DLService.urlDownload. A failed GET or a page
     * with neither leaves the task in state_error. Results are handled on the main thread.
     */
    public static void fetchingPostIn(final Context context, final TaskInfo taskInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        HttpHelper.httpSimpleGet(taskInfo.taskID, new HttpListener() {
            @Override
            public void onFinish(final String responseData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        readPost(context, taskInfo, responseData);
                    }
                });
            }

            @Override
            public void onFailed(Exception e) {
                LogUtils.e(TAG, "fetch failed " + taskInfo.taskID, e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        taskInfo.state = TaskInfo.state_error;
                        taskInfo.save();
                    }
                });
            }
        });
    }

    private static void readPost(Context context, TaskInfo taskInfo, String page) {
        Map<String, String> meta = readMeta(page);
        String video = meta.containsKey("og:video") ? meta.get("og:video") : meta.get("og:video:secure_url");
        String image = meta.get("og:image");
        if (video == null && image == null) {
            LogUtils.e(TAG, "no media in " + taskInfo.taskID);
            taskInfo.state = TaskInfo.state_error;
            taskInfo.save();
            return;
        }
        taskInfo.dtype = video != null ? TaskInfo.TYPE_VIDEO : TaskInfo.TYPE_IMAGE;
        taskInfo.url = video != null ? video : image;
        taskInfo.video_url = video;
        taskInfo.img_url = image;
        taskInfo.fileName = LbsUtil.getUrlInFileName(taskInfo.url);
        taskInfo.filePath = UGDirectoryUtils.getRootDir(context) + "/" + taskInfo.fileName;
        taskInfo.save();
        DLService.urlDownload(context, taskInfo);
    }

    /**
     * property to content of each meta tag; the first tag of a property wins.
     */
    private static Map<String, String> readMeta(String page) {
        Map<String, String> meta = new HashMap<>();
        Matcher tag = META.matcher(page);
        while (tag.find()) {
            String property = null;
            String content = null;
            Matcher attr = ATTR.matcher(tag.group());
            while (attr.find()) {
                if (attr.group(1).equalsIgnoreCase("property")) {
                    property = attr.group(2);
                } else {
                    content = attr.group(2).replace("&amp;", "&");
                }
            }
            if (property != null && content != null && !meta.containsKey(property)) {
                meta.put(property, content);
            }
        }
        return meta;
    }
}
