package video.instasaveapp;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

import video.instasaveapp.mtoast.DLService;
import video.instasaveapp.utils.LbsUtil;

public class MApplication extends Application {
    public static Context mContext;
    /** Set when the update dialog is closed; the start then does not check again. */
    public static boolean ISAPPVERSION = false;

    /**
     * Downloads can be offered: there is storage for them.
     */
    public static boolean isOk() {
        return LbsUtil.isSdcardExist();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        FlowManager.init(this);
        DLService.start(this);
    }
}
