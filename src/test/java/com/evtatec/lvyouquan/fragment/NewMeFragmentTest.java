/*
 * A single test: after login, MainActivity is built and its Me tab clicked. It waits until the pay
 * view exists and the store view shows the seeded user's name, checks the store and account
 * figures, then taps the balance entry and expects ProductDetailActivity to start with the wallet
 * address in its "Url" extra.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "Me" tab (MainActivity tab 4): store info and pay account from the server; an account entry opens its page. */
@RunWith(RobolectricTestRunner.class)
public class NewMeFragmentTest {

    @Test
    public void showsTheStoreAndAccountAndOpensTheWallet() {
        TestApp.server();
        TestApp.login();
        OrderFragmentTest.forgetLeftDialog();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Me tab's views exist only after the tab is chosen, so the wait below also covers
        // their creation.
        main.findViewById(R.id.my_tab).performClick();
        TestApp.await(() -> main.findViewById(R.id.pay_view) != null
                && TestApp.screenText(main.findViewById(R.id.store_view)).contains("林小游"));
        View pay = main.findViewById(R.id.pay_view);
        String screen = TestApp.screenText(main.findViewById(R.id.store_view)) + TestApp.screenText(pay);
        // The store line shows the account's phone number after its label, and 80 and 50 are the
        // seeded balances.
        assertTrue(screen, screen.contains("店铺：13800000000") && screen.contains("80") && screen.contains("50"));

        pay.findViewById(R.id.sum_balance_lay).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.travel-app.example/Wallet", next.getStringExtra("Url"));
    }
}
