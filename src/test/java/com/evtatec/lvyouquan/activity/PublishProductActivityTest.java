/*
 * Tests publishing an own product with PublishProductActivity against the stub server. setUp waits
 * until the picture grid holds only the add tile. Tests then answer the picture and destination
 * pickers through receiveResult, fill the text fields, choose or add a group, and tap tv_right to
 * save. The saved product is checked both in the stub server's product table and through the group
 * list screen.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

/** Publishing an own product: its picture, texts and destination, and adding a product group. */
@RunWith(RobolectricTestRunner.class)
public class PublishProductActivityTest {

    private StubServer server;
    private PublishProductActivity screen;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        server = TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishProductActivity.class);
        screen = Robolectric.buildActivity(PublishProductActivity.class, intent).setup().get();
        grid = screen.findViewById(R.id.recycler);
        TestApp.await(() -> grid.getAdapter().getItemCount() == 1); // the add tile, once the product info is in
    }

    private static String picture() throws Exception {
        File f = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A real 40x30 JPEG is written to a temporary file so that the picked path points at
            // an image that can be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    private View cell(int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        // The grid is measured and laid out on every call, so the holder returned matches the
        // grid's current contents.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Every field except the recommendation gets a fixed value, so each test varies only the
     * reason.
     */
    private void fill(String reason) {
        ((EditText) screen.findViewById(R.id.edt_product_name)).setText("厦门鼓浪屿3日游");
        ((EditText) screen.findViewById(R.id.edt_recommendation)).setText(reason);
        ((EditText) screen.findViewById(R.id.edt_supplier)).setText("鹭岛旅行社");
        ((EditText) screen.findViewById(R.id.edt_tel)).setText("13900000009");
    }

    @Test
    public void pictureTextsAndDestinationPublishTheProduct() throws Exception {
        cell(0).findViewById(R.id.fl_add).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectMoreImgActivity.class.getName(), pick.getComponent().getClassName());
        // The picker never runs; its result, a "path" list holding one picture path, is handed
        // back as if the user had chosen it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("path", new ArrayList<>(Collections.singletonList(picture()))));
        // The grid is laid out once so that the new picture's cell exists before the wait starts
        // reading it.
        cell(0);
        TestApp.await(() -> cell(0).findViewById(R.id.tv_loading).getVisibility() == View.GONE); // uploaded

        screen.findViewById(R.id.btn_add_destination).performClick();
        Intent where = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectDestinationActivity.class.getName(), where.getComponent().getClassName());
        // The destination picker's answer is faked the same way, with one third-level area, 三亚,
        // under S1 and T1.
        shadowOf(screen).receiveResult(where, Activity.RESULT_OK, new Intent()
                .putExtra("firstLevelArea", "1").putExtra("secondLevelAreaId", "S1")
                .putStringArrayListExtra("thirdLevelAreaIds", new ArrayList<>(Collections.singletonList("T1")))
                .putStringArrayListExtra("thirdLevelAreaNames", new ArrayList<>(Collections.singletonList("三亚"))));
        fill("海边慢生活");
        // The group chips come from the server, so the test waits for 海岛度假 to appear before
        // clicking it.
        UiActions.awaitText(screen.findViewById(R.id.list_group_name), "海岛度假");
        UiActions.clickText(screen.findViewById(R.id.list_group_name), "海岛度假");

        screen.findViewById(R.id.tv_right).performClick();
        TestApp.await(screen::isFinishing);
        // Saving ends the screen with RESULT_OK for whichever screen opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject saved = server.find("product-products", "Name", "厦门鼓浪屿3日游");
        assertEquals("海边慢生活", StubServer.str(saved, "Title"));
        // Area holds the third-level name that the destination picker passed back.
        assertEquals("三亚", StubServer.str(saved, "Area"));
        // A non-empty PicUrl shows that the uploaded picture was attached to the product.
        assertFalse(StubServer.str(saved, "PicUrl").isEmpty());
        // its group lists it, with no price (0)
        PMGroupListActivity group = Robolectric.buildActivity(PMGroupListActivity.class, PMGroupListActivityTest.open("G1", 1)).setup().get();
        RecyclerView products = group.findViewById(R.id.recycler);
        TestApp.await(() -> ListRows.of(products).contains("厦门鼓浪屿3日游\n0\n"));
    }

    @Test
    public void noRecommendationReasonSendsNothing() {
        fill("");
        screen.findViewById(R.id.tv_right).performClick();
        // Idling the main looper lets any posted work run, so a save request would have appeared
        // in the log by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("Product/SaveProduct")));
    }

    @Test
    public void addedGroupIsOfferedAsAChip() {
        screen.findViewById(R.id.btn_add_group).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_group_name)).setText("海岛精选");
        // Completing the dialog is checked in two ways: through the AddGrouping request and
        // through the new chip.
        dialog.findViewById(R.id.btn_complete_add).performClick();
        TestApp.await(() -> TestApp.screenText(screen.findViewById(R.id.list_group_name)).contains("海岛精选"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("Product/AddGrouping")));
    }
}
