/*
 * Opens EveryDaySourceActivity on its industry news tab against the stub server with a logged-in
 * user. One test finds a news row, presses its forward button, picks the first entry of the
 * ProductShareNew sheet and checks the URL that ShareSDK was given. The other test starts with the
 * only news item removed so that the empty page shows, puts it back, sends the broadcast the page
 * listens for, and expects the list to replace the empty page.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.EveryDaySourceActivity;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** The industry news tab of the daily material screen (opened with type "1"): news items, each shared from its row. */
@RunWith(RobolectricTestRunner.class)
public class IndustryInformationFragmentTest {

    @Test
    public void listsIndustryNewsAndSharesTheTappedItemsPage() {
        TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EveryDaySourceActivity.class).putExtra("type", "1");
        EveryDaySourceActivity activity = Robolectric.buildActivity(EveryDaySourceActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_industry_information);
        // rowShowing gives the row's position, or a negative value while no row shows the text, so
        // the wait ends once the news has loaded.
        TestApp.await(() -> CustomerListFragmentTest.rowShowing(list, "出境游市场周报") >= 0);

        int row = CustomerListFragmentTest.rowShowing(list, "出境游市场周报");
        // The adapter builds a fresh row view for that position, and the forward button is pressed
        // on that view rather than on a view in the laid-out list.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_industry_forward).performClick();
        // The share sheet is added by a fragment transaction; running pending transactions now
        // makes it findable by its "productDetail" tag on the next line.
        activity.getFragmentManager().executePendingTransactions();
        ProductShareNew sheet = (ProductShareNew) activity.getFragmentManager().findFragmentByTag("productDetail");
        ((LinearLayout) sheet.getView().findViewById(R.id.ll_share_first)).getChildAt(0).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        // The shared URL is the material page of MT3, the record behind the tapped news item, and
        // not the tab's own page.
        assertEquals("https://m.travel-app.example/Material/MT3", ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("url"));
    }

    @Test
    public void newsFoundOnARefreshReplaceTheEmptyPage() {
        StubServer server = TestApp.server();
        TestApp.login();
        // Keeps a dialog left over from earlier screens from covering the page before the empty
        // state is checked.
        OrderFragmentTest.forgetLeftDialog();
        // The removed object is kept so that the very same record can be added back once the empty
        // page has shown.
        JsonObject news = server.find("marketing-materials", "Id", "MT3");
        server.table("marketing-materials").remove(news);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EveryDaySourceActivity.class).putExtra("type", "1");
        EveryDaySourceActivity activity = Robolectric.buildActivity(EveryDaySourceActivity.class, intent).setup().get();
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndustryInformationFragment).findFirst().get().getView();
        TestApp.await(() -> page.findViewById(R.id.ll_nodata_layout).getVisibility() == View.VISIBLE);

        // news comes in; a share elsewhere in the app sends the broadcast that refreshes the page
        server.table("marketing-materials").add(news);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MAIN));
        TestApp.await(() -> page.findViewById(R.id.refresh).getVisibility() == View.VISIBLE);
        // Both views are checked, so the empty layout must be hidden again and not just covered by
        // the list.
        assertEquals(View.GONE, page.findViewById(R.id.ll_nodata_layout).getVisibility());
        // The row text proves that the refresh fetched the news again rather than only swapping
        // which view is visible.
        assertTrue(OrderFragmentTest.rows((ListView) page.findViewById(R.id.lv_industry_information)).contains("出境游市场周报"));
    }
}
