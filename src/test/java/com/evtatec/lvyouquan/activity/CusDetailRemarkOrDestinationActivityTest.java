/*
 * Opens CusDetailRemarkOrDestinationActivity in its remark-tag mode for customer C1. It checks
 * through the StubServer's customerTags store that a typed tag is saved and that a tag deleted in
 * edit mode is gone. setUp waits for the existing 老客户 tag, so every test starts from a loaded
 * list. tv_edit toggles the screen between its edit label 完成 and its normal label 编辑.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A customer's remark tags: adding one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class CusDetailRemarkOrDestinationActivityTest {

    private StubServer server;
    private CusDetailRemarkOrDestinationActivity screen;
    private View root;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        // The toActivity extra selects the remark-tag variant of the screen, and CustomerId names
        // whose tags are loaded and written.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CusDetailRemarkOrDestinationActivity.class)
                .putExtra("toActivity", "客户备注标签").putExtra("CustomerId", "C1");
        screen = Robolectric.buildActivity(CusDetailRemarkOrDestinationActivity.class, intent).setup().get();
        root = screen.getWindow().getDecorView();
        UiActions.awaitText(root, "老客户");
    }

    @Test
    public void typedTagIsSavedAndShown() {
        ((EditText) screen.findViewById(R.id.et_remark)).setText("爱美食");
        // The tag is submitted from the toolbar's action_right item, not from a button in the
        // layout.
        UiActions.menu(screen, R.id.action_right);
        UiActions.awaitText(root, "爱美食");
        // Text on screen alone would not prove the tag was stored, so the server's store is read
        // as well.
        assertNotNull(server.find("customerTags", "TagName", "爱美食"));
    }

    @Test
    public void tagDeletedInEditModeIsRemoved() {
        screen.findViewById(R.id.tv_edit).performClick();
        UiActions.awaitText(root, "完成");
        View row = UiActions.rowShowing(screen.findViewById(R.id.recyclerview), "老客户");
        row.findViewById(R.id.iv_deleteicon).performClick();
        screen.findViewById(R.id.tv_edit).performClick();
        UiActions.awaitText(root, "编辑");
        // T5 is taken as the id of the deleted 老客户 tag. The wait for 编辑 makes sure edit mode has
        // been left before the store is read.
        assertNull(server.find("customerTags", "Id", "T5"));
    }

    @Test
    public void tagDeletedInEditModeStaysDeletedWhenANewTagIsSaved() {
        screen.findViewById(R.id.tv_edit).performClick();
        UiActions.awaitText(root, "完成");
        View row = UiActions.rowShowing(screen.findViewById(R.id.recyclerview), "老客户");
        // Unlike the previous test, edit mode is not left before saving, so this checks that
        // submitting a new tag does not bring back the deleted one.
        row.findViewById(R.id.iv_deleteicon).performClick();
        ((EditText) screen.findViewById(R.id.et_remark)).setText("爱美食");
        UiActions.menu(screen, R.id.action_right);
        UiActions.awaitText(root, "爱美食");
        // Waiting for 爱美食 first ensures the save round trip has finished before the store is read.
        assertNull(server.find("customerTags", "Id", "T5"));
    }
}
