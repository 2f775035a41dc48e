package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The task center: my growth and today's figures from the server; signing in is stored. */
@RunWith(RobolectricTestRunner.class)
public class MissionCenterActivityTest {

    @Test
    public void showsGrowthAndSignsIn() {
        StubServer server = TestApp.server();
        TestApp.login();
        MissionCenterActivity activity = Robolectric.buildActivity(MissionCenterActivity.class).setup().get();
        TestApp.await(() -> "示例旅行社".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("120/500", ((TextView) activity.findViewById(R.id.tv_growthvalue)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_TodayShareCount)).getText().toString());

        activity.findViewById(R.id.rv_sign).performClick();
        TestApp.await(() -> server.table("marketing-signs").size() == 1 && ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
