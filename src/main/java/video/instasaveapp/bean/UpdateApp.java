/*
 * Plain holder whose six public fields are all strings, isMarket included.
 */
package video.instasaveapp.bean;

public class UpdateApp {
    public String version;
    public String desc;
    public String url;
    public String isMarket;
    public String paName;
    public String saveFileName;
}
