package video.instasaveapp.utils;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;

public class AdUtil {

    public static void addNativeExpressAdView(Context context, LinearLayout layout) {
        layout.addView(new NativeExpressAdView(context));
    }

    /**
     * For a list row whose holder is reused for other items: one ad in layout when show, none
     * otherwise.
     */
    public static void showNativeExpressAdView(Context context, LinearLayout layout, boolean show) {
        if (!show) {
            layout.removeAllViews();
        } else if (layout.getChildCount() == 0) {
            addNativeExpressAdView(context, layout);
        }
    }
}
