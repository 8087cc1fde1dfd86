/*
 * Puts a TextView over other apps through the WindowManager and removes it after SHOW_TIME or when
 * it is tapped. show adds the view and starts the timer on the main looper, updateContent restarts
 * the timer, and dismiss cancels the timer, removes the view and calls the handler. Call show
 * before updateContent, because the timer both of them start ends in removeView, which needs the
 * view to be in the window.
 */
package video.instasaveapp.mtoast;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import video.instasaveapp.R;

/**
 * A small window over other apps that shows copied text. It goes away after a few seconds or on
 * a tap, then tells its ViewDismissHandler.
 */
public class TipViewController implements View.OnClickListener {
    /**
     * Five seconds, in milliseconds, for postDelayed.
     */
    private static final long SHOW_TIME = 5000;

    private final WindowManager windowManager;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread built the
     * controller.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private ViewDismissHandler viewDismissHandler;
    /**
     * A single Runnable kept in a field, so removeCallbacks can find and cancel exactly the
     * instance that was posted.
     */
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public interface ViewDismissHandler {
        void onViewDismiss();
    }

    public TipViewController(Application application, CharSequence content) {
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent, so the root of pop_view must itself be a TextView or the cast
        // fails.
        view = (TextView) LayoutInflater.from(application).inflate(R.layout.pop_view, null);
        view.setText(content);
        view.setOnClickListener(this);
    }

    public void setViewDismissHandler(ViewDismissHandler viewDismissHandler) {
        this.viewDismissHandler = viewDismissHandler;
    }

    public void show() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(view, params);
        handler.postDelayed(dismiss, SHOW_TIME);
    }

    /**
     * Shows new text and starts the time over.
     */
    public void updateContent(CharSequence content) {
        view.setText(content);
        // Removing first leaves only one pending timeout, so the tip stays five seconds after the
        // last change rather than the first.
        handler.removeCallbacks(dismiss);
        handler.postDelayed(dismiss, SHOW_TIME);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private void dismiss() {
        // Cancels the pending timeout, so a tap is not followed by a second removeView when the
        // timer fires.
        handler.removeCallbacks(dismiss);
        view.setOnClickListener(null);
        windowManager.removeView(view);
        if (viewDismissHandler != null) {
            viewDismissHandler.onViewDismiss();
        }
    }
}
