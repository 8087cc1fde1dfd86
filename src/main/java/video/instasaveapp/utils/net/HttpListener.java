/*
 * Receives the outcome of httpSimpleGet on its worker thread: the whole body or the exception.
 */
package video.instasaveapp.utils.net;

public interface HttpListener {
    public void onFinish(String responseData);

    public void onFailed(Exception e);
}
