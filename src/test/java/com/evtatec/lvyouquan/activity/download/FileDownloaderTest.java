/*
 * Runs FileDownloader against a local JDK HttpServer that serves the same 5000-byte body at two
 * paths: one with a Content-Length header and one sent chunked. Any other path gets the server's
 * 404. The downloader built by the helper records each success path or error in one list and each
 * progress value in another. Each test waits until the first list has an entry. The tests compare
 * the written file byte for byte with the served body, and one of them also checks the last
 * progress report.
 */
package com.evtatec.lvyouquan.activity.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.evtatec.lvyouquan.TestApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** AboutActivity's update download: the file is written with progress, or the error is reported. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    /**
     * The served body, filled in setUp with i cast to a byte; values repeat every 256, so a
     * shifted or truncated copy fails the array comparison.
     */
    private final byte[] apk = new byte[5000];
    private HttpServer http;
    private String base;
    private Activity activity;
    /**
     * Success adds the path string and failure adds the exception, so a test tells them apart by
     * type.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * Progress values in the order they were reported; only the last one is asserted.
     */
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which is read back below to build base.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/unsized.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0); // no Content-Length: the body is sent in chunks
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        http.createContext("/app.apk", exchange -> {
            // Passing the real length sets the Content-Length header, the case the progress test
            // uses.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        // download takes an activity as its first argument, and a plain one is built for it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants the external-storage write permission on the shadow application before any
        // download starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges, freeing the port for the
        // next test.
        http.stop(0);
    }

    private FileDownloader downloader() {
        FileDownloader d = new FileDownloader();
        d.setSuccessListener((f, path) -> results.add(path));
        d.setErrorListener((f, e) -> results.add(e));
        d.setProgressListener((f, p) -> progress.add(p));
        return d;
    }

    @Test
    public void downloadsTheFileWithProgress() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lvyouquan.apk");
        downloader().download(activity, base + "/app.apk", target.getPath());
        // The download completes asynchronously, so the test waits for either listener to fire
        // before reading the file.
        TestApp.await(() -> !results.isEmpty());

        assertEquals(target.getPath(), results.get(0));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        // A last value of 100 shows that the sized response was counted through to its end.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void fileSentWithoutALengthIsWrittenWhole() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unsized.apk");
        downloader().download(activity, base + "/unsized.apk", target.getPath());
        TestApp.await(() -> !results.isEmpty());

        assertEquals(target.getPath(), results.get(0));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileIsReportedAsError() {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.apk");
        downloader().download(activity, base + "/missing.apk", target.getPath());
        TestApp.await(() -> !results.isEmpty());
        // The unmatched path makes the JDK server answer 404, and the test expects that to reach
        // the error listener as an Exception.
        assertTrue(results.get(0) instanceof Exception);
    }
}
