package video.instasaveapp.download.dbcontrol.bean;

import java.io.Serializable;

/**
 * A fetched post as the Others list shows it; tsid is the TaskInfo row's _id.
 */
public class TaskinfoSer implements Serializable {
    public String taskID;
    public int dtype;
    public String video_url;
    public String img_url;
    public int tsid;
    public boolean isAdd;
}
