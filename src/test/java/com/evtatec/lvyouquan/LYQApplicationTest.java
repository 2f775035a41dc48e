/*
 * Checks that an extension the server lists for the customer-dynamic page makes that page show the
 * application's extension dialog with the extension's title. The test copies the first seeded
 * extension and points the copy at that page. It then loads the extensions and waits for the
 * request. Finally it opens the activity and lets the main looper run for a second so the dialog
 * can appear.
 */
package com.evtatec.lvyouquan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtatec.lvyouquan.activity.CusDynamicActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** A page the server names in its extension list shows that extension's pop-up when first opened. */
@RunWith(RobolectricTestRunner.class)
public class LYQApplicationTest {

    @Test
    public void namedPageShowsTheServersExtensionPopUp() {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject extension = server.table("extensions").get(0).getAsJsonObject().deepCopy();
        extension.addProperty("AppPageType", "LYQ_NH://OpenCustomerDynamic");
        extension.addProperty("Title", "客户动态有奖");
        server.table("extensions").add(extension);
        LYQApplication app = LYQApplication.getInstance();
        app.loadExtensionData();
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/GetAllExtension")));
        // A condition that holds at once still makes await run the looper and wait while requests
        // are in flight, so the extensions answer is handled before the page opens.
        TestApp.await(() -> true);

        Robolectric.buildActivity(CusDynamicActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(app.getExtensionDialog().isShowing());
        assertTrue(TestApp.screenText(app.getExtensionDialog().getWindow().getDecorView()).contains("客户动态有奖"));
    }
}
