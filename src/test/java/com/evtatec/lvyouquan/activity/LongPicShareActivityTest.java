package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The long share picture is the web page the caller names, drawn from the page's web view. The drawing and the
 * shares that follow it need a rendered page, which Robolectric has not; what the screen itself does is tested.
 */
@RunWith(RobolectricTestRunner.class)
public class LongPicShareActivityTest {

    private static LongPicShareActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongPicShareActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(LongPicShareActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageToShare() {
        TestApp.server();
        TestApp.login();
        LongPicShareActivity activity = open("https://m.travel-app.example/LongPic/P1");
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.id_frame_layout_share_webview)).getChildAt(0);
        assertEquals("https://m.travel-app.example/LongPic/P1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutAPageItCloses() {
        assertTrue(open("").isFinishing());
    }
}
