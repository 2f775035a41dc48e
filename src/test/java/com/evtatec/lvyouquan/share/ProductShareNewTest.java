/*
 * Builds share info by hand, with a single first-row button named for Moments and of type 4, and
 * attaches it to a product rendered through ProductListAdapter3. Tapping the row's share button
 * opens the ProductShareNew sheet under the tag productDetail, and tapping the sheet's first
 * button shares to WeChat Moments. A cancelled reply leaves the stub server's share records empty.
 * A successful reply adds exactly one record, which carries the button type as ShareWay and the
 * page URL.
 */
package com.evtatec.lvyouquan.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.adapter.ProductListAdapter3;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ProductList;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;
import stubserver.StubServer;

/** A product row's share opens the share sheet, whose server-given Moments button shares the product page; only a completed share is recorded. */
@RunWith(RobolectricTestRunner.class)
public class ProductShareNewTest {

    @Test
    public void productRowSharesItsPageToMoments() {
        StubServer server = TestApp.server();
        TestApp.login();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Title and url of the page the sheet shares; the url reappears as the record's PageUrl
        // and as ShareSDK's url parameter.
        BaseShareInfo.BaseInfoBean.ShareInfoBean page = new BaseShareInfo.BaseInfoBean.ShareInfoBean();
        page.setTitle("Hainan 5 days");
        page.setUrl("http://127.0.0.1/Product/Detail?id=7");
        BaseShareInfo.BaseInfoBean baseInfo = new BaseShareInfo.BaseInfoBean();
        baseInfo.setShareInfo(page);
        BaseShareInfo.FirstButtonListBean moments = new BaseShareInfo.FirstButtonListBean();
        moments.setButtonName("朋友圈");
        // Type 4 is expected back as ShareWay "4" in the saved record.
        moments.setButtonType(4);
        BaseShareInfo info = new BaseShareInfo();
        info.setBaseInfo(baseInfo);
        info.setFirstButtonList(Collections.singletonList(moments));
        ProductList product = new ProductList();
        product.setAdvertText("");
        product.BoardInfo = info;

        // A null convertView makes the adapter build a fresh row for position 0.
        View row = new ProductListAdapter3(activity, Collections.singletonList(product))
                .getView(0, null, new ListView(activity));
        row.findViewById(R.id.circle_item_share).performClick();
        // The share tap commits a fragment transaction; running it now lets findFragmentByTag
        // return the sheet.
        activity.getFragmentManager().executePendingTransactions();
        ProductShareNew sheet = (ProductShareNew) activity.getFragmentManager().findFragmentByTag("productDetail");
        ((LinearLayout) sheet.getView().findViewById(R.id.ll_share_first)).getChildAt(0).performClick();
        TestApp.wechatReplies(new SendMessageToWX.Resp(), -2); // cancelled in WeChat: not recorded
        // An always-true wait, so the emptiness check comes after one pass of TestApp.await
        // following the cancelled reply.
        TestApp.await(() -> true);
        assertTrue(server.table("shareRecords").isEmpty());
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        // Waits for the save request itself before counting the stored records.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/SaveShareRecord")));
        assertEquals(1, server.table("shareRecords").size());
        JsonObject record = server.table("shareRecords").get(0).getAsJsonObject(); // a share record, as ProductSharePopup's
        assertEquals("4", StubServer.str(record, "ShareWay"));
        assertEquals("0", StubServer.str(record, "ShareType"));
        assertEquals("http://127.0.0.1/Product/Detail?id=7", StubServer.str(record, "PageUrl"));

        // The Moments platform received the page URL unchanged as its url parameter.
        assertEquals("http://127.0.0.1/Product/Detail?id=7",
                ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams().get("url"));
    }
}
