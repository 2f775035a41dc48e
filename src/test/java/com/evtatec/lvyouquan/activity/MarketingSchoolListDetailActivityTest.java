/*
 * Starts the detail screen with a URL in the marketSchoolDetailURL extra and checks that its web
 * view last loaded exactly that URL. No server or login is prepared.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.evtatec.lvyouquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One marketing-school article in the web view (the page itself is the web's). */
@RunWith(RobolectricTestRunner.class)
public class MarketingSchoolListDetailActivityTest {

    @Test
    public void loadsTheArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingSchoolListDetailActivity.class)
                .putExtra("marketSchoolDetailURL", "https://m.travel-app.example/School/1");
        MarketingSchoolListDetailActivity activity = Robolectric.buildActivity(MarketingSchoolListDetailActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // The match is exact, so any query string added to the URL would fail this check.
        assertEquals("https://m.travel-app.example/School/1", shadowOf(web).getLastLoadedUrl());
    }
}
