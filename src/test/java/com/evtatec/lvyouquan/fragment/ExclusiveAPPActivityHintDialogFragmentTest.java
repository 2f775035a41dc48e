/*
 * Starts the not-opened screen with or without the bubble image extra and looks the bubble up by
 * its fragment tag, activity_hint. bubble() builds a new activity on each call, so the two cases
 * in the first test share no screen. The second test recreates the activity and checks the dialog
 * shows again, which needs the fragment manager to restore the dialog fragment.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;

import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.ExclusiveAPPNoOpenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promotion bubble on the "exclusive app not opened" screen: shown when Navigator passes a bubble image, else not. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveAPPActivityHintDialogFragmentTest {

    private static DialogFragment bubble(String image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExclusiveAPPNoOpenActivity.class);
        // With no image the extra is left off entirely rather than put as null.
        if (image != null) {
            intent.putExtra("exclusive_no_open_qipao", image);
        }
        ExclusiveAPPNoOpenActivity screen = Robolectric.buildActivity(ExclusiveAPPNoOpenActivity.class, intent).setup().get();
        // Runs the show transaction queued during setup so findFragmentByTag can see it; a null
        // result means the bubble was never added.
        screen.getFragmentManager().executePendingTransactions();
        return (DialogFragment) screen.getFragmentManager().findFragmentByTag("activity_hint");
    }

    @Test
    public void bubbleShowsOnlyWhenTheServerGaveAnImage() {
        TestApp.server();
        TestApp.login();
        assertTrue(bubble("https://img.travel-app.example/exclusive/bubble.png").getDialog().isShowing());
        assertNull(bubble(null));
    }

    @Test
    public void bubbleOutlivesARotation() {
        TestApp.server();
        TestApp.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExclusiveAPPNoOpenActivity.class)
                .putExtra("exclusive_no_open_qipao", "https://img.travel-app.example/exclusive/bubble.png");
        // recreate() tears the activity down and builds a new one from its saved state, as a
        // rotation does; the restored fragment must then show its dialog again.
        ExclusiveAPPNoOpenActivity screen = Robolectric.buildActivity(ExclusiveAPPNoOpenActivity.class, intent).setup().recreate().get();
        screen.getFragmentManager().executePendingTransactions();
        assertTrue(((DialogFragment) screen.getFragmentManager().findFragmentByTag("activity_hint")).getDialog().isShowing());
    }
}
