/*
 * Tests the picture screen for an order traveller, opened with PictureType "7" for traveller C1.
 * The openTravellersPictures helper waits for the traveller's two pictures to load. A save that
 * succeeds finishes the screen with result code 1001 and marks the server record Submitted. When
 * the save endpoint is down, the loading dialog is cleared and the screen stays open.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** An order traveller's document pictures: shown from the order, then saved and submitted. */
@RunWith(RobolectricTestRunner.class)
public class CheckPictureActivityTest {

    @Test
    public void showsTheTravellersPicturesAndSubmitsThem() {
        StubServer server = TestApp.server();
        TestApp.login();
        CheckPictureActivity screen = openTravellersPictures();

        screen.findViewById(R.id.ll_save).performClick();
        TestApp.await(screen::isFinishing);
        // 1001 is the result code this screen returns after a successful save.
        assertEquals(1001, shadowOf(screen).getResultCode());
        assertTrue(server.find("order-customers", "OrderCustomerId", "C1").get("Submitted").getAsBoolean());
    }

    @Test
    public void aFailedSaveClosesTheLoadingDialogAndKeepsTheScreen() {
        StubServer server = TestApp.server();
        TestApp.login();
        // Takes the save endpoint down so the save fails, which the network-failure toast then
        // confirms.
        TestApp.down(server, "Order/SaveCustomerImages");
        CheckPictureActivity screen = openTravellersPictures();

        screen.findViewById(R.id.ll_save).performClick();
        TestApp.await(() -> "网络请求失败".equals(UiActions.toast()));
        // After the failure the static loadingDialog field is cleared to null, not just hidden.
        assertNull(AppUtils.loadingDialog);
        assertFalse(screen.isFinishing());
    }

    /**
     * Opens the screen for traveller C1 and returns only once both of its pictures are in the
     * grid, so callers can click at once.
     */
    private static CheckPictureActivity openTravellersPictures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckPictureActivity.class)
                .putExtra("PictureType", "7").putExtra("ObjectId", "C1").putExtra("operation", "1");
        CheckPictureActivity screen = Robolectric.buildActivity(CheckPictureActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.gv_choose_picture);
        TestApp.await(() -> grid.getAdapter().getCount() == 2);
        return screen;
    }
}
