/*
 * Lists message notifications as cards. Each card has a push time, title, event time, an HTML
 * body, footer text, and a variable list of key/value lines rebuilt on every bind. Tapping a card
 * routes its link: web addresses open ProductDetailActivity, three in-app scheme prefixes go
 * through Navigator, and the push-message scheme also passes order and customer fields. Row views
 * are recycled through a holder stored in the view tag.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.APPMessageNotificationInfo;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.HashMap;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private Context context;
    private List<APPMessageNotificationInfo.APPMessageNotificationListBean> notifications;

    /**
     * The list is kept by reference; getCount reads its size directly, so it must not be null.
     */
    public NotificationAdapter(Context context, List<APPMessageNotificationInfo.APPMessageNotificationListBean> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        NotificationViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ordertransactionmsg, null);
            holder = new NotificationViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (NotificationViewHolder) view.getTag();
        }
        // A recycled row still holds the lines of its previous item, so the container is emptied
        // before new lines are added; without this, lines would pile up with each scroll.
        holder.contentList.removeAllViews();
        for (int i = 0; i < notifications.get(position).getAPPMessageNotificationBasicInfoList().size(); i++) {
            // One TextView per basic-info entry, created in code with wrap_content size so its top
            // margin can be set through LinearLayout.LayoutParams.
            TextView textView = new TextView(viewGroup.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);

            String key = notifications.get(position).getAPPMessageNotificationBasicInfoList().get(i).getKey();
            // For the marker key the line shows only the key, with an icon after the text: value
            // "1" picks the normal trip icon and any other value picks the black one. Every other
            // entry shows as "key:value"; for example, key A and value B give "A:B".
            if (notifications.get(position).getAPPMessageNotificationBasicInfoList().get(i).getKey().equals("服务")) {
                if (notifications.get(position).getAPPMessageNotificationBasicInfoList().get(i).getValue().equals("1")) {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, viewGroup.getResources().getDrawable(R.drawable.icon_customer_trip_chu), null);
                }
                else {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, viewGroup.getResources().getDrawable(R.drawable.icon_customer_trip_chu_black), null);
                }
                textView.setCompoundDrawablePadding((int) viewGroup.getResources().getDimension(R.dimen.dp_4));
                textView.setText(notifications.get(position).getAPPMessageNotificationBasicInfoList().get(i).getKey());
            }
            else {
                textView.setText(key + ":" + notifications.get(position).getAPPMessageNotificationBasicInfoList().get(i).getValue());
            }
            textView.setTextColor(Color.parseColor("#35353f"));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 4, 0, 0);
            holder.contentList.addView(textView);
        }
        holder.time.setText(notifications.get(position).getMessagePushTime());
        holder.affairTitle.setText(notifications.get(position).getMessageTitle());
        holder.affairTime.setText(notifications.get(position).getMessageTime());
        // The body is rendered as HTML and hidden entirely when the raw content is null or empty,
        // so an empty message leaves no blank gap.
        holder.messageContent.setText(Html.fromHtml(notifications.get(position).getMessageContent()));
        holder.messageContent.setVisibility(TextUtils.isEmpty(notifications.get(position).getMessageContent()) ? View.GONE : View.VISIBLE);
        holder.detail.setText(notifications.get(position).getBottomText());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefixes are checked in order and only the first match acts; a link that matches
                // none leaves the tap without effect. The "http" check also covers https
                // addresses.
                if (notifications.get(position).getLinkUrl().startsWith("http")) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("Url", notifications.get(position).getLinkUrl());
                    intent.putExtra("isshow", true);
                    context.startActivity(intent);
                }
                else if (notifications.get(position).getLinkUrl().startsWith("LYQ_NH://OpenClientDetail")) {
                    Navigator.handleSchemeLink(context, notifications.get(position).getLinkUrl());
                }
                else if (notifications.get(position).getLinkUrl().startsWith("LYQ_NH://OpenClientTripDetail")) {
                    Navigator.handleSchemeLink(context, notifications.get(position).getLinkUrl());
                }
                else if (notifications.get(position).getLinkUrl().startsWith("LYQ_NH://OpenPushMessage")) {
                    // Push-message links need the order and customer taken from the notification
                    // itself, so these go to Navigator as parameters along with the fixed
                    // isFromType "1".
                    HashMap<String, String> params = new HashMap<>();
                    params.put("OrderCode", notifications.get(position).getOrderNumber());
                    params.put("CustomerId", notifications.get(position).getCustomerId());
                    params.put("isFromType", "1");
                    params.put("CustomerName", notifications.get(position).getCustomerName());
                    Navigator.handleSchemeLinkWithParams(context, notifications.get(position).getLinkUrl(), params);
                }
            }
        });
        return view;
    }

    static class NotificationViewHolder {
        TextView time;
        TextView detail;
        TextView affairTitle;
        TextView affairTime;
        LinearLayout contentList;
        TextView messageContent;
        LinearLayout itemLayout;

        /**
         * Each child is found once per inflated row so that later binds of a recycled row skip the
         * lookups.
         */
        public NotificationViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.tv_time);
            detail = (TextView) view.findViewById(R.id.tv_detail);
            affairTitle = (TextView) view.findViewById(R.id.tv_affair_title);
            affairTime = (TextView) view.findViewById(R.id.tv_affair_time);
            messageContent = (TextView) view.findViewById(R.id.tv_messagecontent);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.llcontent);
            contentList = (LinearLayout) view.findViewById(R.id.llcontent_list);
        }
    }
}
