/*
 * Renders the account page list from MyAccountRecyclerBean items. Each item's string type maps to
 * one of four row layouts: a single link row, a grid row, a wallet row with five tappable entries,
 * or a tagged row with a red dot. getItemViewType does the mapping, and onBindViewHolder calls it
 * again to pick the matching bind method, so it must agree with onCreateViewHolder. Taps log the
 * link and then open it through Navigator.handleSchemeLink. The wallet row's image loads through
 * the shared Universal Image Loader instance, using display options built once in the constructor.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.MyAccountRecyclerBean;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.widget.UIGridInRecycler;

import java.util.List;

/**
 * @description 我的账户页列表适配器
 */
public class MyAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<MyAccountRecyclerBean> items;
    /**
     * Built once and reused for every image load. The view is cleared before loading, caching is
     * on disk and in memory, images scale EXACTLY, bitmaps use RGB_565, and a placeholder drawable
     * is shown for an empty URI.
     */
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    /**
     * Keeps the given list by reference; the adapter does not copy it.
     */
    public MyAccountAdapter(Context context, List<MyAccountRecyclerBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder displayOptionBuilder = new DisplayImageOptions.Builder();
        displayOptionBuilder.resetViewBeforeLoading(true);
        displayOptionBuilder.cacheOnDisk(true);
        displayOptionBuilder.cacheInMemory(true);
        displayOptionBuilder.imageScaleType(ImageScaleType.EXACTLY);
        displayOptionBuilder.showImageForEmptyUri(R.drawable.shape_flash_sales_pic_default);
        displayOptionBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptionBuilder.considerExifParams(true);
        displayOptionBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions = displayOptionBuilder.build();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MyAccountRecyclerBean item = items.get(position);
        String type = item.getType();
        // Types "1" and "4" both use the single-row layout (0). "2" maps to the grid row (1), "3"
        // to the wallet row (2), and "5" to the tagged row (3).
        if ("1".equals(type) || "4".equals(type)) {
            return 0;
        } else if ("2".equals(type)) {
            return 1;
        } else if ("3".equals(type)) {
            return 2;
        } else if ("5".equals(type)) {
            return 3;
        }
        // Any other type, including null, gets 100. onCreateViewHolder turns 100 into an empty
        // view, and onBindViewHolder binds nothing to it.
        return 100;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same mapping that chose the holder class at creation time is run again here, so each
        // cast below matches its holder.
        int itemViewType = getItemViewType(position);
        MyAccountRecyclerBean item = items.get(position);
        if (itemViewType == 0) {
            bindSingleHolder((SingleViewHolder) holder, item);
        } else if (itemViewType == 1) {
            bindMultipleHolder((MultipleViewHolder) holder, item, position);
        } else if (itemViewType == 2) {
            bindQfbHolder((QfbViewHolder) holder, item);
        } else if (itemViewType == 3) {
            bindYxbgHolder((YxbgViewHolder) holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SingleViewHolder(inflater.inflate(R.layout.item_my_account_single, parent, false));
        } else if (viewType == 1) {
            return new MultipleViewHolder(inflater.inflate(R.layout.item_my_account_multiple, parent, false));
        } else if (viewType == 2) {
            return new QfbViewHolder(inflater.inflate(R.layout.item_my_account_qfb, parent, false));
        } else if (viewType == 3) {
            return new YxbgViewHolder(inflater.inflate(R.layout.item_my_account_yxbg, parent, false));
        }
        // Any unmapped view type gets a bare View holder with no content.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    private void bindSingleHolder(SingleViewHolder holder, final MyAccountRecyclerBean data) {
        holder.title.setText(data.getText());
        // Falls back to #333333 when no font colour is given. The colour is set on every bind
        // because holders are recycled, and a previous item's colour would otherwise remain.
        if (!TextUtils.isEmpty(data.getFontColor())) {
            holder.title.setTextColor(Color.parseColor(data.getFontColor()));
        } else {
            holder.title.setTextColor(Color.parseColor("#333333"));
        }

        String tagData = data.getTextButton();
        // Non-empty button text replaces the arrow with a styled tag. Empty or null text shows the
        // arrow and hides the tag.
        if (!TextUtils.isEmpty(tagData)) {
            holder.tag.setText(tagData);
            holder.tag.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.GONE);
            styleButton(holder.tag, data);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.tag.setVisibility(View.GONE);
        }

        // The container background is chosen from the item's background code, not from a colour
        // value; see setBackgroundByType.
        setBackgroundByType(holder.container, data.getBackgroundColor());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil2.log("LinkUrl = " + data.getLinkUrl());
                Navigator.handleSchemeLink(context, data.getLinkUrl());
            }
        });
    }

    /**
     * Fills only the title; the grid receives its item list, this row's adapter position and the
     * title text.
     */
    private void bindMultipleHolder(MultipleViewHolder holder, MyAccountRecyclerBean data, int pos) {
        holder.title.setText(data.getText());
        if (!TextUtils.isEmpty(data.getFontColor())) {
            holder.title.setTextColor(Color.parseColor(data.getFontColor()));
        } else {
            holder.title.setTextColor(Color.parseColor("#333333"));
        }
        holder.grid.setItems(data.getGetMeRepDtoTopNewListTwo(), pos, data.getText());
    }

    private void bindQfbHolder(QfbViewHolder holder, MyAccountRecyclerBean data) {
        holder.title.setText(data.getText());
        if (!TextUtils.isEmpty(data.getFontColor())) {
            holder.title.setTextColor(Color.parseColor(data.getFontColor()));
        } else {
            holder.title.setTextColor(Color.parseColor("#333333"));
        }

        // Every wallet entry below reads its text, count or image, and link from this one nested
        // bean.
        MyAccountRecyclerBean.GetMeRepDtoTopNewListThreeBean data3 = data.getGetMeRepDtoTopNewListThree();
        holder.balance.setText(data3.getAvailablebalance());
        holder.balanceCount.setText(data3.getAvailablebalanceCount());
        // Each entry gets its own LinkUrlClickListener holding that entry's link, so the five
        // containers open different targets.
        holder.balanceContainer.setOnClickListener(new LinkUrlClickListener(data3.getAvailablebalanceLinkUrl()));

        holder.beans.setText(data3.getCircleofbeans());
        holder.beansCount.setText(data3.getCircleofbeansCount());
        holder.beansContainer.setOnClickListener(new LinkUrlClickListener(data3.getCircleofbeansLinkUrl()));

        holder.cashCoupon.setText(data3.getCashcoupon());
        holder.cashCouponCount.setText(data3.getCashcouponCount());
        holder.cashCouponContainer.setOnClickListener(new LinkUrlClickListener(data3.getCashcouponLinkUrl()));

        holder.recharge.setText(data3.getRecharge());
        // Loads through the shared loader. The target view is reset before loading, so a recycled
        // icon does not show the old image.
        imageLoader.displayImage(data3.getRechargePicture(), holder.rechargeIcon, displayOptions);
        holder.rechargeContainer.setOnClickListener(new LinkUrlClickListener(data3.getRechargeLinkUrl()));

        holder.purchaseCouponCount.setText(data3.getPurchasecouponCount());
        holder.purchaseCoupon.setText(data3.getPurchasecoupon());
        // The "new" icon is shown only when the flag is exactly "1".
        holder.purchaseCouponIcon.setVisibility("1".equals(data3.getPurchasecouponIsNew()) ? View.VISIBLE : View.GONE);
        holder.purchaseCouponContainer.setOnClickListener(new LinkUrlClickListener(data3.getPurchasecouponinkUrl()));
    }

    private void bindYxbgHolder(YxbgViewHolder holder, final MyAccountRecyclerBean data) {
        holder.title.setText(data.getText());
        if (!TextUtils.isEmpty(data.getFontColor())) {
            holder.title.setTextColor(Color.parseColor(data.getFontColor()));
        } else {
            holder.title.setTextColor(Color.parseColor("#333333"));
        }
        holder.tag.setText(data.getTextButton());
        styleButton(holder.tag, data);
        // The red dot is shown only when IsShowDot equals "1". TextUtils.equals treats null as not
        // equal, so a missing flag hides the dot.
        holder.redDot.setVisibility(TextUtils.equals(data.IsShowDot, "1") ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new LinkUrlClickListener(data.getLinkUrl()));

        // Records a page-visit event every time a row with this title is bound, so scrolling the
        // row back into view records another visit.
        if ("引流宝".equals(data.getText())) {
            UserTrackManager.getInstance().recordPageVisit(context, "LYQ_Personal_Yinliubao","APP-我", "引流宝");
        }
    }

    /**
     * Maps a background code to a drawable: "1" yellow, "2" blue, "3" green and "4" orange
     * gradients. "5" and every other value, including null, get the white rounded shape.
     */
    private void setBackgroundByType(View bg, String type) {
        if ("1".equals(type)) {
            bg.setBackgroundResource(R.drawable.shape_gradient_yellow);
        } else if ("2".equals(type)) {
            bg.setBackgroundResource(R.drawable.shape_gradient_blue);
        } else if ("3".equals(type)) {
            bg.setBackgroundResource(R.drawable.shape_gradient_green);
        } else if ("4".equals(type)) {
            bg.setBackgroundResource(R.drawable.shape_gradient_orange);
        } else if ("5".equals(type)) {
            bg.setBackgroundResource(R.drawable.shape_bg_white_radius);
        } else {
            bg.setBackgroundResource(R.drawable.shape_bg_white_radius);
        }
    }

    /**
     * Applies the text colour and a background with a 0.5dp stroke and 2dp corners. Both colour
     * strings are parsed before anything is applied. If either fails to parse, the exception is
     * caught and nothing changes, so the button keeps its current text colour and background.
     */
    private void styleButton(TextView button, MyAccountRecyclerBean data) {
        int txtColor, borderColor;
        try {
            txtColor = Color.parseColor(data.getTextButtonColor());
            borderColor = Color.parseColor(data.getTextButtonBottomColor());
            button.setTextColor(txtColor);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(DensityUtil.dip2px(context, 0.5f), borderColor);
            drawable.setCornerRadius(DensityUtil.dip2px(context, 2f));
            button.setBackgroundDrawable(drawable);
        } catch (Exception e) {

        }
    }

    /**
     * The single-row layout; only the tag or the arrow is visible at a time, set in
     * bindSingleHolder.
     */
    static class SingleViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView title;
        TextView tag;
        ImageView arrow;

        public SingleViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.id_item_my_account_single);
            title = (TextView) itemView.findViewById(R.id.id_tv_item_name_single);
            arrow = (ImageView) itemView.findViewById(R.id.id_iv_item_arrow_single);
            tag = (TextView) itemView.findViewById(R.id.id_tv_item_tag_single);
        }
    }

    static class MultipleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        UIGridInRecycler grid;

        public MultipleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_tv_item_name_multiple);
            grid = (UIGridInRecycler) itemView.findViewById(R.id.id_ui_grid);
        }
    }

    /**
     * The wallet row holds five entries. Each has a label, a count or an icon, and a clickable
     * container.
     */
    static class QfbViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        TextView balance;
        TextView balanceCount;
        View balanceContainer;

        TextView beans;
        TextView beansCount;
        View beansContainer;

        TextView cashCoupon;
        TextView cashCouponCount;
        View cashCouponContainer;

        TextView recharge;
        ImageView rechargeIcon;
        View rechargeContainer;

        TextView purchaseCoupon;
        TextView purchaseCouponCount;
        ImageView purchaseCouponIcon;
        View purchaseCouponContainer;

        public QfbViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_tv_item_name_multiple);
            balance = (TextView) itemView.findViewById(R.id.id_tv_money_item_money_left);
            balanceCount = (TextView) itemView.findViewById(R.id.id_tv_money_item_money_count_left);
            balanceContainer = itemView.findViewById(R.id.id_item_money_left);
            beans = (TextView) itemView.findViewById(R.id.id_tv_quandou);
            beansCount = (TextView) itemView.findViewById(R.id.id_tv_quandou_count);
            beansContainer = itemView.findViewById(R.id.id_item_quandou);
            cashCoupon = (TextView) itemView.findViewById(R.id.id_tv_item_cash_coupon);
            cashCouponCount = (TextView) itemView.findViewById(R.id.id_tv_item_cash_coupon_count);
            cashCouponContainer = itemView.findViewById(R.id.id_item_cash_coupon);
            recharge = (TextView) itemView.findViewById(R.id.id_tv_recharge_item);
            rechargeIcon = (ImageView) itemView.findViewById(R.id.id_iv_recharge_item);
            rechargeContainer = itemView.findViewById(R.id.id_item_recharge);
            purchaseCouponContainer = itemView.findViewById(R.id.id_item_cai);
            purchaseCouponCount = (TextView) itemView.findViewById(R.id.id_tv_item_cai_count);
            purchaseCoupon = (TextView) itemView.findViewById(R.id.id_tv_item_cai);
            purchaseCouponIcon = (ImageView) itemView.findViewById(R.id.id_iv_item_cai);
        }
    }

    /**
     * An inner, non-static class so the click can use the adapter's context. The link is fixed
     * when the listener is created.
     */
    class LinkUrlClickListener implements View.OnClickListener {
        private String url;

        public LinkUrlClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            LogUtil2.log("LinkUrl = " + url);
            Navigator.handleSchemeLink(context, url);
        }
    }

    /**
     * The tagged row: a title, a styled tag and a red dot that shows only when the item asks for
     * it.
     */
    static class YxbgViewHolder extends RecyclerView.ViewHolder {
        TextView tag;
        TextView title;
        ImageView redDot;

        public YxbgViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_tv_item_name_yxbg);
            redDot = (ImageView) itemView.findViewById(R.id.iv_item_red_yxbg);
            tag = (TextView) itemView.findViewById(R.id.id_tv_item_tag_yxbg);
        }
    }
}
