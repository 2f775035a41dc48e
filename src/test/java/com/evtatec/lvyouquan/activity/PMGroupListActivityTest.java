/*
 * Opens the product group list for a group id and a type. Type 1 shows the group's own products,
 * and type 2 is used to add products to the group. In the add case the operate button is tapped, a
 * product's row is found by its text, selected, and the button is tapped again. After that the
 * activity finishes and the stub server's G1 grouping must contain P5.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The products of one group: a group's own products; products picked on the add page join the group. */
@RunWith(RobolectricTestRunner.class)
public class PMGroupListActivityTest {

    /**
     * group_name is the same in both tests; group_id picks the stub server's grouping and type
     * picks the mode.
     */
    static Intent open(String group, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), PMGroupListActivity.class)
                .putExtra("group_name", "海岛度假").putExtra("group_id", group).putExtra("type", type);
    }

    @Test
    public void showsTheGroupsProducts() {
        TestApp.server();
        TestApp.login();
        PMGroupListActivity activity = Robolectric.buildActivity(PMGroupListActivity.class, open("G2", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        TestApp.await(() -> ListRows.of(list).contains("地中海辉煌号4晚5天邮轮"));
        // This product is not in G2, so its absence shows the list is limited to the group.
        assertFalse(ListRows.of(list).contains("三亚亚龙湾5日自由行"));
    }

    @Test
    public void pickedProductJoinsTheGroup() {
        StubServer server = TestApp.server();
        TestApp.login();
        PMGroupListActivity activity = Robolectric.buildActivity(PMGroupListActivity.class, open("G1", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        TestApp.await(() -> ListRows.of(list).contains("云南丽江大理6日游"));

        // The operate button is tapped once before picking and once after; the second tap is the
        // one awaited to close the screen.
        activity.findViewById(R.id.operate_btn).performClick();
        int row = 0;
        // The row is found by scanning texts rather than a fixed index, so any server order works;
        // the loop has no bound, so the product must be in the list.
        while (!TestApp.screenText(ListRows.row(list, row)).contains("云南丽江大理6日游")) {
            row++;
        }
        ListRows.row(list, row).performClick();
        activity.findViewById(R.id.operate_btn).performClick();
        TestApp.await(activity::isFinishing);
        // The stub server's grouping row records the save: P5 must now appear in G1's ProductIds.
        assertTrue(server.find("product-groupings", "GroupingId", "G1").get("ProductIds").toString().contains("P5"));
    }
}
