/*
 * Tests for EditClassifyActivity, the keyword categories used by marketing material, with a
 * logged-in user. One test taps a suggested tag, sees it join my list, finishes editing and checks
 * the server row is marked as mine. The other makes the category load fail and checks that
 * entering and leaving edit mode sends no save request.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** Marketing material → edit my keyword categories: add a suggested one and save. */
@RunWith(RobolectricTestRunner.class)
public class EditClassifyActivityTest {

    @Test
    public void suggestedKeywordIsAddedAndSaved() {
        StubServer server = TestApp.server();
        TestApp.login();
        EditClassifyActivity screen = Robolectric.buildActivity(EditClassifyActivity.class, new Intent()).setup().get();
        View mine = screen.findViewById(R.id.my_classify);
        View suggested = screen.findViewById(R.id.add_classify);
        // Waiting for the suggested 亲子 tag means both lists have loaded; 海岛 is already in my list
        // from the stub data.
        TestApp.await(() -> FindSearchActivityTest.shown(suggested).contains("亲子"));
        assertTrue(FindSearchActivityTest.shown(mine).contains("海岛"));

        FindSearchActivityTest.tapText(suggested, "亲子");
        // The tapped tag gets a second of main-looper time before it is looked for in my list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(FindSearchActivityTest.shown(mine).contains("亲子"));
        screen.findViewById(R.id.btn_edit_finish).performClick();
        // The done button sets RESULT_OK once the save has been answered, so this wait also waits
        // for the save.
        TestApp.await(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        // The stub server marks a saved keyword with Mine set to true on its marketing-keywords
        // row.
        assertEquals(true, server.find("marketing-keywords", "SearchKeyWord", "亲子").get("Mine").getAsBoolean());
    }

    @Test
    public void editAndDoneWhenTheCategoriesFailedToLoadSendsNothing() {
        StubServer server = TestApp.server();
        TestApp.login();
        // The category endpoint is taken down before the screen is built, so the first load fails
        // with the network toast.
        TestApp.down(server, "Material/GetSearchKeyWordClassify");
        EditClassifyActivity screen = Robolectric.buildActivity(EditClassifyActivity.class, new Intent()).setup().get();
        TestApp.await(() -> "网络连接异常，请检查您的网络".equals(UiActions.toast()));
        TextView editButton = screen.findViewById(R.id.btn_edit_finish);
        // Two taps go into edit mode and back out; with nothing loaded, the label returns to 编辑
        // and no SaveSearchKeyWordClassify request is made.
        editButton.performClick();
        editButton.performClick();
        assertEquals("编辑", editButton.getText().toString());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("Material/SaveSearchKeyWordClassify")));
    }
}
