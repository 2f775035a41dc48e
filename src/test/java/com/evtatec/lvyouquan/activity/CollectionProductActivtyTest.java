/*
 * Logs in against the TestApp server, opens CollectionProductActivty, and waits until its window
 * shows the favourite product 三亚亚龙湾5日自由行. That wait is the test's only check.
 */
package com.evtatec.lvyouquan.activity;

import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My favourite (collected) products. */
@RunWith(RobolectricTestRunner.class)
public class CollectionProductActivtyTest {

    @Test
    public void showsTheFavourites() {
        TestApp.server();
        TestApp.login();
        CollectionProductActivty screen = Robolectric.buildActivity(CollectionProductActivty.class).setup().get();
        UiActions.awaitText(screen.getWindow().getDecorView(), "三亚亚龙湾5日自由行");
    }
}
