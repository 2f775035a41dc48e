/*
 * Tracks the visible range on each scroll. When scrolling comes to rest, it calls onLoadNextPage
 * if the last recorded visible position is the adapter's final item.
 */
package loadmorerecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadNextPage when scrolling stops with the last item of the list in view.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses are read. With other managers the positions
        // keep their last values, which start at 0.
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Uses the range from the latest onScrolled: with 20 items and last visible position 19,
        // 19 >= 19 triggers a load. It fires again each time scrolling stops at the end, so a
        // subclass sees repeat calls while a page is still loading.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null
                && layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public int getFirstVisibleItemPosition() {
        return firstVisibleItemPosition;
    }

    public int getLastVisibleItemPosition() {
        return lastVisibleItemPosition;
    }

    /** Called when the end of the list is reached; subclasses load the next page here. */
    public void onLoadNextPage(View view) {
    }
}
