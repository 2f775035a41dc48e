/*
 * Covers the list of shared products. It checks which products appear and that the view count is
 * shown. It then posts a share record the way the share sheet does and checks that a reopened list
 * gains that product. It also checks that a keyword returned from the picker narrows the list. Two
 * failure tests take Product/GetProductShareList down: one checks that the loading dialog is
 * cleared, and the other checks that dragging the list after a failed new search leaves the screen
 * open.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** My shared products, filtered by the keyword picked on MyShareProductActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyShareActivityTest {

    @Test
    public void showsSharedProductsThenFiltersByKeyword() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        MyShareActivity activity = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.favorite_collet_list);
        TestApp.await(() -> ListRows.of(list).contains("三亚亚龙湾5日自由行"));
        assertTrue(ListRows.of(list).contains("海洋光谱号日韩5晚6天邮轮"));
        assertFalse(ListRows.of(list).contains("日本东京大阪6日游"));
        // The browse count text for a product that has not been viewed reads 0.
        assertTrue(ListRows.of(list).contains("浏览数：0"));

        // a share the app records (the share sheet's Common/SaveShareRecord) lists its product
        JsonObject record = new JsonObject();
        // This record mirrors what the share sheet sends: a share way and a product URL whose id
        // query parameter names P2, the product expected in the list below.
        record.addProperty("ShareWay", 4);
        record.addProperty("ShareUrl", "https://m.travel-app.example/Product/Detail?id=P2");
        server.answer("Common/SaveShareRecord", record);
        // A new instance is built because the first one loaded its list before the record existed.
        MyShareActivity again = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        TestApp.await(() -> ListRows.of((ListView) again.findViewById(R.id.favorite_collet_list)).contains("日本东京大阪6日游"));

        // The tap is only checked for which activity it starts; the picker itself is not run, and
        // its result is fed in directly below.
        activity.findViewById(R.id.share_textview).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyShareProductActivity.class.getName(), pick.getComponent().getClassName());
        // These codes are the pair the picker answers with, so the activity treats this result as
        // a keyword pick.
        activity.onActivityResult(2331, 4331, new Intent().putExtra("SearchKey", "邮轮"));
        // Waiting for a row to leave shows the filtered reload has replaced the list. The next
        // assert checks that the keyword still keeps a matching product.
        TestApp.await(() -> !ListRows.of(list).contains("三亚亚龙湾5日自由行"));
        assertTrue(ListRows.of(list).contains("海洋光谱号日韩5晚6天邮轮"));
    }

    @Test
    public void failedListClosesTheLoadingDialog() {
        StubServer server = TestApp.server();
        TestApp.login();
        // With the list endpoint down, the first load fails, and the test waits only until the
        // request has been attempted.
        TestApp.down(server, "Product/GetProductShareList");
        Robolectric.buildActivity(MyShareActivity.class).setup();
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Product/GetProductShareList")));
        // AppUtils.loadingDialog is a static field, so null here means the failure path dismissed
        // and cleared it.
        assertNull(AppUtils.loadingDialog);
    }

    @Test
    public void draggingTheListAfterANewSearchFailed() {
        StubServer server = TestApp.server();
        TestApp.login();
        MyShareActivity activity = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.favorite_collet_list);
        TestApp.await(() -> ListRows.of(list).contains("三亚亚龙湾5日自由行"));
        // Taken down only after the first load has succeeded, so only the keyword search fails.
        TestApp.down(server, "Product/GetProductShareList");
        activity.onActivityResult(2331, 4331, new Intent().putExtra("SearchKey", "邮轮"));
        // Waits until the loading dialog is cleared and the list holds a single child view, the
        // state the drag runs against.
        TestApp.awaitFrames(() -> AppUtils.loadingDialog == null && list.getChildCount() == 1);
        // The three events make one drag: down at y 5, move to y 205 ten milliseconds later, and
        // up there, a pull of 200 pixels.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 205, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 205, 0));
        // The only outcome checked is that the drag does not close the screen.
        assertFalse(activity.isFinishing());
    }
}
