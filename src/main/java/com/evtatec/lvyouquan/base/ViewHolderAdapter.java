/*
 * Base list adapter that inflates the row layout the subclass names and attaches a ViewHolder to
 * each new row as its tag. The ViewHolder caches findViewById results by id. Recycled rows get
 * their holder back from the tag, and every row is passed with its holder to the subclass's
 * bindView.
 */
package com.evtatec.lvyouquan.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;

    public ViewHolderAdapter(Context context, List<T> items) {
        this.context = context;
        // The constructor copies the given list and turns null into an empty list, so later
        // changes to the caller's list are not seen.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
    }

    public void setItems(List<T> items) {
        // Unlike the constructor, this keeps the caller's list itself, uncopied, and does not
        // replace null.
        this.items = items;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Each new row is inflated from getItemLayoutId without a parent and gets its holder
            // exactly once.
            convertView = View.inflate(context, getItemLayoutId(), null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings back the holder that was stored in its tag when it was
            // created.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, viewHolder);
    }

    public abstract int getItemLayoutId();

    public abstract View bindView(int position, View convertView, ViewHolder holder);

    public static class ViewHolder {
        private View itemView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public <T extends View> T findView(int id) {
            View v = views.get(id);
            // The first lookup for an id searches the row and caches the result; later calls for
            // that id use the cache.
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            // The cast is unchecked, so the caller's expected view type must match the view that
            // has this id.
            return (T) v;
        }
    }
}
