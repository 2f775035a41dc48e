/*
 * Tests for MainActivity's order tab, plus static helpers that the other fragment tests share: a
 * copy of the server's requests, forgetting the leftover loading dialog, reading list rows through
 * their adapters, and finding and tapping a view by its text. setUp logs in, opens the tab and
 * waits for three seeded orders and one extra adapter row. The tests switch order states through
 * the horizontal state strip, confirm hiding an order, and run paging with a deliberately slow
 * second page against a refresh.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.OrderTransactionMsgActivity;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.view.ContractDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The "manage orders" tab (MainActivity tab 2): orders by state, and hiding an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    private StubServer server;
    private MainActivity main;
    /**
     * Assigned inside setUp's wait, since the list exists only after the order tab's content is
     * made.
     */
    private ListView orders;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        forgetLeftDialog();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.order_tab).performClick();
        // The assignment inside the condition keeps polling until the view exists, then checks its
        // row count.
        TestApp.await(() -> (orders = main.findViewById(R.id.listview)) != null && orders.getAdapter().getCount() == 3 + 1);
    }

    /** The requests the server got so far (a copy: Volley's threads add to the list meanwhile). */
    static List<StubServer.Request> sent(StubServer server) {
        List<StubServer.Request> all = server.requests();
        // The copy is taken while holding the list's own lock, and callers can stream it while
        // more requests come in.
        synchronized (all) {
            return new ArrayList<>(all);
        }
    }

    /** AppUtils keeps its loading dialog in a static field: one left shown by an earlier test's activity can't be dismissed here. */
    static void forgetLeftDialog() {
        // Clearing the static field lets the next activity make its own loading dialog.
        AppUtils.loadingDialog = null;
    }

    /** The texts of a list's rows as its adapter draws them (Robolectric lays out no rows here). */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each index.
            out.append(TestApp.screenText(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The texts of the first list in a page, rows as its adapter draws them. */
    static String rows(View page) {
        // Depth-first: the first list whose rows give any text is used, so an empty list is
        // skipped and the search goes on.
        if (page instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) page;
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                out.append(TestApp.screenText(row(list, i)));
            }
            return out.toString();
        }
        if (page instanceof ListView) {
            return rows((ListView) page);
        }
        if (page instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
                String found = rows(((ViewGroup) page).getChildAt(i));
                if (!found.isEmpty()) {
                    return found;
                }
            }
        }
        // Empty when no list with text lies under page.
        return "";
    }

    /** A recycler row bound the way the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The holder is made for this item's view type, so lists with several row layouts bind the
        // right one.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Clicks the listening view that holds the text (a user taps what they read). */
    static void tap(View root, String text) {
        View v = find(root, text);
        // Climbs from the text view to the nearest ancestor with a click listener, for example the
        // row or button around a label.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        // contentEquals compares any CharSequence, so styled text matches the plain string too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheOrdersOfTheChosenState() {
        assertTrue(rows(orders).contains("三亚亚龙湾5日自由行"));
        // The second entry of the state strip; binding it gives the view its click handler.
        View state = row(main.findViewById(R.id.id_recyclerview_horizontal), 1);
        assertEquals("待确认\n", TestApp.screenText(state.findViewById(R.id.tv_recycle_order_content)));
        state.findViewById(R.id.rl_recycle_item).performClick();
        // That state has one order, plus the extra adapter row.
        TestApp.await(() -> orders.getAdapter().getCount() == 1 + 1);
        StubServer.Request last = sent(server).stream().filter(r -> r.path.equals("Order/GetOrderList"))
                .reduce((a, b) -> b).get();
        // The last order list request carries that state's code, "1".
        assertEquals("1", StubServer.str(last.body, "State"));
    }

    @Test
    public void transactionHintOpensTheTransactionMessages() {
        View hint = main.findViewById(R.id.rv_transaction_hint);
        TestApp.await(() -> hint.getVisibility() == View.VISIBLE);
        // The hint counts the three seeded orders.
        assertEquals("您有3笔新订单\n", TestApp.screenText(hint));
        hint.performClick();
        assertEquals(OrderTransactionMsgActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hidesAnOrderAfterConfirming() {
        // Taps the hide action in the first row as its adapter draws it.
        tap(orders.getAdapter().getView(0, null, orders), "隐藏订单");
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof ContractDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's apply button confirms the hiding.
        confirm.findViewById(R.id.tv_apply).performClick();
        TestApp.await(() -> orders.getAdapter().getCount() == 2 + 1);
        // The order is kept on the server, only flagged hidden.
        assertTrue(server.find("order-orders", "OrderId", "O1").get("Hidden").getAsBoolean());
        assertFalse(rows(orders).contains("三亚亚龙湾5日自由行"));
    }

    @Test
    public void pagingGoesOnAfterARefreshCutAPageLoadShort() throws Exception {
        // Nine copies of O1 join the three seeded orders, making twelve in all.
        for (int i = 4; i <= 12; i++) {
            com.google.gson.JsonObject order = server.find("order-orders", "OrderId", "O1").deepCopy();
            order.addProperty("OrderId", "O" + i);
            server.table("order-orders").add(order);
        }
        // the server is slow with the second page
        com.google.gson.JsonElement[] pages = new com.google.gson.JsonElement[3];
        // Each page's answer is computed once from the server's normal handler: page 1 holds ten
        // orders, page 2 the remaining two.
        for (int p = 1; p <= 2; p++) {
            com.google.gson.JsonObject ask = new com.google.gson.JsonObject();
            ask.addProperty("State", "0");
            ask.addProperty("PageIndex", p);
            ask.addProperty("PageSize", 10);
            pages[p] = server.answer("Order/GetOrderList", ask);
        }
        java.util.concurrent.CountDownLatch slow = new java.util.concurrent.CountDownLatch(1);
        server.on("Order/GetOrderList", (b, q) -> {
            // A page 2 request blocks for up to 10 s until slow is counted down.
            if ("2".equals(StubServer.str(b, "PageIndex"))) {
                slow.await(10, java.util.concurrent.TimeUnit.SECONDS);
            }
            // Index 0 of pages is never used; every request other than page 2 gets page 1.
            return pages["2".equals(StubServer.str(b, "PageIndex")) ? 2 : 1];
        });
        View all = row(main.findViewById(R.id.id_recyclerview_horizontal), 0).findViewById(R.id.rl_recycle_item);
        // Choosing the first state, which lists all orders, starts the load from page 1.
        all.performClick();
        // the first ten show, the list reaches its end and asks for the next page
        TestApp.await(() -> TestApp.secondPageRequests(server, "Order/GetOrderList") > 0);
        // Ten orders and the extra row; the second page is still held.
        assertEquals(10 + 1, orders.getAdapter().getCount());

        // pulled to refresh before the next page comes
        all.performClick();
        slow.countDown();
        // Twelve orders plus the extra row: after the refreshed first page, the late second page
        // is still added.
        TestApp.await(() -> orders.getAdapter().getCount() == 12 + 1);
    }

    @Test
    public void showsTheEmptyPageForAStateWithoutOrders() {
        // The fifth state has no orders.
        row(main.findViewById(R.id.id_recyclerview_horizontal), 4).findViewById(R.id.rl_recycle_item).performClick();
        TestApp.await(() -> main.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        // The empty page replaces the list, which is hidden rather than shown with no rows.
        assertEquals(View.GONE, orders.getVisibility());
    }
}
