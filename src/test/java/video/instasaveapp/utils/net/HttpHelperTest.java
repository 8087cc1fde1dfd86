/*
 * Checks HttpHelper's asynchronous GET and its response-marker helpers against a local TestServer.
 * get turns the callback API into a blocking call by completing a CompletableFuture with either
 * the body string or the failure exception.
 */
package video.instasaveapp.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import video.instasaveapp.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private static Object get(String url) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        HttpHelper.httpSimpleGet(url, new HttpListener() {
            @Override
            public void onFinish(String responseData) {
                result.complete(responseData);
            }

            @Override
            public void onFailed(Exception e) {
                result.complete(e);
            }
        });
        // Waits at most 10 seconds, so a listener that never fires makes get throw a
        // TimeoutException instead of hanging the test.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void getReturnsBodyAndFailsOnErrorStatus() throws Exception {
        try (TestServer server = new TestServer()) {
            server.serve("/ok", "a\r\nb").serve("/missing", 404, new byte[0]).serve("/broken", 500, new byte[0]);
            // The body comes back line by line with each line ending in \n, so the server's
            // "a\r\nb" becomes "a\nb\n".
            assertEquals("a\nb\n", get(server.url("/ok")));
            // A 404 or 500 status goes to onFailed, with the status code as the exception's
            // message.
            assertEquals("404", ((Exception) get(server.url("/missing"))).getMessage());
            assertEquals("500", ((Exception) get(server.url("/broken"))).getMessage());
        }
    }

    @Test
    public void markersTellErrors() {
        assertFalse(HttpHelper.isResponseOk(HttpHelper.ERROR));
        assertFalse(HttpHelper.isResponseOk(HttpHelper.SERVER_FAILED));
        // The two checks are not opposites: NETWORKERROR and the empty string pass isResponseOk,
        // yet checkHttpIsError counts both as errors.
        assertTrue(HttpHelper.isResponseOk(HttpHelper.NETWORKERROR));
        assertTrue(HttpHelper.isResponseOk(""));
        assertTrue(HttpHelper.checkHttpIsError(""));
        assertTrue(HttpHelper.checkHttpIsError(HttpHelper.NETWORKERROR));
        assertTrue(HttpHelper.checkHttpIsError(HttpHelper.FAILED_WITH_RETRIES));
        assertFalse(HttpHelper.checkHttpIsError("{}"));
    }
}
