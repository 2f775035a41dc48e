/*
 * Opens PasswordSuccessActivity with no extras and checks that its page text includes the feedback
 * title.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertTrue;

import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirmation page after sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSuccessActivityTest {

    @Test
    public void showsTheFeedbackConfirmation() {
        PasswordSuccessActivity activity = Robolectric.buildActivity(PasswordSuccessActivity.class).setup().get();
        // screenText gathers the text of the whole decor view, so the title may sit anywhere on
        // the page.
        assertTrue(TestApp.screenText(activity.getWindow().getDecorView()).contains("意见反馈"));
    }
}
