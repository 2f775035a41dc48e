package com.evtatec.lvyouquan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.evtatec.lvyouquan.TestApp;

/** The texts of a list's rows as its adapter draws them (Robolectric lays out no rows by itself). */
final class ListRows {

    private ListRows() {
    }

    static String of(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.append(TestApp.screenText(adapter.getView(i, null, list)));
        }
        return out.toString();
    }

    static String of(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.append(TestApp.screenText(row(list, i)));
        }
        return out.toString();
    }

    /** Row i of a recycler list, bound by its adapter (a user taps on it). */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }
}
