/*
 * Opens ProductDetailActivity on the app's own page for a logged-in user. Each test then calls the
 * page's JS bridge, the "controller" interface, or feeds links to the WebViewClient, and checks
 * what the app does in response: share sheet and WeChat share, WeChat binding, unified pay,
 * log-off, calls, contract pictures, QQ return, link encoding, bridge removal for outside pages,
 * back handling and a share call without share info.
 */
package com.evtatec.lvyouquan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.LoginActivity;
import com.evtatec.lvyouquan.activity.VisitorActivity;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

/** The web container opened by a link ("LYQ_WH://OpenWebView/URL="): the page's JS bridge calls into the app; an outside page gets no bridge. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    /**
     * The app's own page: it is the Url extra, and the base for the pushed history entries.
     */
    private static final String PAGE = "https://m.travel-app.example/Product/Detail?id=P1";
    private StubServer server;
    private ProductDetailActivity activity;
    private WebView webView;
    /**
     * The bridge object the page's script calls, fetched from the WebView under the name
     * "controller".
     */
    private ProductDetailActivity.JsInterface page;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("Url", PAGE).putExtra("shouke", true).putExtra("store", "store").putExtra("isRequest", "0");
        activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.product_webview);
        // 400 ms covers the screen's 300 ms delay before it asks for share info, so the request is
        // sent before each test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        page = (ProductDetailActivity.JsInterface) shadowOf(webView).getJavascriptInterface("controller");
    }

    @Test
    public void loadsThePageAndItsShareSheetSharesItToWechat() {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // Waits until the share info request has reached the StubServer, so the share sheet has
        // data.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Common/GetShareInfo")));
        TestApp.await(() -> true);

        page.LYQSKBAPP_OpenShareGeneral("{}");
        shadowOf(Looper.getMainLooper()).idle();
        // executePendingTransactions attaches the sheet fragment now, so its view can be found by
        // the "productDetail" tag.
        activity.getFragmentManager().executePendingTransactions();
        ProductShareNew sheet = (ProductShareNew) activity.getFragmentManager().findFragmentByTag("productDetail");
        assertTrue(TestApp.screenText(sheet.getView()).contains("微信好友"));
        ((LinearLayout) sheet.getView().findViewById(R.id.ll_share_first)).getChildAt(0).performClick();
        // Sends a WeChat message reply with code 0, as if sharing succeeded. The shared link must
        // be the page address.
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        assertEquals(PAGE, ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("url"));
    }

    @Test
    public void weixinBindTakesWechatsSignOn() {
        page.LYQSKBAPP_WeiXinbind();
        // TestApp.wechatReplies delivers a sign-on reply with code -2.
        TestApp.wechatReplies(new SendAuth.Resp(), -2); // cancelled in WeChat: nothing is bound
        assertEquals("已取消", TestApp.screenText(ShadowToast.getLatestToast().getView()).trim());
        page.LYQSKBAPP_WeiXinbind();
        TestApp.wechatReplies(new SendAuth.Resp(), 0);
        // With code 0 the app sends the auth request, and the StubServer marks the user record as
        // bound.
        TestApp.await(() -> "1".equals(StubServer.str(server.find("users", "AppUserID", "U1"), "IsBinding")));
        assertEquals("认证成功", TestApp.screenText(ShadowToast.getLatestToast().getView()).trim());
        // Exactly one auth request, so the cancelled attempt sent none.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("Common/WeiXinAuth")).count());
    }

    @Test
    public void unpaidUnifyPayShowsTheAnswerAndDoesNotOpenTheCallback() {
        // The third argument is a percent-encoded callback URL, and the test checks its decoded
        // form below.
        page.LYQ_UnifyPay("unionpay_wechat", "{\"orderId\":\"O1\"}", "https%3A%2F%2Fm.travel-app.example%2FPay%2FDone");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("未支付"));
        // While the order is unpaid the decoded callback must not be loaded.
        assertNotEquals("https://m.travel-app.example/Pay/Done", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backToLoginLogsOffAndOpensLogin() {
        page.LYQSKBAPP_BackToLogin();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Log-off stores "1", opens the login screen and finishes this screen.
        assertEquals("1", AppPreferences.getLogoff(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callPhoneDialsTheNumber() {
        // With CALL_PHONE granted the app starts ACTION_CALL directly, with the number as a tel:
        // URI.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.LYQSKBAPP_CallPhone("13900000099");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000099", call.getDataString());
    }

    @Test
    public void contractPicturesOpenThePhotoScreen() {
        page.LYQSKBAPP_UpdateTheContractPic("{\"Urls\":[\"https://img.travel-app.example/doc/c1-1.jpg\"]}");
        // The photo screen is started for a result, and the container stays open.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VisitorActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(25, next.requestCode);
        assertEquals("8", next.intent.getStringExtra("PictureType"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aQqChatLinkStepsThePageBackOnlyOnTheReturnFromQq() {
        // A second screen is built from the same intent, so its lifecycle can be driven through
        // the controller.
        ActivityController<ProductDetailActivity> screen = Robolectric.buildActivity(ProductDetailActivity.class, activity.getIntent()).setup();
        WebView web = screen.get().findViewById(R.id.product_webview);
        for (int i = 1; i <= 4; i++) {
            // Four history entries give the page room to step back.
            shadowOf(web).pushEntryToHistory(PAGE + "&step=" + i);
        }
        // A QQ chat link goes to the WebViewClient, as if the page followed it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mqqwpa://im/chat?chat_type=wpa&uin=800000001");
        // Coming back through restart, as on return from QQ, makes the page step back twice.
        screen.pause().stop().restart().start().resume();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        // later the user leaves and comes back to the same page
        screen.pause().stop().restart().start().resume();
        // A later return with no new QQ link steps back no further, so the step-back is used once
        // per QQ link.
        assertEquals(2, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void aLinkKeepsItsEncodedQueryValues() {
        // %26 is an encoded '&'; loading the link decoded would split keyword into two query
        // parameters.
        String link = "https://m.travel-app.example/Product/List?keyword=%E6%B5%B7%E5%B2%9B%26%E6%B8%B8%E8%BD%AE&from=home";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anOutsidePageTheUserFollowsGetsNoBridgeAndTheAppsOwnPageKeepsIt() {
        // A page on another host still loads, but the "controller" bridge is removed.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.org/news");
        assertEquals("https://www.example.org/news", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(webView).getJavascriptInterface("controller"));

        // a link back to the app's own page brings the bridge back: its log-off call opens the login
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PAGE + "&step=2");
        ((ProductDetailActivity.JsInterface) shadowOf(webView).getJavascriptInterface("controller")).LYQSKBAPP_BackToLogin();
        // The bridge is back after the link to the app's own page, and its log-off call starts
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWithPageHistoryStepsThePageBack() {
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(PAGE + "&step=2");
        // With page history, back does not finish the screen at once but first asks the page
        // through evaluated JavaScript.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // the page's goBackForApp() answers that the app steps back
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        // The page's answer "1" makes the app call goBack once, and the screen stays open.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aShareCallWithoutShareInfoDoesNotCrash() {
        // the page has no share info: the server answers that it cannot be shared
        server.on("Common/GetShareInfo", (body, query) -> StubServer.fail("不可分享"));
        // Share info requests already counted from setUp, so the await below waits for a new one
        // from the second screen.
        long asked = server.requests().stream().filter(r -> r.path.equals("Common/GetShareInfo")).count();
        // The second screen is built after the StubServer is set to refuse share info.
        ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class, activity.getIntent()).setup().get();
        WebView web = screen.findViewById(R.id.product_webview);
        // the screen asks for its share info 300 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Waits for the second screen's own share info request.
        TestApp.await(() -> server.requests().stream().filter(r -> r.path.equals("Common/GetShareInfo")).count() > asked);
        ((ProductDetailActivity.JsInterface) shadowOf(web).getJavascriptInterface("controller")).LYQSKBAPP_ShareAPP("{}");
        shadowOf(Looper.getMainLooper()).idle();
        // With no share info the share call must neither throw nor close the screen.
        assertFalse(screen.isFinishing());
    }
}
