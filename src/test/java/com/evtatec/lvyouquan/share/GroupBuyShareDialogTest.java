/*
 * Serves an 8x8 PNG from a local JDK HttpServer and builds flash-sale share info whose poster list
 * points at it. The test checks that tapping the WeChat button downloads the poster and hands it
 * to ShareSDK's WeChat platform as a Bitmap under imageData. setUp starts the server and tearDown
 * stops it, so each test gets its own server and port.
 */
package com.evtatec.lvyouquan.share;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.FlashSaleShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The flash-sale poster sheet (PartnerLimitProductFragment's share): the shown poster is downloaded and shared to WeChat as an image. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyShareDialogTest {

    private HttpServer http;
    private String poster;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 8x8 bitmap as PNG bytes; these bytes are all the server ever returns.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        // Port 0 lets the system pick a free port; a backlog of 0 asks for the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/poster.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The declared length is exactly the PNG byte count, so the body is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        // Built from the port actually bound, since it is only known after start.
        poster = "http://127.0.0.1:" + http.getAddress().getPort() + "/poster.png";
    }

    @After
    public void tearDown() {
        // A zero delay stops the server at once without waiting for open exchanges.
        http.stop(0);
    }

    @Test
    public void shownPosterIsSharedToWechatAsAnImage() {
        TestApp.server();
        TestApp.login();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One poster in PicList, with ShowWhichPic set to 1; this poster is the one the share is
        // expected to send.
        FlashSaleShareInfo info = new Gson().fromJson("{\"GraphicConTextInfo\":{\"ShowWhichPic\":1,\"PicList\":[{\"PicUrl\":\"" + poster + "\"}]}}",
                FlashSaleShareInfo.class);
        GroupBuyShareDialog dialog = new GroupBuyShareDialog(activity);
        dialog.setShareInfo(info);
        dialog.show();

        dialog.findViewById(R.id.share_to_wx).performClick();
        // The download runs asynchronously, so the test waits; the null check guards the time
        // before any share parameters exist.
        TestApp.await(() -> ShareSDK.getPlatform(Wechat.NAME).getLastShareParams() != null
                && ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("imageData") instanceof Bitmap);
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        // After WeChat reports success, the last share parameters still carry the poster as a
        // Bitmap.
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().get("imageData") instanceof Bitmap);
    }
}
