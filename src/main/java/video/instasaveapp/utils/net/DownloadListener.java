/*
 * Callbacks from DownloadUtil.saveToFile reporting byte progress and the final outcome.
 */
package video.instasaveapp.utils.net;

public interface DownloadListener {
    public void onDownloading(long downlaodLenth,long totalLenth);
    public void onFinish(boolean isSuccess, String filePath, Exception exception);
}
