/*
 * Feeds MyJPushReceiver broadcasts for an opened notification, each with a JSON extra, and checks
 * where the app goes. The next started activity must be MainActivity carrying the pushed url. An
 * orders link must leave only OrderFragment visible in the tab container. The open must also reach
 * the server with its message id.
 */
package com.evtatec.lvyouquan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.support.v4.app.Fragment;

import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.fragment.OrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A tapped push notification opens the main screen on the pushed link and reports the open. */
@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest {

    @Test
    public void openedOrderNotificationOpensTheOrdersTab() {
        TestApp.server();
        TestApp.login();
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the intent, so no broadcast dispatch takes part.
        new MyJPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"messageid\":\"N8\",\"url\":\"openOrderPage\"}"));

        // MainActivity is built from the intent the receiver started, so it sees the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.tab_content) {
                // Each fragment in the tab container must be visible exactly when it is the orders
                // fragment.
                assertEquals(f instanceof OrderFragment, f.isVisible());
            }
        }
    }

    @Test
    public void openedNotificationOpensItsPageAndIsReported() {
        StubServer server = TestApp.server();
        TestApp.login();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"messageid\":\"N7\",\"url\":\"LYQ_NH://OpenOrderMessage/\"}");

        new MyJPushReceiver().onReceive(app, opened);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The whole pushed url is passed on as the type extra.
        assertEquals("LYQ_NH://OpenOrderMessage/", next.getStringExtra("type"));
        // The report goes over the network, so the test waits until the stub server has a
        // PushOpened request whose MessageId is N7.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/PushOpened")
                && StubServer.str(r.body, "MessageId").equals("N7")));
    }
}
