/*
 * JUnit rule with a fixed order. Before each test it creates a temporary folder, starts
 * BackendServer on it and sets DomainCacheManager to the server's URL. After the test it stops the
 * server. Tests store response bodies by request path with ok or serve, and read back the requests
 * that arrived through server(). await pumps Robolectric's main looper while waiting, so callbacks
 * posted there get to run.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obveto.android.common.api.DomainCacheManager;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in on a free port of this machine for one test, with a data folder the test
 * fills, and points the app's server setting at it.
 */
public class BackendRule extends ExternalResource {
    private Path data;
    private BackendServer server;

    @Override
    protected void before() throws IOException {
        data = Files.createTempDirectory("backend");
        // Port 0 lets the system pick a free port; the real address comes back from getUrl.
        server = new BackendServer(data, 0);
        DomainCacheManager.getInstance().setDomain(server.getUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Points the app at a port of this machine where nothing listens, so requests fail to connect. */
    public void dropConnection() {
        // The socket only finds a free port and closes when the try block ends, so nothing of this
        // test listens there afterwards.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            DomainCacheManager.getInstance().setDomain("http://127.0.0.1:" + socket.getLocalPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public BackendServer server() {
        return server;
    }

    /** Serves the envelope {code: 200, msg: "", data: DATA} at PATH; DATA is JSON text. */
    public void ok(String path, String data) {
        serve(path, "{\"code\":200,\"msg\":\"\",\"data\":" + data + "}");
    }

    public void serve(String path, String body) {
        try {
            // Example: "/a/b" is stored as "a/b.json" under the folder. A path without a leading
            // slash would lose its first character instead.
            Path file = data.resolve(path.substring(1) + ".json");
            Files.createDirectories(file.getParent());
            // writeString replaces an earlier body for the same path, so a test can change a
            // response partway through.
            Files.writeString(file, body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before checking runs callbacks already posted to the main thread, so a
            // condition they satisfy passes without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep lets background network threads progress between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
