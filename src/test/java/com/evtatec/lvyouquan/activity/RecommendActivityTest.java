/*
 * Puts text with a ￥-delimited command on the clipboard and checks two screens that read it. The
 * recommend screen sends the command to the product-command endpoint. The main screen shows a
 * dialog for the product the server matches, and tapping that dialog opens the product's detail
 * page.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The ￥-command a user copied before coming back to the app is looked up and its product shown (the tabs are IndicatorFragmentActivityTest's). */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Test
    public void copiedCommandIsLookedUp() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        StubServer server = TestApp.server();
        TestApp.login();
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "快看这个产品￥LYQ1002￥打开旅游圈"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The scheme link starts the recommend screen, which is then built from that intent.
        Navigator.handleSchemeLink(home, "LYQ_NH://OpenTodayRecommend/");
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The lookup is asynchronous, so the test waits for the request before reading its body.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Product/GetLvqProductCommand")));
        // Only the delimited part of the clipboard text, both ￥ signs included, is sent; the words
        // around it are dropped.
        assertEquals("￥LYQ1002￥", StubServer.str(server.requests().stream()
                .filter(r -> r.path.equals("Product/GetLvqProductCommand")).findFirst().get().body, "CommandText"));
    }

    @Test
    public void openingTheAppShowsTheCopiedProduct() throws Exception {
        ProductSearchActivityTest.forgetLoadingDialog();
        TestApp.server();
        TestApp.login();
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "快看这个产品￥LYQ1002￥打开旅游圈"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog field is set only once the command has been looked up, so it is polled rather
        // than read straight after setup.
        TestApp.await(() -> main.passwordDialog != null);
        // "￥0" is the price text shown for the product the fixture matches.
        assertEquals("￥0", ((TextView) main.passwordDialog.findViewById(R.id.PersonBackPrice)).getText().toString());
        main.passwordDialog.findViewById(R.id.rl_right).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The URL extra and the ProductList's link must agree, so the detail page and the product
        // it carries point at the same address.
        assertEquals("https://m.travel-app.example/Product/Detail?id=P2", detail.getStringExtra("Url"));
        assertEquals(detail.getStringExtra("Url"), ((ProductList) detail.getSerializableExtra("ProductList")).getLinkUrl());
    }
}
