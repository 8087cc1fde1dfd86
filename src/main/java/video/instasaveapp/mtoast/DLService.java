/*
 * A started, unbound service that watches the clipboard and turns copied Instagram links into
 * download tasks and a floating tip view. Callers queue work through the static helpers, which put
 * a command and a TaskInfo into an Intent. onStartCommand dispatches on that command to either
 * fetch the post contents or hand the task to the shared DownLoadManager. The clipboard listener
 * feeds showContent, which drops repeats using the static sLastContent, finds or saves the
 * matching TaskInfo, then shows or updates the TipViewController. The DownLoadManager is a lazily
 * created static that is stopped and cleared in onDestroy and recreated on the next
 * getDownLoadManager call.
 */
package video.instasaveapp.mtoast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.Serializable;
import java.util.List;

import video.instasaveapp.MApplication;
import video.instasaveapp.download.DownLoadListener;
import video.instasaveapp.download.DownLoadManager;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo_Table;
import video.instasaveapp.mtoast.clipboard.ClipboardManagerCompat;
import video.instasaveapp.utils.FetchingContent;
import video.instasaveapp.utils.LbsUtil;
import video.instasaveapp.utils.LogUtils;
import video.instasaveapp.utils.NotificationUtil;

public final class DLService extends Service implements TipViewController.ViewDismissHandler {

    private static final String TAG = "DLService";
    private static final String KEY_FOR_WAKE_LOCK = "weak-lock";
    private static final String KEY_FOR_CMD = "cmd";
    private static final String KEY_FOR_CONTENT = "content";

    private static final String CMD_TEST = "test";
    private static final String CMD_FURL = "cmd_furl";
    private static final String CMD_DOWNLOAD_URL = "Download_URL";

    private static final String KEY_FOR_DOWNLOAD_TYPE = "img_type";
    private static final String KEY_FOR_IMG_CONTENT = "img_content";
    private static final String KEY_FOR_task_id = "task_id";
    private static Context mContext;
    /**
     * Last text handled by showContent. It is static, so repeats are ignored across calls. It is
     * cleared on destroy and when the tip view is dismissed, so the same text can be shown again.
     */
    private static CharSequence sLastContent = null;
    private ClipboardManagerCompat mClipboardWatcher;
    private TipViewController mTipViewController;

    /**
     * Shared download manager. It is null until getDownLoadManager first runs, and null again
     * after onDestroy.
     */
    private static DownLoadManager downLoadManager;

