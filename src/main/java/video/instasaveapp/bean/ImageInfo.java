/*
 * DBFlow BaseModel whose six public fields ImageInfo_Adapter maps to ImageInfo table columns, with
 * _id auto-incrementing.
 */
package video.instasaveapp.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class ImageInfo extends BaseModel implements Serializable {

    public String url;

    public String savepath;

    public String name;

    public String displayName;

    public String filePath;

    public int _id;
}
