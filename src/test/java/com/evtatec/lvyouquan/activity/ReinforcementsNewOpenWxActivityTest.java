/*
 * Opens the manager's WeChat QR screen with an image address and checks that its open button
 * starts an activity in WeChat's package.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtatec.lvyouquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manager's WeChat QR screen opens WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ReinforcementsNewOpenWxActivityTest {

    @Test
    public void openButtonStartsWeChat() {
        // The screen is given the QR image's address through the imgUrl extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReinforcementsNewOpenWxActivity.class)
                .putExtra("imgUrl", "https://img.travel-app.example/qr.png");
        ReinforcementsNewOpenWxActivity activity = Robolectric.buildActivity(ReinforcementsNewOpenWxActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_open_wx).performClick();
        // Only the package name is compared, so any activity in WeChat's package passes.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
