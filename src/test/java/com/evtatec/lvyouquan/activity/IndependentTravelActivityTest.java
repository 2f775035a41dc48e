package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Free travel ("FreeTravel" link): the server-built page lists the products of its first navigation tab. */
@RunWith(RobolectricTestRunner.class)
public class IndependentTravelActivityTest {

    @Test
    public void firstTabListsItsFreeTravelProducts() {
        StubServer server = TestApp.server();
        TestApp.login();
        IndependentTravelActivity screen = Robolectric.buildActivity(IndependentTravelActivity.class, new Intent()).setup().get();
        View page = screen.getWindow().getDecorView();
        TestApp.await(() -> FindSearchActivityTest.shown(page).contains("三亚亚龙湾5日自由行"));
        StubServer.Request products = server.requests().stream().filter(r -> r.path.equals("Product/GetProductList")).findFirst().get();
        assertEquals("11", StubServer.str(products.body, "ProductLevelID"));
    }
}
