/*
 * Plain Serializable holder of a title, a text, an integer _id and imgRid.
 */
package video.instasaveapp.bean;

import java.io.Serializable;

public class HelpeModel implements Serializable {
    public String title;
    public int _id;
    public String conent;
    public int imgRid;
}
