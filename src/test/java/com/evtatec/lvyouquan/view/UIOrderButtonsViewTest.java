/*
 * Fills a UIOrderButtonsView with two order buttons, taps one, and checks the ButtonClickEvent it
 * posts on RxBus under "ORDER_BUTTON_CLICKED": the row position from the latest setButtons call
 * and the same button bean.
 */
package com.evtatec.lvyouquan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evtatec.lvyouquan.bean.NewOrderBean;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxbus.RxBus;

/** An order button tap reaches the order screen as the row position and the button tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UIOrderButtonsViewTest {

    @Test
    public void tapPostsRowPositionAndButton() {
        NewOrderBean.OrderListBean.ButtonListBean pay = new NewOrderBean.OrderListBean.ButtonListBean();
        pay.setText("去付款");
        // A colour string that cannot be parsed must not stop the button from being built.
        pay.setColor("not a colour");
        NewOrderBean.OrderListBean.ButtonListBean detail = new NewOrderBean.OrderListBean.ButtonListBean();
        detail.setText("查看详情");
        UIOrderButtonsView view = new UIOrderButtonsView(RuntimeEnvironment.getApplication());
        // setButtons is called twice, as when a recycled row is rebound. The child count stays 2,
        // so the second call replaces the buttons instead of appending them, and its position 4 is
        // the one the tap reports.
        view.setButtons(Arrays.asList(pay, detail), 3, null);
        view.setButtons(Arrays.asList(pay, detail), 4, null);
        assertEquals(2, view.getChildCount());

        List<UIOrderButtonsView.ButtonClickEvent> events = new ArrayList<>();
        Observable<UIOrderButtonsView.ButtonClickEvent> bus =
                RxBus.getInstance().register("ORDER_BUTTON_CLICKED", UIOrderButtonsView.ButtonClickEvent.class);
        bus.subscribe(events::add);
        // Child 1 is the second bean, "查看详情".
        view.getChildAt(1).performClick();
        RxBus.getInstance().unregister("ORDER_BUTTON_CLICKED", bus);

        assertEquals(1, events.size());
        assertEquals(4, events.get(0).getPosition());
        // assertSame requires the event to carry the bean object itself, not a copy.
        assertSame(detail, events.get(0).getButtonData());
    }
}
