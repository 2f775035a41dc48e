/*
 * Opens PhotoCustomerActivity with one checked picture URL, ticks a seeded customer's row and
 * confirms. On success the activity finishes, and on the stub server only that customer's
 * PictureList gains the URL. When Customer/AddPicToCustomer is down, the loading dialog must be
 * gone, the screen must stay open and the list must keep its rows. pickWangAndConfirm holds the
 * pick-and-confirm steps both tests share.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

/** Scanned pictures attached to a customer picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCustomerActivityTest {

    @Test
    public void picturesAreSavedToThePickedCustomer() {
        StubServer server = TestApp.server();
        TestApp.login();
        String picture = "https://img.travel-app.example/doc/scan-1.jpg";
        PhotoCustomerActivity activity = open(picture);
        pickWangAndConfirm(activity);
        TestApp.await(activity::isFinishing);
        assertTrue(server.find("customers", "Name", "王明").get("PictureList").toString().contains(picture));
        // The other customer's PictureList must not contain the picture, so the save goes only to
        // the ticked row.
        assertTrue(!server.find("customers", "Name", "陈晓").get("PictureList").toString().contains(picture));
    }

    @Test
    public void aFailedSaveClosesTheLoadingDialogAndKeepsTheList() throws Exception {
        // Runs before the server starts, ahead of the later check on the static
        // AppUtils.loadingDialog.
        ProductSearchActivityTest.forgetLoadingDialog();
        StubServer server = TestApp.server();
        TestApp.login();
        // TestApp.down makes this path fail, so the wait below is only for the request to be made.
        TestApp.down(server, "Customer/AddPicToCustomer");
        PhotoCustomerActivity activity = open("https://img.travel-app.example/doc/scan-1.jpg");
        ListView list = pickWangAndConfirm(activity);
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Customer/AddPicToCustomer")));
        // The dialog field is static and may be null if no dialog was shown, so both null and a
        // hidden dialog pass.
        assertFalse(AppUtils.loadingDialog != null && AppUtils.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(ListRows.of(list).contains("陈晓"));
    }

    /** The customer list for attaching the checked picture. */
    private static PhotoCustomerActivity open(String picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCustomerActivity.class)
                .putStringArrayListExtra("CheckedPicUrls", new ArrayList<>(Collections.singletonList(picture)));
        return Robolectric.buildActivity(PhotoCustomerActivity.class, intent).setup().get();
    }

    /**
     * Waits for the list, finds the customer's row by its text, ticks its check box and taps the
     * confirm bar, then returns the list for later checks.
     */
    private static ListView pickWangAndConfirm(PhotoCustomerActivity activity) {
        ListView list = activity.findViewById(R.id.product_customer_listview);
        TestApp.await(() -> ListRows.of(list).contains("王明"));

        int row = 0;
        // Each getView call with a null convertView inflates a fresh row just for reading; the
        // loop has no bound, so the name must be in the list.
        while (!TestApp.screenText(list.getAdapter().getView(row, null, list)).contains("王明")) {
            row++;
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.check_box).performClick();
        activity.findViewById(R.id.sort_sure_layout).performClick();
        return list;
    }
}
