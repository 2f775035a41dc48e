/*
 * Binds a list of customers to rows showing an avatar, a name and an id, reusing row views through
 * a holder stored as the view tag. The constructor builds one set of image options that every row
 * shares. All avatars therefore show the same small default head while loading, on failure or with
 * no URL, and are cached in memory and on disk.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.AppLabelCustomer;
import com.evtatec.lvyouquan.view.RoundImageView;

import java.util.List;

public class CustomerLabelAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private List<AppLabelCustomer> customers;

    /**
     * The list is kept by reference rather than copied, so the caller's later changes to it show
     * up once the adapter is told to refresh.
     */
    public CustomerLabelAdapter2(Context context, List<AppLabelCustomer> list) {
        inflater = LayoutInflater.from(context);
        customers = list;
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        imageOptionsBuilder.showImageOnLoading(R.drawable.icon_default_head_small);
        imageOptionsBuilder.showImageOnFail(R.drawable.icon_default_head_small);
        imageOptionsBuilder.showImageForEmptyUri(R.drawable.icon_default_head_small);
        imageOptionsBuilder.cacheInMemory(true);
        imageOptionsBuilder.cacheOnDisc(true);
        imageOptions = imageOptionsBuilder.build();
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int i) {
        return customers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids are not stable when the list is reordered.
        return i;
    }

    /**
     * Inflates item_label_detail only when no recycled view is passed in, and caches the three
     * child lookups in a holder. A recycled view gets its holder back from the tag, so every bind
     * must reset all three fields or the row would keep the previous customer's data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_label_detail, null);
            holder = new CustomerViewHolder();
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.customer_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.customer_name);
            holder.idView = (TextView) convertView.findViewById(R.id.customer_id);
            convertView.setTag(holder);
        }
        else {
            holder = (CustomerViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(customers.get(position).getHeadUrl(), holder.avatar, imageOptions);
        String name = customers.get(position).getCustomerName();
        // An empty customer name is replaced by a fixed placeholder label so the row is not left
        // blank.
        holder.nameView.setText(name.equals("")?"未知名":name);
        holder.idView.setText(customers.get(position).getCustomerId());
        return convertView;
    }

    private static class CustomerViewHolder {
        RoundImageView avatar;
        TextView idView;
        TextView nameView;
    }
}
