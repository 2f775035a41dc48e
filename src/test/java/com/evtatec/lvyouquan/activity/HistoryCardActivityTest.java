/*
 * Tests the record-list tab of the scan history screen against the server's credentialRecords
 * table. Tapping an ID-card record opens its editor, and in edit mode ticked records can be saved
 * as customers or deleted. openRecords switches to the right tab and waits for at least two
 * records; row() finds a record by its shown name, and select() enters edit mode and ticks that
 * record's box. rl_right saves and rl_left deletes.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Scan history (from CameraActivity), record list tab: edit a record, save records as customers, delete them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryCardActivityTest {

    private StubServer server;
    private HistoryCardActivity screen;
    private ListView list;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
    }

    private void openRecords() {
        screen = Robolectric.buildActivity(HistoryCardActivity.class, new Intent().putExtra("fragment", "0")).setup().get();
        screen.findViewById(R.id.rb_right).performClick();
        list = screen.findViewById(R.id.list_view);
        // At least two rows, R1 and R2, must load, so the delete test can show that R1 remains.
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
    }

    /**
     * Returns the index of the first row whose text contains the name, and throws if there is
     * none, so a missing record fails with its name.
     */
    private int row(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (TestApp.screenText(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Edit mode, then tick the record's box. */
    private void select(String name) {
        screen.findViewById(R.id.ll_edit).performClick();
        int i = row(name);
        // The box is clicked on a new row view from getView, not on a row shown in the list.
        list.getAdapter().getView(i, null, list).findViewById(R.id.check_box).performClick();
    }

    @Test
    public void tappingAnIdCardRecordOpensItsEditor() {
        openRecords();
        int i = row("孙悦");
        View v = list.getAdapter().getView(i, null, list);
        list.performItemClick(v, i, i);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IdentityCardActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives record R2, the record shown as 孙悦.
        assertEquals("R2", ((CredentialsPicRecord) next.getSerializableExtra("CredentialsPicRecord")).getRecordId());
    }

    @Test
    public void selectedRecordIsSavedAsCustomer() {
        openRecords();
        select("孙悦");
        screen.findViewById(R.id.rl_right).performClick();
        TestApp.await(() -> server.find("customers", "Name", "孙悦") != null);
        // The new customer takes its CardNum from the record.
        assertEquals("320000199307080000", StubServer.str(server.find("customers", "Name", "孙悦"), "CardNum"));
    }

    @Test
    public void recordWithoutCardNumberIsNotSaved() {
        // CardNum is blanked on the server before the list loads, so the record arrives without a
        // card number; saving is refused with a toast and no customer is created.
        server.find("credentialRecords", "RecordId", "R2").addProperty("CardNum", "");
        openRecords();
        select("孙悦");
        screen.findViewById(R.id.rl_right).performClick();
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("无法保存"));
        assertNull(server.find("customers", "Name", "孙悦"));
    }

    @Test
    public void selectedRecordIsDeleted() {
        openRecords();
        select("孙悦");
        screen.findViewById(R.id.rl_left).performClick();
        // Only the ticked R2 leaves the server table, and R1 stays.
        TestApp.await(() -> server.find("credentialRecords", "RecordId", "R2") == null);
        assertTrue(server.find("credentialRecords", "RecordId", "R1") != null);
    }
}
