/*
 * Drives the circle tab of MainActivity against a StubServer under Robolectric. setUp logs in,
 * opens the tab and waits until both the top menu and the duty info have been requested. A test
 * then either taps what that first load drew, or changes the server's data and loads again. It can
 * load again through reopen, which builds a new MainActivity, or through pullDown and onRefresh on
 * the CircleSecretaryFragment that secretary() finds. answerHomeWith fixes one home answer object
 * that later edits keep changing. Results are read from started intents, popup windows and screen
 * text.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.EveryDaySourceActivity;
import com.evtatec.lvyouquan.activity.HotDestinationActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.PlayVideoActivity;
import com.evtatec.lvyouquan.activity.QXMThemeOddsActivity;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/** The secretary tab of the main screen: the "+" menu's server buttons, and the staff on duty. */
@RunWith(RobolectricTestRunner.class)
public class CircleSecretaryFragmentTest {

    private StubServer server;
    /**
     * reopen replaces this, so secretary() and page() always look at the newest screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.circle_tab).performClick();
        // Both requests must have been seen, since the tab asks for the top menu and the duty info
        // separately.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Home/GetTopMenu"))
                && server.requests().stream().anyMatch(r -> r.path.equals("Home/GetDutyInfo")));
        TestApp.await(() -> true);
    }

    @Test
    public void plusMenuShowsTheServersButtonsAndOpensTheFirstOnesPage() {
        main.findViewById(R.id.iv_add).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The expected text holds the three entries next to each other, in this order, each
        // followed by a newline.
        assertTrue(TestApp.screenText(menu.getContentView()).contains("发布产品\n我的二维码\n扫一扫"));

        // The first server button must start ProductDetailActivity with that button's page as the
        // Url extra.
        menu.getContentView().findViewById(R.id.rv_weidian).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.travel-app.example/Publish", next.getStringExtra("Url"));
    }

    /**
     * Searches the current main's support fragments rather than keeping a reference, so it still
     * works after reopen replaces the activity.
     */
    private CircleSecretaryFragment secretary() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleSecretaryFragment) {
                return (CircleSecretaryFragment) f;
            }
        }
        // Fails with a message rather than a NullPointerException further on.
        throw new AssertionError("no secretary tab");
    }

    /** The server's home answer from now on: as computed now, with these rows added under key. */
    private JsonObject answerHomeWith(String key, JsonObject... rows) {
        try {
            // The stub computes the home answer from its current tables for an empty body. That
            // answer is then fixed, so later table edits no longer reach it.
            JsonObject home = server.answer("Home/GetCircleSecretaryHome", new JsonObject()).getAsJsonObject();
            // The answer must already hold an array under key; otherwise add throws a
            // NullPointerException, which the catch below wraps.
            for (JsonObject row : rows) home.getAsJsonArray(key).add(row);
            // The handler ignores body and query and returns this same object every time. Edits a
            // caller makes to the returned object afterwards, as the video and report tests do,
            // therefore reach every later answer.
            server.on("Home/GetCircleSecretaryHome", (b, q) -> home);
            return home;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private View page() {
        return secretary().getView();
    }

    /** The secretary page pulled down, once it has asked the server for its home again. */
    private void pullDown() {
        // Counted before the refresh, so the wait needs a new request and is not met by the one
        // setUp already saw.
        long before = server.requests().stream().filter(r -> r.path.equals("Home/GetCircleSecretaryHome")).count();
        secretary().onRefresh();
        TestApp.await(() -> server.requests().stream().filter(r -> r.path.equals("Home/GetCircleSecretaryHome")).count() > before);
    }

    /** The main screen opened anew on the secretary tab, once it has asked the server for path again. */
    private void reopen(String path) {
        // Counted before the rebuild for the same reason as in pullDown.
        long before = server.requests().stream().filter(r -> r.path.equals(path)).count();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.circle_tab).performClick();
        TestApp.await(() -> server.requests().stream().filter(r -> r.path.equals(path)).count() > before);
        TestApp.await(() -> true);
    }

    @Test
    public void moreOpensTheWholeMenuAndDailyMaterialsOpensItsPage() {
        GridView row = page().findViewById(R.id.gridView);
        View grid = page().findViewById(R.id.popgridView);
        assertEquals(5, row.getAdapter().getCount()); // four buttons and 更多
        // getView with a null view builds a fresh cell from the adapter, so the click runs
        // whatever listener getView sets, not the one on the cell shown on screen. Index 4 is the
        // 更多 cell.
        row.getAdapter().getView(4, null, row).findViewById(R.id.ll_content).performClick();
        if (grid.getVisibility() != View.VISIBLE) { // the tap toggles: until it opens
            row.getAdapter().getView(4, null, row).findViewById(R.id.ll_content).performClick();
        }
        assertEquals("收起\n", TestApp.screenText(row.getAdapter().getView(4, null, row)));
        // Tapping the view_pop overlay must close the full grid and turn the label back.
        page().findViewById(R.id.view_pop).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("更多\n", TestApp.screenText(row.getAdapter().getView(4, null, row)));

        row.getAdapter().getView(0, null, row).findViewById(R.id.ll_content).performClick();
        assertEquals(EveryDaySourceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuButtonWithoutABadgeTypeShowsAndOpensItsPage() {
        // Edits the stub's stored top-menu record in place. reopen is needed because the open
        // screen has already drawn the earlier answer.
        JsonArray buttons = server.find("misc-pages", "Path", "Home/GetTopMenu").getAsJsonObject("TopMenu").getAsJsonArray("MoreButtons");
        buttons.get(0).getAsJsonObject().remove("HotIconType");
        reopen("Home/GetTopMenu");
        GridView row = page().findViewById(R.id.gridView);
        assertEquals("每日素材\n", TestApp.screenText(row.getAdapter().getView(0, null, row)));

        row.getAdapter().getView(0, null, row).findViewById(R.id.ll_content).performClick();
        assertEquals(EveryDaySourceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastMenuButtonWithATimedBadgeOpensItsPage() {
        JsonArray buttons = server.find("misc-pages", "Path", "Home/GetTopMenu").getAsJsonObject("TopMenu").getAsJsonArray("MoreButtons");
        // The last button is given badge type "2" before the screen is rebuilt.
        buttons.get(buttons.size() - 1).getAsJsonObject().addProperty("HotIconType", "2");
        reopen("Home/GetTopMenu");
        GridView more = page().findViewById(R.id.popgridView);
        // The last button sits in popgridView, the full menu, not in the five-cell row.
        int last = more.getAdapter().getCount() - 1;
        assertEquals("热门目的地\n", TestApp.screenText(more.getAdapter().getView(last, null, more)));

        more.getAdapter().getView(last, null, more).findViewById(R.id.ll_content).performClick();
        assertEquals(HotDestinationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheCardModuleOffThePlaceholderCardShows() {
        // no open task: the server turns the card module off
        server.table("marketing-tasks").forEach(t -> t.getAsJsonObject().addProperty("TaskState", "1"));
        // reopen waits for a new home request, so the edited tasks are what this screen loads.
        reopen("Home/GetCircleSecretaryHome");
        RecyclerView cards = page().findViewById(R.id.id_recycler_card);
        // Only the placeholder card is left.
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @Test
    public void homeCountsTheStoredOrdersNoticesAndTasks() {
        // The wait is on the first home text appearing; the page is then read once, so all four
        // checks see the same state.
        TestApp.await(() -> TestApp.screenText(main.getWindow().getDecorView()).contains("订单提醒"));
        String home = TestApp.screenText(main.getWindow().getDecorView());
        // the newest order (O2), the newest notice, the open tasks' cards, the report buttons
        assertTrue(home, home.contains("海洋光谱号日韩5晚6天邮轮"));
        assertTrue(home.contains("系统维护通知"));
        assertTrue(home.contains("分享一款海岛产品"));
        assertTrue(home.contains("待处理订单"));
    }

    @Test
    public void videoCardShowsItsPictureAndOpensItsVideo() throws Exception {
        // A 4x4 PNG in the app's cache folder gives the card a picture it can load from a file URL
        // without the network.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject video = new JsonObject();
        video.addProperty("TaskType", "1");
        video.addProperty("VideoTaskImg", "file://" + picture.getAbsolutePath());
        video.addProperty("VideoTaskLink", "LYQ_NH://OpenRookieVideo/");
        JsonObject proposal = new JsonObject();
        proposal.add("SecretaryProposalBaseTasks", new JsonArray());
        proposal.getAsJsonArray("SecretaryProposalBaseTasks").add(video);
        JsonObject home = answerHomeWith("HomeBossInfoList");
        // Set after answerHomeWith returns; this still reaches the server's answer because the
        // handler returns this same object.
        home.addProperty("IsShowSecretaryProposal", 1);
        home.add("SecretaryProposal", proposal);
        secretary().onRefresh(); // pulled down
        RecyclerView cards = page().findViewById(R.id.id_recycler_card);
        // A BitmapDrawable background shows that the picture was loaded and applied, not only that
        // the card exists.
        TestApp.await(() -> cards.findViewById(R.id.video_parent) != null
                && cards.findViewById(R.id.video_parent).getBackground() instanceof BitmapDrawable);
        cards.findViewById(R.id.video_parent).performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subjectSectionOpensTheSalesAndCountsAsRead() {
        // the home answer also has a 专场热卖 section
        JsonObject subject = new JsonObject();
        subject.addProperty("InfoType", "SubjectSpecial");
        subject.addProperty("SubjectMainLinkUrl", "LYQ_NH://OpenThemeAndCheap/");
        // The section row is added while the home answer is fixed; the report-button array is then
        // emptied on the returned object.
        answerHomeWith("HomeBossInfoList", subject).getAsJsonObject("SecretaryReport").add("SecretaryReportFuncButtons", new JsonArray()); // and no report buttons
        pullDown();
        page().findViewById(R.id.rv_SubjectMain).performClick();
        assertEquals(QXMThemeOddsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the section is expected to be followed by a read request to the server.
        TestApp.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("Home/SubjectSpecialRead")));
    }

    @Test
    public void dutyButtonListsTheServersStaffOnDuty() {
        main.findViewById(R.id.ll_on_duty).performClick();
        // Runs the work posted to the main looper before the popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow duty = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView staff = duty.getContentView().findViewById(R.id.lv_duty);
        // rowShowing gives a non-negative row index when a row shows this name.
        assertTrue(CustomerListFragmentTest.rowShowing(staff, "赵经理") >= 0);
    }

    @Test
    public void withoutTheReportTheHotDestinationRowOpensNothing() {
        // With no rows added, answerHomeWith only fixes the answer, and SecretaryReport is then
        // removed from it.
        answerHomeWith("HomeBossInfoList").remove("SecretaryReport");
        pullDown();
        shadowOf(main).clearNextStartedActivities(); // what the start opened
        page().findViewById(R.id.rv_HotDestination).performClick();
        // Null means the tap started no activity after the cleared ones.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutTheTopMenuThePlusIconStillOpensItsMenu() {
        // Set before reopen, so the rebuilt screen's top-menu request is the one affected.
        TestApp.down(server, "Home/GetTopMenu");
        LYQApplication.getInstance().getRequestQueue().getCache().clear(); // and nothing kept from before
        // reopen still waits for the request to be sent, whatever its outcome.
        reopen("Home/GetTopMenu");
        main.findViewById(R.id.iv_add).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void cardsPulledPastTheEndLetGoOfTheCardOnLiftAndGoBackOnCancel() {
        View group = page().findViewById(R.id.id_rebound_card);
        RecyclerView cards = page().findViewById(R.id.id_recycler_card);
        // The rebound effect is tested at the right end, so the list must first rest on its last
        // card.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        // canScrollHorizontally(1) being false means no further scrolling to the right is
        // possible.
        TestApp.awaitFrames(() -> !cards.canScrollHorizontally(1));
        float x = group.getWidth() / 2f, y = group.getHeight() / 2f;
        // The card under the centre point is the one whose pressed state is checked in both
        // rounds.
        View card = cards.findChildViewUnder(x, y);
        // Two rounds on the same card: the first ends the gesture with ACTION_UP, the second with
        // ACTION_CANCEL. Both must leave the list back at left 0 and the card no longer pressed.
        for (int end : new int[] {MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
            long t = SystemClock.uptimeMillis();
            group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // 150 ms is longer than the platform's tap timeout, so the card shows as pressed
            // before the move.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertTrue(card.isPressed());
            // Every event in one gesture shares down time t. The move goes 100 px to the left,
            // which pulls past the last card.
            group.dispatchTouchEvent(MotionEvent.obtain(t, t + 160, MotionEvent.ACTION_MOVE, x - 100, y, 0));
            assertTrue(cards.getLeft() < 0); // pulled left past the last card
            group.dispatchTouchEvent(MotionEvent.obtain(t, t + 170, end, x - 100, y, 0));
            assertEquals(0, cards.getLeft());
            assertFalse(card.isPressed());
        }
    }
}
