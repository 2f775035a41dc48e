/*
 * Registers an observer on RxBus under "WX_PAY_H5_SUCCESS", passes a PayResp with errCode 0 to
 * WXPayEntryActivity.onResp, and checks that the observer got a single true and that the activity
 * is finishing. After unregistering, a second onResp must add nothing to what the observer has
 * received.
 */
package com.evtatec.lvyouquan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import rxbus.RxBus;

/** A paid WeChat response closes the screen and tells the bus's WX_PAY_H5_SUCCESS observers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WXPayEntryActivityTest {

    @Test
    public void paidResponseReachesObserversUntilUnregistered() {
        Observable<Boolean> success = RxBus.getInstance().register("WX_PAY_H5_SUCCESS", Boolean.class);
        final List<Boolean> received = new ArrayList<>();
        // The subscription collects every value emitted, so the size checks below count
        // deliveries.
        success.subscribe(received::add);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;

        activity.onResp(paid);
        assertEquals(1, received.size());
        assertTrue(received.get(0));
        assertTrue(activity.isFinishing());

        RxBus.getInstance().unregister("WX_PAY_H5_SUCCESS", success);
        // The same response is sent again. received staying at one shows that unregister detached
        // this Observable from the bus.
        activity.onResp(paid);
        assertEquals(1, received.size());
    }
}
