package com.evtatec.lvyouquan.fragment;

import android.os.Looper;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JfProbeTest {
    @Test
    public void probe() throws Exception {
        StubServer s = TestApp.server();
        TestApp.login();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); }
        System.out.println("== home\n" + TestApp.screenText(a.getWindow().getDecorView()));
        for (StubServer.Request r : s.requests()) System.out.println("REQ " + r.path + " " + r.body);
        int[] tabs = {R.id.order_tab, R.id.customer_tab, R.id.my_tab};
        for (int t : tabs) {
            a.findViewById(t).performClick();
            for (int i = 0; i < 60; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); }
            System.out.println("== tab\n" + TestApp.screenText(a.getWindow().getDecorView()));
        }
        for (StubServer.Request r : s.requests()) System.out.println("REQ " + r.path + " " + r.body);
    }
}
