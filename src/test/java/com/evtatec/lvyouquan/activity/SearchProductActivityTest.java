/*
 * Tests order search by keyword, through the stub server. search() types a key and taps the search
 * button. The tests then check which orders are listed, that the order-source dialog shows the
 * customer, and that the loading dialog is closed when a request fails. Other tests cover the
 * empty page, the keyword-picker mode that returns the key, and that cleared history stays
 * cleared.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.view.CustomerInfoDialog;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

/** Searching orders by keyword, and the same screen as a keyword picker for the customer chooser. */
@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {

    /**
     * Kept so individual tests can take endpoints down before the screen calls them.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        server = TestApp.server();
        TestApp.login();
    }

    /**
     * Unlike the customer search, this screen searches only when the button is tapped.
     */
    private static SearchProductActivity search(Intent intent, String key) {
        SearchProductActivity screen = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText(key);
        screen.findViewById(R.id.tv_search_button).performClick();
        return screen;
    }

    private static Intent fromOrders() {
        return new Intent(RuntimeEnvironment.getApplication(), SearchProductActivity.class);
    }

    @Test
    public void customerNameFindsHisOrder() {
        SearchProductActivity screen = search(fromOrders(), "李四");
        ListView orders = screen.findViewById(R.id.lv_data);
        TestApp.await(() -> UiActions.listed(orders, "海洋光谱号日韩5晚6天邮轮"));
        assertTrue(UiActions.listed(orders, "订单号:D20261205002"));
        // Another customer's order must not appear, so the keyword narrowed the list.
        assertFalse(UiActions.listed(orders, "三亚亚龙湾5日自由行"));
    }

    /** Opens the main screen's order tab, then searches the orders for 李四 and waits for his order. */
    private static ListView orderFoundFromTheOrderTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.order_tab).performClick();
        // Waits until the order tab has listed its orders before searching, so the search runs
        // with the main screen loaded.
        TestApp.await(() -> main.findViewById(R.id.listview) != null && UiActions.listed(main.findViewById(R.id.listview), "三亚亚龙湾5日自由行"));
        SearchProductActivity screen = search(fromOrders(), "李四");
        ListView orders = screen.findViewById(R.id.lv_data);
        TestApp.await(() -> UiActions.listed(orders, "海洋光谱号日韩5晚6天邮轮"));
        return orders;
    }

    @Test
    public void orderSourceOfAFoundOrderShowsItsCustomer() {
        ListView orders = orderFoundFromTheOrderTab();

        // getView builds a fresh row outside the list, and the click goes to that row's
        // order-source text.
        UiActions.clickText(orders.getAdapter().getView(0, null, orders), "订单来源");
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof CustomerInfoDialog);
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("李四"));
    }

    @Test
    public void orderSourceThatFailsToLoadClosesTheLoadingDialog() {
        // The detail endpoint is down before any screen is built, so only the order-source lookup
        // fails.
        TestApp.down(server, "Order/GetOrderDetail");
        ListView orders = orderFoundFromTheOrderTab();

        UiActions.clickText(orders.getAdapter().getView(0, null, orders), "订单来源");
        // The network error toast shows that the failure was handled, and the loading dialog is
        // checked only after it appears.
        TestApp.await(() -> "网络连接异常，请检查您的网络".equals(UiActions.toast()));
        // A null static field means the dialog was dismissed and its reference dropped.
        assertNull(AppUtils.loadingDialog);
    }

    @Test
    public void noMatchShowsTheEmptyPage() {
        SearchProductActivity screen = search(fromOrders(), "火星");
        View empty = screen.findViewById(R.id.ll_nodata_layout);
        // A keyword with no matches waits for the empty page to become visible.
        TestApp.await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSearchThatFailedClosesTheLoadingDialog() {
        TestApp.down(server, "Order/SearchOrderList");
        search(fromOrders(), "李四");
        // Waits until the failing request has been made, then expects no loading dialog to remain.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Order/SearchOrderList")));
        assertNull(AppUtils.loadingDialog);
    }

    @Test
    public void asAPickerItReturnsTheKeyword() {
        Activity chooser = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened for a result with an empty list, which puts the screen in picker mode.
        Navigator.openSearchProductForResult(chooser, new ArrayList<>());
        SearchProductActivity screen = search(shadowOf(chooser).getNextStartedActivity(), "王五");
        // In picker mode, searching finishes the screen at once with the typed key.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("王五", shadowOf(screen).getResultIntent().getStringExtra("SearchKey"));
    }

    @Test
    public void clearedHistoryStaysClearedWhenTheTypedTextIsRemoved() {
        SearchProductActivity screen = search(fromOrders(), "李四");
        ListView history = screen.findViewById(R.id.product_history_listview);
        ListAdapter rows = history.getAdapter();
        // The history list's last row is the footer holding the clear button.
        rows.getView(rows.getCount() - 1, null, history).findViewById(R.id.btn_footer).performClick();
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        // Emptying the field must not bring the cleared keyword back into the history.
        assertFalse(ListRows.of(history).contains("李四"));
    }
}
