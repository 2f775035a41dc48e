/*
 * Opens the personal information screen with the extras the "me" page passes. It checks that the
 * name and mobile are shown, then that two rows lead to the agency settings screen and to the
 * agency details screen.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My information shows what the "me" page passes and leads on to the agency pages. */
@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest {

    @Test
    public void showsMyAccountAndOpensTheAgencyPages() {
        TestApp.server();
        TestApp.login();
        // The screen reads everything it shows from these extras, so no server wait is needed
        // before reading the text. The empty avatar exercises the no-picture path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class)
                .putExtra("name", "林小游").putExtra("Avatar", "").putExtra("mobile", "13800000000");
        MyInformationActivity activity = Robolectric.buildActivity(MyInformationActivity.class, intent).setup().get();
        String text = TestApp.screenText(activity.getWindow().getDecorView());
        assertTrue(text.contains("林小游") && text.contains("13800000000"));

        // Robolectric's getNextStartedActivity removes the intent it returns, so each click is
        // checked right after it is made and the second check cannot see the first intent.
        activity.findViewById(R.id.rv_myinformation).performClick();
        assertEquals(SettingTravelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rv_travel_agency).performClick();
        assertEquals(MyTravelAgencyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
