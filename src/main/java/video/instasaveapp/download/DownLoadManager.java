/*
 * Keeps two maps keyed by taskID: running holds the worker thread of each active download, and
 * listeners holds the one callback that post looks up when an event reaches the main thread. start
 * lets only one worker per task into running, and each worker removes itself when it ends on any
 * path. A worker reads the resume offset from the file length, copies the response into the file
 * and writes the row's state at start, at the end and on failure. Stopping only sets a flag that
 * the read loop checks, so a thread ends after its current read.
 */
package video.instasaveapp.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import video.instasaveapp.download.dbcontrol.bean.TaskInfo;
import video.instasaveapp.download.dbcontrol.bean.TaskInfo_Table;
import video.instasaveapp.utils.LogUtils;
import video.instasaveapp.utils.UGDirectoryUtils;

/**
 * Downloads each task's url to its filePath on a thread of its own. State and sizes are kept in
 * the task's row; a stopped task resumes from the bytes on disk with an HTTP Range request. Each
 * task has one listener, called on the main thread.
 */
public class DownLoadManager {
    private static final String TAG = LogUtils.getTag(DownLoadManager.class);
    /**
     * Event codes sent from a worker to post, which maps each to one listener method; any code
     * other than the first four goes to onSuccess.
     */
    private static final int START = 0;
    private static final int PROGRESS = 1;
    private static final int STOP = 2;
    private static final int ERROR = 3;
    private static final int SUCCESS = 4;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by start and by each worker as it exits, and read by the stop calls on the caller's
     * thread, so a concurrent map is used.
     */
    private final Map<String, DownLoader> running = new ConcurrentHashMap<>();
    private final Map<String, DownLoadListener> listeners = new ConcurrentHashMap<>();

    public DownLoadManager(Context context) {
        this.context = context;
    }

    /**
     * A random id made once for this install.
     */
    public String getUserID() {
        // The id is kept in the private "download" preferences, so it lasts across restarts until
        // app data is cleared; apply writes it in the background.
        SharedPreferences prefs = context.getSharedPreferences("download", Context.MODE_PRIVATE);
        String userID = prefs.getString("userID", null);
        if (userID == null) {
            userID = UUID.randomUUID().toString();
            prefs.edit().putString("userID", userID).apply();
        }
        return userID;
    }

    public void addTask(TaskInfo taskInfo) {
        // A task with no path is saved under the root folder with its file name, for example root
        // "/x" and "a.mp4" give "/x/a.mp4"; the worker later opens this path.
        if (TextUtils.isEmpty(taskInfo.filePath)) {
            taskInfo.filePath = UGDirectoryUtils.getRootDir(context) + "/" + taskInfo.fileName;
        }
        start(taskInfo);
    }

    public void setSingleTaskListener(String taskID, DownLoadListener listener) {
        listeners.put(taskID, listener);
    }

    public void startTask(String taskID) {
        // rows sorts by _id descending, so if one taskID has several rows the newest is resumed;
        // an unknown id does nothing.
        List<TaskInfo> rows = rows(taskID);
        if (!rows.isEmpty()) {
            start(rows.get(0));
        }
    }

    public void stopTask(String taskID) {
        DownLoader loader = running.get(taskID);
        if (loader != null) {
            // Only raises the flag; the worker ends after its current read, saves state_stop,
            // reports onStop and then frees its slot. A task that is not running is left as it is.
            loader.stopped = true;
        }
    }

    /**
     * Stops the task and deletes its rows and files.
     */
    public void deleteTask(String taskID) {
        // The listener is removed before the stop event can run, so that event reaches no one;
        // every row with this taskID is deleted, not only the newest.
        stopTask(taskID);
        listeners.remove(taskID);
        for (TaskInfo task : rows(taskID)) {
            task.delete();
            if (task.filePath != null) {
                new File(task.filePath).delete();
            }
        }
    }

    public void stopAllTask() {
        for (DownLoader loader : running.values()) {
            loader.stopped = true;
        }
    }

