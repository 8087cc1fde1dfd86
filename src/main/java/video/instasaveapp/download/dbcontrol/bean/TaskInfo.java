package video.instasaveapp.download.dbcontrol.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * One post download. taskID is the post link; url is the media file fetched from the post page.
 */
public class TaskInfo extends BaseModel implements Serializable {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    /** Saved from a link; the post page is not fetched yet. */
    public static final int state_begin = 0;
    public static final int state_downloading = 1;
    public static final int state_stop = 2;
    public static final int state_error = 3;
    public static final int state_finish = 4;

    public int _id;
    public String taskID;
    public String userID;
    public String url;
    public String img_url;
    public String video_url;
    public String fileName;
    public String filePath;
    public long fileSize;
    public long downFileSize;
    public long itime;
    public int dtype;
    public int state;

    /** Not columns: row state of the list. */
    public boolean isOnDownloading;
    public boolean isAdd;

    /**
     * Percent of the file downloaded, 0 while the size is unknown.
     */
    public int getProgress() {
        if (fileSize <= 0) {
            return 0;
        }
        return (int) (downFileSize * 100 / fileSize);
    }
}
