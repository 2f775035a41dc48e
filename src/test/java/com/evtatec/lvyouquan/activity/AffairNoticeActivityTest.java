package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.StubServer;

/** Business (affair) notices. */
@RunWith(RobolectricTestRunner.class)
public class AffairNoticeActivityTest {

    @Test
    public void showsTheNotices() {
        TestApp.server();
        TestApp.login();
        AffairNoticeActivity screen = Robolectric.buildActivity(AffairNoticeActivity.class).setup().get();
        TestApp.await(() -> UiActions.listed((AdapterView<?>) screen.findViewById(R.id.lv_affair_notice), "客户申请改期至1月27日"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnceTheUserScrollsAgain() throws Exception {
        StubServer server = TestApp.server();
        TestApp.login();
        JsonArray affairs = server.table("affairs");
        for (int i = 1; i <= 10; i++) {
            JsonObject more = affairs.get(0).getAsJsonObject().deepCopy();
            more.addProperty("Content", "客户申请改期" + i);
            affairs.add(more);
        }
        secondPageFails(server, "Message/GetAffairNoticeList");
        AffairNoticeActivity screen = Robolectric.buildActivity(AffairNoticeActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_affair_notice);
        TestApp.await(() -> list.getCount() == 10 + 1);

        asksAgainOnceTheUserScrollsAgain(server, "Message/GetAffairNoticeList", list);
    }

    /** The list at path gets its first page of 10; the second page fails, as a busy server answers. */
    static void secondPageFails(StubServer server, String path) throws Exception {
        JsonObject first = new JsonObject();
        first.addProperty("PageIndex", 1);
        first.addProperty("PageSize", 10);
        JsonElement firstPage = server.answer(path, first);
        server.on(path, (b, q) -> "1".equals(StubServer.str(b, "PageIndex")) ? firstPage : StubServer.fail("系统繁忙"));
    }

    /**
     * Scrolled to its end, list asks for the second page at path once, not again while it stays
     * there, and once more after the user scrolls away and back.
     */
    public static void asksAgainOnceTheUserScrollsAgain(StubServer server, String path, ListView list) throws InterruptedException {
        list.setSelection(list.getCount() - 1);
        TestApp.awaitFrames(() -> TestApp.secondPageRequests(server, path) > 0);
        long asked = TestApp.secondPageRequests(server, path);
        TestApp.frames();
        // not asked again and again while the list stays at its end
        assertEquals(asked, TestApp.secondPageRequests(server, path));
        list.setSelection(0);
        TestApp.frames();
        list.setSelection(list.getCount() - 1);
        TestApp.awaitFrames(() -> TestApp.secondPageRequests(server, path) > asked);
        assertEquals(asked + 1, TestApp.secondPageRequests(server, path));
    }
}
