/*
 * Lists search-history keywords in a ListView, one TextView per string. It reads the caller's list
 * by reference, so changes show after notifyDataSetChanged.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

import java.util.List;

public class SearchKeyHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;
    public SearchKeyHistoryAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }
    @Override
    public int getCount() {
        // Unlike the other adapters, there is no null check here: the list given to the
        // constructor must be non-null.
        return items.size();
    }
    @Override
    public Object getItem(int i) {
        return items.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SearchKeyViewHolder holder;
        // The holder is filled once, when the row is inflated; recycled rows only get new text.
        if (view == null) {
            view = inflater.inflate(R.layout.item_customer_searchkey, null);
            holder = new SearchKeyViewHolder();
            holder.nameView = view.findViewById(R.id.history_name);
            view.setTag(holder);
        } else {
            holder = (SearchKeyViewHolder) view.getTag();
        }

        holder.nameView.setText(items.get(i));
        return view;
    }

    private static class SearchKeyViewHolder {
        TextView nameView;
    }
}
