/*
 * Drives a ListView of order cards; getView fills each card from a NewOrderBean.OrderListBean,
 * loads images through Universal Image Loader and hands the button list, the row position and this
 * adapter to UIOrderButtonsView. handleButtonClick takes a row position and one of those buttons
 * and picks its action from the button text: it opens ProductDetailActivity with a link, shows a
 * ContractDialog first, posts hide or restore events on RxBus, or fetches the order detail over
 * Volley. A fetched detail is stored in customerDetail, and a message is then sent to
 * OrderHandler. That message reaches handleOrderDetailMessage on the thread that built the
 * adapter, which closes the loading dialog and, on success, shows CustomerInfoDialog.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerDetail;
import com.evtatec.lvyouquan.bean.NewOrderBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.CustomerInfoDialog;
import com.evtatec.lvyouquan.view.ContractDialog;
import com.evtatec.lvyouquan.view.UIOrderButtonsView;
import com.evtatec.lvyouquan.view.UIOrderInfoView;
import com.evtatec.lvyouquan.view.UIOrderInvitePayView;
import com.evtatec.lvyouquan.view.UIOrderTagView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import rxbus.RxBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Created along with the adapter, so it is bound to the looper of the constructing thread; the
     * Volley callbacks post to it, and it holds the adapter only weakly.
     */
    private OrderHandler handler = new OrderHandler(this);

    private Activity activity;
    private List<NewOrderBean.OrderListBean> orderList;
    private LayoutInflater inflater;
    /**
     * Holds the latest order-detail response until message 0 is handled; a later response that
     * arrives before then overwrites it.
     */
    private CustomerDetail customerDetail;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    public OrderListAdapter(Activity activity, List<NewOrderBean.OrderListBean> orderList) {
        this.activity = activity;
        this.orderList = orderList;

        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();
        // One options set shared by every image load: views reset before loading so a recycled row
        // does not show the previous order's picture. Images are cached in memory and on disk,
        // decoded as RGB_565 and scaled exactly to the view, and a null or empty URI shows
        // R.drawable.icon.
        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        displayOptionsBuilder.resetViewBeforeLoading(true);
        displayOptionsBuilder.cacheOnDisk(true);
        displayOptionsBuilder.cacheInMemory(true);
        displayOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        displayOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptionsBuilder.considerExifParams(true);
        displayOptionsBuilder.showImageForEmptyUri(R.drawable.icon);
        displayOptionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions = displayOptionsBuilder.build();
    }

    /**
     * Puts the common parameters plus OrderId into a JSON body and queues a
     * HeaderJsonObjectRequest for Order/GetOrderDetail on the application's request queue. Callers
     * show the loading dialog first, and handleOrderDetailMessage closes it on both success
     * (message 0) and error (message 1).
     */
    private void requestOrderDetail(String orderId) {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, activity);
        params.put("OrderId", orderId);

        LogUtil2.log("params = " + params);
        LogUtil2.log("url = " + ApiUrls.BASE_URL);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.BASE_URL + "Order/GetOrderDetail", new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil2.log("arg0=" + response);
                        // Parsed before the message is sent, so the handler finds the detail
                        // already in place when it builds the dialog.
                        customerDetail = ApiParamUtil.createGson().fromJson(response.toString(), CustomerDetail.class);
                        handler.sendMessage(handler.obtainMessage(0));
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil2.log("error=" + error);
                ToastUtil.showTransientToast(activity, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
                // Message 1 falls to the default branch, which only closes the loading dialog.
                handler.sendMessage(handler.obtainMessage(1));
            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Any message closes the loading dialog first; only what == 0 goes on to show the customer
     * dialog built from customerDetail.
     */
    public void handleOrderDetailMessage(Message msg) {
        AppUtils.dismissLoadingDialog();
        switch (msg.what) {
            case 0://订单详情
                CustomerInfoDialog.create(activity, customerDetail).show();
                break;
            default:
                break;
        }
    }

    /**
     * Tests the button text in this order: exactly "订单来源", contains "游客", contains "隐藏" or "还原",
     * contains "咨询", exactly "查看详情", then everything else. The first match wins, so a text
     * containing both "游客" and "隐藏" is handled as the "游客" case. position indexes orderList and
     * must be in range.
     */
    public void handleButtonClick(int position, NewOrderBean.OrderListBean.ButtonListBean button) {
        LogUtil2.log("LinkUrl = " + button.getLinkUrl());

        // Read before branching for the two detail requests; the dialog callbacks read the id from
        // orderList again when Apply is tapped.
        final String orderId = orderList.get(position).getOrderId();
        if (TextUtils.equals(button.getText(), "订单来源")) {
            AppUtils.showLoadingDialogWithText(activity, "正在加载中");
            requestOrderDetail(orderId);
        } else if (button.getText().contains("游客")) {
            if (TextUtils.isEmpty(button.getLinkUrl())) {
                //没有跳转URL，不处理点击
            } else {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("Url", button.getLinkUrl());
                intent.putExtra("order", "1");
                intent.putExtra("customer", "1");
                intent.putExtra("name", button.getText());
                activity.startActivity(intent);
            }
        } else if (button.getText().contains("隐藏") || button.getText().contains("还原")) {
            // Without dialog text this branch does nothing. Apply only acts when the target type
            // is not "0": exactly "隐藏订单" posts ORDER_HIDE_BUTTON_CLICKED and exactly "还原" posts
            // ORDER_SHOW_BUTTON_CLICKED, each with the order id, and then the dialog closes. With
            // target type "0", Apply leaves the dialog open.
            if (!TextUtils.isEmpty(button.getContent())) {
                //有弹窗提示信息
                final ContractDialog dialog = new ContractDialog(activity, button.getContent(), button.getButtonName());
                dialog.setListener(new ContractDialog.ContractDialogListener() {
                    @Override
                    public void onApply() {
                        if (!button.getTargetType().equals("0")) {
                            if (TextUtils.equals(button.getText(), "隐藏订单")) {
                                RxBus.getInstance().post("ORDER_HIDE_BUTTON_CLICKED", orderList.get(position).getOrderId());

                                //还原：
                            } else if (TextUtils.equals(button.getText(), "还原")) {
                                RxBus.getInstance().post("ORDER_SHOW_BUTTON_CLICKED", orderList.get(position).getOrderId());
                            }
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if (button.getText().contains("咨询")) {
            // The title extra is the fixed string "圈小蜜", and no order or customer extra is set.
            if (TextUtils.isEmpty(button.getLinkUrl())) {
                //没有跳转URL，不处理点击
            } else {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("Url", button.getLinkUrl());
                intent.putExtra("name", "圈小蜜");
                activity.startActivity(intent);
            }
        } else if (TextUtils.equals(button.getText(), "查看详情")) {
            //显示的按钮：text = 查看详情
            if (!TextUtils.isEmpty(button.getLinkUrl())) {
                //有跳转URL直接跳转
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                // When the link is present the detail page opens directly; when it is empty, the
                // same order-detail request as the "订单来源" button runs instead.
                intent.putExtra("Url", button.getLinkUrl());
                intent.putExtra("order", "1");
                intent.putExtra("name", "订单详情");
                activity.startActivity(intent);
            } else {
                //没有跳转URL就直接调接口
                AppUtils.showLoadingDialogWithText(activity, "正在加载中");
                requestOrderDetail(orderId);
            }
        } else {
            // Fallback for all other texts: nothing happens without a link. With a link and no
            // dialog text the detail page opens at once; otherwise it opens only after Apply in
            // the ContractDialog, and only when the target type is not "0".
            if (TextUtils.isEmpty(button.getLinkUrl())) {
                //没有跳转URL，不处理点击
            } else {
                if (TextUtils.isEmpty(button.getContent())) {
                    //没有弹窗提示信息，不弹窗直接处理点击操作
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("Url", button.getLinkUrl());
                    intent.putExtra("order", "1");
                    intent.putExtra("name", "订单详情");
                    activity.startActivity(intent);
                } else {
                    //有弹窗提示信息
                    final ContractDialog dialog = new ContractDialog(activity, button.getContent(), button.getButtonName());
                    dialog.setListener(new ContractDialog.ContractDialogListener() {
                        @Override
                        public void onApply() {
                            if (!button.getTargetType().equals("0")) {
                                Intent intent = new Intent(activity, ProductDetailActivity.class);
                                intent.putExtra("Url", button.getLinkUrl());
                                intent.putExtra("order", "1");
                                intent.putExtra("name", "订单详情");
                                activity.startActivity(intent);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an order when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemViewHolder holder;
        // The holder is built once per inflated view and stored as its tag, so a recycled view
        // skips all the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_order_adapter, parent, false);
            holder = new OrderItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }

        final NewOrderBean.OrderListBean order = orderList.get(position);
        // Reattached on every call so a recycled view opens this row's order; when the detail link
        // is empty, the tap only logs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(order.getOrderDetailLinkUrl())) {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("name", "订单详情");
                    intent.putExtra("order", "1");
                    intent.putExtra("customer", "1");
                    intent.putExtra("Url", order.getOrderDetailLinkUrl());
                    intent.putExtra("QuanXiaoMiUrl", order.getInterlocutionIndex());
                    intent.putExtra("QuanXiaoMiUrlFankui", order.getFeedBackUrl());
                    activity.startActivity(intent);
                } else {
                    LogUtil2.log("OrderDetailLinkUrl 为空");
                }
            }
        });

        String text = "";
        // The source icon shows only when the icon object exists and its IsShow is 1; every other
        // case hides it, which a recycled view needs.
        if (order.getOrderFromSourceIcon() != null) {//OrderFromSourceIcon
            if (1 == order.getOrderFromSourceIcon().getIsShow()) {
                imageLoader.displayImage(order.getOrderFromSourceIcon().getIconUrl(), holder.tagIcon, displayOptions);
                holder.tagIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tagIcon.setVisibility(View.GONE);
            }
        } else {
            holder.tagIcon.setVisibility(View.GONE);
        }

        text = "订单号:" + order.getOrderCode();
        holder.orderIdText.setText(text);

        holder.statusText.setText( order.getOrderProgressStatus() );
        int color = 0;
        // An unparsable or missing status color makes parseColor throw, and the status then falls
        // back to "#FF8400".
        try {
            color = Color.parseColor(order.getOrderProgressTextColor());
        } catch (Exception e) {
            e.printStackTrace();
            color = Color.parseColor("#FF8400");
        }
        holder.statusText.setTextColor(color);

        imageLoader.displayImage(order.getProductPicUrl(), holder.productImage, displayOptions);
        holder.productNameText.setText(order.getProductName());

        holder.infoView.setInfo(order.getOrderBaseMessage());
        holder.tagView.setTags(order.getProductOrderMarkList());
        // Both branches set visibility, so a recycled view does not keep the last order's hint.
        if(!TextUtils.isEmpty(order.getOrderContractMessage())){
            holder.hintText.setText(order.getOrderContractMessage());
            holder.hintText.setVisibility(View.VISIBLE);
        }else{
            holder.hintText.setVisibility(View.GONE);
        }
        holder.invitePayView.setActivities(order.getOrderActivityList());

        // OrderPrice is "head#body#tail", e.g. "¥#1999#起" gives head "¥", body "1999", tail "起".
        // split drops trailing empty parts, and a missing or empty part clears that view's text.
        String orderPriceAll = order.getOrderPrice();
        // Starting from an empty array lets a null OrderPrice pass the length checks below and
        // blank all three parts.
        String[] orderPrices = new String[0];
        if(orderPriceAll != null){
            orderPrices = orderPriceAll.split("#");
        }
        if(orderPrices.length > 0 && !TextUtils.isEmpty(orderPrices[0])){
            holder.priceHeadText.setText(orderPrices[0]);
        }else{
            holder.priceHeadText.setText("");
        }
        if(orderPrices.length > 1 && !TextUtils.isEmpty(orderPrices[1])){
            holder.priceBodyText.setText(orderPrices[1]);
        }else{
            holder.priceBodyText.setText("");
        }
        if(orderPrices.length > 2 && !TextUtils.isEmpty(orderPrices[2])){
            holder.priceTailText.setText(orderPrices[2]);
        }else{
            holder.priceTailText.setText("");
        }

        // Reuses color; an unparsable price color falls back to "#151515", and only the body part
        // of the price is tinted.
        try {
            color = Color.parseColor(order.getOrderPriceColor());
        } catch (Exception e) {
            e.printStackTrace();
            color = Color.parseColor("#151515");
        }
        holder.priceBodyText.setTextColor(color);

        // A null or empty button list hides the button row; otherwise the row receives the
        // buttons, the position and this adapter.
        if(order.getButtonList() != null && order.getButtonList().size() > 0 ){
            holder.buttonsView.setButtons(order.getButtonList(), position, this);
            holder.buttonsView.setVisibility(View.VISIBLE);
        }else{
            holder.buttonsView.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Caches the card's views: every field is looked up by id once in the constructor and reused
     * for each bind of that view.
     */
    private static class OrderItemViewHolder {
        View itemView;
        ImageView tagIcon;                //订单来源小图标
        TextView orderIdText;             //订单号
        TextView statusText;              //订单状态
        ImageView productImage;           //产品图片
        TextView productNameText;         //产品名字
        UIOrderInfoView infoView;         //信息显示组件
        UIOrderTagView tagView;           //标签列表显示组件
        TextView hintText;                //合同提示
        UIOrderInvitePayView invitePayView;   //邀请付显示组件
        TextView priceHeadText;           //价格前段
        TextView priceBodyText;           //价格主体
        TextView priceTailText;           //价格尾段
        UIOrderButtonsView buttonsView;           //按钮列表组件

        public OrderItemViewHolder(View view) {
            // itemView is found by id inside the inflated layout, and it is the view whose click
            // listener getView sets.
            itemView = view.findViewById(R.id.id_new_order_item_view);
            tagIcon = (ImageView) view.findViewById(R.id.id_tv_order_tag);
            orderIdText = (TextView) view.findViewById(R.id.id_tv_order_id);
            statusText = (TextView) view.findViewById(R.id.id_tv_order_status);
            productImage = (ImageView) view.findViewById(R.id.order_image);
            productNameText = (TextView) view.findViewById(R.id.id_order_name);
            infoView = (UIOrderInfoView) view.findViewById(R.id.id_order_info_view);
            tagView = (UIOrderTagView) view.findViewById(R.id.id_order_tag_view);
            hintText = (TextView) view.findViewById(R.id.id_tv_order_hint);
            invitePayView = (UIOrderInvitePayView) view.findViewById(R.id.id_ui_order_invite_pay_view);
            priceHeadText = (TextView) view.findViewById(R.id.id_tv_order_price_head);
            priceBodyText = (TextView) view.findViewById(R.id.id_tv_order_price_body);
            priceTailText = (TextView) view.findViewById(R.id.id_tv_order_price_tail);
            buttonsView = (UIOrderButtonsView) view.findViewById(R.id.id_ui_order_button_view);
        }
    }


    /**
     * Static, with only a weak reference to the adapter, so queued messages do not keep the
     * adapter, and with it the activity, from being collected; once the adapter is gone, messages
     * are dropped.
     */
    private static class OrderHandler extends Handler {
        private WeakReference<OrderListAdapter> adapterRef;

        public OrderHandler(OrderListAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapterRef != null) {
                OrderListAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    adapter.handleOrderDetailMessage(msg);
                }
            }
        }
    }
}
