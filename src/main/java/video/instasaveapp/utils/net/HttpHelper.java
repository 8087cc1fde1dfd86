/*
 * Sends simple HTTP GET requests on a background thread and hands the text body or the failure to
 * an HttpListener. httpSimpleGet returns at once; the worker thread it starts makes the request,
 * reads the body line by line, then closes the readers and the connection. The marker strings are
 * sentinel response values that isResponseOk and checkHttpIsError test for, and the two checks do
 * not treat all of them the same way.
 */
package video.instasaveapp.utils.net;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import video.instasaveapp.utils.LogUtils;

/**
 * 提供http请求工具类
 *
 */
public class HttpHelper {
    public static final int BYTE_SIEZ = 1024 * 100;
    /**
     * the default httpsan socket connection time out.
     */
    public static final int DEFAULT_SOCKET_TIME_OUT = 30000;
    /**
     * 6,000,000 ms is 100 minutes. The body read is limited by DEFAULT_SOCKET_TIME_OUT.
     */
    public static final int DEFAULT_CONN_TIME_OUT = 6000000;

    /**
     * Compared by exact string equality, so a real body equal to one of these values is taken as
     * an error.
     */
    public static final String NETWORKERROR = "<<networkerror>>";
    public static final String FAILED_WITH_RETRIES = "<<failed_with_retries>>";
    public final static String ERROR = "<<error>>";
    public final static String SERVER_FAILED = "<<failed>>";
    public static boolean shouldShutdownConnection;

    private static final String TAG = "HttpHelper";

    /**
     * Returns false only for SERVER_FAILED, ERROR and FAILED_WITH_RETRIES; NETWORKERROR, null and
     * an empty string all count as ok here.
     */
    public static boolean isResponseOk(String response) {
        if (SERVER_FAILED.equals(response) || ERROR.equals(response)
                || FAILED_WITH_RETRIES.equals(response)) {
            return false;
        }
        return true;
    }

    /**
     * Starts a new thread on every call and returns immediately; the listener is called on that
     * worker thread, not on the caller's thread, so a callback that touches the UI must switch
     * threads itself.
     */
    public static void httpSimpleGet(final String url,final HttpListener httpListener) {
        LogUtils.d(TAG, "action:httpSimpleGet - " + url);

        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder resultData = new StringBuilder();
                HttpURLConnection conn = null;
                InputStreamReader isr = null;
                BufferedReader buffer = null;
                boolean finished = false;
                try {
                    // 将url 以参数形式接入
                    URL realurl = new URL(url);
                    conn = (HttpURLConnection) realurl.openConnection();
                    // Both values are in milliseconds; the read timeout bounds each wait for data,
                    // not the whole body, so a slow but steady body can take longer than 30 s.
                    conn.setConnectTimeout(DEFAULT_CONN_TIME_OUT);
                    conn.setReadTimeout(DEFAULT_SOCKET_TIME_OUT);
                    conn.setRequestMethod("GET");
                    // getResponseCode connects and sends the request, so network and URL errors
                    // surface here as exceptions handled by the catch below.
                    int statuCode = conn.getResponseCode();
                    // Every status other than 200, including other 2xx codes such as 204, calls
                    // onFailed once with the bare code as the message, for example "404", and no
                    // body is read.
                    if (statuCode != HttpURLConnection.HTTP_OK) {
                        // 服务器代码错误
                        if (statuCode >= 400 && statuCode < 500) {
                            httpListener.onFailed(new Exception("" + statuCode));

                            if (HttpURLConnection.HTTP_BAD_REQUEST == statuCode) {
                                LogUtils.d(TAG, "Server response failure:400 - "
                                        + url);
                                resultData.append(SERVER_FAILED);
                            } else if (HttpURLConnection.HTTP_UNAUTHORIZED == statuCode) {
                                LogUtils.d(TAG,
                                        "Request not authorized:401 - " + url);
                                resultData.append(ERROR);
                            } else if (HttpURLConnection.HTTP_NOT_FOUND == statuCode) {
                                LogUtils.d(TAG,
                                        "Request path does not exist: 404 - "
                                                + url);
                                resultData.append(ERROR);
                            } else if (HttpURLConnection.HTTP_NOT_ACCEPTABLE == statuCode) {
                                LogUtils.d(TAG,
                                        "not acceptable:406 - " + url);
                                resultData.append(ERROR);
                            } else if (HttpURLConnection.HTTP_CLIENT_TIMEOUT == statuCode) {
                                LogUtils.d(TAG,
                                        "request timeout:408 - " + url);
                                resultData.append(ERROR);
                            } else if (HttpURLConnection.HTTP_CONFLICT == statuCode) {
                                LogUtils.d(TAG,
                                        "conflict:409 - " + url);
                                resultData.append(ERROR);
                            }

                        } else if (statuCode >= 500 && statuCode < 600) {
                            httpListener.onFailed(new Exception("" + statuCode));
                            LogUtils.d(TAG,
                                    "Server error - " + statuCode + ", url:"
                                            + url);
                            resultData.append(ERROR);
                        } else {
                            httpListener.onFailed(new Exception("" + statuCode));
                            LogUtils.d(TAG, "Other wrong response status - "
                                    + statuCode +", url:" + url);
                            resultData.append(ERROR);
                        }
                        // Returning from inside the try still runs the finally block, which
                        // disconnects; the reader fields are still null at this point.
                        return;
                    }
                    // Decodes with the platform default charset, not a charset taken from the
                    // response headers.
                    isr = new InputStreamReader(conn.getInputStream());
                    buffer = new BufferedReader(isr);
                    String inputLine = "";
                    // readLine strips each line terminator and a "\n" is added back, so "a\r\nb"
                    // arrives as "a\nb\n" and a body without a final newline gains one; an empty
                    // body gives an empty string.
                    while ((inputLine = buffer.readLine()) != null) {
                        resultData.append(inputLine);
                        resultData.append("\n");
                    }
                    finished = true;
                    httpListener.onFinish(resultData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown by onFinish is not turned into a failure.
                    if (!finished) httpListener.onFailed(e);
                    resultData.append(ERROR);
                } finally {
                    // A failure while closing calls onFailed, but not after onFinish. After an
                    // earlier onFailed a listener may see two failures.
                    try {
                        if (buffer != null)
                            buffer.close();
                        if (isr != null)
                            isr.close();
                        if (conn != null)
                            conn.disconnect();
                    } catch (Exception e) {
                        if (!finished) httpListener.onFailed(e);
                        e.printStackTrace();
                    }
                }

            }
        }).start();

    }


    /**
     * TextUtils.isEmpty makes null and "" errors, as are all four markers, including NETWORKERROR;
     * for "" and NETWORKERROR this returns true while isResponseOk also returns true.
     */
    public static boolean checkHttpIsError(String content) {
        boolean result = false;
        if (TextUtils.isEmpty(content)) {
            result = true;
        } else if (content.equals(ERROR)) {
            result = true;
        } else if (content.equals(SERVER_FAILED)) {
            result = true;
        } else if (content.equals(FAILED_WITH_RETRIES)) {
            result = true;
        } else if (content.equals(NETWORKERROR)) {
            result = true;
        }
        return result;
    }

}
