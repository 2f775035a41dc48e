/*
 * Feeds a list of customer labels to an Android list view, one row per label. getView inflates a
 * row only when no recycled view is offered, and caches the row's three text views in a ViewHolder
 * kept as the view's tag so later calls skip the lookups. Each row shows the label name and its
 * customer count, both combined and separately.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomerLabelDTO;

import java.util.List;

public class CustomerLabelAdapter extends BaseAdapter {

    /**
     * Held as given; getCount and getItem read it directly, so it must be non-null before the list
     * view asks for rows.
     */
    private List<CustomerLabelDTO> labelList;
    private LayoutInflater inflater;

    public CustomerLabelAdapter(Context context, List<CustomerLabelDTO> labelList) {
        this.labelList = labelList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return labelList.size();
    }

    @Override
    public Object getItem(int position) {
        return labelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they do not stay attached to a label when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A null root means the row layout's own layout_* attributes are not applied against
            // the parent.
            convertView = inflater.inflate(R.layout.item_customer_label, null);
            viewHolder = new ViewHolder();
            viewHolder.nameCountText = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_label_name);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_label_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a label named "VIP" with 12 customers this builds "VIP(12)".
        String nameCount = labelList.get(position).getLabelName() + "(" + labelList.get(position).getLabelCustomerCount() + ")";

        viewHolder.nameCountText.setText(nameCount);
        viewHolder.nameText.setText(labelList.get(position).getLabelName());
        viewHolder.countText.setText(labelList.get(position).getLabelCustomerCount());

        return convertView;
    }

    private static class ViewHolder {
        TextView nameCountText;
        TextView nameText;
        TextView countText;
    }

}
