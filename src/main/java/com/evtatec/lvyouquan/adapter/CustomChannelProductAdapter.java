/*
 * Binds recommended products into cards for either the recommend grid or the bottom shutter
 * section, chosen by isBottom. The image height in each card is computed from the screen width.
 * setType fixes the aspect ratio and caches the height, and setData stores tracking context and
 * loads the list. convert applies the cached height, loads the picture and wires a click that
 * records an event and opens the product link. setType must be called before rows are bound,
 * because height starts at 0.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomChannelBean;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 瀑布流推荐产品adapter
 */

public class CustomChannelProductAdapter extends QuickAdapter<CustomChannelBean.ProductData> {
    //百叶窗样式
    private boolean isBottom = false;
    /**
     * Pixel height of each card image, computed by setType and applied in convert.
     */
    private int height;
    /**
     * Height over width: 0.5625 is a 16:9 shape, and type 2 switches it to 1.0 for a square.
     */
    private float widthHeightRatio = 0.5625f;
    /**
     * Tracking parameters sent with every click; holds the module name from the latest setData.
     */
    private Map<String, Object> map = new HashMap<>();
    private String channelName;

    public CustomChannelProductAdapter(Context context, boolean isTopOrBottom) {
        super(context, R.layout.custom_channel_recommend_item);
        isBottom = isTopOrBottom;
    }

    public CustomChannelProductAdapter(Context context) {
        super(context, R.layout.custom_channel_recommend_item);
    }

    /**
     * Card width is half of the screen width minus 54dp for the grid, or minus 34dp for the
     * shutter. Example: a 1080px screen at density 3 gives (1080 - 162) / 2 = 459px, and 459 *
     * 0.5625 truncates to 258.
     */
    private int computeHeight(float widthHeightRatio) {
        int width;
        if (!isBottom)
            width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 54.0F)) / 2;
        else
            width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 34.0F)) / 2;
        return (int) (width * widthHeightRatio);
    }

    private void applyHeight(View convertView) {
        //动态更改height
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) convertView.getLayoutParams();
        layoutParams.height = height;
        convertView.setLayoutParams(layoutParams);
    }

    public void setData(List<CustomChannelBean.ProductData> data, String channelName, String moduleName) {
        this.channelName = channelName;
        map.put("ModuleName", moduleName);
        //加载数据时再调用
        replaceAll(data);
    }

    /**
     * Only type 2 changes the ratio and nothing resets it, so a later call with another type keeps
     * 1.0.
     */
    public void setType(int type) {
        if (type == 2) {
            widthHeightRatio = 1.0F;
        }
        height = computeHeight(widthHeightRatio);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, final CustomChannelBean.ProductData item) {
        if (isBottom) {
            //百叶窗需要阴影
            holder.itemView.setElevation(DensityUtil.dip2px(context, 1.0F));
        }

        ImageView imageView = holder.getImageView(R.id.image);
        applyHeight(imageView);
        DrawableTypeRequest<String> crossFactItemLoader = Glide.with(context).load(item.getPic());
        // Decodes at 300 pixels wide with the same ratio, for example 300 by 168 for 0.5625 or 300
        // by 300 for 1.0.
        crossFactItemLoader.override(300, (int) (300 * widthHeightRatio));
        crossFactItemLoader.into(imageView);
        holder.getTextView(R.id.content_tv).setText(item.getProductName());
        holder.getTextView(R.id.money_tv).setText("￥" + item.getPeerPrice());
        holder.getTextView(R.id.earn_tv).setText(item.getEarn());

        // The event name depends on the section, and both events carry the module name from map.
        holder.itemView.setOnClickListener(v -> {
            if (isBottom) {
                UserTrackManager.getInstance().recordPageVisitWithParams(context, "LYQ_Customchannelpage_shutterproduct", "百叶窗产品", channelName, map);
            } else {
                UserTrackManager.getInstance().recordPageVisitWithParams(context, "LYQ_Customchannelpage_recommendproduct", "推荐产品", channelName, map);
            }
            Navigator.handleSchemeLink(context, item.getProductDetailUrl());
        });
    }
}
