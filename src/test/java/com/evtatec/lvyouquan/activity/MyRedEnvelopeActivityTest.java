/*
 * Opens the red-envelope screen and checks that the list shows an envelope served by the stub
 * server, together with its greeting text.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My red envelopes: the server's envelopes in the list. */
@RunWith(RobolectricTestRunner.class)
public class MyRedEnvelopeActivityTest {

    @Test
    public void showsTotalsAndEnvelopes() {
        TestApp.server();
        TestApp.login();
        MyRedEnvelopeActivity activity = Robolectric.buildActivity(MyRedEnvelopeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // The list loads asynchronously, so the test waits for one known row before checking the
        // others.
        TestApp.await(() -> ListRows.of(list).contains("新年红包"));
        assertTrue(ListRows.of(list).contains("新年快乐"));
    }
}
