/*
 * Tests the weekly hot-destination list built from the server's product-hotareas table. Raising
 * one entry's TotalHeat to 999 must move it to row 0, and clicking that row searches its own
 * keyword. When the table is empty, the screen shows a toast and sets no adapter.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Top-10 hot destinations of the week, hottest first; a row searches its keyword. */
@RunWith(RobolectricTestRunner.class)
public class HotDestinationActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
    }

    @Test
    public void hottestDestinationRanksFirstAndSearchesItsKeyword() {
        // 日韩, last in the table, gains the most heat
        server.find("product-hotareas", "HotAreaName", "日韩").addProperty("TotalHeat", "999");
        // The screen is built after the heat change, so its first load already sees it.
        HotDestinationActivity screen = Robolectric.buildActivity(HotDestinationActivity.class, new Intent()).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        TestApp.await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(TestApp.screenText(row).contains("日韩"));
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), next.getComponent().getClassName());
        // The search uses the row's keyword "邮轮", not its title "日韩".
        assertEquals("邮轮", next.getStringExtra("SearchKey"));
    }

    @Test
    public void noHotDestinationsSaysSo() {
        // Removes entries one at a time from the front until the table is empty.
        while (server.table("product-hotareas").size() > 0) {
            server.table("product-hotareas").remove(0);
        }
        HotDestinationActivity screen = Robolectric.buildActivity(HotDestinationActivity.class, new Intent()).setup().get();
        TestApp.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // With no data, the list never receives an adapter.
        assertEquals(null, ((ListView) screen.findViewById(R.id.listview)).getAdapter());
    }
}
