/*
 * Puts a MeFragment into a MainActivity's tab container against the stub server with a logged-in
 * user, with the Me page built afresh for each test. The tests check the profile header text, the
 * settings screen, and the store rows of the second tab's child fragment. The last test adds a row
 * of an unknown type to the stored account reply and expects the other rows to still show.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.AccountSafetyActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The old "Me" page (an orphan that casts its host to MainActivity): the profile header from the server,
 * its "my account" page (MyAccountFragment), and the way to the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private MainActivity main;
    /**
     * Added to MainActivity by hand in setUp, since the page needs a MainActivity as its host.
     */
    private MeFragment me;

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login();
        OrderFragmentTest.forgetLeftDialog();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        me = new MeFragment();
        // commitNow adds the fragment at once, so its view exists as soon as setUp returns.
        main.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, me).commitNow();
    }

    @Test
    public void showsTheProfileHeaderAndTheAccountPage() {
        // The phone number and the wallet row are awaited separately; each comes from its own part
        // of the stub data.
        TestApp.await(() -> TestApp.screenText(me.getView()).contains("138-0000-0000"));
        TestApp.await(() -> TestApp.screenText(me.getView()).contains("我的钱包"));
        String screen = TestApp.screenText(me.getView());
        // The screen text is passed as the assertion message, so a failure shows what was on
        // screen.
        assertTrue(screen, screen.contains("林小游") && screen.contains("超越12%的合伙人"));
    }

    @Test
    public void opensTheSettings() {
        me.getView().findViewById(R.id.id_tv_setting_me).performClick();
        // The settings entry starts AccountSafetyActivity, read off the host activity's queue of
        // started intents.
        assertEquals(AccountSafetyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStoreSettingsTabListsTheStoreEntries() {
        // The tabs are added after the view is created, so the test waits for both tabs before
        // selecting the second one.
        TestApp.await(() -> ((android.support.design.widget.TabLayout) me.getView().findViewById(R.id.id_tab_layout_me)).getTabCount() == 2);
        ((android.support.design.widget.TabLayout) me.getView().findViewById(R.id.id_tab_layout_me)).getTabAt(1).select();
        // The store page is a child fragment of the Me page; it is found once it has a view whose
        // rows show "店铺名称".
        TestApp.await(() -> me.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StoreSetFragment
                && f.getView() != null && OrderFragmentTest.rows(f.getView()).contains("店铺名称")));
    }

    @Test
    public void aRowOfATypeTheAppDoesNotKnowLeavesTheOthersShown() {
        // a newer server's row type, before the wallet row
        JsonObject account = server.find("docs", "Path", "Business/GetMyAccount");
        // Type "6" is a row type the app does not know; it is put at the front of the list so that
        // it comes before the wallet row.
        JsonObject row = new JsonObject();
        row.addProperty("Text", "直播间");
        row.addProperty("Type", "6");
        JsonArray rows = new JsonArray();
        rows.add(row);
        rows.addAll(account.getAsJsonArray("getMeRepDtoBottomNewList"));
        // The edited list replaces the stored account reply, so the next GetMyAccount fetch
        // returns it.
        account.add("getMeRepDtoBottomNewList", rows);
        MeFragment again = new MeFragment();
        // A new MeFragment in place of the old one loads the account again and so gets the edited
        // reply.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, again).commitNow();
        // The wallet row, which comes after the unknown one, must still show.
        TestApp.await(() -> TestApp.screenText(again.getView()).contains("我的钱包"));
    }
}
