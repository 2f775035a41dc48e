/*
 * Checks that the product video page keeps its play icon visible when the icon is tapped before
 * any video has loaded. The fragment is hosted in a bare activity, and the icon is found as the
 * last child of the fragment's root view.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.evtatec.lvyouquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A product's video page: the play icon over the video. */
@RunWith(RobolectricTestRunner.class)
public class ProductImgAndVideoFragmentTest {

    @Test
    public void tappingThePlayIconBeforeTheVideoIsReadyKeepsTheIcon() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductImgAndVideoFragment page = ProductImgAndVideoFragment.newInstance("https://video.travel-app.example/P2.mp4", true);
        // commitNow attaches the fragment at once, so getView() on the next line already returns
        // the inflated view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewGroup root = page.getView().findViewById(R.id.root);
        // the play icon is added over the video, as the last child
        View playIcon = root.getChildAt(root.getChildCount() - 1);
        // The tap comes straight after the commit, before the video could have been prepared.
        playIcon.performClick();
        assertEquals(View.VISIBLE, playIcon.getVisibility());
    }
}
