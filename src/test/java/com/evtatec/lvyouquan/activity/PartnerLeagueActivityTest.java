package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The traffic booster: the partner shelves from the server; settings open with the server's leader state. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLeagueActivityTest {

    @Test
    public void showsShelvesAndOpensSettings() {
        TestApp.server();
        TestApp.login();
        PartnerLeagueActivity activity = Robolectric.buildActivity(PartnerLeagueActivity.class).setup().get();
        RecyclerView shelves = activity.findViewById(R.id.left_recycle);
        TestApp.await(() -> ListRows.of(shelves).contains("出境邮轮"));
        // the first shelf (国内精选) is the checked one and lists its two products
        RecyclerView products = activity.findViewById(R.id.right_recycle);
        TestApp.await(() -> products.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartnerLeagueSettingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isBusinessMultilevelLeader", true));
        assertEquals("https://m.travel-app.example/Partner/ApplyLeader", next.getStringExtra("applyBusinessMultilevelLeaderUrl"));
    }
}
