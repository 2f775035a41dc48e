/*
 * Tests the account manager list. setUp waits until the list has at least one manager. The call
 * button then either starts a call to that manager's number or, when the phone permission is
 * denied, first asks for it and starts nothing else.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "SOS": the account managers, each with a call button. */
@RunWith(RobolectricTestRunner.class)
public class ReinforcementsNewActivityTest {

    private ReinforcementsNewActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(ReinforcementsNewActivity.class).setup().get();
        list = screen.findViewById(R.id.reinforcement_list);
        // Managers arrive asynchronously; the cards are read only after the adapter has items.
        TestApp.await(() -> list.getAdapter().getItemCount() > 0);
    }

    /**
     * The list is laid out by hand at a fixed size on each call, so position 0 has a bound view
     * holder whose itemView can be read and clicked.
     */
    private View firstCard() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void managerIsListedAndCalledOnTap() {
        assertTrue(TestApp.screenText(firstCard()).contains("何经理"));
        // Granting the permission before the tap lets the screen place the call straight away.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        firstCard().findViewById(R.id.ll_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI is built from the manager's number in the fixture.
        assertEquals("tel:13500000000", call.getDataString());
    }

    @Test
    public void withoutPhonePermissionItIsAskedForFirst() {
        shadowOf(screen.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        firstCard().findViewById(R.id.ll_phone).performClick();
        // Robolectric records the permission prompt as a started activity with this action;
        // consuming it here lets the next check see that nothing else was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity()); // no call
        // The request names the call permission as its first entry.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
