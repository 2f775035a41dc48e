/*
 * Robolectric tests for MineFragment placed on MainActivity's tab container, each starting from a
 * logged-in session against the shared stub server and a freshly added page. One helper reopens
 * the page with its cached preferences cleared while one server path fails. Another drives the
 * avatar flow: the chooser dialog, the album pick result, the crop result, then onResume, which
 * starts the upload. The tests then check the server's distributions table, the request list or
 * the toasts, using TestApp.await for every condition that depends on server answers.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.ListView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.BitmapSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older "Mine" page (an orphan that casts its host to MainActivity): balances, and changing the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Shared stub backend from TestApp; tests swap its handlers per path and read its tables and
     * recorded requests.
     */
    private StubServer server;
    private MainActivity main;
    /**
     * Replaced by addPage when the page is reopened, so it always refers to the instance currently
     * attached.
     */
    private MineFragment mine;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        // Runs before any activity is built, so a loading dialog left by an earlier test's
        // activity is not reused by this one.
        OrderFragmentTest.forgetLeftDialog();
        // External storage is reported mounted for every test; the unwritable case is forced
        // separately through withUnwritableFolder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() takes the activity through create, start and resume, so the tab container exists
        // before addPage adds the fragment.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        addPage();
    }

    /** A new page on the main screen's tab. */
    private void addPage() {
        mine = new MineFragment();
        // commitNow attaches the fragment synchronously, so getView() is already non-null on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, mine).commitNow();
        // the title's endless pulse would keep the looper busy for ever
        mine.getView().findViewById(R.id.iv_scale).clearAnimation();
    }

    @Test
    public void showsTheBalancesAndPoints() {
        // The seeded user's name appears only once the account data has arrived, so the other
        // figures are read after it.
        TestApp.await(() -> TestApp.screenText(mine.getView()).contains("林小游"));
        String screen = TestApp.screenText(mine.getView());
        // The whole screen text is the assertion message, so a failure shows what was drawn
        // instead of the expected balance and points.
        assertTrue(screen, screen.contains("13800000000") && screen.contains("0.00") && screen.contains("80"));
    }

    /** The page opened again, with no cached data, while the server fails to answer one path. */
    private void reopenWhileFailing(String path) {
        // The first page's load must be finished, so it has sent exactly one request to path
        // before the failing handler is installed.
        TestApp.await(() -> TestApp.screenText(mine.getView()).contains("林小游"));
        server.on(path, (b, q) -> StubServer.fail("系统繁忙"));
        // Empty cached distribution and account data leave the reopened page nothing to fill
        // itself from but the server.
        AppPreferences.setDistribution(main, "");
        AppPreferences.setMyDataInfo(main, "");
        // Removing and re-adding gives a new fragment instance with a fresh lifecycle, so it asks
        // the server again.
        main.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        addPage();
        // Two requests to path means the first load's plus the reopened page's, so the failing
        // answer has been asked for.
        TestApp.await(() -> OrderFragmentTest.sent(server).stream().filter(r -> r.path.equals(path)).count() == 2);
    }

    /** Picks a photo from the album, crops it and comes back to the page, which uploads it. */
    private void pickAndCropAnAvatar() {
        mine.getView().findViewById(R.id.iv_header1).performClick();
        // Item 0 of the chooser is the album entry; the full flow test below checks that it starts
        // ACTION_PICK.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0);
        // Results are delivered through the host activity's shadow, which passes them to the
        // activity's onActivityResult.
        ShadowActivity host = shadowOf(main);
        Intent pick = host.getNextStartedActivityForResult().intent;
        // The crop intent is not inspected here, so any media content URI works as the picked
        // image.
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = host.getNextStartedActivityForResult().intent;
        // The crop result carries its bitmap in the "data" extra, as the page reads it.
        host.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // Calling onResume directly plays the return to the page; the upload starts from there.
        mine.onResume();
    }

    @Test
    public void uploadsAnAvatarWhileThePersonalDetailsFailedToLoad() {
        // The personal details request fails, yet the avatar upload must not depend on it.
        reopenWhileFailing("Business/GetDistributionInfo");
        pickAndCropAnAvatar();
        // The upload is done when distribution D1's Avatar field holds an uploaded head image
        // path.
        TestApp.await(() -> server.find("distributions", "ID", "D1").get("Avatar").getAsString().contains("/upload/head-"));
        assertEquals("上传成功", TestApp.screenText(ShadowToast.getLatestToast().getView()).trim());
    }

    @Test
    public void aRefusedAvatarUploadShowsOnlyTheServersReason() {
        TestApp.await(() -> TestApp.screenText(mine.getView()).contains("林小游"));
        // Only the upload path fails; the page's initial data has already loaded.
        server.on("Business/UploadBusinessHeader", (b, q) -> StubServer.fail("图片格式不支持"));
        int shown = ShadowToast.shownToastCount();
        pickAndCropAnAvatar();
        TestApp.await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("图片格式不支持", TestApp.screenText(ShadowToast.getLatestToast().getView()).trim());
        // Exactly one new toast: the server's reason, with no generic error shown as well.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void anAvatarThatCannotBeSavedIsNotUploaded() throws Exception {
        TestApp.await(() -> TestApp.screenText(mine.getView()).contains("林小游"));
        // storageRoot of BitmapSaver is made unwritable only while the avatar is picked and
        // cropped.
        TestApp.withUnwritableFolder(BitmapSaver.class, "storageRoot", this::pickAndCropAnAvatar);
        TestApp.await(() -> true);
        // No upload request is recorded, since no saved file exists to send.
        assertTrue(OrderFragmentTest.sent(server).stream().noneMatch(r -> r.path.equals("Business/UploadBusinessHeader")));
    }

    @Test
    public void theNameAreaWaitsForTheAccountData() {
        // Without the account data the name area has nothing to open.
        reopenWhileFailing("Business/GetMyData");
        mine.getView().findViewById(R.id.lv_name_content1).performClick();
        // Null means the click started no activity for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void uploadsAnAvatarPickedFromTheAlbumAndCropped() {
        TestApp.await(() -> TestApp.screenText(mine.getView()).contains("林小游"));
        mine.getView().findViewById(R.id.iv_header1).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0);

        ShadowActivity host = shadowOf(main);
        Intent pick = host.getNextStartedActivityForResult().intent;
        // The album entry of the chooser starts a system pick intent.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = host.getNextStartedActivityForResult().intent;
        // The picked image's result leads straight to a crop request.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        host.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        mine.onResume();

        // First the upload request itself, then its effect on the server's data.
        TestApp.await(() -> OrderFragmentTest.sent(server).stream().anyMatch(r -> r.path.equals("Business/UploadBusinessHeader")));
        TestApp.await(() -> server.find("distributions", "ID", "D1").get("Avatar").getAsString().contains("/upload/head-"));
    }
}
