/*
 * Key/value string pair extending BmobObject, with both fields defaulting to empty strings.
 */
package video.instasaveapp.bean;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

public class ConfigInfo extends BmobObject implements Serializable {
    //配置名称
    public String key = "";
    //配置值
    public String value = "";
}
