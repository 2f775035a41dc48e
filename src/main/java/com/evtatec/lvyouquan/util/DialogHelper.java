/*
 * Shows the app's custom dialogs and reads and clears the clipboard. showDialogByType is the entry
 * point. When the stored log-off value is 0 and the clipboard holds text, it picks the off-shelf,
 * product or activity dialog by type and then empties the clipboard, so the same copied text does
 * not trigger it again. Each builder shows an AlertDialog and replaces its window content with a
 * layout. It then binds views found through the window and wires buttons that dismiss the dialog
 * or open ProductDetailActivity with extras.
 */
package com.evtatec.lvyouquan.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.Command;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.view.RoundImageView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

public class DialogHelper {
    /**
     * 清空剪切板
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void clearClipboard(final Context context) {
        // Above API 11 the content ClipboardManager is used, otherwise the older text one. Both
        // are given an empty string rather than having the clip removed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText("");
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText("");
        }
    }

    /**
     * @return 自定义Dialog样式 活动
     */
    public static AlertDialog showActivityDialog(final Context context, final Command command) {
        // Closes on an outside touch. setContentView comes after show() so it replaces the content
        // AlertDialog installs when shown; views must therefore be looked up through the window,
        // not the inflated layout.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_activity_password, null);
        dialog.setView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_activity_password);
        ImageView iv_activity_pic = (ImageView) window.findViewById(R.id.iv_activity_pic);
        TextView tv_actvity_content = (TextView) window.findViewById(R.id.tv_actvity_content);
        ImageView iv_activity_detaile = (ImageView) window.findViewById(R.id.iv_activity_detaile);
        // Thumbnail and title come straight from Command's public fields. The detail button passes
        // only the title as the name extra and then dismisses the dialog.
        ImageLoader.getInstance().displayImage(command.ThumbUrl, iv_activity_pic);
        tv_actvity_content.setText(command.Title);

        iv_activity_detaile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("name", command.Title);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 自定义Dialog样式 商品
     */
    public static AlertDialog showProductDialog(final Context context, final ProductList product) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.define_dialog_2, null);
        dialog.setView(layout);
        // Outside touches do not close this dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.define_dialog_2);


        RoundImageView searchproductimageview = (RoundImageView) window.findViewById(R.id.round_imageview);
        TextView search_product_name = (TextView) window.findViewById(R.id.search_product_name);
        TextView shop_price_searchproduct = (TextView) window.findViewById(R.id.shop_price_searchproduct);
        TextView persion_peer_price = (TextView) window.findViewById(R.id.persion_peer_price);
        TextView PersonBackPrice = (TextView) window.findViewById(R.id.PersonBackPrice);
        TextView PersonCashCoupon = (TextView) window.findViewById(R.id.PersonCashCoupon);

        //商品数据填充
        if (product != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            searchproductimageview.setType(1);
            imageLoader.displayImage(product.getPicUrl(), searchproductimageview);
            search_product_name.setText(product.getName());
            // The yuan-prefixed labels show the person price and peer price. PersonBackPrice shows
            // the person cash coupon, and PersonCashCoupon shows the send cash coupon.
            shop_price_searchproduct.setText("￥" + product.getPersonPrice());
            persion_peer_price.setText("￥" + product.getPersonPeerPrice());
            PersonBackPrice.setText("￥" + product.getPersonCashCoupon());
            PersonCashCoupon.setText("￥" + product.getSendCashCoupon());

        }
        RelativeLayout rl_left = (RelativeLayout) window.findViewById(R.id.rl_left);
        RelativeLayout rl_right = (RelativeLayout) window.findViewById(R.id.rl_right);


        TextView tv_left = (TextView) window.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) window.findViewById(R.id.tv_right);
        tv_left.setText("取消");
        tv_right.setText("立即查看");
        // The link is read here and captured by the right-button handler.
        final String url = product.getLinkUrl();
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("Url", url);
                // getShareInfo returns an untyped object, so it is written to JSON and parsed back
                // as ShareInfo to read its fields.
                Object object = product.getShareInfo();
                String shareInfo = ApiParamUtil.createGson().toJson(object);
                final ShareInfo info = ApiParamUtil.createGson().fromJson(shareInfo, ShareInfo.class);
                // A new ProductList is built from the share data and passed as a Serializable
                // extra; its personPrice holds the share description. The cast requires
                // ProductList to implement Serializable at runtime.
                ProductList p = new ProductList();
                p.setName(info.getTitle());
                p.setPersonPrice(info.getDesc());
                p.setPicUrl(info.getPic());
                p.setLinkUrl(info.getUrl());
                p.setIMProductMsgValue(info.getIMProductMsgValue());
                intent.putExtra("name", "产品详情");
                intent.putExtra("ProductList", (java.io.Serializable) p);
                intent.putExtra("EventName", "Today_recommend");
                context.startActivity(intent);
            }
        });

        return dialog;
    }

    // 产品下架dialog
    public static AlertDialog showUndercarriageDialog(final Context context) {
        // Off-shelf notice with one button that dismisses it; outside touches are ignored.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.define_dialog_undercarriage, null);
        dialog.setView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.define_dialog_undercarriage);

        RoundImageView searchproductimageview = (RoundImageView) window.findViewById(R.id.round_imageview);
        RelativeLayout rl_left = (RelativeLayout) window.findViewById(R.id.rl_left);

        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    public static AlertDialog showDialogByType(Activity context, Command command, int type) {
        String clipboardText = getClipboardText(context);//粘贴数据
        AlertDialog dialog = null;
        // The log-off preference must be empty or numeric, because a non-numeric value makes
        // parseInt throw NumberFormatException. A dialog appears only when the value is 0 and the
        // clipboard text is non-empty.
        if (!TextUtils.isEmpty(AppPreferences.getLogoff(context))) {
            int isLogoff = Integer.parseInt(AppPreferences.getLogoff(context));
            if (!TextUtils.isEmpty(clipboardText) && isLogoff == 0) {
                // Type 1 needs command.IsSuccess to be non-null, and an unknown type shows
                // nothing. In every case the clipboard is cleared below, and null is returned when
                // no dialog was created.
                switch (type) {
                    case 0://下架
                        dialog = showUndercarriageDialog(context);
                        break;

                    case 1://产品详情
                        if (command.IsSuccess != null) {
                            dialog = showProductDialog(context, command.ProductDetail);
                        }
                        break;

                    case 2://活动详情
                        dialog = showActivityDialog(context, command);
                        break;
                }
                clearClipboard(context);
            }
        }

        return dialog;
    }

    //获取粘贴板内容
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static String getClipboardText(Context context) {
        // Returns an empty string when there is no primary clip. Otherwise it returns the text
        // through the deprecated getText accessor.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            return "";
        } else {
            return clipboard.getText().toString();
        }
    }
}
