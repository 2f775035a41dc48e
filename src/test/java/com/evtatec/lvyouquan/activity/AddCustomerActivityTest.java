/*
 * Exercises the add-customer screen's buttons after setUp starts the stub server, logs in and
 * builds the screen. The tests cover contact import, the QR card dialog, saving that card, and the
 * passport photo choice. The QR tests first wait for the card request's loading dialog to close,
 * so that ShadowDialog.getLatestDialog afterwards returns the card dialog.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.widget.QrShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The ways to add a customer (adding by hand runs in CustomerDetailEditActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerActivityTest {

    private AddCustomerActivity screen;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
    }

    @Test
    public void contactImportOpensTheAddressBook() {
        // The contacts permission is granted beforehand, so the click leads straight to the
        // address book.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.findViewById(R.id.btn_add_by_contact).performClick();
        assertEquals(AddressListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrButtonShowsMyCard() {
        TestApp.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the card request's loading dialog
        screen.findViewById(R.id.btn_add_by_qr).performClick();
        String shown = TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The card must show the agency name and phone number from the stub data.
        assertTrue(shown, shown.contains("海风旅行社") && shown.contains("13800000000"));
    }

    @Test
    public void qrCardThatCannotBeWrittenIsNotReportedSaved() throws Exception {
        TestApp.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.btn_add_by_qr).performClick();
        // Kept before saving, because later dialogs or toasts may become the latest.
        Dialog qr = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lays the card out
        // the download folder cannot be written: a file stands in its place
        TestApp.withUnwritableFolder(QrShareDialog.class, "DOWNLOAD_PATH", () -> {
            qr.findViewById(R.id.btn_save).performClick();
            // Saving reports through a toast, which may only appear after background work.
            TestApp.await(() -> ShadowToast.getLatestToast() != null);
            // With the folder unwritable, the toast must report that the picture does not exist
            // rather than that it was saved.
            assertEquals("图片不存在", TestApp.screenText(ShadowToast.getLatestToast().getView()).trim());
        });
    }

    @Test
    public void passportPhotoOpensTheCameraForPassports() {
        screen.findViewById(R.id.btn_add_by_take_photo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the choice dialog must open CameraActivity with status "1".
        shadowOf(dialog).clickOnItem(1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("status"));
    }
}
