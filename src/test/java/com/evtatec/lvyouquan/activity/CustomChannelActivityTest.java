package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A custom channel's content comes from a fixed static host outside the server stand-in, so only the
 * app's handling of a channel it cannot load runs here: outside preview the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomChannelActivityTest {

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
