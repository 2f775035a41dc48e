/*
 * Tests that the shop settings screen, opened through a ShopSetting scheme link, shows its title
 * and lists the shop information row with the agency's name. Navigator.handleSchemeLink is run
 * from a bare activity, whose next started intent then launches the screen. The test therefore
 * uses the intent the link handler actually builds.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop's settings list (opened from the "me" page's shop link). Replacing a picture needs the camera or gallery and the system crop screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoAndDecorationActivityTest {

    @Test
    public void shopSettingsAreListed() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        TestApp.server();
        TestApp.login();
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.handleSchemeLink(me, "LYQ_NH://ShopSetting/LinkUrl=/Business/BusinessShopInfo");
        StoreInfoAndDecorationActivity screen = Robolectric.buildActivity(StoreInfoAndDecorationActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        TextView title = screen.findViewById(R.id.id_tv_title);
        // The title fills in once the page has loaded, so the rows are read only after it appears.
        // contentEquals compares the CharSequence directly.
        TestApp.await(() -> "店铺设置".contentEquals(title.getText()));
        String rows = ProductSearchActivityTest.rows(screen.findViewById(R.id.id_rv_store_decoration));
        // The rows text is the assertion message, so a failure prints what the list held.
        assertTrue(rows, rows.contains("店铺信息"));
        assertTrue(rows.contains("海风旅行社"));
        assertEquals("店铺设置", title.getText().toString());
    }
}
