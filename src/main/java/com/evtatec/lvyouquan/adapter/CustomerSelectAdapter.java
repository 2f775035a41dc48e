/*
 * Lists customers with name, mobile number and a tappable check box, and tracks which rows are
 * ticked as a set of list positions. getView fills the text and paints the box from that set, and
 * the box's click listener toggles membership and repaints it at once. Callers read the result
 * through getSelectedPositions, which returns the live set itself, so later taps still change what
 * they hold.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;

import java.util.HashSet;
import java.util.List;

public class CustomerSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CustomerInfoNew> customers;
    /**
     * Holds row indices rather than customer objects, so a selection is tied to a position in the
     * list. As a set, it holds each index at most once.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public CustomerSelectAdapter(Activity activity, List<CustomerInfoNew> customers) {
        inflater = LayoutInflater.from(activity);
        this.customers = customers;
    }

    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int position) {
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CustomerSelectHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. Its three views are then
            // cached in the tag holder.
            convertView = inflater.inflate(R.layout.photo_list_item, null);
            holder = new CustomerSelectHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.manager_list_Name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.manager_list_phone);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (CustomerSelectHolder) convertView.getTag();
        }
        // A null or empty name or mobile still sets an empty string, so a recycled row never keeps
        // the previous customer's text.
        if (!TextUtils.isEmpty(customers.get(position).getName())) {
            holder.nameText.setText(customers.get(position).getName());
        } else {
            holder.nameText.setText("");
        }
        if (!TextUtils.isEmpty(customers.get(position).getMobile())) {
            holder.phoneText.setText(customers.get(position).getMobile());
        } else {
            holder.phoneText.setText("");
        }
        // The tick is drawn with a background drawable chosen from selectedPositions. setChecked
        // is never called, so the look comes from the set alone.
        if (selectedPositions.contains(position)) {
            holder.checkBox.setBackgroundResource(R.drawable.ic_check_box);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.ic_unchecked_box);
        }

        final CustomerSelectHolder checkHolder = holder;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(position) autoboxes the int and removes it by value, since HashSet has no
                // index-based remove. The set and the drawable change in the same click.
                if(selectedPositions.contains(position)) {
                    selectedPositions.remove(position);
                    checkHolder.checkBox.setBackgroundResource(R.drawable.ic_unchecked_box);
                } else {
                    selectedPositions.add(position);
                    checkHolder.checkBox.setBackgroundResource(R.drawable.ic_check_box);
                }
            }
        });


        return convertView;
    }

    public static class CustomerSelectHolder {
        TextView nameText;
        TextView phoneText;
        CheckBox checkBox;
    }
}
