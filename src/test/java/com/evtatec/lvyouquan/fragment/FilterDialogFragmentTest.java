package com.evtatec.lvyouquan.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductBrowseTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filter sheet, shown on an activity's fragment manager with its groups as the "filterJson" argument. */
@RunWith(RobolectricTestRunner.class)
public class FilterDialogFragmentTest {

    @Test
    public void opensWithItsPriceRanges() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FilterDialogFragment sheet = new FilterDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("filterJson", "[{\"StartCity\":[{\"Text\":\"上海\",\"Value\":\"1\"}]},"
                + "{\"PriceRange\":[{\"Text\":\"0-1000\",\"Value\":\"0,1000\"},{\"Text\":\"1000以上\",\"Value\":\"1000,\"}]}]");
        sheet.setArguments(arguments);
        sheet.show(host.getFragmentManager(), "filter");
        host.getFragmentManager().executePendingTransactions();
        GridView prices = sheet.getView().findViewById(R.id.product_filter_gv);
        assertEquals(2, prices.getAdapter().getCount());
        assertEquals("1000以上", ((ProductBrowseTag) prices.getAdapter().getItem(1)).getText());
    }
}
