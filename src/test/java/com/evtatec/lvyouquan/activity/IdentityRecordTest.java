/*
 * Tests the editors for a scanned ID card and a passport, as opened from scan history. The
 * corrected record is synced to the server's credentialRecords and saved as, or merged into, a
 * customer, and the result code returned to the caller depends on the path. edit() builds the
 * editor's intent from a record copied out of the server table. The paths are: a new customer
 * saved after a confirm dialog (result 15); a known customer overwritten after a second
 * CommonDialog (16); the product-page flow, which closes with 8 and syncs after the screen is
 * gone; a failed sync; and an incomplete ID number rejected before any request.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.view.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Scan history → edit a scanned ID card / passport: the corrected record is synced and saved as a
 * customer (IdentityCardActivity, IdentityPassPortActivity, as HistoryCardActivity opens them).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityRecordTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
    }

    private Intent edit(String recordId) {
        // The record is parsed with the app's own Gson from the server's current JSON, so the
        // editor starts from exactly what the server holds; isflag false is the plain path, and
        // one test switches it to true.
        CredentialsPicRecord record = ApiParamUtil.createGson()
                .fromJson(server.find("credentialRecords", "RecordId", recordId).toString(), CredentialsPicRecord.class);
        return new Intent().putExtra("CredentialsPicRecord", record).putExtra("isflag", false).putExtra("position", 1);
    }

    private void confirmAndAwaitCustomer(Activity screen, String name) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog text is compared in full: title, then the cancel and save labels, each ending
        // in a newline.
        assertEquals("请核对识别信息\n取消\n保存\n", TestApp.screenText(dialog)); // it asks to check what was read, then saves
        UiActions.clickText(dialog, "保存");
        // The customer appears before the success toast, so both are awaited in turn.
        TestApp.await(() -> server.find("customers", "Name", name) != null);
        // getLatestToast is null until a toast has been shown, hence the null check before reading
        // its view.
        TestApp.await(() -> "保存用户成功".equals(ShadowToast.getLatestToast() == null ? null
                : TestApp.screenText(ShadowToast.getLatestToast().getView()).trim()));
    }

    @Test
    public void correctedIdCardIsSyncedAndSavedAsCustomer() {
        IdentityCardActivity screen = Robolectric.buildActivity(IdentityCardActivity.class, edit("R2")).setup().get();
        EditText name = screen.findViewById(R.id.card_name);
        assertEquals("孙悦", name.getText().toString());
        // Both name and number are changed, so the saved customer and the synced record must carry
        // the new name "孙悦然".
        name.setText("孙悦然");
        ((EditText) screen.findViewById(R.id.card_passportnum)).setText("310101199307080021");
        screen.findViewById(R.id.card_bt_mes).performClick();
        confirmAndAwaitCustomer(screen, "孙悦然");
        assertEquals("孙悦然", StubServer.str(server.find("credentialRecords", "RecordId", "R2"), "UserName"));
        // This path returns result 15 and hands back the record under "credentialsPicRecord",
        // spelled with a lowercase c unlike the received extra.
        assertEquals(15, shadowOf(screen).getResultCode());
        assertNotNull(shadowOf(screen).getResultIntent().getSerializableExtra("credentialsPicRecord"));
    }

    @Test
    public void correctedPassportOfAKnownCustomerOverwritesItAfterAsking() {
        IdentityPassPortActivity screen = Robolectric.buildActivity(IdentityPassPortActivity.class, edit("R1")).setup().get();
        EditText name = screen.findViewById(R.id.passport_name);
        assertEquals("陈晓", name.getText().toString());
        name.setText("陈晓明");
        ((EditText) screen.findViewById(R.id.passport_sex)).setText("1");
        screen.findViewById(R.id.passport_bt_mes).performClick();
        // The first dialog is confirmed through id_tv_identity_confirm; because R1 belongs to
        // customer C1, a CommonDialog then asks before overwriting.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_identity_confirm).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        FindSearchActivityTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // C1 is renamed in place rather than a new customer being added.
        TestApp.await(() -> "陈晓明".equals(StubServer.str(server.find("customers", "ID", "C1"), "Name")));
        assertEquals("1", StubServer.str(server.find("credentialRecords", "RecordId", "R1"), "Sex"));
        assertEquals(16, shadowOf(screen).getResultCode());
    }

    @Test
    public void passportOfAKnownCustomerTakenForAProductClosesWithoutAsking() {
        org.robolectric.android.controller.ActivityController<IdentityPassPortActivity> opened =
                Robolectric.buildActivity(IdentityPassPortActivity.class, edit("R1").putExtra("isflag", true)).setup();
        IdentityPassPortActivity screen = opened.get();
        // The preference is set after the screen is built and before submit, so it is read when
        // the button is pressed.
        com.evtatec.lvyouquan.util.AppPreferences.setFrom(screen, 2); // as the product page leaves it
        ((EditText) screen.findViewById(R.id.passport_sex)).setText("1");
        screen.findViewById(R.id.passport_bt_mes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_identity_confirm).performClick();
        // On this path result 8 is set immediately, without the overwrite question.
        assertEquals(8, shadowOf(screen).getResultCode());
        // The activity is destroyed before the wait, so the sync must still reach the server after
        // the screen has closed, and no CommonDialog may appear.
        opened.pause().stop().destroy();
        TestApp.await(() -> "1".equals(StubServer.str(server.find("credentialRecords", "RecordId", "R1"), "Sex")));
        org.junit.Assert.assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void passportSyncThatFailsIsReported() {
        // Only the sync endpoint fails, so submit reaches the request and the failure must surface
        // as the "服务器访问失败" toast.
        TestApp.down(server, "Customer/SyncCredentialsPicRecord");
        IdentityPassPortActivity screen = Robolectric.buildActivity(IdentityPassPortActivity.class, edit("R1")).setup().get();
        screen.findViewById(R.id.passport_bt_mes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_identity_confirm).performClick();
        TestApp.await(() -> "服务器访问失败".equals(UiActions.toast()));
    }

    @Test
    public void incompleteIdCardIsNotSubmitted() {
        IdentityCardActivity screen = Robolectric.buildActivity(IdentityCardActivity.class, edit("R2")).setup().get();
        ((EditText) screen.findViewById(R.id.card_passportnum)).setText("");
        screen.findViewById(R.id.card_bt_mes).performClick();
        assertEquals("身份证不完整", TestApp.screenText(ShadowToast.getLatestToast().getView()).trim());
    }
}
