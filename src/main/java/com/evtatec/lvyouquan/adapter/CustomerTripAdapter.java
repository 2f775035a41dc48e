/*
 * Shows a list of customer trips in a ListView, one row per trip, with its id, departure and
 * return dates, destination, order number and order time. Rows are recycled through a view holder
 * stored in each row's tag.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomerTripDTO;

import java.util.List;

public class CustomerTripAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's changes to the list show up once the adapter
     * is notified.
     */
    private List<CustomerTripDTO> trips;
    private LayoutInflater inflater;


    public CustomerTripAdapter(Context context, List<CustomerTripDTO> trips) {
        inflater = LayoutInflater.from(context);
        this.trips = trips;

    }

    @Override
    public int getCount() {
        return trips.size();
    }

    @Override
    public Object getItem(int position) {
        return trips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder viewHolder = null;
        if (convertView == null) {
            // Runs only for a fresh row; the six lookups are done once here and reused via the
            // tag, so recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.item_customer_detail, null);
            viewHolder = new DetailViewHolder();
            viewHolder.goOutDate = (TextView) convertView.findViewById(R.id.tv_go_out_date);
            viewHolder.backDate = (TextView) convertView.findViewById(R.id.tv_back_date);
            viewHolder.destination = (TextView) convertView.findViewById(R.id.tv_destination);
            viewHolder.orderNumber = (TextView) convertView.findViewById(R.id.tv_order_num);
            viewHolder.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            viewHolder.customerId = (TextView) convertView.findViewById(R.id.tv_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DetailViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row never keeps text from the trip it
        // showed before.
        viewHolder.customerId.setText(textOrEmpty(trips.get(position).getId()));
        viewHolder.goOutDate.setText(textOrEmpty(trips.get(position).getGoDate()));
        viewHolder.backDate.setText(textOrEmpty(trips.get(position).getBackDate()));
        viewHolder.destination.setText(textOrEmpty(trips.get(position).getDestination()));
        viewHolder.orderNumber.setText(textOrEmpty(trips.get(position).getOrderNumber()));
        viewHolder.orderTime.setText(textOrEmpty(trips.get(position).getDownOrderDate()));
        return convertView;
    }

    /**
     * Turns null into "" so a missing field clears the TextView rather than leaving old text on a
     * recycled row.
     */
    private String textOrEmpty(String txt) {
        return txt == null ? "" : txt;
    }

    private static class DetailViewHolder {
        TextView customerId;
        TextView goOutDate;
        TextView backDate;
        TextView destination;
        TextView orderNumber;
        TextView orderTime;
    }
}
