/*
 * Exercises picking an agency as the second login step for app user U1. Each test opens the screen
 * through the open helper. The recent-agency list logs in straight away on a tap. The "other"
 * button opens the full list, and a level grid filters that list. A successful login finishes the
 * screen, starts MainActivity and stores the login result in AppPreferences. A user the server
 * does not know gets a toast instead.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The login's second step: picking the agency (skb) to log in with. */
@RunWith(RobolectricTestRunner.class)
public class BindSkbActivityTest {

    private StubServer server;
    private BindSkbActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        screen = open("U1");
    }

    /**
     * Builds the screen for any app user ID, so one test can open it for a user the server lacks.
     */
    private static BindSkbActivity open(String appUserId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindSkbActivity.class)
                .putExtra("BusinessID", "B1").putExtra("DistributionID", "D1").putExtra("TopText", "欢迎使用")
                .putExtra("IsHidden", "0").putExtra("LinkUrl", "https://m.travel-app.example/Help/Login")
                .putExtra("AppUserID", appUserId);
        return Robolectric.buildActivity(BindSkbActivity.class, intent).setup().get();
    }

    @Test
    public void pickingARecentAgencyLogsInAndOpensMain() {
        // Tapping a row in the recent list logs in directly, with no confirmation step.
        UiActions.tapRow(screen.findViewById(R.id.lv_lately_week_adviser), "海风旅行社");
        TestApp.await(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("B1", AppPreferences.getLoginResult(screen).getBusinessID());
        // The last recorded request is the login, and it carries the distribution ID given in the
        // intent.
        assertEquals("D1", server.requests().get(server.requests().size() - 1).body.get("DistributionID").getAsString());
    }

    @Test
    public void fullListFiltersByVipLevel() {
        // Waits for the screen's single start-up request to finish before opening the full list.
        TestApp.await(() -> server.requests().size() == 1);
        screen.findViewById(R.id.btn_other_adviser).performClick();
        ListView list = screen.findViewById(R.id.user_choose_list);
        TestApp.await(() -> UiActions.listed(list, "山野假期") && UiActions.listed(list, "海风旅行社"));

        GridView levels = screen.findViewById(R.id.m_gridview);
        // Grid position 1 is the level cell labelled "银牌"; clicking it drops the other agency from
        // the list and keeps "山野假期".
        UiActions.clickText(levels.getAdapter().getView(1, null, levels), "银牌");
        TestApp.await(() -> !UiActions.listed(list, "海风旅行社"));
        assertTrue(UiActions.listed(list, "山野假期"));
        // Filtering must not log in, so the screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pickingAnotherAgencyLogsIntoThatAgency() {
        TestApp.await(() -> server.requests().size() == 1);
        screen.findViewById(R.id.btn_other_adviser).performClick();
        ListView list = screen.findViewById(R.id.user_choose_list);
        TestApp.await(() -> UiActions.listed(list, "山野假期"));
        UiActions.tapRow(list, "山野假期");
        TestApp.await(screen::isFinishing);
        // B2 is the business of the agency picked from the full list, unlike B1 for the recent
        // one.
        assertEquals("B2", AppPreferences.getLoginResult(screen).getBusinessID());
    }

    @Test
    public void refusedLoginShowsTheReasonAndStays() {
        // U9 is unknown to the stub server, so its login is refused.
        BindSkbActivity unknown = open("U9");
        UiActions.tapRow(unknown.findViewById(R.id.lv_lately_week_adviser), "海风旅行社");
        TestApp.await(() -> "账号不存在".equals(UiActions.toast()));
        assertFalse(unknown.isFinishing());
        // Refusal neither finishes the screen nor starts another.
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
