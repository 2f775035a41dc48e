/*
 * Tests the traveller-attachment grid against the stub server, with customer C1 and picture type 8
 * passed in the intent. Setup waits until the grid adapter holds two attachments, so every test
 * starts from a filled grid. The tests submit one checked picture, delete a picture through the
 * edit action, and submit with nothing checked. Each test then checks the activity result, the
 * stub's order-customer record, the recorded requests or the toast.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** A traveller's document photos: the server's attachments are listed; checked ones are submitted. */
@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {

    private StubServer server;
    private VisitorActivity activity;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitorActivity.class)
                .putExtra("customerId", "C1").putExtra("PictureType", "8");
        activity = Robolectric.buildActivity(VisitorActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        // The attachments arrive after the screen is built, so without this wait the tests would
        // act on an empty grid.
        TestApp.await(() -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void checkedAttachmentIsSubmittedAndHandedBackToThePage() {
        // Position 0 is the first attachment, the c1-1 picture expected in the result below.
        activity.toggleCheckedAt(0);
        activity.findViewById(R.id.ll_sort_sure).performClick();
        TestApp.await(activity::isFinishing);

        // 26 is the activity result code the screen sets when it hands the checked URLs back, read
        // from the shadow.
        assertEquals(26, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("https://img.travel-app.example/doc/c1-1.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("checkedPicUrl"));
        // The stub's record for C1 holds the submitted picture as its first Images entry, which
        // shows the request reached the server.
        assertEquals("https://img.travel-app.example/doc/c1-1.jpg", StubServer.str(server.find("order-customers", "OrderCustomerId", "C1")
                .getAsJsonArray("Images").get(0).getAsJsonObject(), "ImageUrl"));
    }

    @Test
    public void deletingCheckedAttachmentKeepsOnlyTheOthersOnTheServer() {
        GridView grid = activity.findViewById(R.id.gridview);
        // the edit action that shows the check boxes carries its word, then a tap on the picture checks it
        assertTrue(TestApp.screenText(activity.findViewById(R.id.toolbar)).contains("编辑"));
        UiActions.menu(activity, R.id.action_right);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grid_image).performClick();
        activity.findViewById(R.id.ll_sort_del).performClick();
        // The grid dropping to one picture marks the end of the delete; only then is the stub's
        // record read.
        TestApp.await(() -> grid.getAdapter().getCount() == 1);
        assertEquals(0, server.find("order-customers", "OrderCustomerId", "C1").getAsJsonArray("Images").size());
    }

    @Test
    public void submittingWithNothingCheckedAsksForASelection() {
        activity.findViewById(R.id.ll_sort_sure).performClick();
        // The toast text is read from its view, since screenText walks views rather than plain
        // toast text.
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("请选择"));
        // No attachment request in the stub's log shows the screen stopped before calling the
        // server.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("Order/OperationOrderCustomerAttachment")));
    }
}
