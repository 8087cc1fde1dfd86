package video.instasaveapp.utils;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;

public class AdUtil {

    public static void addNativeExpressAdView(Context context, LinearLayout layout) {
        layout.addView(new NativeExpressAdView(context));
    }
}
