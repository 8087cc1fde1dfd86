/*
 * Wraps the system ClipboardManager taken from a Context. create builds a wrapper, the listener
 * methods pass straight through to the platform, and getText reads the text of the first item in
 * the current clip.
 */
package video.instasaveapp.mtoast.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The platform clipboard: change listeners and the current text.
 */
public class ClipboardManagerCompat {
    private final ClipboardManager manager;

    /**
     * A separate listener type for callers to implement; because it extends the platform's
     * listener, the manager still accepts it.
     */
    public interface OnPrimaryClipChangedListener extends ClipboardManager.OnPrimaryClipChangedListener {
    }

    private ClipboardManagerCompat(Context context) {
        manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardManagerCompat create(Context context) {
        return new ClipboardManagerCompat(context);
    }

    public void addPrimaryClipChangedListener(OnPrimaryClipChangedListener listener) {
        manager.addPrimaryClipChangedListener(listener);
    }

    public void removePrimaryClipChangedListener(OnPrimaryClipChangedListener listener) {
        manager.removePrimaryClipChangedListener(listener);
    }

    /**
     * The first item's text, or null when the clip holds no text.
     */
    public CharSequence getText() {
        ClipData clip = manager.getPrimaryClip();
        // Null when the clipboard is empty or the clip has no items. For an item that holds only a
        // URI or an intent, getText itself returns null.
        return clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
    }
}
