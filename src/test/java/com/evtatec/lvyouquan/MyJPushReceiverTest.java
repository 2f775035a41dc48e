package com.evtatec.lvyouquan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evtatec.lvyouquan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A tapped push notification opens the main screen on the pushed link and reports the open. */
@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest {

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
        assertEquals("LYQ_NH://OpenOrderMessage/", next.getStringExtra("type"));
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/PushOpened")
                && StubServer.str(r.body, "MessageId").equals("N7")));
    }
}
