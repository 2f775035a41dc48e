/*
 * Tests for FeedbackActivity run against the stub server with a logged-in user. A thumbs-up is
 * stored with result "1" and opens PasswordSuccessActivity; a thumbs-down sends the typed text
 * with result "0". Empty thumbs-down feedback is refused with a toast and nothing is stored. A
 * second feedback on the same day shows a dialog and sends no second request. Every tap goes
 * through click, which zeroes DateUtil.lastClickTime first.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.DateUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** AboutActivity → feedback: a thumbs-up, or a thumbs-down with text; sent once a day. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private StubServer server;
    private FeedbackActivity screen;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        screen = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
    }

    private void click(int id) {
        // lastClickTime is a static field shared by every screen, so it is zeroed before each
        // click and no earlier click's time carries over to the next one.
        DateUtil.lastClickTime = 0;
        screen.findViewById(id).performClick();
    }

    @Test
    public void thumbsUpIsStoredAndOpensTheSentPage() {
        click(R.id.good);
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PasswordSuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The feedbacks table starts empty in each test, so row 0 is the one just sent.
        JsonObject row = server.table("feedbacks").get(0).getAsJsonObject();
        assertEquals("1", StubServer.str(row, "CommentResult"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thumbsDownSendsTheTypedText() {
        click(R.id.cai);
        ((EditText) screen.findViewById(R.id.facebook_jianyi)).setText("搜索太慢");
        click(R.id.sure_submit);
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject row = server.table("feedbacks").get(0).getAsJsonObject();
        assertEquals("0", StubServer.str(row, "CommentResult"));
        assertEquals("搜索太慢", StubServer.str(row, "CommentContent"));
    }

    @Test
    public void refusedFeedbackStaysWithAMessage() {
        click(R.id.cai);
        // Submitting a thumbs-down with no text gets a server-failure toast; the screen stays, and
        // the table stays empty.
        click(R.id.sure_submit);
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(TestApp.screenText(ShadowToast.getLatestToast().getView()).contains("服务器访问失败"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, server.table("feedbacks").size());
    }

    @Test
    public void secondFeedbackTheSameDayIsNotSent() {
        click(R.id.good);
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // A second screen on the same day shows the dialog_feedbak alert instead of sending, so
        // only one SaveFeedback request is ever recorded.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
        // The new screen's click needs lastClickTime zeroed again, because it does not go through
        // the click helper, which works only on the first screen.
        DateUtil.lastClickTime = 0;
        again.findViewById(R.id.good).performClick();
        TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(TestApp.screenText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains(again.getString(R.string.dialog_feedbak)));
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("Common/SaveFeedback")).count());
    }
}
