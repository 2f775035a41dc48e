/*
 * Binds journey pictures into rounded image views, sizing every cell from a single flag. With
 * isSingle the image is a 200×150 dp rectangle; otherwise it is a 97 dp square. The flag is read
 * on each bind, and Glide loads the picture address into the view.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.content.Context;
import android.view.ViewGroup;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.view.RoundSquareImageView;

public class JourneyPicAdapter extends QuickAdapter<ProductDetailBean.JourneyPicBean> {

















    /**
     * Starts true, so a new adapter uses the large single-picture size until setSingle(false) is
     * called.
     */
    private boolean isSingle = true;
    private int singleWidth = 0;
    private int singleHeight = 0;
    private int multipleSize = 0;

    public JourneyPicAdapter(Context context) {
        super(context, R.layout.pd_item_journey_pic);
        singleWidth = DensityUtil.dip2px(context, 200);
        singleHeight = DensityUtil.dip2px(context, 150);
        multipleSize = DensityUtil.dip2px(context, 97);
    }










    /**
     * Rows already bound keep their old size until they are bound again, for example after the
     * data is replaced.
     */
    public void setSingle(boolean single) {
        isSingle = single;
    }

    @Override
    protected void convert(BaseViewHolder vh, ProductDetailBean.JourneyPicBean item) {

        LogUtil2.log(item.getPicAddress());
        RoundSquareImageView iv = (RoundSquareImageView) vh.getView(R.id.iv);
        // Width and height are written in both branches because recycled views keep whatever size
        // the previous bind gave them.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
        if (isSingle) {
            mlp.width = singleWidth;
            mlp.height = singleHeight;
        } else {
            mlp.width = mlp.height = multipleSize;
        }
        iv.setLayoutParams(mlp);
        Glide.with(context).load(item.getPicAddress()).into(iv);
    }
}
