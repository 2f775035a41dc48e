/*
 * Shows order-related push messages, one row per item, with two alternative detail blocks chosen
 * by the item's ShowType. getView inflates a row once and caches its child views in a ViewHolder
 * stored as the view's tag. On every bind it sets visibility by ShowType, fills all text fields,
 * shows the bottom view only on the row matching totalCount, and attaches a click that opens the
 * item's LinkUrl in ProductDetailActivity.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.AppOrderRelatedPushListInfo;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.List;

public class OrderMessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is used as given, and getCount and getView read it directly, so it must not be
     * null.
     */
    private List<AppOrderRelatedPushListInfo.AppOrderRelatedPush> items;

    public OrderMessageAdapter(Context context, List<AppOrderRelatedPushListInfo.AppOrderRelatedPush> items) {
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_message, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detaile);
            holder.llShowOne = (LinearLayout) convertView.findViewById(R.id.ll_is_show_one);
            holder.tvOrderFrom = (TextView) convertView.findViewById(R.id.tv_order_from);
            holder.tvCustomerName = (TextView) convertView.findViewById(R.id.tv_order_customer_name);
            holder.tvOrderMobile = (TextView) convertView.findViewById(R.id.tv_order_mobile);
            holder.tvOrderDate = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.tvOrderMoney = (TextView) convertView.findViewById(R.id.tv_order_money);
            holder.tvOtherPrice = (TextView) convertView.findViewById(R.id.tv_other_price);
            holder.llShowTwo = (LinearLayout) convertView.findViewById(R.id.ll_is_show_two);
            holder.tvOrderContact = (TextView) convertView.findViewById(R.id.tv_order_contact);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tvOutTime = (TextView) convertView.findViewById(R.id.tv_out_time);
            holder.tvOutPeople = (TextView) convertView.findViewById(R.id.tv_out_people);
            holder.tvOrderMoney2 = (TextView) convertView.findViewById(R.id.tv_order_money_2);
            holder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.remarkParent = (LinearLayout) convertView.findViewById(R.id.remark_parent);
            holder.bottomView = (LinearLayout) convertView.findViewById(R.id.bottom_view);
            RelativeLayout rlDetaile = (RelativeLayout) convertView.findViewById(R.id.rl_detaile);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppOrderRelatedPushListInfo.AppOrderRelatedPush item = items.get(position);
        // ShowType "1" and "4" show the second block without the remark, "3" shows the second
        // block with the remark, and "2" shows only the first block. Any other value sets no
        // visibility, so a recycled row keeps the layout its previous item left. ShowType must be
        // non-null because equals is called on it.
        if (item.ShowType.equals("1")||item.ShowType.equals("4")) {
            holder.llShowTwo.setVisibility(View.VISIBLE);
            holder.llShowOne.setVisibility(View.GONE);
            holder.remarkParent.setVisibility(View.GONE);
        } else if (item.ShowType.equals("3")) {
            holder.llShowTwo.setVisibility(View.VISIBLE);
            holder.llShowOne.setVisibility(View.GONE);
            holder.remarkParent.setVisibility(View.VISIBLE);
        } else if (item.ShowType.equals("2")) {
            holder.llShowTwo.setVisibility(View.GONE);
            holder.llShowOne.setVisibility(View.VISIBLE);
            holder.remarkParent.setVisibility(View.GONE);
        }
        holder.tvTime.setText(item.PushTime);
        holder.tvTitle.setText(item.PushTitle);
        holder.tvDate.setText(item.OrderPushTime);
        // Html.fromHtml treats CR LF as plain whitespace, so each one becomes a line break tag
        // before rendering; PushConten must be non-null.
        String content = item.PushConten.replace("\r\n", "<br />");
        holder.tvDetail.setText(Html.fromHtml(content));
        holder.tvOrderFrom.setText(item.OrderFromType);
        holder.tvCustomerName.setText(item.CustomerName);
        holder.tvOrderMobile.setText(item.Contact);
        holder.tvOrderDate.setText(item.OrderCreatedDate);
        holder.tvOrderMoney.setText(item.OrderAmount);
        holder.tvOtherPrice.setText(item.OrderPersonAmount);
        holder.tvOrderContact.setText(item.OrderContacts);
        holder.tvProductName.setText(item.ProductName);
        holder.tvOutTime.setText(item.TheGroupDate);
        if(item.ShowType.equals("4")){
            // Joining the Html.fromHtml results with a String turns them into plain text, so any
            // styling is dropped. ShowType "4" puts the child count on its own line; other types
            // keep both counts on one line, separated by five spaces.
            holder.tvOutPeople.setText(Html.fromHtml( item.PersonCount) + "\n" + Html.fromHtml( item.ChildCount));
        }else{
            holder.tvOutPeople.setText(Html.fromHtml( item.PersonCount) + "     " + Html.fromHtml(item.ChildCount));
        }
        holder.tvOrderMoney2.setText(item.OrderAmount);
        holder.tvOrderNumber.setText(item.OrderCode);
        holder.tvRemark.setText(item.OrderRemark);
        // The bottom view appears only where totalCount equals position + 1. For example, a
        // totalCount of 10 shows it on the row at position 9 and nowhere else.
        if ((item.totalCount == (position + 1))) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so it closes over the current item rather than the
        // one the recycled row showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a link do nothing on tap. Otherwise the detail screen gets the link
                // under "Url", a fixed title, and the flags "order" and "customer" set to "1".
                if (!TextUtils.isEmpty(item.LinkUrl)) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("name", "订单详情");
                    intent.putExtra("order", "1");
                    intent.putExtra("customer", "1");
                    intent.putExtra("Url", item.LinkUrl);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        TextView tvDate;
        TextView tvDetail;
        LinearLayout llShowOne;
        TextView tvOrderFrom;
        TextView tvCustomerName;
        TextView tvOrderMobile;
        TextView tvOrderDate;
        TextView tvOrderMoney;
        TextView tvOtherPrice;
        LinearLayout llShowTwo;
        TextView tvOrderContact;
        TextView tvProductName;
        TextView tvOutTime;
        TextView tvOutPeople;
        TextView tvOrderMoney2;
        TextView tvOrderNumber;
        TextView tvRemark;
        LinearLayout remarkParent;
        LinearLayout bottomView;

    }
}
