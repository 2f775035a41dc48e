package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around a GridView (or any AbsListView child from the layout file) that loads
 * more when the grid is scrolled to its last row: it shows a "loading" footer and calls the footer
 * listener once, until onFooterRefreshComplete. setEnablePullLoadMoreDataStatus(false) stops
 * further loads, e.g. once everything is loaded.
 */
public class GridViewPullToRefreshView extends LinearLayout {

    public interface OnFooterRefreshListener {
        void onFooterRefresh(GridViewPullToRefreshView view);
    }

    private OnFooterRefreshListener footerRefreshListener;
    private TextView footerView;
    private boolean footerRefreshing;
    private boolean loadMoreEnabled = true;
    /** Pull-down refresh at the top; this view has no header listener, so it only keeps the flag. */
    private boolean pullRefreshEnabled = true;

    public GridViewPullToRefreshView(Context context) {
        this(context, null);
    }

    public GridViewPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                ((AbsListView) getChildAt(i)).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                                && view.getLastVisiblePosition() == view.getCount() - 1) {
                            startFooterRefresh();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
                break;
            }
        }
        footerView = new TextView(getContext());
        footerView.setText("正在加载...");
        footerView.setTextColor(Color.GRAY);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void startFooterRefresh() {
        if (footerRefreshing || !loadMoreEnabled || footerRefreshListener == null) {
            return;
        }
        footerRefreshing = true;
        footerView.setVisibility(VISIBLE);
        footerRefreshListener.onFooterRefresh(this);
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.footerRefreshListener = listener;
    }

    public void setEnablePullTorefresh(boolean enable) {
        this.pullRefreshEnabled = enable;
    }

    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        this.loadMoreEnabled = enable;
    }
}
