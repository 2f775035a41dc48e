package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.adapter.CustomChannelProductAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A custom channel: its file on the app's fixed static host (served by the stand-in through the
 * http.proxyHost setting) holds the channel's products from the user's city; a channel that cannot
 * load closes the screen outside preview.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomChannelActivityTest {

    @Test
    public void showsTheChannelsProductsFromTheUsersCity() {
        TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomChannelActivity.class).putExtra("id", "1");
        CustomChannelActivity screen = Robolectric.buildActivity(CustomChannelActivity.class, intent).setup().get();
        RecyclerView products = screen.findViewById(R.id.product_recycle);
        TestApp.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        assertEquals("日韩专线", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        // the first category (跟团游) of the channel's areas (日本, 日韩) from 上海: P2 alone
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("日本东京大阪6日游", ((CustomChannelProductAdapter) products.getAdapter()).getItem(0).getProductName());
    }

    @Test
    public void channelThatCannotLoadClosesTheScreen() {
        TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomChannelActivity.class).putExtra("id", "404");
        CustomChannelActivity screen = Robolectric.buildActivity(CustomChannelActivity.class, intent).setup().get();
        TestApp.await(screen::isFinishing);
        assertEquals("自定义频道不存在", UiActions.toast());
    }
}
