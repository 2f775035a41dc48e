package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.Navigator;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Editing one store field (the store name) from the store settings link. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameActivityTest {

    @Test
    public void newStoreNameIsSubmitted() {
        StubServer server = TestApp.server();
        TestApp.login();
        Activity storeSettings = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.handleSchemeLink(storeSettings, "LYQ_NH://ShopEdit/Name=店铺名称/Value=海风旅行社/Key=ShopName/Url=Business/SetShopName");
        Intent intent = shadowOf(storeSettings).getNextStartedActivity();
        ChangeNameActivity screen = Robolectric.buildActivity(ChangeNameActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.id_et_change_name)).setText("海风假期");
        screen.findViewById(R.id.id_tv_complete_change_name).performClick();
        TestApp.await(screen::isFinishing);
        JsonObject name = server.find("docs", "Path", "Business/GetStoreSet").getAsJsonArray("BusinessShopFirstChild").get(1).getAsJsonObject();
        assertEquals("海风假期", StubServer.str(name, "Value"));
    }
}
