/*
 * Opens PartnerLeagueSettingActivity as a leader or a non-leader and checks the SharedPreferences
 * file PartnerLeagueSetting. A leader's two toggles write isHide and isGroupShareOpen. A
 * non-leader who taps group share is sent to a page with the apply URL, and nothing is written.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.evtatec.lvyouquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Traffic-booster settings kept on the phone; a non-leader is sent to the apply page instead. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLeagueSettingActivityTest {

    /**
     * The apply URL passed in; the non-leader test expects this same value back as the Url extra.
     */
    private static final String APPLY = "https://m.travel-app.example/Partner/ApplyLeader";

    /**
     * Builds the screen with both extras it reads: the leader flag and the apply URL.
     */
    private static PartnerLeagueSettingActivity open(boolean leader) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerLeagueSettingActivity.class)
                .putExtra("isBusinessMultilevelLeader", leader).putExtra("applyBusinessMultilevelLeaderUrl", APPLY);
        return Robolectric.buildActivity(PartnerLeagueSettingActivity.class, intent).setup().get();
    }

    /**
     * Reads the same preferences file the activity writes; mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PartnerLeagueSetting", 0);
    }

    @Test
    public void leaderTogglesHideAndGroupShare() {
        PartnerLeagueSettingActivity activity = open(true);
        activity.findViewById(R.id.partner_league_setting_btn).performClick();
        activity.findViewById(R.id.group_share_btn).performClick();
        // Each default is the opposite of the expected value, so the assertion fails unless the
        // toggle actually wrote its key.
        assertTrue(settings().getBoolean("isHide", false));
        assertFalse(settings().getBoolean("isGroupShareOpen", true));
    }

    @Test
    public void nonLeaderIsSentToApply() {
        PartnerLeagueSettingActivity activity = open(false);
        activity.findViewById(R.id.group_share_btn).performClick();
        assertEquals(APPLY, shadowOf(activity).getNextStartedActivity().getStringExtra("Url"));
        // Checking contains rather than reading a value shows the non-leader's tap wrote no key at
        // all.
        assertFalse(settings().contains("isGroupShareOpen"));
    }
}
