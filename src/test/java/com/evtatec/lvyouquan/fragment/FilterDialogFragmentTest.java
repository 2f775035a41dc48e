/*
 * Shows the filter sheet on a bare activity with a fixed two-group filter JSON, and checks both
 * that it reads the groups and that it takes a start city back from the sort screen. The second
 * test plays the round trip by hand. It catches the sort screen's intent, builds that screen from
 * it, and taps the first city. It then hands the result back to the host activity, where the sheet
 * must receive it.
 */
package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.BaseSortActivity;
import com.evtatec.lvyouquan.bean.ProductBrowseTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filter sheet, shown on an activity's fragment manager with its groups as the "filterJson" argument. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogFragmentTest {

    /**
     * Kept in a field because the sheet starts the sort screen for a result through this activity,
     * and the result has to be delivered back to it.
     */
    private Activity host;

    private FilterDialogFragment open() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        FilterDialogFragment sheet = new FilterDialogFragment();
        Bundle arguments = new Bundle();
        // Two groups: StartCity with one city, and PriceRange with two ranges. The grid is
        // expected to hold the two price tags in the order given.
        arguments.putString("filterJson", "[{\"StartCity\":[{\"Text\":\"上海\",\"Value\":\"1\"}]},"
                + "{\"PriceRange\":[{\"Text\":\"0-1000\",\"Value\":\"0,1000\"},{\"Text\":\"1000以上\",\"Value\":\"1000,\"}]}]");
        sheet.setArguments(arguments);
        sheet.show(host.getFragmentManager(), "filter");
        host.getFragmentManager().executePendingTransactions();
        return sheet;
    }

    @Test
    public void opensWithItsPriceRanges() {
        FilterDialogFragment sheet = open();
        GridView prices = sheet.getView().findViewById(R.id.product_filter_gv);
        assertEquals(2, prices.getAdapter().getCount());
        // Item 1 is the second PriceRange entry, so its text shows the JSON order is kept.
        assertEquals("1000以上", ((ProductBrowseTag) prices.getAdapter().getItem(1)).getText());
    }

    @Test
    public void aChosenStartCityShowsInItsRow() {
        FilterDialogFragment sheet = open();
        sheet.getView().findViewById(R.id.btn_start_city).performClick();
        Intent sort = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(BaseSortActivity.class.getName(), sort.getComponent().getClassName());
        BaseSortActivity cities = Robolectric.buildActivity(BaseSortActivity.class, sort).setup().get();
        ListView list = cities.findViewById(R.id.lv_base_sort);
        // Taps position 0 with no view; the city expected afterwards is the single StartCity value
        // in the arguments.
        list.performItemClick(null, 0, 0);
        // Delivers the sort screen's result code and intent to the host for the original request,
        // the path onActivityResult takes in a real round trip.
        shadowOf(host).receiveResult(sort, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海", ((TextView) sheet.getView().findViewById(R.id.tv_start_city)).getText().toString());
    }
}
