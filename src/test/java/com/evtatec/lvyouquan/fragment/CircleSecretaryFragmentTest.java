package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.EveryDaySourceActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The secretary tab of the main screen: the "+" menu's server buttons, and the staff on duty. */
@RunWith(RobolectricTestRunner.class)
public class CircleSecretaryFragmentTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.circle_tab).performClick();
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Home/GetTopMenu"))
                && server.requests().stream().anyMatch(r -> r.path.equals("Home/GetDutyInfo")));
        TestApp.await(() -> true);
    }

    @Test
    public void plusMenuShowsTheServersButtonsAndOpensTheFirstOnesPage() {
        main.findViewById(R.id.iv_add).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(TestApp.screenText(menu.getContentView()).contains("发布产品\n我的二维码\n扫一扫"));

        menu.getContentView().findViewById(R.id.rv_weidian).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.travel-app.example/Publish", next.getStringExtra("Url"));
    }

    private View page() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleSecretaryFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no secretary tab");
    }

    @Test
    public void moreOpensTheWholeMenuAndDailyMaterialsOpensItsPage() {
        GridView row = page().findViewById(R.id.gridView);
        View grid = page().findViewById(R.id.popgridView);
        assertEquals(5, row.getAdapter().getCount()); // four buttons and 更多
        row.getAdapter().getView(4, null, row).findViewById(R.id.ll_content).performClick();
        if (grid.getVisibility() != View.VISIBLE) { // the tap toggles: until it opens
            row.getAdapter().getView(4, null, row).findViewById(R.id.ll_content).performClick();
        }
        assertEquals("收起\n", TestApp.screenText(row.getAdapter().getView(4, null, row)));
        page().findViewById(R.id.view_pop).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("更多\n", TestApp.screenText(row.getAdapter().getView(4, null, row)));

        row.getAdapter().getView(0, null, row).findViewById(R.id.ll_content).performClick();
        assertEquals(EveryDaySourceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheCardModuleOffThePlaceholderCardShows() {
        // no open task: the server turns the card module off
        server.table("marketing-tasks").forEach(t -> t.getAsJsonObject().addProperty("TaskState", "1"));
        long before = server.requests().stream().filter(r -> r.path.equals("Home/GetCircleSecretaryHome")).count();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.circle_tab).performClick();
        TestApp.await(() -> server.requests().stream().filter(r -> r.path.equals("Home/GetCircleSecretaryHome")).count() > before);
        TestApp.await(() -> true);
        RecyclerView cards = page().findViewById(R.id.id_recycler_card);
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @Test
    public void homeCountsTheStoredOrdersNoticesAndTasks() {
        TestApp.await(() -> TestApp.screenText(main.getWindow().getDecorView()).contains("订单提醒"));
        String home = TestApp.screenText(main.getWindow().getDecorView());
        // the newest order (O2), the newest notice, the open tasks' cards, the report buttons
        assertTrue(home, home.contains("海洋光谱号日韩5晚6天邮轮"));
        assertTrue(home.contains("系统维护通知"));
        assertTrue(home.contains("分享一款海岛产品"));
        assertTrue(home.contains("待处理订单"));
    }

    @Test
    public void dutyButtonListsTheServersStaffOnDuty() {
        main.findViewById(R.id.ll_on_duty).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow duty = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView staff = duty.getContentView().findViewById(R.id.lv_duty);
        assertTrue(CustomerListFragmentTest.rowShowing(staff, "赵经理") >= 0);
    }
}
