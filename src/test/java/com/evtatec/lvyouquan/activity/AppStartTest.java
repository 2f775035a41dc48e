/*
 * Starts the app through the launch intent the manifest declares and follows its screens:
 * agreement dialog, intro pager, then login. It reaches the main screen instead when a login is
 * stored, or when a deep link arrives with the agreement and first start already done. Each step
 * builds the next activity from the intent the previous one started. The show helper prints the
 * visible text of each screen reached. Disagreeing must finish the start activity without starting
 * another.
 */
package com.evtatec.lvyouquan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.view.AgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app started from the launcher activity that the manifest names. It prints what each screen it
 * reaches shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;

    @Before
    public void setUp() {
        TestApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private FragmentActivity launch() throws Exception {
        // The package manager resolves the launcher intent from the manifest, so the test follows
        // whatever activity it names.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name so that exactly that activity can be built with the launcher
        // intent.
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return (FragmentActivity) Robolectric.buildActivity(start, launcher).setup().get();
    }

    private static AgreementDialog agreement(FragmentActivity start) {
        // The agreement is a support DialogFragment, so it is found among the start activity's
        // fragments.
        for (android.support.v4.app.Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgreementDialog) {
                return (AgreementDialog) f;
            }
        }
        throw new AssertionError("no agreement dialog");
    }

    private static void show(String screen, android.view.View root) {
        // Prints a header line and the screen's text to standard output.
        System.out.println("== " + screen + "\n" + TestApp.screenText(root));
    }

    @Test
    public void firstStartAsksForAgreementThenShowsIntroAndLogin() throws Exception {
        FragmentActivity start = launch();
        assertEquals(AppStartActivity.class, start.getClass());
        DialogFragment dialog = agreement(start);
        show("agreement", dialog.getDialog().getWindow().getDecorView());

        dialog.getDialog().findViewById(R.id.agreement_agree_btn).performClick();
        // Ten seconds of looper time run any delayed start of the next screen after agreeing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Viewpager.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        Viewpager intro = Robolectric.buildActivity(Viewpager.class, next).setup().get();
        ViewPager pages = intro.findViewById(R.id.viewpager);
        // The intro has five pages; index 4 is the last, where the enter button is tapped.
        assertEquals(5, pages.getAdapter().getCount());
        pages.setCurrentItem(4);
        show("intro, last page", intro.getWindow().getDecorView());
        intro.findViewById(R.id.tv_into_app).performClick();
        next = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show("login", login.getWindow().getDecorView());
    }

    @Test
    public void introWithAStoredLoginEntersTheMainScreen() {
        TestApp.login();
        Viewpager intro = Robolectric.buildActivity(Viewpager.class).setup().get();
        ((ViewPager) intro.findViewById(R.id.viewpager)).setCurrentItem(4);
        intro.findViewById(R.id.tv_into_app).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void linkWithAPercentSignInItsTitleOpensTheMainScreen() {
        TestApp.login();
        // The agreement is marked accepted and the first-start flag cleared, so the start screen
        // skips both the dialog and the intro.
        AppPreferences.setAgreementState(app, true);
        app.getSharedPreferences("initAppState", Context.MODE_PRIVATE).edit().putBoolean("isFirstStart", false).commit();
        // The title in the url parameter is percent-encoded, with %25 for the percent sign. It
        // must reach the main screen decoded, as the assert below shows.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("evtatec://url=https://m.travel-app.example/p?title=%E7%AB%8B%E5%87%8F10%25&type=1"));
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("立减10%", next.getStringExtra("title"));
    }

    @Test
    public void disagreeingClosesTheApp() throws Exception {
        FragmentActivity start = launch();
        agreement(start).getDialog().findViewById(R.id.agreement_disagree_btn).performClick();
        // Idling runs the posted finish before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        // No next activity means the app closes rather than moving on.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
