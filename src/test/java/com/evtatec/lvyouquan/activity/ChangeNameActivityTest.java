/*
 * Edits the store name from the store settings page and checks it comes back from the server. A
 * bare activity resolves an in-app scheme link to the settings screen. Its third row opens the
 * name editor, and completing the edit stores ShopName on business B1. Opening the settings again
 * from the same intent must show the new name on the store-name row. The row helpers are shared
 * with ProductSearchActivityTest.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Editing one store field (the store name) from its row on the store settings page. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

    @Test
    public void newStoreNameIsSubmittedAndShownAgain() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        StubServer server = TestApp.server();
        TestApp.login();
        // A plain activity serves only as the context Navigator starts from; the intent it starts
        // is captured below.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.handleSchemeLink(me, "LYQ_NH://ShopSetting/LinkUrl=/Business/BusinessShopInfo");
        StoreInfoAndDecorationActivity settings = Robolectric.buildActivity(StoreInfoAndDecorationActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        RecyclerView rows = settings.findViewById(R.id.id_rv_store_decoration);
        // Waits for all three settings rows to load before clicking.
        TestApp.await(() -> rows.getAdapter().getItemCount() == 3);
        // Index 2 is the third row, the one that later shows the store-name label.
        ProductSearchActivityTest.clickRow(rows, 2);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ChangeNameActivity screen = Robolectric.buildActivity(ChangeNameActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.id_et_change_name)).setText("海风假期");
        screen.findViewById(R.id.id_tv_complete_change_name).performClick();
        TestApp.await(screen::isFinishing);
        assertEquals("海风假期", StubServer.str(server.find("businesses", "ID", "B1"), "ShopName"));

        // Reopened with the same intent, so the name shown has to be read back from the server
        // rather than kept from the edit.
        StoreInfoAndDecorationActivity again = Robolectric.buildActivity(StoreInfoAndDecorationActivity.class, settings.getIntent()).setup().get();
        RecyclerView shown = again.findViewById(R.id.id_rv_store_decoration);
        TestApp.await(() -> ProductSearchActivityTest.rows(shown).contains("海风假期"));
        assertTrue(ProductSearchActivityTest.rows(shown).contains("店铺名称"));
    }
}
