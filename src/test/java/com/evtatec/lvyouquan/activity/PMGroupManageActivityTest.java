/*
 * Each test starts from a logged-in PMGroupManageActivity whose group list has loaded from the
 * stub server. One test adds a group through the dialog behind the title's right button, then
 * checks both the new row and the server record. The other taps a row's manage button and checks
 * the intent sent to the group's product list.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Product groups: the server's groups with their counts; a new group is saved; a group opens its products. */
@RunWith(RobolectricTestRunner.class)
public class PMGroupManageActivityTest {

    private StubServer server;
    private PMGroupManageActivity activity;
    private RecyclerView list;

    /**
     * Waiting for a seeded group name ensures the adapter has its rows before any test reads or
     * clicks them.
     */
    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        activity = Robolectric.buildActivity(PMGroupManageActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler);
        TestApp.await(() -> ListRows.of(list).contains("邮轮精选"));
    }

    @Test
    public void addsANewGroup() {
        // 共2件 is the count text of a seeded group, read from the loaded list before anything is
        // added.
        assertTrue(ListRows.of(list).contains("共2件"));
        activity.findViewById(R.id.tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("亲子游");
        dialog.findViewById(R.id.save).performClick();
        TestApp.await(() -> ListRows.of(list).contains("亲子游"));
        // The new group is expected at index 2 of product-groupings, right after the two seeded
        // rows, meaning the save appended it on the server.
        assertEquals("亲子游", StubServer.str(server.table("product-groupings").get(2).getAsJsonObject(), "GroupingName"));
    }

    @Test
    public void managingAGroupOpensItsProducts() {
        // The order of the two seeded groups is not assumed: whichever row holds 海岛度假 is clicked,
        // and that group is expected to carry id G1.
        int row = ListRows.of(list).indexOf("海岛度假") < ListRows.of(list).indexOf("邮轮精选") ? 0 : 1;
        ListRows.row(list, row).findViewById(R.id.manage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PMGroupListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G1", next.getStringExtra("group_id"));
        // Type 1 is the mode that PMGroupListActivityTest uses to show a group's own products.
        assertEquals(1, next.getIntExtra("type", -1));
    }
}
