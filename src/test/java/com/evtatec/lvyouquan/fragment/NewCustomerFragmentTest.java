/*
 * Robolectric tests for CusDynamicActivity, which shows a new customers list and, behind a tab, a
 * new visitors list inside fl_frame. Each test logs in against the stub server and builds the
 * activity itself, some after changing the server's seeded tables. Lists are read through their
 * adapters, the channel card and visitor count from their views, and the annular chart by drawing
 * it into a bitmap. One test releases a held reply only after the activity is destroyed, so the
 * late answer must be taken without failing.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.CusDynamicActivity;
import com.evtatec.lvyouquan.view.AnnularChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/** CusDynamicActivity's two tabs: the new customers (NewCustomerFragment) and the new visitors (NewVisitorFragment). */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerFragmentTest {

    /**
     * Assigned by open() rather than setUp, so a test can change the server's data before the
     * activity first asks for it.
     */
    private CusDynamicActivity host;

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        OrderFragmentTest.forgetLeftDialog();
    }

    private void open() {
        host = Robolectric.buildActivity(CusDynamicActivity.class).setup().get();
    }

    /**
     * Null-safe, so it can be polled before the fragment's view exists.
     */
    private static ListView list(View fragmentRoot) {
        return fragmentRoot == null ? null : fragmentRoot.findViewById(R.id.lv_data);
    }

    @Test
    public void listsTheNewCustomers() throws Exception {
        // Three seeded customers plus this one make the four items expected below.
        CustomerListFragmentTest.addCustomer(server, "周游");
        open();
        // Four customers plus one extra adapter row; fl_frame is polled because the fragment's
        // view appears only after the answer.
        TestApp.await(() -> list(host.findViewById(R.id.fl_frame)) != null
                && list(host.findViewById(R.id.fl_frame)).getAdapter().getCount() == 4 + 1);
        String screen = OrderFragmentTest.rows(list(host.findViewById(R.id.fl_frame)));
        assertTrue(screen, screen.contains("陈晓") && screen.contains("周游"));
        // the card counts today's one by its source; the visitor tab shows the visitors not listed yet
        TestApp.await(() -> host.findViewById(R.id.lv_channel) != null
                && CustomerListFragmentTest.rowShowing(host.findViewById(R.id.lv_channel), "手动添加") >= 0);
        // Two visitors are not yet customers, and that count is shown on the visitor tab.
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_vis_count)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCardsRingDrawsFiguresGivenAfterItsAnimation() {
        open();
        TestApp.await(() -> host.findViewById(R.id.annular) != null);
        AnnularChartView ring = host.findViewById(R.id.annular);
        // A second of main looper time lets the ring's entry animation finish, so the figures
        // given afterwards are not overwritten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ring.setColors(new int[]{Color.RED});
        ring.setData(new float[]{1});
        // Measure and layout give the view a 100 by 100 size; without them it would draw nothing.
        ring.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        // With a single segment of value 1 the whole ring is red, so the lower point at (50, 90)
        // must be red; NATIVE graphics mode makes real pixels readable.
        assertEquals(Color.RED, drawn.getPixel(50, 90));
    }

    @Test
    public void leavingBeforeTheCardReplyIsQuiet() throws Exception {
        // the customer card asked for on opening comes after the user has left
        CountDownLatch left = NewHomePageFragmentTest.holdAnswer(server, "Customer/GetNewAppCusCard");
        // The activity is created and destroyed while the card request is held on the server.
        Robolectric.buildActivity(CusDynamicActivity.class).setup().pause().stop().destroy();
        // The answer is released only after destruction.
        left.countDown();
        // The test passes if the request was made and its late answer raised nothing.
        TestApp.await(() -> NewHomePageFragmentTest.asked(server, "Customer/GetNewAppCusCard"));
    }

    @Test
    public void theVisitorTabListsTheNewVisitors() {
        open();
        host.findViewById(R.id.rl_visitor).performClick();
        // The second fragment is the visitor tab, added only after the tab is clicked.
        TestApp.await(() -> host.getSupportFragmentManager().getFragments().size() == 2
                && OrderFragmentTest.rows(list(host.getSupportFragmentManager().getFragments().get(1).getView())).contains("路人甲"));
    }

    @Test
    public void showsTheEmptyPageWithoutNewCustomers() {
        // Removing from the highest index down keeps the lower indices valid.
        server.table("customers").remove(2);
        server.table("customers").remove(1);
        server.table("customers").remove(0);
        // Dynamics are emptied as well, so neither tab has any data.
        while (server.table("dynamics").size() > 0) {
            server.table("dynamics").remove(0);
        }
        open();
        TestApp.await(() -> host.findViewById(R.id.ll_nodata_layout) != null
                && host.findViewById(R.id.ll_nodata_layout).getVisibility() == View.VISIBLE);
        // The empty page replaces the pull-to-refresh list rather than sitting beside it.
        assertEquals(View.GONE, host.findViewById(R.id.refresh).getVisibility());
    }
}
