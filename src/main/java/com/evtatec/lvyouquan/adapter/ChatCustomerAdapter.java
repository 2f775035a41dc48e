/*
 * Shows customers as rows with a name, a mobile number, an avatar or a one-letter badge, and a
 * check icon. getView inflates a row or reuses a recycled one, finds its views through the
 * CustomerViewHolder kept in the row's tag, and fills them from the list entry at that position.
 * Tapping the check area passes the position to the hosting ChoseCustomerActivity's
 * toggleCustomerCheck. The check icon is drawn from the entry's isCheck flag, so it only changes
 * when the row is bound again.
 */
package com.evtatec.lvyouquan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ChoseCustomerActivity;
import com.evtatec.lvyouquan.bean.ChatCustomerList;

import java.util.List;

public class ChatCustomerAdapter extends BaseAdapter{
    /**
     * Held by reference, not copied, so getCount and getItem always read the caller's current
     * list.
     */
    private List<ChatCustomerList.CustomerList> customerList;
    private DisplayImageOptions options;

    public ChatCustomerAdapter(List<ChatCustomerList.CustomerList> list) {
        this.customerList = list;
        // Built once and shared by every row. RoundedBitmapDisplayer(160) draws avatars with a
        // 160-pixel corner radius, so typical avatar sizes come out round.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(160))
                .build();
    }

    @Override
    public int getCount() {
        return customerList.size();
    }

    @Override
    public Object getItem(int i) {
        return customerList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id, so ids are not stable when entries are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CustomerViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chose_customer,  null);
            holder = new CustomerViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (CustomerViewHolder) convertView.getTag();
        }

        holder.nameView.setText(customerList.get(position).Name);
        holder.mobileView.setText(customerList.get(position).Mobile);
        // The loader runs even for an empty HeadUrl; resetViewBeforeLoading clears any avatar left
        // in a recycled row.
        ImageLoader.getInstance().displayImage(customerList.get(position).HeadUrl, holder.headView, options);

        // Without an avatar URL the first character of the name becomes the badge, for example
        // "Li" gives "L". An empty or null name sets empty text, so a recycled row does not keep
        // an earlier letter.
        if(TextUtils.isEmpty(customerList.get(position).HeadUrl)){
            holder.iconTextView.setVisibility(View.VISIBLE);
            String name = customerList.get(position).Name;
            if(!TextUtils.isEmpty(name)){
                holder.iconTextView.setText(name.substring(0, 1));
            }else {
                holder.iconTextView.setText("");
            }
            holder.iconTextView.setBackgroundResource(R.drawable.shape_circle);
            // INVISIBLE rather than GONE keeps the image view's space in the layout.
            holder.headView.setVisibility(View.INVISIBLE);
        }else {
            holder.iconTextView.setVisibility(View.GONE);
            holder.headView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so the captured position matches this row. The cast
        // needs the list's context to be a ChoseCustomerActivity.
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChoseCustomerActivity) parent.getContext()).toggleCustomerCheck(position);
            }
        });
        holder.checkIcon.setImageResource(customerList.get(position).isCheck ?
                R.drawable.ic_chose_customer_check : R.drawable.order_check_uncheck);
        return convertView;
    }
    
    static class CustomerViewHolder{
        TextView nameView, mobileView, iconTextView;
        ImageView headView, checkIcon;
        RelativeLayout checkLayout;

        public CustomerViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            mobileView = (TextView) view.findViewById(R.id.tv_mobile);
            headView = (ImageView) view.findViewById(R.id.iv_customer_icon);
            iconTextView = (TextView) view.findViewById(R.id.tv_customer_icon);
            checkIcon = (ImageView) view.findViewById(R.id.iv_check);
            checkLayout = (RelativeLayout) view.findViewById(R.id.rv_check);
        }
    }
}
