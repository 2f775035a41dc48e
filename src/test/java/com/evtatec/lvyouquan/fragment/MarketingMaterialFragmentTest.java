/*
 * Opens EveryDaySourceActivity on its default tab against the stub server and works the keyword
 * strip above the material list. Each test calls open() itself after setUp has started the server
 * and logged in. Keywords are chosen with real touch events, edited by answering the save request
 * and handing the editor's result back, and checked through the last GetMaterialInfo request. The
 * liking test hands this list to the shared check in MarketingSearchFragmentTest.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.EveryDaySourceActivity;
import com.evtatec.lvyouquan.activity.UiActions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The daily material tab of EveryDaySourceActivity: the keyword strip and liking items. */
@RunWith(RobolectricTestRunner.class)
public class MarketingMaterialFragmentTest {

    private StubServer server;
    private EveryDaySourceActivity screen;
    private ListView list;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        OrderFragmentTest.forgetLeftDialog();
    }

    private void open() {
        // The intent has no extras, so the activity opens on its default tab, which shows the
        // marketing material list.
        screen = Robolectric.buildActivity(EveryDaySourceActivity.class, new Intent()).setup().get();
        list = screen.findViewById(R.id.lv_marketing_material);
        // "三亚冬季海报" is the stub item shown when no keyword is chosen, so its row marks the end of
        // the first load.
        TestApp.await(() -> OrderFragmentTest.rows(list).contains("三亚冬季海报"));
    }

    /** Taps the keyword in the strip above the list, the way a finger does. */
    private void tapKeyword(String keyword) {
        RecyclerView strip = screen.findViewById(R.id.list_marketing_classify);
        View chip = UiActions.awaitRow(strip, keyword);
        // The chip's left and top are relative to its parent, the strip, so this is the chip's
        // centre in the strip's own coordinates, as dispatchTouchEvent expects.
        float x = chip.getLeft() + chip.getWidth() / 2f, y = chip.getTop() + chip.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as a tap to the RecyclerView's touch
        // handling, which a plain performClick on the chip would skip.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the keyword editor and comes back from it as a save does. */
    private void editKeywordsAndSave(String... mine) throws Exception {
        screen.findViewById(R.id.btn_edit_classify).performClick();
        ShadowActivity host = shadowOf(screen);
        // The edit button must start the editor for a result; getNextStartedActivityForResult
        // takes that request off the queue.
        Intent editor = host.getNextStartedActivityForResult().intent;
        JsonArray words = new JsonArray();
        for (String w : mine) {
            words.add(w);
        }
        JsonObject body = new JsonObject();
        body.add("SearchKeyWordClassify", words);
        // The stub answers the save with only these keywords, as if the editor had stored them
        // before returning.
        server.answer("Material/SaveSearchKeyWordClassify", body);
        // Sends RESULT_OK with no data back to the screen, the way the editor returns after a
        // save.
        host.receiveResult(editor, Activity.RESULT_OK, null);
    }

    private String lastKeywordSent() {
        StubServer.Request last = OrderFragmentTest.sent(server).stream()
                .filter(r -> r.path.equals("Material/GetMaterialInfo")).reduce((a, b) -> b).get();
        return StubServer.str(last.body, "SearchKeyWord");
    }

    @Test
    public void reloadsAfterTheChosenKeywordWasRemovedInTheEditor() throws Exception {
        open();
        tapKeyword("邮轮");
        // The list no longer showing the default item shows that the keyword reload finished.
        TestApp.await(() -> !OrderFragmentTest.rows(list).contains("三亚冬季海报"));
        assertEquals("邮轮", lastKeywordSent());

        // 邮轮, the second keyword, goes; the list reloads, then reloads again on the next save
        editKeywordsAndSave("海岛");
        // The strip's whole text is "海岛" alone, so "邮轮" is gone from it.
        TestApp.await(() -> TestApp.screenText(screen.findViewById(R.id.list_marketing_classify)).equals("海岛\n"));
        editKeywordsAndSave("海岛");
        // After the second save, the next material request uses "海岛", not the removed keyword.
        TestApp.await(() -> "海岛".equals(lastKeywordSent()));
    }

    @Test
    public void likingOneItemAndUnlikingAnotherBeforeTheRepliesCountsEach() {
        // The supplier opens this screen and returns its list after the stub record for MT2 has
        // been marked as liked.
        MarketingSearchFragmentTest.likingOneAndUnlikingAnotherCountsEach(server, () -> {
            open();
            return list;
        });
    }
}
