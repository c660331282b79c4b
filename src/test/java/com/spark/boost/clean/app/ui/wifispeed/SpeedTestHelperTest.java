/*
 * Tests SpeedTestHelper against a local JDK HttpServer. pointAt writes the server URL into a
 * remote_config.json file and activates it, and runTest starts a speed test and waits up to 20
 * seconds on a one-count latch that either callback releases. One test serves 512 KiB in four
 * paced chunks and bounds the reported speed; the other points at a closed port and expects the
 * error callback with no result.
 */
package com.spark.boost.clean.app.ui.wifispeed;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.app.ui.wifispeed.utils.SpeedTestHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestHelperTest {
    /**
     * 512 * 1024 = 524288 bytes, the body size served.
     */
    private static final int BYTES = 512 * 1024;

    /**
     * Stays -1 unless onDownloadResult fires.
     */
    private final AtomicLong result = new AtomicLong(-1);
    /**
     * Released once by whichever callback comes first.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    private void pointAt(String url) throws Exception {
        // Sets SparkApp's static appContext by reflection so code reading it finds the test
        // application.
        ReflectionHelpers.setStaticField(SparkApp.class, "appContext", RuntimeEnvironment.getApplication());
        File config = new File(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
                .getApplicationContext().getFilesDir(), "remote_config.json");
        // Writes a JSON object with one entry whose value is the URL, into the files folder of the
        // initialized Firebase app.
        Files.write(config.toPath(), ("{\"\": \"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    private void runTest() throws Exception {
        // Progress updates are ignored; only the final result or the error matters.
        SpeedTestHelper.startSpeedTest(new SpeedTestHelper.SpeedTestListener() {
            @Override
            public void onDownloadError() {
                done.countDown();
            }

            @Override
            public void onDownloadResult(long speed) {
                result.set(speed);
                done.countDown();
            }

            @Override
            public void onDownloadSpeedUpdate(long bytesPerSecond) {
            }
        });
        // Fails the test if neither callback arrives within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void reportsTheSpeedOfTheBytesReadFromTheServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, BYTES);
            try (OutputStream out = exchange.getResponseBody()) {
                // Sends four chunks of 131072 bytes and sleeps 100 ms after each, so at least
                // three pauses separate the first chunk from the last.
                for (int i = 0; i < 4; i++) {
                    out.write(new byte[BYTES / 4]);
                    out.flush();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        });
        server.start();
        try {
            pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/file");
            long start = System.currentTimeMillis();
            runTest();
            long elapsed = System.currentTimeMillis() - start;
            // Lower bound: the size over the whole measured time, which includes setup; for
            // example 1000 ms gives 524288 bytes per second.
            assertTrue(String.valueOf(result.get()), result.get() >= BYTES * 1000L / elapsed);
            // Upper bound: 524288 * 1000 / 250 = 2097152 bytes per second, as if the body arrived
            // in 250 ms; the pauses between chunks alone take 300 ms.
            assertTrue(String.valueOf(result.get()), result.get() <= BYTES * 1000L / 250);
        } finally {
            // Stops the server with no delay, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void reportsAnErrorWhenTheServerIsDown() throws Exception {
        int port;
        // Binds a free port and closes it at once, so connecting to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        pointAt("http://127.0.0.1:" + port + "/file");
        runTest();
        // Only the error callback fired, so the result keeps its initial -1.
        assertTrue(result.get() == -1);
    }
}
