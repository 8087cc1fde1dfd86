/*
 * A test fixture around the JDK HttpServer bound to a free local port. serve registers a fixed
 * body for a path and records each Range header, or "null", in ranges. A Range is answered with
 * 206 and the bytes from its offset, and gate can hold a plain download halfway. The static
 * helpers run Robolectric's main looper until a condition holds, take the next service intent that
 * has a content extra, and build repeatable byte bodies. close stops the server at once.
 */
package video.instasaveapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The JDK's HTTP server on 127.0.0.1: fixed bodies, Range requests answered with 206. */
public class TestServer implements AutoCloseable {
    public final HttpServer server;
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    /** While set, a whole-body answer sends its first half and waits for it. */
    public volatile CountDownLatch gate;

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 uses the
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public TestServer serve(String path, int code, byte[] body) {
        server.createContext(path, ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Keeps only the digits, so the header must have the open-ended form "bytes=N-":
            // "bytes=100-" gives an offset of 100.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // An offset equal to the body length gives an empty answer.
            byte[] out = Arrays.copyOfRange(body, from, body.length);
            // The declared length is the number of bytes actually sent: a 1000-byte body asked for
            // from 400 answers 206 with 600 bytes.
            ex.sendResponseHeaders(range == null ? code : 206, out.length);
            OutputStream os = ex.getResponseBody();
            // Read once into a local, so a test that clears gate during a request does not change
            // this answer halfway.
            CountDownLatch wait = gate;
            if (wait != null && range == null) {
                // With 1001 bytes, 500 go out first and 501 after the latch opens, so the client
                // holds a partial file while it waits.
                os.write(out, 0, out.length / 2);
                os.flush();
                try {
                    // await gives up after 10 s even if nothing counts down, so the rest of the
                    // body is still sent.
                    wait.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                os.write(out, out.length / 2, out.length - out.length / 2);
            } else {
                os.write(out);
            }
            ex.close();
        });
        return this;
    }

    public TestServer serve(String path, String page) {
        // getBytes uses the platform's default charset.
        return serve(path, 200, page.getBytes());
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until cond holds (10 s at most). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Fails with "timed out" after 10 s. Each pass runs the queued main-looper tasks, then
        // sleeps 20 ms so background threads can post more.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs any work that was posted as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next service intent started that carries content, as DLService's commands do. */
    public static Intent nextCommand() {
        Intent intent;
        // Skips started services that have no content extra, and returns null once none are left.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !intent.hasExtra("content"));
        return intent;
    }

    public static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            // Truncating i * 31 to a byte gives a varied pattern, so an offset mistake shows up in
            // a comparison: b[1] is 31, and b[9] is 279 - 256 = 23.
            b[i] = (byte) (i * 31);
        }
        return b;
    }
}
