/*
 * Downloads files over HTTP GET from one queue shared by every instance of this thread class. Each
 * constructor call and addItem append a DownloadInfo, and run drains the queue one item at a time
 * through saveToFile. saveToFile streams the response into the item's file path and reports
 * progress and the outcome through the item's DownloadListener. run stops as soon as it finds the
 * queue empty, so items added after that wait until another thread is started.
 */
package video.instasaveapp.utils.net;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import video.instasaveapp.utils.LogUtils;

public class DownloadUtil extends Thread{
    private static final String TAG = LogUtils.getTag(DownloadUtil.class);
    /**
     * Static, so every DownloadUtil shares this queue; LinkedBlockingQueue makes each poll hand an
     * item to exactly one thread even when several instances run at once.
     */
    private static BlockingQueue<DownloadInfo> downloadQueue =  new LinkedBlockingQueue<>();
    private static int BUFFER_SIZE = 8096;

    /**
     * Only queues the item; nothing is fetched until start() runs this thread.
     */
    public DownloadUtil(DownloadInfo dinfo) {
        downloadQueue.add(dinfo);
    }

    @Override
    public void run() {
        // The loop ends the first time the queue is seen empty and does not wait for more items;
        // an exception from one item is printed and the loop goes on to the next.
        while(downloadQueue.size() > 0)
        {
            try {
                // Another thread may have taken the last item since the size check: poll() then
                // gives null instead of waiting.
                DownloadInfo info = downloadQueue.poll();
                if (info != null) saveToFile(info);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the pending items of all instances; an item that run has already taken keeps
     * downloading.
     */
    public void resetList() {
        downloadQueue.clear();
    }

    public void addItem(DownloadInfo dinfo) {
        downloadQueue.add(dinfo);
    }

    /**
     * Blocks the calling thread for the whole transfer, and the listener's callbacks run on that
     * same thread; failures are reported through onFinish(false, ...) rather than thrown.
     */
    public void saveToFile(DownloadInfo dinfo) {

        String destUrl = dinfo.getUrl();
        String fileName = dinfo.getFileName();
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        HttpURLConnection conn = null;
        byte[] buf = new byte[BUFFER_SIZE];
        try {
            URL url = new URL(destUrl);
            conn = (HttpURLConnection) url.openConnection();
            // The 5000 ms limit applies only to the connection step; reads keep the connection's
            // default read timeout.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Any status other than 200 ends the item with a failure whose message carries the
            // code, for example "code : 404"; the finally block still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                dinfo.getListener().onFinish(false,dinfo.getFileName(),new Exception("code : "+conn.getResponseCode()));
                return;
            }
            conn.connect();
            // This is -1 when the length is unknown; the end of the stream then reports success.
            int length = conn.getContentLength();
            // Progress starts at 0 of the reported length before any file work.
            dinfo.getListener().onDownloading(0,length);
            int downlaodLenth = 0;

            File file = new File(fileName);
            // An existing file of the matching size counts as complete and is not fetched again;
            // an existing file of any other size is overwritten from the start. Other files in
            // the folder are left alone.
            if (!file.exists()) {
                if(!file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } else if (file.length() == length) {
                dinfo.getListener().onFinish(true,dinfo.getFileName(),null);
                return ;
            }

            bis = new BufferedInputStream(conn.getInputStream());
            LogUtils.i(TAG, "正在获取链接[" + destUrl + "]的内容...\n将其保存为文件[" + fileName + "]");
            // Opening without append truncates the file, so an earlier partial download is
            // replaced rather than continued.
            fos = new FileOutputStream(fileName);
            int size = 0;
            // Each read returns up to BUFFER_SIZE bytes, and progress is reported after every
            // chunk. Example: a 20000-byte body read as 8096, 8096 and 3808 bytes reports 8096,
            // 16192 and 20000, and the last count triggers success.
            while ((size = bis.read(buf)) != -1) {
                fos.write(buf, 0, size);
                downlaodLenth += size;
                dinfo.getListener().onDownloading(downlaodLenth,length);
                // With a known length, success is reported when the byte count reaches it.
                if (downlaodLenth == length) {
                    dinfo.getListener().onFinish(true,dinfo.getFileName(),null);
                }
            }
            if (length < 0) {
                dinfo.getListener().onFinish(true,dinfo.getFileName(),null);
            } else if (downlaodLenth < length) {
                // A stream that stops early fails with both counts in the message, for example
                // "ended at 5000 of 20000".
                dinfo.getListener().onFinish(false,dinfo.getFileName(),new IOException("ended at " + downlaodLenth + " of " + length));
            }
        } catch (Exception e) {
            // Covers a malformed URL, connection or read errors and file creation errors; a file
            // may be left partly written.
            dinfo.getListener().onFinish(false,dinfo.getFileName(),e);
            e.printStackTrace();
        } finally {
            // fos and bis are still null on the early returns, so only the streams that were
            // actually opened get closed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
