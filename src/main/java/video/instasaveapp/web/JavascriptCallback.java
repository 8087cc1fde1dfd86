/*
 * Marker interface with no methods, implemented by FWebViewCallback.
 */
package video.instasaveapp.web;

public interface JavascriptCallback {
}
