/*
 * Base list adapter that adds a footer row to its items, with the footer's look set by an integer
 * load-more state. getCount adds one row for states 0, 1, 2 and 5, reports one row for state 3,
 * and reports just the items otherwise. getView draws the last row as a newly inflated footer in
 * the footer states and hands every other row to the subclass's getItemView. setLoadMoreState only
 * stores the state, so callers change it and then call notifyDataSetChanged. showLoading and
 * showFooterText change the footer drawn most recently, so getView must have drawn one first.
 */
package com.evtatec.lvyouquan.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses draw the item rows; this class decides the row count and draws the footer row.
 */
public abstract class LoadMoreAdapter<T> extends BaseAdapter {
    // states 0, 1, 2 and 5 add a footer row; 3 shows a single row; 4 shows only the items
    protected int loadMoreState = 4;
    /**
     * Starts empty; addItems appends to it and clearItems empties it, and both notify the list.
     */
    protected ArrayList<T> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * These are string resource ids for the three footer texts; subclasses may assign other ids.
     */
    protected int loadingText = R.string.loading;
    protected int noMoreText = R.string.loading_no_more;
    protected int noDataText = R.string.error_view_no_data;
    /**
     * Holds only the footer inflated by the latest getView call and is null until one has been
     * drawn.
     */
    private RelativeLayout footerView;

    public void addItems(List<T> items) {
        // Null or empty input adds nothing, but the list is still notified.
        if (this.items != null && items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return items.size();
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The inflater from the first context passed in is cached, and later contexts are ignored.
     */
    protected LayoutInflater getInflater(Context context) {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        return inflater;
    }

    public int getLoadMoreState() {
        return loadMoreState;
    }

    @Override
    public int getCount() {
        // With 10 items in state 1 there are 11 rows, and position 10 is the footer. In state 0
        // with no items there is 1 row, which is the footer with the no-data text. State 3 gives 1
        // row whatever the items are, and getView passes it to getItemView at position 0.
        switch (getLoadMoreState()) {
            case 0:
                return getDataSize() + 1;
            case 1:
                return getDataSize() + 1;
            case 2:
                return getDataSize() + 1;
            case 3:
                return 1;
            case 4:
                return getDataSize();
            case 5:
                return getDataSize() + 1;
            default:
                return getDataSize();

        }
    }


    @Override
    public T getItem(int position) {
        // Positions past the list, such as the footer row, return null instead of throwing.
        if (items.size() > position)
            return items.get(position);
        return null;
    }


    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the last row can be a footer; in states 3 and 4 the last row is an ordinary item.
        if (position == getCount() - 1) {
            if (getLoadMoreState() == 1
                    || getLoadMoreState() == 2
                    || loadMoreState == 0
                    || getLoadMoreState() == 5) {

                // A new footer is inflated on every call, without reusing convertView and without
                // a parent, as the lint suppression allows. The field is replaced each time.
                footerView = (RelativeLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lv_footer, null);
                // Subclasses return false from shouldShowFooterBackground to remove the footer
                // layout's background.
                if (!shouldShowFooterBackground()) {
                    footerView.setBackgroundDrawable(null);
                }

                ProgressBar pb = (ProgressBar) footerView.findViewById(R.id.pb_footer);
                TextView tv = (TextView) footerView.findViewById(R.id.tv_footer);

                switch (getLoadMoreState()) {
                    case 1:
                        // showLoading works on the footerView assigned just above, showing the
                        // progress bar and the loading text.
                        showLoading();
                        break;
                    case 2:
                        footerView.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                        // State 2 hides the progress bar and shows the no-more-data text.
                        tv.setText(noMoreText);
                        break;
                    case 0:
                        // State 0 leaves the text view's visibility as the layout sets it and
                        // shows the no-data text.
                        pb.setVisibility(View.GONE);
                        footerView.setVisibility(View.VISIBLE);
                        tv.setText(noDataText);
                        break;
                    case 5:
                        // State 5 shows the text view without setting any text, so it shows the
                        // layout's own text.
                        footerView.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);

                        break;
                    default:
                        pb.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                        break;
                }
                return footerView;
            }
        }
        // A negative position is clamped to 0 before it reaches the subclass.
        return getItemView(position >= 0 ? position : 0, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void showLoading() {
        // An empty string makes showFooterText fall back to loadingText.
        showFooterText("");
    }

    public void showFooterText(String content) {
        // This needs a footer that getView has already drawn; footerView is null until then.
        ProgressBar pb = (ProgressBar) footerView.findViewById(R.id.pb_footer);
        TextView tv = (TextView) footerView.findViewById(R.id.tv_footer);
        footerView.setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        // Null or empty content shows loadingText; any other content replaces it.
        if (TextUtils.isEmpty(content)) {
            tv.setText(loadingText);
        } else {
            tv.setText(content);
        }
    }

    public void setLoadMoreState(int loadMoreState) {
        // No notification is sent here; the caller calls notifyDataSetChanged so that getCount and
        // getView use the new state.
        this.loadMoreState = loadMoreState;
    }

    protected boolean shouldShowFooterBackground() {
        // The default keeps the footer's background from the layout.
        return true;
    }

}
