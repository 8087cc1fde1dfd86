/*
 * DBFlow BaseModel, also Serializable, that pairs plain and secure path and URL strings with name
 * fields and an integer _id.
 */
package video.instasaveapp.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class VideoInfo extends BaseModel implements Serializable {
    public String video_path;
    public String secure_path;
    public String video_url;
    public String secure_url;
    public String name;
    public  String displayName;
    public String filePath;

    public int _id;


}
