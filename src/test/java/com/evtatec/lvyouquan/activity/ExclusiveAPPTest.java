/*
 * Tests for the exclusive customer APP screens, with a logged-in user on the stub server. The
 * not-opened screen applies and moves to the being-opened screen, which the state helper confirms
 * as OperateState "1". The being-opened screen offers a quick-open dialog with the adviser's phone
 * and a learn-more path to MarketingSchoolActivity. The opened screen loads the share text, saves
 * an edited title when the toolbar back button is pressed, and keeps its detail and
 * personalization dialogs across recreate.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The exclusive customer APP screens that Navigator.showExclusiveApp opens by the server's state:
 * not opened (apply), being opened (quick-open call, learn more), opened (edit and save the share text).
 */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveAPPTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
    }

    /**
     * The state is read by asking the stub server to answer the bubble endpoint with an empty body
     * and taking its OperateState.
     */
    private static String state(StubServer server) throws Exception {
        return StubServer.str(server.answer("Home/GetBubbleImageByNoOpenAppSkbDedicated", new JsonObject()).getAsJsonObject(), "OperateState");
    }

    @Test
    public void applyingOpensTheBeingOpenedScreen() throws Exception {
        ExclusiveAPPNoOpenActivity screen = Robolectric.buildActivity(ExclusiveAPPNoOpenActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.btn_open).performClick();
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ExclusiveAPPOpeningActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // After applying, the server reports OperateState "1", the state in which the being-opened
        // screen is shown.
        assertEquals("1", state(server));
    }

    @Test
    public void quickOpenShowsTheAdvisersPhone() {
        ExclusiveAPPOpeningActivity screen = Robolectric.buildActivity(ExclusiveAPPOpeningActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.btn_quick_open).performClick();
        // Idling lets the DialogFragment transaction commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("quick_open_exclusive_app");
        // The view is re-read inside the await, because the adviser's phone arrives with a later
        // server reply.
        TestApp.await(() -> TestApp.screenText(dialog.getView()).contains("13500000000"));
    }

    @Test
    public void learnMoreLeadsToTheMoneyMakingGuide() {
        ExclusiveAPPOpeningActivity opening = Robolectric.buildActivity(ExclusiveAPPOpeningActivity.class, new Intent()).setup().get();
        opening.findViewById(R.id.btn_know_more).performClick();
        Intent more = shadowOf(opening).getNextStartedActivity();
        assertEquals(ExclusiveAPPKnowMoreActivity.class.getName(), more.getComponent().getClassName());
        ExclusiveAPPKnowMoreActivity screen = Robolectric.buildActivity(ExclusiveAPPKnowMoreActivity.class, more).setup().get();
        screen.findViewById(R.id.btn_make_money).performClick();
        assertEquals(MarketingSchoolActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedAppShowsItsShareTextAndSavesAnEdit() throws Exception {
        ExclusiveAPPOpenedActivity screen = Robolectric.buildActivity(ExclusiveAPPOpenedActivity.class, new Intent()).setup().get();
        EditText title = screen.findViewById(R.id.et_share_title);
        // The title is filled by the first load; editing before it lands would have the loaded
        // text overwrite the edit.
        TestApp.await(() -> title.getText().toString().equals("我的专属APP"));
        assertEquals("随时查看旅游产品", ((EditText) screen.findViewById(R.id.et_share_content)).getText().toString());

        title.setText("海风旅行社专属APP");
        Toolbar bar = screen.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the navigation button is one of them,
        // and pressing it saves and finishes the screen.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick(); // the navigation (back) button
            }
        }
        assertTrue(screen.isFinishing());
        // The save goes out after the screen starts finishing, so the test waits for any request
        // carrying a non-empty ShareTitle.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> !StubServer.str(r.body, "ShareTitle").isEmpty()));
        // The saved title is read back through the share endpoint's ShareInfo, the same source the
        // screen loads from.
        JsonObject share = server.answer("Home/GetAppSkbDedicatedShare_220", new JsonObject()).getAsJsonObject().getAsJsonObject("ShareInfo");
        assertEquals("海风旅行社专属APP", StubServer.str(share, "Title"));
    }

    @Test
    public void usageDetailsListTheServersItems() {
        ExclusiveAPPOpenedActivity screen = Robolectric.buildActivity(ExclusiveAPPOpenedActivity.class, new Intent()).setup().get();
        EditText title = screen.findViewById(R.id.et_share_title);
        TestApp.await(() -> title.getText().length() > 0);
        screen.findViewById(R.id.btn_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("exclusive_detail");
        android.widget.ListView list = dialog.getView().findViewById(R.id.lv_detail);
        // Index 1 of the detail list must be 在线咨询 from the server's items.
        assertEquals("在线咨询", list.getAdapter().getItem(1));
    }

    @Test
    public void usageDetailsStayAfterTheScreenTurns() {
        org.robolectric.android.controller.ActivityController<ExclusiveAPPOpenedActivity> controller = Robolectric.buildActivity(ExclusiveAPPOpenedActivity.class, new Intent()).setup();
        EditText title = controller.get().findViewById(R.id.et_share_title);
        TestApp.await(() -> title.getText().length() > 0);
        controller.get().findViewById(R.id.btn_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity as a configuration change would, so the dialog has to be
        // looked up again by its tag in the new fragment manager.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("exclusive_detail");
        android.widget.ListView list = dialog.getView().findViewById(R.id.lv_detail);
        assertEquals("在线咨询", list.getAdapter().getItem(1));
    }

    @Test
    public void personalizedTextPickedAfterTheScreenTurnsFillsTheTitle() {
        JsonArray texts = new JsonArray();
        for (String text : new String[]{"官方推荐文案", "海风旅行社陪您出发"}) {
            JsonObject row = new JsonObject();
            row.addProperty("PersonalizedContent", text);
            row.addProperty("NewIcon", "0");
            texts.add(row);
        }
        // Two personalized texts are added to the stub share page before the screen loads, so the
        // dialog lists exactly these.
        server.find("misc-pages", "Path", "Home/GetAppSkbDedicatedShare_220").add("PersonalizedContentList", texts);
        org.robolectric.android.controller.ActivityController<ExclusiveAPPOpenedActivity> controller = Robolectric.buildActivity(ExclusiveAPPOpenedActivity.class, new Intent()).setup();
        EditText title = controller.get().findViewById(R.id.et_share_title);
        TestApp.await(() -> title.getText().length() > 0);
        controller.get().findViewById(R.id.btn_personalization).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = ((DialogFragment) controller.get().getFragmentManager().findFragmentByTag("exclusive_personalization")).getView().findViewById(R.id.lv_personalization);
        // Position 1, the second text, is picked before recreate; confirming in the restored
        // dialog must still apply that pick to the title.
        list.performItemClick(null, 1, 1);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("exclusive_personalization");
        dialog.getView().findViewById(R.id.btn_personalization_confirm).performClick();
        assertEquals("海风旅行社陪您出发", ((EditText) controller.get().findViewById(R.id.et_share_title)).getText().toString());
    }
}
