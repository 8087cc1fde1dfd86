/*
 * Gives dialog subclasses a TAG from their runtime class name and fields for view and window.
 */
package video.instasaveapp.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

public class BaseDialogFragment extends DialogFragment {
    public String TAG = getClass().getSimpleName();
    protected View mView;
    protected Window window;
}
