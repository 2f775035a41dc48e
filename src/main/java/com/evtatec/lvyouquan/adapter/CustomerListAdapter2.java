/*
 * Binds customer records into ListView rows showing avatar, name, source, mobile number and id,
 * with placeholder text wherever a field is empty. The row layout's letter header is always
 * hidden. The last row uses a different divider line from the others. Rows are recycled through a
 * ViewHolder tag, so every bind sets each field again rather than relying on what the view last
 * held.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.view.RoundImageView;

import java.util.List;

/**
 * @Description 增加显示客户来源
 */
public class CustomerListAdapter2 extends BaseAdapter {

    /**
     * Held by reference; getCount reads its size on every call.
     */
    private List<CustomerInfoNew> customers;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    private static class ViewHolder {
        TextView nameText;// 名字
        TextView phoneText;// 电话
        TextView sourceText;//  来源
        RoundImageView icon;// 头像
        RelativeLayout letterParent;// 字母区域
        TextView customerIdText;// 客户ID
        View line1;// 分割线
        View line2;// 最后一条的分割线
    }

    public CustomerListAdapter2(Context context, List<CustomerInfoNew> customerList) {
        customers = customerList;
        inflater = LayoutInflater.from(context);

        // The same small default head image covers loading, failure and an empty URI. The options
        // are built once and shared by every row.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.icon_default_head_small);
        builder.showImageOnFail(R.drawable.icon_default_head_small);
        builder.showImageForEmptyUri(R.drawable.icon_default_head_small);
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        displayOptions = builder.build();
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
    public View getView(int i, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;

        if (null == convertView) {
            view = inflater.inflate(R.layout.item_customer_list, null);
            holder = new ViewHolder();
            holder.icon = (RoundImageView) view.findViewById(R.id.item_icon);
            holder.nameText = (TextView) view.findViewById(R.id.item_name);
            holder.phoneText = (TextView) view.findViewById(R.id.item_phone);
            holder.sourceText = (TextView) view.findViewById(R.id.item_source);
            holder.letterParent = (RelativeLayout) view.findViewById(R.id.letter_parent);
            holder.customerIdText = (TextView) view.findViewById(R.id.tv_customer_id);
            holder.line1 = view.findViewById(R.id.line1);
            holder.line2 = view.findViewById(R.id.line2);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // 隐藏字母区域
        holder.letterParent.setVisibility(View.GONE);
        // Only the final position gets line2. With 5 customers, position 4 shows line2 and
        // positions 0 to 3 show line1. Both lines are set on every bind because views are
        // recycled.
        if (i == customers.size() - 1) { // 当为集合中的最后一个条目时，显示隐藏线
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.VISIBLE);
        } else {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.GONE);
        }

        // 显示头像
        // A null or empty URL makes the loader cancel any pending load and show the empty-URI
        // head image, so a recycled row never keeps the previous customer's picture.
        ImageLoader.getInstance().displayImage(customers.get(i).getHeadUrl(), holder.icon, displayOptions);
        // For a missing URL, a background drawable is also set behind the empty-URI image.
        if (TextUtils.isEmpty(customers.get(i).getHeadUrl())) {
            holder.icon.setBackgroundResource(R.drawable.umeng_push_notification_default_large_icon);
        }

        // 显示名字
        if (!TextUtils.isEmpty(customers.get(i).getName())) {
            // The name is shown only when non-empty. Otherwise the mobile number is used, then a
            // fixed unknown-name text, so the field never stays blank.
            holder.nameText.setText(customers.get(i).getName());
        } else if (!TextUtils.isEmpty(customers.get(i).getMobile())) {
            holder.nameText.setText(customers.get(i).getMobile());
        } else {
            holder.nameText.setText("未知名");
        }

        // 显示来源
        if (!TextUtils.isEmpty(customers.get(i).getCustormerFrom())) {
            // A null or empty source shows a fixed unknown-source text instead.
            holder.sourceText.setText(customers.get(i).getCustormerFrom());
        } else {
            holder.sourceText.setText("未知来源");
        }

        // 显示电话
        if (!TextUtils.isEmpty(customers.get(i).getMobile())) {
            // A null or empty mobile shows a fixed unknown-number text instead.
            holder.phoneText.setText(customers.get(i).getMobile());
        } else {
            holder.phoneText.setText("未知号码");
        }
        // 显示ID
        holder.customerIdText.setText(customers.get(i).getID());
        return view;

    }


}
