package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My business card: the server's card. (Sharing draws the card into a picture, which Robolectric does not render.) */
@RunWith(RobolectricTestRunner.class)
public class MyBusniessCardActivityTest {

    @Test
    public void showsTheCard() {
        TestApp.server();
        TestApp.login();
        // as CircleSecretaryFragment opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBusniessCardActivity.class)
                .putExtra("type", "1").putExtra("entry_position", "circleSecretary");
        MyBusniessCardActivity activity = Robolectric.buildActivity(MyBusniessCardActivity.class, intent).setup().get();
        TestApp.await(() -> TestApp.screenText(activity.getWindow().getDecorView()).contains("海风旅行社"));
        // the number is on the card's back side (rv_content1), which the hint flips into view
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_mobine)).getText().toString());
    }
}
