package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.bean.SimpleBackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer tab of the main screen: the server's customer count; the contacts button opens the customer list. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMessageFragmentTest {

    @Test
    public void showsCustomerCountAndOpensTheCustomerList() {
        TestApp.server();
        TestApp.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.customer_tab).performClick();
        TestApp.await(() -> main.findViewById(R.id.tv_cus_num) != null
                && ((TextView) main.findViewById(R.id.tv_cus_num)).getText().toString().equals("3"));

        main.findViewById(R.id.iv_customermsg_contact).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SimpleBackPage.CUSTOMERLISTFRAGMENT.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", 0));
    }
}