    private List<TaskInfo> rows(String taskID) {
        return SQLite.select().from(TaskInfo.class)
                .where(TaskInfo_Table.taskID.eq(taskID)).orderBy(TaskInfo_Table._id, false).flowQueryList();
    }

    private void start(TaskInfo task) {
        DownLoader loader = new DownLoader(task);
        // putIfAbsent makes a second start for a running taskID do nothing, so two threads never
        // write the same file; the slot is freed in the worker's finally.
        if (running.putIfAbsent(task.taskID, loader) == null) {
            loader.start();
        }
    }

    private void post(final TaskInfo task, final int event, final boolean breakPoint) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is looked up when the message runs, not when it is posted, so a
                // listener set or removed in between decides who gets the event.
                DownLoadListener listener = listeners.get(task.taskID);
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case START:
                        listener.onStart(task);
                        break;
                    case PROGRESS:
                        listener.onProgress(task, breakPoint);
                        break;
                    case STOP:
                        listener.onStop(task, breakPoint);
                        break;
                    case ERROR:
                        listener.onError(task);
                        break;
                    default:
                        listener.onSuccess(task);
                }
            }
        });
    }

    private class DownLoader extends Thread {
        private final TaskInfo task;
        private volatile boolean stopped;

        DownLoader(TaskInfo task) {
            this.task = task;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                File file = new File(task.filePath);
                // The bytes already on disk are the resume offset; 0 means a fresh request with no
                // Range header.
                long start = file.exists() ? file.length() : 0;
                conn = (HttpURLConnection) new URL(task.url).openConnection();
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                // 206 means the server honoured the Range, so the file is appended to; with 200
                // the whole body comes again, so start is reset and the file is overwritten. Any
                // other code is thrown to the catch.
                boolean breakPoint = code == HttpURLConnection.HTTP_PARTIAL;
                if (code != HttpURLConnection.HTTP_OK && !breakPoint) {
                    throw new IOException("HTTP " + code);
                }
                if (!breakPoint) {
                    start = 0;
                }
                int length = conn.getContentLength();
                // A negative length means the size is unknown, so fileSize stays 0 and getProgress
                // reports 0 until the end. Example: 4000 bytes on disk and a 6000-byte partial
                // body give fileSize 10000 and downFileSize 4000.
                task.fileSize = length < 0 ? 0 : start + length;
                task.downFileSize = start;
                task.state = TaskInfo.state_downloading;
                task.update();
                post(task, START, breakPoint);

                file.getParentFile().mkdirs();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file, breakPoint);
                try {
                    byte[] buf = new byte[8192];
                    int progress = -1;
                    int n;
                    // A chunk read after stopTask is dropped: a stopped task reports only onStop.
                    while ((n = in.read(buf)) != -1 && !stopped) {
                        out.write(buf, 0, n);
                        task.downFileSize += n;
                        // A PROGRESS event is posted only when the whole percent changes, not for
                        // every 8 KB chunk, which keeps the main thread's queue short.
                        if (task.getProgress() != progress) {
                            progress = task.getProgress();
                            post(task, PROGRESS, breakPoint);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!stopped) {
                    // After a full read the count of bytes received replaces the header value,
                    // which also sets fileSize when the length was unknown.
                    task.fileSize = task.downFileSize;
                }
                task.state = stopped ? TaskInfo.state_stop : TaskInfo.state_finish;
                task.update();
                post(task, stopped ? STOP : SUCCESS, breakPoint);
            } catch (Exception e) {
                // Any failure, whether from the URL, the network or the file, marks the row
                // state_error and reports breakPoint as false.
                LogUtils.e(TAG, "download failed " + task.url, e);
                task.state = TaskInfo.state_error;
                task.update();
                post(task, ERROR, false);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                // Removing the entry in finally frees the slot on every path, so startTask can run
                // the task again.
                running.remove(task.taskID);
            }
        }
    }
}
