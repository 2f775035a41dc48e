/*
 * Puts a HomeTypeAdapter holding two items inside a LoadMoreWrapperAdapter on a RecyclerView, then
 * drives LoadingFooterHelper. With a page size of 3 and two items, no footer is added and the
 * state reads Normal. With a page size of 2, the footer is added, giving three rows, in the
 * Loading state. updateFooterState then moves that footer to TheEnd.
 */
package loadmorerecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evtatec.lvyouquan.adapter.HomeTypeAdapter;
import com.evtatec.lvyouquan.bean.HomeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import weight.LoadingFooter;

/** The paging footer shows only once a full page is listed, and then follows the load state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingFooterHelperTest {

    /**
     * Builds a footer state with an empty message, since only the state enum is checked here.
     */
    private static LoadingFooter.FooterState state(LoadingFooter.StateEnum state) {
        return new LoadingFooter.FooterState(state, "");
    }

    @Test
    public void footerOnlyAfterAFullPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTypeAdapter tabs = new HomeTypeAdapter(activity);
        tabs.replaceAll(Arrays.asList(new HomeData.BlendRecommendProductModule(), new HomeData.BlendRecommendProductModule()));
        LoadMoreWrapperAdapter wrapper = new LoadMoreWrapperAdapter(tabs);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(wrapper);

        // The third argument is the page size. Two items is fewer than 3, so there is no full
        // page, no footer view is made, and the state reads Normal.
        LoadingFooterHelper.setFooterState(activity, recyclerView, 3, state(LoadingFooter.StateEnum.Loading), null);
        assertNull(wrapper.getFooterView());
        assertEquals(LoadingFooter.StateEnum.Normal, LoadingFooterHelper.getFooterState(recyclerView));

        LoadingFooterHelper.setFooterState(activity, recyclerView, 2, state(LoadingFooter.StateEnum.Loading), null);
        // The count is the two listed items plus the footer row.
        assertEquals(3, wrapper.getItemCount());
        assertEquals(LoadingFooter.StateEnum.Loading, LoadingFooterHelper.getFooterState(recyclerView));

        // updateFooterState takes no page size and changes the state of the footer added above.
        LoadingFooterHelper.updateFooterState(recyclerView, state(LoadingFooter.StateEnum.TheEnd));
        assertEquals(LoadingFooter.StateEnum.TheEnd, LoadingFooterHelper.getFooterState(recyclerView));
    }
}
