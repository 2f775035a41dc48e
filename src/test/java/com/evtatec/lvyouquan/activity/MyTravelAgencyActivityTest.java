/*
 * Opens the travel agency screen and checks that the agency details served by the stub server
 * appear together on screen once loaded.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertTrue;

import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My travel agency: the agency's details from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyTravelAgencyActivityTest {

    @Test
    public void showsTheAgency() {
        TestApp.server();
        TestApp.login();
        MyTravelAgencyActivity activity = Robolectric.buildActivity(MyTravelAgencyActivity.class).setup().get();
        // Waiting on the agency name shows the answer has been applied. The text is then read once
        // more, so the other fields are checked from the same loaded screen.
        TestApp.await(() -> TestApp.screenText(activity.getWindow().getDecorView()).contains("海风旅行社"));
        String text = TestApp.screenText(activity.getWindow().getDecorView());
        assertTrue(text.contains("上海市示例路1号") && text.contains("haifeng_travel") && text.contains("service@haifeng.example"));
    }
}
