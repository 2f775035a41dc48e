package com.evtatec.lvyouquan.activity;

import android.widget.AdapterView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Business (affair) notices. */
@RunWith(RobolectricTestRunner.class)
public class AffairNoticeActivityTest {

    @Test
    public void showsTheNotices() {
        TestApp.server();
        TestApp.login();
        AffairNoticeActivity screen = Robolectric.buildActivity(AffairNoticeActivity.class).setup().get();
        TestApp.await(() -> UiActions.listed((AdapterView<?>) screen.findViewById(R.id.lv_affair_notice), "客户申请改期至1月27日"));
    }
}
