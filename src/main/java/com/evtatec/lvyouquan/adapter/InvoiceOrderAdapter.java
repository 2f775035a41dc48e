/*
 * Lists orders in a ListView with a check mark on each row, and reports check changes to the
 * owning InvoiceUnCommitedFra. Each bind first blanks every text and resets the status image. It
 * then fills only the fields that are non-empty, so a recycled row never shows the previous
 * order's values. Tapping the check box toggles the order's checked flag, redraws the list and
 * passes the position to the fragment. Product pictures go through the shared ImageLoader with
 * exact scaling and RGB_565 bitmaps.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.OrderList;
import com.evtatec.lvyouquan.fragment.InvoiceUnCommitedFra;

import java.util.List;

public class InvoiceOrderAdapter extends BaseAdapter {

    private List<OrderList> orders;
    private LayoutInflater inflater;

    /**
     * Images are cleared before loading, scaled exactly, decoded as RGB_565 with EXIF orientation
     * applied, and cached in memory and on disk. An empty URL shows the icon drawable.
     */
    private DisplayImageOptions displayOptions;

    private ImageLoader imageLoader;

    private InvoiceUnCommitedFra fragment;

    public InvoiceOrderAdapter(Activity activity, InvoiceUnCommitedFra fragment,
                               List<OrderList> orders) {
        DisplayImageOptions.Builder oImageBuilder = new DisplayImageOptions.Builder();
        oImageBuilder.resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).showImageForEmptyUri(R.drawable.icon)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions = oImageBuilder.build();

        this.inflater = LayoutInflater.from(activity);
        this.fragment = fragment;
        this.orders = orders;

        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // orders is read without a null guard, so the constructor must be given a list.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OrderViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_openinvoice, parent, false);
            viewHolder = new OrderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }

        // The reset comes first because holders are reused and the fill steps below are skipped
        // for empty fields.
        viewHolder.orderImage.setImageResource(R.drawable.progress7);
        viewHolder.orderNumber.setText("");
        viewHolder.createdDate.setText("");
        viewHolder.productName.setText("");
        viewHolder.price.setText("");
        viewHolder.personCount.setText("");
        viewHolder.goDate.setText("");
        viewHolder.stateText.setText("");

        if (!TextUtils.isEmpty(orders.get(position).getCode())) {
            viewHolder.orderNumber.setText("订单号：" + orders.get(position).getCode());
        }

        if (!TextUtils.isEmpty(orders.get(position).getCreatedDate())) {
            viewHolder.createdDate.setText(orders.get(position)
                    .getCreatedDate());
        }

        String pictureUrl = orders.get(position).getProductPicUrl();
        imageLoader.displayImage(pictureUrl,
                viewHolder.productImage, displayOptions);

        if (!TextUtils.isEmpty(orders.get(position).getProductName())) {
            viewHolder.productName.setText(orders.get(position)
                    .getProductName());
        }

        if (!TextUtils.isEmpty(orders.get(position).getOrderPrice())) {
            viewHolder.price.setText("同行价：" + "￥" + orders.get(position).getOrderPrice());
        }

        // The head count is shown only when both the adult and the child count are present; if
        // either is empty the field stays blank.
        if (!TextUtils.isEmpty(orders.get(position).getPersonCount())
                && !TextUtils.isEmpty(orders.get(position).getChildCount())) {
            viewHolder.personCount.setText("人数：" + orders.get(position).getPersonCount()
                    + "成人  " + orders.get(position).getChildCount() + "儿童");
        }

        if (!TextUtils.isEmpty(orders.get(position).getGoDate())) {
            viewHolder.goDate.setText("出发日期：" + orders.get(position).getGoDate());
        }

        if (!TextUtils.isEmpty(orders.get(position).getStateText())) {
            // Status text is drawn in a fixed blue, rgb(0, 131, 255).
            viewHolder.stateText.setTextColor(Color.rgb(0, 131, 255));
            viewHolder.stateText.setText(orders.get(position).getStateText());
        }

        // The checked look comes from swapping the background drawable, not from the CheckBox's
        // own checked state.
        if (orders.get(position).isChecked()) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.icon_choose_blue);
        } else {
            viewHolder.checkBox.setBackgroundResource(R.drawable.order_check_uncheck);
        }

        // The listener is replaced on every bind so that it keeps this row's current position.
        // notifyDataSetChanged redraws the new background before the fragment is told which
        // position changed.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                orders.get(position).setChecked(!orders.get(position).isChecked());
                notifyDataSetChanged();
                fragment.onItemCheckChanged(position);
            }
        });

        return convertView;
    }

    /**
     * Finds the row's views once per inflation; getView keeps the holder in the view's tag.
     */
    public static class OrderViewHolder {

        ImageView orderImage;

        TextView orderNumber;
        TextView createdDate;
        ImageView productImage;
        TextView productName;
        TextView price;
        TextView personCount;
        TextView goDate;
        TextView stateText;

        CheckBox checkBox;

        public OrderViewHolder(View v) {

            orderImage = (ImageView) v.findViewById(R.id.order_image_view);

            orderNumber = (TextView) v.findViewById(R.id.Order_number);
            createdDate = (TextView) v.findViewById(R.id.CreatedDate);
            productImage = (ImageView) v.findViewById(R.id.order_image);
            productName = (TextView) v.findViewById(R.id.Order_name);
            price = (TextView) v.findViewById(R.id.Order_Price);
            personCount = (TextView) v.findViewById(R.id.Order_PersonCount_ChildCount);
            goDate = (TextView) v.findViewById(R.id.order_godate);
            stateText = (TextView) v.findViewById(R.id.StateText);
            TextView orderCompalain = (TextView) v.findViewById(R.id.order_complain);
            TextView orderFinish = (TextView) v.findViewById(R.id.order_finish);

            checkBox = (CheckBox) v.findViewById(R.id.checkbox);

            LinearLayout itemLeft = (LinearLayout) v.findViewById(R.id.item_left);
        }
    }


}
