package com.evtatec.lvyouquan.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolled downwards shows its last item.
 */
public class OnRecyclerViewEndListener extends RecyclerView.OnScrollListener {

    public interface LoadMoreCallback {
        /** Whether another page exists; may move the caller's page index on. */
        boolean canLoadMore();

        void onLoadMore();

        /** Called when the end is reached and there is nothing more to load. */
        void onLoadComplete();
    }

    private final LinearLayoutManager layoutManager;
    private final LoadMoreCallback callback;

    public OnRecyclerViewEndListener(LinearLayoutManager layoutManager, LoadMoreCallback callback) {
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (lastVisible >= 0 && lastVisible == layoutManager.getItemCount() - 1) {
            if (callback.canLoadMore()) {
                callback.onLoadMore();
            } else {
                callback.onLoadComplete();
            }
        }
    }
}
