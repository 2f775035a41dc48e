/*
 * Opens the main activity, switches to the customer tab, and checks its counters and its two
 * header buttons against the stub server. The first test adds two customers before the screen
 * loads and waits until the total reads 5. It then checks the new-today, VIP and unread-dynamics
 * counts, and checks that the contacts button starts SimpleBackActivity on the customer list page.
 * The second opens the add menu popup and checks that its QR code entry starts the business card
 * screen and closes the popup.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.MyBusniessCardActivity;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.bean.SimpleBackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The customer tab of the main screen: the server's customer figures; the contacts button opens the customer list. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMessageFragmentTest {

    @Test
    public void showsCustomerCountAndOpensTheCustomerList() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        // Two additions on top of what the server already holds; with them the total is expected
        // to read 5 and today's count 2.
        CustomerListFragmentTest.addCustomer(server, "周游");
        CustomerListFragmentTest.addCustomer(server, "吴行");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.customer_tab).performClick();
        // Polls until the tab's views exist and the total has been filled in; a null view means
        // the tab is not inflated yet.
        TestApp.await(() -> main.findViewById(R.id.tv_cus_num) != null
                && ((TextView) main.findViewById(R.id.tv_cus_num)).getText().toString().equals("5"));
        // today's new customers, the VIPs (a seed customer) and the unread dynamics
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_fracustomer_count)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.iv_vip_num)).getText().toString());
        // Compared with the size of the server's dynamics table rather than a fixed number, so it
        // follows whatever the table holds.
        assertEquals(String.valueOf(server.table("dynamics").size()), ((TextView) main.findViewById(R.id.unread_msg_number)).getText().toString());

        main.findViewById(R.id.iv_customermsg_contact).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());
        // The page travels as the same integer extra that CustomerListFragmentTest.open builds; a
        // missing extra would give the default 0 and fail this.
        assertEquals(SimpleBackPage.CUSTOMERLISTFRAGMENT.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", 0));
    }

    @Test
    public void myQrCodeInTheAddMenuClosesTheMenu() {
        TestApp.server();
        TestApp.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.customer_tab).performClick();
        TestApp.await(() -> main.findViewById(R.id.iv_customermsg_add) != null);
        main.findViewById(R.id.iv_customermsg_add).performClick();
        // Relies on the add menu being the latest popup window shown in the application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clears activities started so far, so the next check sees only the one started by the
        // menu entry.
        shadowOf(main).clearNextStartedActivities();
        menu.getContentView().findViewById(R.id.my_qr).performClick();
        assertEquals(MyBusniessCardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isShowing());
    }
}
