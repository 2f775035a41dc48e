/*
 * Feeds a list widget with plain strings, one row per entry, each shown in the tv_content text
 * view of an inflated row layout. getView reuses recycled rows by keeping a BusinessCardHolder in
 * each row's tag, so the text view is looked up only once per inflated row.
 */
package com.evtatec.lvyouquan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

import java.util.List;

public class BusinessCardAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied. The adapter itself never calls notifyDataSetChanged, so any
     * change to this list appears only when the widget next asks for rows.
     */
    private List<String> items;

    public BusinessCardAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessCardHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder attached. Otherwise the holder stored in the tag on an earlier call is reused.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mybusniesscard, null);
            holder = new BusinessCardHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BusinessCardHolder) convertView.getTag();
        }
        holder.text.setText(items.get(position));

        return convertView;
    }

    static class BusinessCardHolder {
        TextView text;

        public BusinessCardHolder(View view) {
            text = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
