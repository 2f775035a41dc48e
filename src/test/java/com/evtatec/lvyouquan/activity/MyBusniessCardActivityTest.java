package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

/** My business card: the server's cards; 微信 sends the card drawn into a picture. */
@RunWith(RobolectricTestRunner.class)
public class MyBusniessCardActivityTest {

    @Test
    public void showsTheCard() {
        TestApp.server();
        TestApp.login();
        // as CircleSecretaryFragment opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBusniessCardActivity.class)
                .putExtra("type", "1").putExtra("entry_position", "circleSecretary");
        MyBusniessCardActivity activity = Robolectric.buildActivity(MyBusniessCardActivity.class, intent).setup().get();
        TestApp.await(() -> TestApp.screenText(activity.getWindow().getDecorView()).contains("海风旅行社"));
        // the number is on the card's back side (rv_content1), which the hint flips into view
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_mobine)).getText().toString());

        // the share stand-in keeps the last share across tests: this one must be a new one, with a picture written now
        Platform.ShareParams earlier = Platform.lastShared() == null ? null : Platform.lastShared().getLastShareParams();
        long start = System.currentTimeMillis() / 1000 * 1000 - 1000;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_bunisscard_wechat).performClick();
        TestApp.await(() -> Platform.lastShared() != null && Platform.lastShared().getLastShareParams() != earlier);
        assertEquals(Wechat.NAME, Platform.lastShared().getName());
        TestApp.wechatReplies(new SendMessageToWX.Resp(), 0);
        File picture = new File((String) Platform.lastShared().getLastShareParams().get("imagePath"));
        assertTrue(picture.length() > 0 && picture.lastModified() >= start);
    }
}
