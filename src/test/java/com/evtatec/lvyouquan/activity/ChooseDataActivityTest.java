package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** The customer-management data report. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDataActivityTest {

    private StubServer server;
    private ChooseDataActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(ChooseDataActivity.class).setup().get();
        TestApp.await(() -> "14".contentEquals(((TextView) screen.findViewById(R.id.tv_share_quantity)).getText()));
    }

    @Test
    public void showsTheDaysFigures() {
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_newadd_visitor_quantity)).getText().toString());
        assertEquals("65", ((TextView) screen.findViewById(R.id.tv_shop_browse_quantity)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_customer_quantity)).getText().toString());
    }

    @Test
    public void weekChoiceAsksForTheLastSevenDays() {
        screen.findViewById(R.id.rv_content).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rb_week).performClick();
        TestApp.await(() -> server.requests().size() == 2);
        List<StubServer.Request> requests = server.requests();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(weekAgo.getTime()), StubServer.str(requests.get(1).body, "StartDate"));
    }

    @Test
    public void visitorsRowOpensTheVisitorList() {
        screen.findViewById(R.id.rv_visitor).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VisitorAndCusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("VisitorOrCus", -1));
    }
}
