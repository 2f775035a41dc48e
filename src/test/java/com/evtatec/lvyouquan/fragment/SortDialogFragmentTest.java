package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.TestApp;
import com.evtatec.lvyouquan.activity.ProductAirTicketActivity;
import com.evtatec.lvyouquan.activity.ProductSearchActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sort sheet, as the air ticket list opens it: the chosen sort reaches the list. */
@RunWith(RobolectricTestRunner.class)
public class SortDialogFragmentTest {

    /** Opens the sort sheet and taps its row the way a user does: scrolled to, laid out, clicked. */
    private static void sortBy(ProductAirTicketActivity activity, int row) {
        activity.findViewById(R.id.product_sort_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getFragmentManager().findFragmentByTag("sortDialog");
        ProductSearchActivityTest.clickRow(sheet.getView().findViewById(R.id.recyclerView), row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingTheDefaultSortAgainClearsTheSortMark() {
        TestApp.server();
        TestApp.login();
        ProductAirTicketActivity activity = Robolectric.buildActivity(ProductAirTicketActivity.class).setup().get();
        TestApp.await(() -> activity.findViewById(R.id.product_sort_layout) != null
                && !HomeAirTicketFragmentTest.rows(activity.findViewById(R.id.proListRecyclerView)).isEmpty());
        View mark = activity.findViewById(R.id.sort_redPointView).findViewById(R.id.redpoint);
        // 利润高⇀低 marks the sort button; 综合排序, the default, takes the mark off
        sortBy(activity, 1);
        assertEquals(View.VISIBLE, mark.getVisibility());
        sortBy(activity, 0);
        assertEquals(View.GONE, mark.getVisibility());
    }
}
