/*
 * Fills list rows with red-envelope detail records: recipient name, claim date, usage status,
 * coupon amount by area, an order link, and either a round head image or a one-character
 * placeholder. getView reuses inflated rows through a view holder stored as the row's tag, so
 * values written for one position stay on a recycled row unless a later bind overwrites them. Head
 * images load through the shared ImageLoader with display options built once in the constructor.
 * Tapping an order code opens ProductDetailActivity with that record's order link URL.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.RedEnvelopeDetail;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.List;

public class RedEnvelopeAdapter2 extends BaseAdapter {

    /**
     * Used to start ProductDetailActivity when an order code is tapped.
     */
    private Context context;

    /**
     * Held by reference and read on every getCount and getView call, so changes to the caller's
     * list show up on the next bind.
     */
    private List<RedEnvelopeDetail.AppLuckMoneyDetailModelList> items;
    private DisplayImageOptions options;
    public RedEnvelopeAdapter2(Context context, List<RedEnvelopeDetail.AppLuckMoneyDetailModelList> items) {
        super();
        this.items = items;
        this.context = context;
        // The built options are kept for loading head images
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Clearing the image view before each load keeps a recycled row from briefly showing the
        // previous record's head image.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(160));
        options = builder.build();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than staying with a
        // record.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RedEnvelopeViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder cached
        // in its tag saves repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redenvelopedetail, null);
            holder = new RedEnvelopeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RedEnvelopeViewHolder) convertView.getTag();
        }
        holder.mobileView.setText(items.get(position).Name);


        // An empty GetDate gets a label only for types 0 ("to be claimed") and 3 ("expired").
        // Every other type clears the date, and the use-time text is always cleared.
        if (TextUtils.isEmpty(items.get(position).GetDate)) {
            holder.useTimeView.setText("");
            if ("0".equals(items.get(position).LuckMoneyType)) {
                holder.getDateView.setText("待领取");
            } else if ("3".equals(items.get(position).LuckMoneyType)) {
                holder.getDateView.setText("已过期");
            } else {
                holder.getDateView.setText("");
            }
        } else {

            // With a claim date present, type 2 shows the use time with "使用" appended, so a use
            // time of "10:00" displays as "10:00使用"; types 0, 1 and 3 get fixed labels, and any
            // other type leaves the use-time text as it was.
            if ("2".equals(items.get(position).LuckMoneyType)) {
                holder.useTimeView.setText(items.get(position).LuckMoneyUesTime + "使用");
            } else if ("0".equals(items.get(position).LuckMoneyType)) {
                holder.useTimeView.setText("待领取");
            } else if ("1".equals(items.get(position).LuckMoneyType)) {
                holder.useTimeView.setText("未使用");
            } else if ("3".equals(items.get(position).LuckMoneyType)) {
                holder.useTimeView.setText("已过期");
            }
            holder.getDateView.setText(items.get(position).GetDate);
        }
        // Area picks the coupon prefix, so Area "2" with LuckMoneyPrice 50 shows "出境券50元"; an Area
        // outside 1 to 4 leaves the amount text unchanged.
        if ("1".equals(items.get(position).Area)) {
            holder.ticketMoneyView.setText("国内券" + items.get(position).LuckMoneyPrice + "元");
        } else if ("2".equals(items.get(position).Area)) {
            holder.ticketMoneyView.setText("出境券" + items.get(position).LuckMoneyPrice + "元");
        } else if ("3".equals(items.get(position).Area)) {
            holder.ticketMoneyView.setText("周边券" + items.get(position).LuckMoneyPrice + "元");
        } else if ("4".equals(items.get(position).Area)) {
            holder.ticketMoneyView.setText("邮轮卷" + items.get(position).LuckMoneyPrice + "元");
        }
        if (!TextUtils.isEmpty(items.get(position).OrderCode)) {
            holder.orderCodeView.setText("订单：" + items.get(position).OrderCode);
            // The click reads items at the captured position when it fires, so it uses whatever
            // record holds that position at that moment.
            holder.orderCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context,ProductDetailActivity.class);
                    it.putExtra("name", "订单详情");
                    it.putExtra("order","1");
                    it.putExtra("customer","1");
                    it.putExtra("Url",items.get(position).OrderLinkUrl);
                    context.startActivity(it);
                }
            });
        } else {
            // With no order code, the text is emptied and the view is marked not clickable.
            holder.orderCodeView.setText("");
            holder.orderCodeView.setClickable(false);
        }
        // The load is requested even for an empty URL; the check below then decides whether the
        // image or the text placeholder is shown.
        ImageLoader.getInstance().displayImage(items.get(position).HearUrl, holder.iconView, options);
        // Without a head image URL, the placeholder shows the first character of Name, so "张三"
        // gives "张", or "空" when the name is empty; INVISIBLE keeps the image view's space in the
        // layout.
        if (TextUtils.isEmpty(items.get(position).HearUrl)) {
            holder.customerIconView.setVisibility(View.VISIBLE);
            String nameStr=items.get(position).Name;
            if(!TextUtils.isEmpty(nameStr)){
                nameStr=nameStr.substring(0, 1);
                holder.customerIconView.setText(nameStr);
            }else{
                holder.customerIconView.setText("空");
            }
            holder.customerIconView.setBackgroundResource(R.drawable.shape_circle);
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.customerIconView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
        }

        // The last row's divider runs full width, while every other row's divider is indented 30
        // pixels from the left.
        if (position == items.size() - 1) {
            ((LinearLayout.LayoutParams) holder.lineView.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            ((LinearLayout.LayoutParams) holder.lineView.getLayoutParams()).setMargins(30, 0, 0, 0);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    static class RedEnvelopeViewHolder {

        TextView mobileView;
        TextView getDateView;
        TextView useTimeView;
        TextView ticketMoneyView;
        TextView orderCodeView;
        ImageView iconView;
        TextView customerIconView;
        View lineView;


        public RedEnvelopeViewHolder(View view) {

            mobileView = (TextView) view.findViewById(R.id.tv_mobile);
            getDateView = (TextView) view.findViewById(R.id.tv_getdate);
            useTimeView = (TextView) view.findViewById(R.id.tv_use_time);
            ticketMoneyView = (TextView) view.findViewById(R.id.tv_ticket_money);
            orderCodeView = (TextView) view.findViewById(R.id.tv_ordercode);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            customerIconView = (TextView) view.findViewById(R.id.tv_customer_icon);
            RelativeLayout bottomView = (RelativeLayout) view.findViewById(R.id.rv_bottom);
            lineView = view.findViewById(R.id.view_line);
        }
    }

}
