/*
 * setTags replaces its images with one per mark, each loaded asynchronously by Universal Image
 * Loader. Old images are cleared even when the new list is null or empty.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtatec.lvyouquan.bean.NewOrderBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * An order's mark images in a row, each 16 dp high. Hidden when the order has none.
 */
public class UIOrderTagView extends LinearLayout {

    public UIOrderTagView(Context context) {
        this(context, null);
    }

    public UIOrderTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTags(List<NewOrderBean.OrderListBean.ProductOrderMarkListBean> tags) {
        removeAllViews();
        if (tags == null || tags.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        for (NewOrderBean.OrderListBean.ProductOrderMarkListBean tag : tags) {
            ImageView tagView = new ImageView(getContext());
            // With a fixed 16 dp height and a WRAP_CONTENT width, adjustViewBounds lets the width
            // follow the image's aspect ratio. A 64 × 32 px image becomes 32 dp wide.
            tagView.setAdjustViewBounds(true);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (16 * density));
            // Leaves a 4 dp gap after each tag, the last one included.
            params.rightMargin = (int) (4 * density);
            addView(tagView, params);
            ImageLoader.getInstance().displayImage(tag.getMarkImgUrl(), tagView);
        }
    }
}
