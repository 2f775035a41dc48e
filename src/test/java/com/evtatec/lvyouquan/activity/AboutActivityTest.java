/*
 * Drives the About screen against the stub server. Tapping the update row must show the server's
 * newer-version dialog. Accepting it must start writing the download into update.apk in the cache
 * folder. The agreement row must open the web page activity with the agreement url. Each test
 * starts from reset seed data, a stored login and a screen taken through setup.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.web.SimpleWebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** About: update check and its download, and the agreement page. (Installing the APK ends the process; not run.) */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity screen;

    @Before
    public void setUp() {
        // The server is reset and the login stored before the activity is built, so the screen
        // starts logged in.
        TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        screen.findViewById(R.id.rv_update).performClick();
        // The version check is answered on Volley's threads, so the dialog only appears after
        // waiting.
        TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("优化客户管理"));
    }

    @Test
    public void updateIsDownloadedIntoTheAppsOwnFolder() throws Exception {
        // The server holds the download half-way: a finished one installs the update and ends the process.
        CountDownLatch checked = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the download link.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/app.apk", exchange -> {
            // Announces 10 bytes but sends only 5 and holds the connection until the latch opens,
            // so the file grows to exactly 5 bytes and stops there.
            exchange.sendResponseHeaders(200, 10);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[5]);
            out.flush();
            try {
                checked.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        http.start();
        // The seeded version answer is edited in place, so the update dialog links to this local
        // server.
        StubServer.shared().find("docs", "Path", "Common/GetVersionInfo").getAsJsonObject("NewVersion")
                .addProperty("LinkUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/app.apk");
        // The storage permission is granted before the click that starts the download.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File update = new File(screen.getCacheDir(), "update.apk");
        try {
            screen.findViewById(R.id.rv_update).performClick();
            TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TestApp.await(() -> update.length() >= 5);
            // Exactly the 5 bytes sent so far, so the download is written as it arrives and is not
            // yet complete.
            assertEquals(5, update.length());
        } finally {
            // Opening the latch closes the exchange short of the announced 10 bytes. The screen
            // reports this with its download-failed toast, and waiting for that toast keeps the
            // download from running into the next test.
            checked.countDown();
            TestApp.await(() -> "下载失败！".equals(UiActions.toast()));
            http.stop(0);
        }
    }

    @Test
    public void agreementRowOpensTheAgreementPage() {
        screen.findViewById(R.id.rv_register_agreement).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The row opens the fixed agreement url and needs no server answer, so the started intent
        // can be checked at once.
        assertEquals("https://m.travel-app.example/Html/RegisterAgreement.html", next.getStringExtra("url"));
    }
}
