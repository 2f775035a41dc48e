/*
 * Home card for a flash sale: a tag title, a "more" link, a countdown and up to four product
 * cells. Each cell shows an image, an HTML-formatted name, a price and a special-price label.
 * initView builds the adapter with an image height computed once from the screen width and clears
 * the countdown. setData then fills the title and link, loads the products and starts the
 * countdown from the sale's timestamp.
 */
package com.evtatec.lvyouquan.view.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.HomeData;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StringUtil;
import com.evtatec.lvyouquan.widget.countdowntime.BaseCountDownView;

public class FlashSaleView extends RelativeLayout {
    public FlashSaleView(Context context) {
        this(context, null);
    }

    public FlashSaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TextView title;
    private TextView moreText;
    private BaseCountDownView countDown;
    private QuickAdapter<HomeData.FlashSaleProductData> adapter;

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        setBackgroundResource(R.drawable.bg_shape_white_6);
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_view_flash_sale, this);
        title = rootView.findViewById(R.id.title);
        moreText = rootView.findViewById(R.id.more_tv);
        countDown = rootView.findViewById(R.id.count_down);
        // Half of the screen width after 54dp is removed; imgSize is 9/16 of that. Integer
        // division runs first, so a 500px width gives 500 / 16 = 31, then 31 * 9 = 279px rather
        // than 281.
        int width = ((DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 54)) / 2);
        final int imgSize = width / 16 * 9;
        RecyclerView recycle = rootView.findViewById(R.id.recycle);
        adapter = new QuickAdapter<HomeData.FlashSaleProductData>(context, R.layout.item_home_flash_sale_product) {
            @Override
            protected void convert(BaseViewHolder holder, HomeData.FlashSaleProductData item) {
                ImageView imageView = holder.getImageView(R.id.img);

                // The cast requires the image to sit directly inside a RelativeLayout in the item
                // layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = imgSize;
                imageView.setLayoutParams(layoutParams);

                Glide.with(FlashSaleView.this.getContext())
                        .load(item.getPicUrl())
                        .into(imageView);
                holder.getTextView(R.id.title).setText(Html.fromHtml(StringUtil.toHtmlText(item.getProductName())));
                holder.getTextView(R.id.price_tv).setText(item.getMinTradePrice());
                // The label reads the activity field text, then the yuan sign, then the special
                // price.
                holder.getTextView(R.id.special_price).setText(item.getActivityField() + "￥" + item.getSpecialPrice());
                holder.itemView.setOnClickListener(v ->
                        Navigator.handleSchemeLink(FlashSaleView.this.getContext(), item.getLinkUrl()));
            }
        };
        recycle.setAdapter(adapter);

        // Clears the countdown display until setData supplies a duration.
        countDown.resetDisplay();
    }

    public void setData(HomeData.FlashSaleData data, long startTime) {
        title.setText(data.getTag());
        moreText.setOnClickListener(v ->
                Navigator.handleSchemeLink(getContext(), data.getLinkUrl()));
        // Only the first four products are shown.
        adapter.replaceAll(ListUtils.takeFirst(data.getSpecialProductList(), 4));
        // The countdown timestamp is in seconds, so it is scaled to milliseconds before the
        // current time is subtracted and startTime added. Example: a timestamp of 1000 s, now at
        // 400,000 ms and startTime 5,000 gives 1,000,000 - 400,000 + 5,000 = 605,000 ms.
        countDown.start(data.getCountDownTimeStamp() * 1000L - System.currentTimeMillis() + startTime);
    }
}
