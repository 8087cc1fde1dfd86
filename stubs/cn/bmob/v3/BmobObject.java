// Stand-in for the Bmob backend SDK's BmobObject (not served): the plain serializable base
// class of the app's Bmob records; nothing here talks to a server.
package cn.bmob.v3;

import java.io.Serializable;

public class BmobObject implements Serializable {
}
