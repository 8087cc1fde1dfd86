/*
 * A fixed job record: the constructor sets the url, the target file name and the listener, and
 * because there are no setters the getters always return those same values.
 */
package video.instasaveapp.utils.net;

/**
 * One DownloadUtil job: fetch url into the file fileName, telling listener.
 */
public class DownloadInfo {
    private String url;
    private String fileName;
    private DownloadListener listener;

    public DownloadInfo(String url, String fileName, DownloadListener listener) {
        this.url = url;
        this.fileName = fileName;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public DownloadListener getListener() {
        return listener;
    }
}