    public static DownLoadManager getDownLoadManager() {
        // Built with the application context rather than this service.
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager(MApplication.mContext);
        }
        return downLoadManager;
    }


    public static void start(Context ctx) {
        Intent i = new Intent(ctx, DLService.class);
        ctx.startService(i);
    }

    public static void contentDownload(Context ctx, String taskId) {
        // Only text containing "instagram.com" is used, and the whole text becomes the task ID.
        // The newest row with that ID (highest _id, since ascending is false) is reused; otherwise
        // a new empty task is saved before the service is started with it.
        if (!TextUtils.isEmpty(taskId) && taskId.contains("instagram.com")) {
            List<TaskInfo> lists = SQLite.select().from(TaskInfo.class)
                    .where(TaskInfo_Table.taskID.eq(taskId)).orderBy(TaskInfo_Table._id, false).flowQueryList();
            TaskInfo taskInfo;
            if (lists != null && lists.size() > 0) {
                taskInfo = lists.get(0);
            } else {
                // A new row gets no userID here; onStartCommand fills it in from the download
                // manager when it is empty.
                taskInfo = new TaskInfo();
                taskInfo.taskID = taskId;
                taskInfo.downFileSize = 0;
                taskInfo.fileSize = 0;
                taskInfo.itime = System.currentTimeMillis();
                taskInfo.save();
            }

            contentDownload(ctx, taskInfo);
        }
    }


    /**
     * Queues CMD_FURL, which makes onStartCommand fetch the post behind this task.
     */
    public static void contentDownload(Context ctx, TaskInfo taskInfo) {
        Intent i = new Intent(ctx, DLService.class);
        i.putExtra(KEY_FOR_CMD, CMD_FURL);
        i.putExtra(KEY_FOR_CONTENT, taskInfo);
        LogUtils.d(TAG, "  ... contentDownload ");
        ctx.startService(i);
    }


    /**
     * Queues CMD_DOWNLOAD_URL, which makes onStartCommand pass the task to downloadUrl.
     */
    public static void urlDownload(Context ctx, TaskInfo taskInfo) {
        Intent i = new Intent(ctx, DLService.class);
        i.putExtra(KEY_FOR_CMD, CMD_DOWNLOAD_URL);
        i.putExtra(KEY_FOR_CONTENT, taskInfo);
        ctx.startService(i);
    }

    /**
     * The plain start makes sure the service is running. The wakeful start carries
     * KEY_FOR_WAKE_LOCK so the lock is released once the intent is handled.
     */
    public static void startForWakeLock(Context ctx, Intent i) {
        // 需要先启动服务
        Intent service = new Intent(ctx, DLService.class);
        ctx.startService(service);

        Intent intent = new Intent(ctx, DLService.class);
        // lets onStartCommand release the wake lock taken by startWakefulService
        intent.putExtra(KEY_FOR_WAKE_LOCK, true);
        WakefulBroadcastReceiver.startWakefulService(ctx, intent);
    }


    @Override
    public void onCreate() {
        // The clipboard listener stays registered for the service's whole life and is removed in
        // onDestroy. The manager is created up front so commands and clipboard checks can use
        // downLoadManager directly.
        mClipboardWatcher = ClipboardManagerCompat.create(this);
        mClipboardWatcher.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        getDownLoadManager();
        LbsUtil.statApp(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mClipboardWatcher.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        sLastContent = null;
        if (mTipViewController != null) {
            mTipViewController.setViewDismissHandler(null);
            mTipViewController = null;
        }
        // Stops every running download before dropping the static reference, so the next
        // getDownLoadManager call builds a fresh manager.
        downLoadManager.stopAllTask();
        downLoadManager = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utils.printIntent("onStartCommand", intent);
        LbsUtil.statApp(this);
        // The intent can be null when START_STICKY restarts the service after it was killed.
        if (intent != null) {
            // Releases the wake lock taken by startForWakeLock; an intent carrying the flag that
            // skipped this would keep the device awake.
            boolean wakeLock = intent.getBooleanExtra(KEY_FOR_WAKE_LOCK, false);
            if (wakeLock) {
                BootCompletedReceiver.completeWakefulIntent(intent);
            }

            String cmd = intent.getStringExtra(KEY_FOR_CMD);
            LogUtils.d(TAG, "  ... cmd " + cmd);
            if (!TextUtils.isEmpty(cmd)) {
                // CMD_TEST carries plain text instead of a TaskInfo, and goes through the same
                // path as a clipboard change.
                if (cmd.equals(CMD_TEST)) {
                    String text = intent.getStringExtra(KEY_FOR_CONTENT);
                    showContent(text);
                }

                if (cmd.equals(CMD_FURL)) {
                    Serializable serializable = intent.getSerializableExtra(KEY_FOR_CONTENT);
                    if (serializable != null && serializable instanceof TaskInfo) {
                        TaskInfo taskInfo = (TaskInfo) serializable;
                        // Tasks saved by contentDownload(String) have no userID, so it is filled
                        // in and stored here before fetching.
                        if (TextUtils.isEmpty(taskInfo.userID)) {
                            taskInfo.userID = downLoadManager.getUserID();
                            taskInfo.update();
                        }
                        FetchingContent.fetchingPostIn(getApplicationContext(), taskInfo);
                    }
                } else if (cmd.equals(CMD_DOWNLOAD_URL)) {
                    Serializable serializable = intent.getSerializableExtra(KEY_FOR_CONTENT);
                    if (serializable != null && serializable instanceof TaskInfo) {
                        TaskInfo taskInfo = (TaskInfo) serializable;
                        downloadUrl(taskInfo);
                    }
                }
            }
        }

        // Makes sure a manager exists even when the intent was null or carried no command.
        getDownLoadManager();

        return Service.START_STICKY;  // 被系统杀死时, 系统处理
    }

    private void downloadUrl(TaskInfo taskInfo) {
        LogUtils.d(TAG, " 1 ... downloadUrl " + taskInfo.fileName);
        LogUtils.d(TAG, " 1 ... downloadUrl " + taskInfo.url);

        downLoadManager.addTask(taskInfo);
        // The listener is keyed by taskID. The notification ID is the task's creation time cast to
        // int, so every progress update and the final 100% replace the same notification instead
        // of adding new ones.
        downLoadManager.setSingleTaskListener(taskInfo.taskID, new DownLoadListener() {
            @Override
            public void onStart(TaskInfo task) {
            }

            @Override
            public void onProgress(TaskInfo task, boolean supportBreakPoint) {
                int progress = task.getProgress();
                LogUtils.d(TAG, "progress " + progress);
                NotificationUtil.showCustomProgressNotify(getApplicationContext(), task.fileName, progress, (int) task.itime);
            }

            @Override
            public void onStop(TaskInfo task, boolean supportBreakPoint) {
            }

            @Override
            public void onError(TaskInfo task) {
            }

            @Override
            public void onSuccess(TaskInfo task) {
                // Sets the bar to 100 on success, whatever the last reported progress was.
                NotificationUtil.showCustomProgressNotify(getApplicationContext(), task.fileName, 100, (int) task.itime);
                LogUtils.d(TAG, "下载成功");
            }
        });


    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    private ClipboardManagerCompat.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener =
            new ClipboardManagerCompat.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    performClipboardCheck();
                }
            };

    private void performClipboardCheck() {
        // Empty or missing clipboard text is ignored.
        final CharSequence content = mClipboardWatcher.getText();
        if (!TextUtils.isEmpty(content)) {
            LbsUtil.statApp(this);
            showContent(content);
        }
    }

    private void showContent(CharSequence content) {
        // The same text as last time does nothing, so one copy does not repeat the lookup, the
        // fetch and the tip.
        if (sLastContent != null && sLastContent.equals(content)) {
            return;
        }

        if (content == null) {
            return;
        }

        sLastContent = content;


        // Matching text is looked up as in contentDownload(String). The newest row with this task
        // ID is touched with update(); otherwise a new row with the user ID and zero sizes is
        // saved. Either way the post is then fetched.
        if (!TextUtils.isEmpty(sLastContent) && (sLastContent + "").contains("instagram.com")) {
            List<TaskInfo> lists = SQLite.select().from(TaskInfo.class)
                    .where(TaskInfo_Table.taskID.eq(sLastContent + "")).orderBy(TaskInfo_Table._id, false).flowQueryList();
            TaskInfo taskInfo;
            if (lists != null && lists.size() > 0) {
                taskInfo = lists.get(0);
                taskInfo.update();
            } else {
                taskInfo = new TaskInfo();
                taskInfo.taskID = sLastContent + "";
                taskInfo.userID = downLoadManager.getUserID();
                taskInfo.downFileSize = 0;
                taskInfo.fileSize = 0;
                taskInfo.itime = System.currentTimeMillis();
                taskInfo.save();
            }
            FetchingContent.fetchingPostIn(getApplicationContext(), taskInfo);

        }


        // The tip view is shown for any new text, Instagram or not. One TipViewController is
        // reused and updated, and a new one is created only after dismissal or destroy has cleared
        // the field.
        if (mTipViewController != null) {
            mTipViewController.updateContent(content);
        } else {
            mTipViewController = new TipViewController(getApplication(), content);
            mTipViewController.setViewDismissHandler(this);
            mTipViewController.show();
        }
    }

    @Override
    public void onViewDismiss() {
        sLastContent = null;
        mTipViewController = null;
    }
}
