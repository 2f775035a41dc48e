/*
 * Shows a list of text options as single-choice rows. The row at the selected index gets the
 * chosen background and text colour, and every other row gets the unchosen ones; the selection is
 * fixed when the adapter is built.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.TextValueBean;

import java.util.List;

public class DataCheckAdapter extends BaseAdapter {

    private List<TextValueBean> items;
    private Context context;
    /**
     * Index of the highlighted row; -1 or any index outside the list highlights no row. No method
     * here changes it after construction.
     */
    private int selectedIndex = -1;

    public DataCheckAdapter(Context context, List<TextValueBean> items, int selectedIndex) {
        this.items = items;
        this.context = context;
        this.selectedIndex = selectedIndex;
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
        // Row ids are plain positions, so they change if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.data_check_listview_item, null);
            holder = new ItemHolder();
            holder.itemText = (TextView) convertView.findViewById(R.id.data_item_text);
            convertView.setTag(holder);
        }
        else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Both branches set background and colour because a recycled view may still carry the
        // other state.
        if (selectedIndex == position) {
            holder.itemText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.data_bg_ed));
            holder.itemText.setTextColor(context.getResources().getColor(R.color.sort_choosed_text_color));
        }
        else {
            holder.itemText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.data_bg_uned));
            holder.itemText.setTextColor(context.getResources().getColor(R.color.sort_unchoosed_text_color));
        }

        holder.itemText.setText(items.get(position).Text);

        return convertView;
    }

    public static class ItemHolder {
        TextView itemText;
    }
}
