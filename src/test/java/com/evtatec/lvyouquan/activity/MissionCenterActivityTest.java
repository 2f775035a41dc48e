/*
 * Checks that the task center shows growth figures served by the stub server and that tapping
 * sign-in stores a sign record and opens a card dialog. One share is posted through
 * Common/SaveShareRecord before the screen opens, and today's share count is then expected to read
 * 1. The test waits for the name view to fill before reading the other figures, because they
 * arrive with the same asynchronous load.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The task center: my growth and today's figures from the server; signing in is stored. */
@RunWith(RobolectricTestRunner.class)
public class MissionCenterActivityTest {

    @Test
    public void showsGrowthAndSignsIn() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonObject share = new JsonObject();
        share.addProperty("ShareUrl", "https://m.travel-app.example/Product/P1");
        server.answer("Common/SaveShareRecord", share);
        MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        // The name is the first sign that the server answer has been applied, so the asserts below
        // run only after this wait.
        TestApp.await(() -> "示例旅行社".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("120/500", ((TextView) activity.findViewById(R.id.tv_growthvalue)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_TodayShareCount)).getText().toString());
        // The 380 is derived from the growth line above: 500 minus 120 leaves 380 still needed.
        assertEquals("还差380成长值可升级为银牌顾问", ((TextView) activity.findViewById(R.id.tv_growthdetail)).getText().toString());

        activity.findViewById(R.id.rv_sign).performClick();
        // Both conditions are awaited together because the stored sign row and the dialog can
        // appear in either order after the click.
        TestApp.await(() -> server.table("marketing-signs").size() == 1 && ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the sign card carries the store's name
        assertTrue(TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("海风旅行社"));
    }
}
