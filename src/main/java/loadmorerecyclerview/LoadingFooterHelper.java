package loadmorerecyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import weight.LoadingFooter;

/**
 * Sets and reads the LoadingFooter of a RecyclerView whose adapter is a LoadMoreWrapperAdapter.
 */
public class LoadingFooterHelper {

    /**
     * Shows the footer in the given state, adding it on first use, and scrolls to it. Nothing is
     * shown while the list holds fewer than pageSize items (a single page). On NetWorkError a tap
     * on the footer calls errorListener.
     */
    public static void setFooterState(Activity activity, RecyclerView recyclerView, int pageSize,
                                      LoadingFooter.FooterState state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoadMoreWrapperAdapter adapter = wrapperOf(recyclerView);
        if (adapter == null || adapter.getInnerAdapter() == null || adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = footerOf(adapter);
        if (footer == null) {
            footer = new LoadingFooter(activity);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(state.getState() == LoadingFooter.StateEnum.NetWorkError ? errorListener : null);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** The footer's state; Normal when the list has no footer yet. */
    public static LoadingFooter.StateEnum getFooterState(RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(wrapperOf(recyclerView));
        return footer == null ? LoadingFooter.StateEnum.Normal : footer.getState();
    }

    /** Changes the state of a footer already shown; does not add one. */
    public static void updateFooterState(RecyclerView recyclerView, LoadingFooter.FooterState state) {
        LoadingFooter footer = footerOf(wrapperOf(recyclerView));
        if (footer != null) {
            footer.setState(state);
        }
    }

    private static LoadMoreWrapperAdapter wrapperOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof LoadMoreWrapperAdapter ? (LoadMoreWrapperAdapter) adapter : null;
    }

    private static LoadingFooter footerOf(LoadMoreWrapperAdapter adapter) {
        if (adapter == null) {
            return null;
        }
        View footer = adapter.getFooterView();
        return footer instanceof LoadingFooter ? (LoadingFooter) footer : null;
    }
}
