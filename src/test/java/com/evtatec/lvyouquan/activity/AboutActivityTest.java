package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.web.SimpleWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** About: update check, and the agreement page. (Downloading the APK needs a real host; not run.) */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity screen;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        screen.findViewById(R.id.rv_update).performClick();
        TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("优化客户管理"));
    }

    @Test
    public void agreementRowOpensTheAgreementPage() {
        screen.findViewById(R.id.rv_register_agreement).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.travel-app.example/Html/RegisterAgreement.html", next.getStringExtra("url"));
    }
}
