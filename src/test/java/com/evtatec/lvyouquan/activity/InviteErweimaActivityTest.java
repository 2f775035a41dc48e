package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invite QR page opens in the web view marked as the app's, for the logged-in user (the page itself is the web's). */
@RunWith(RobolectricTestRunner.class)
public class InviteErweimaActivityTest {

    @Test
    public void loadsTheInvitePageForTheUser() {
        TestApp.server();
        TestApp.login();
        String page = "https://m.travel-app.example/Invite/D1";
        // as ProductDetailActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteErweimaActivity.class)
                .putExtra("Url", page).putExtra("name", "邀请二维码").putExtra("isshow", true);
        InviteErweimaActivity activity = Robolectric.buildActivity(InviteErweimaActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.product_webview);
        assertEquals(page + "?isfromapp=1&apptype=2&version=" + AppUtils.getAppVersionName(activity) + "&appuid=U1",
                shadowOf(web).getLastLoadedUrl());
    }
}
