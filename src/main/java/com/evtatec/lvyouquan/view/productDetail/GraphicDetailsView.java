/*
 * Lays out a product's picture-and-text detail as a vertical list of cards inside a RecyclerView.
 * Each GraphicDetailsBean's getType picks one of three row layouts: text only, a rounded image, or
 * an image stacked over a tinted text block. convert reads per-item flags to set each row's
 * margins and corner rounding, using pixel sizes computed once in initView. Callers only hand over
 * the list through setData; the adapter and the layout choice are private.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import basequickadapter.BaseViewHolder;
import basequickadapter.MultiItemTypeSupport;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.view.RoundSquareImageView;

import java.util.List;

public class GraphicDetailsView extends LinearLayout {

    private void initView(Context context) {

        setFocusable(true);
        setFocusableInTouchMode(true);

        setOrientation(VERTICAL);

        // dp values are turned into pixels here so convert can assign them straight to layout
        // params and corner radii; on a 3x density screen, 5/19/6 dp become 15/57/18 px.
        verticalMargin = DensityUtil.dip2px(context, 5);
        horizontalMargin = DensityUtil.dip2px(context, 19);
        cornerRadius = DensityUtil.dip2px(context, 6);

        // Because this view is passed as the root, the layout's children are attached directly to
        // this LinearLayout and inflate returns this view, so contentView is the view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.pd_graphic_details, this);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle);

        // itemTypeSupport is declared further down, but field initializers run before the
        // constructor body, so it is already set here; the zero initializers of the margin fields
        // also run first and do not overwrite the values computed above.
        adapter = new QuickAdapter<ProductDetailBean.GraphicDetailsBean>(context, itemTypeSupport) {
            @Override
            protected void convert(BaseViewHolder vh, ProductDetailBean.GraphicDetailsBean item) {
                // Every margin is written on each bind, including the zero case, because recycled
                // holders keep the layout params from the item they showed before.
                ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) vh.itemView.getLayoutParams();
                lp.leftMargin = item.isKeepMarginLeft() ? horizontalMargin : 0;
                lp.rightMargin = item.isKeepMarginRight() ? horizontalMargin : 0;
                lp.topMargin = item.isKeepMarginTop() ? verticalMargin : 0;
                lp.bottomMargin = item.isKeepMarginBottom() ? verticalMargin : 0;

                switch (vh.getItemViewType()) {
                    case 0:
                        //text
                        vh.getTextView(R.id.tv).setText(item.getCopywriting());
                        break;
                    case 1:
                        //Img
                        RoundSquareImageView iv = (RoundSquareImageView) vh.getView(R.id.img);
                        iv.setCornerRadius(item.isBorderRadius() ? cornerRadius : 0);
                        Glide.with(context).load(item.getImageUrl()).into(iv);
                        break;
                    case 2:
                        //outline
                        RoundSquareImageView iv2 = (RoundSquareImageView) vh.getView(R.id.img);
                        // The image gets rounded top corners and the text block below it gets
                        // rounded bottom corners, so together they read as one card; with
                        // isBorderRadius false both sets of corners are square.
                        float cr = getCornerRadius(item.isBorderRadius());
                        iv2.setCornerRadius(cr, cr, 0, 0);
                        Glide.with(context).load(item.getImageUrl()).into(iv2);

                        GradientDrawable gd = new GradientDrawable();
                        gd.setShape(GradientDrawable.RECTANGLE);
                        gd.setColor(Color.parseColor("#ECF1F8"));
                        // GradientDrawable takes x/y radius pairs in the order top-left,
                        // top-right, bottom-right, bottom-left, so the four zeros keep the top
                        // corners square and the four cr values round the bottom ones.
                        gd.setCornerRadii(new float[]{0, 0, 0, 0, cr, cr, cr, cr});

                        vh.getTextView(R.id.tv).setText(item.getCopywriting());
                        vh.getTextView(R.id.tv).setBackground(gd);
                        break;
                }

            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns cornerRadius in pixels when desire is true and 0 otherwise; the image case inlines
     * the same choice.
     */
    private float getCornerRadius(boolean desire) {
        return desire ? cornerRadius : 0;
    }

    public GraphicDetailsView(Context context) {
        this(context, null);
    }

    public GraphicDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraphicDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //按条目类型选择布局
    private MultiItemTypeSupport<ProductDetailBean.GraphicDetailsBean> itemTypeSupport = new MultiItemTypeSupport<ProductDetailBean.GraphicDetailsBean>() {
        @Override
        public int getItemViewType(int position, ProductDetailBean.GraphicDetailsBean object) {
            // The bean's type value is used directly as the RecyclerView view type, so it has to
            // match the cases in getLayoutId and in convert.
            return object.getType();
        }

        @Override
        public int getLayoutId(int viewType) {
            // Any type other than 1 or 2, including 0 and unknown values, gets the text layout;
            // convert's switch only fills views for types 0, 1 and 2.
            switch (viewType) {
                case 1:
                    return R.layout.pd_item_graphic_img;
                case 2:
                    return R.layout.pd_item_graphic_mulit;
                default:
                    return R.layout.pd_item_graphic_text;
            }
        }
    };

    private QuickAdapter<ProductDetailBean.GraphicDetailsBean> adapter;
    private View contentView;


    /**
     * Pixel sizes filled in by initView and read later by convert and getCornerRadius.
     */
    private int verticalMargin = 0;
    private int horizontalMargin = 0;
    private float cornerRadius = 0;

    /**
     * Hands the whole list to the adapter's replaceAll; rows are bound lazily by convert as they
     * scroll into view.
     */
    public void setData(List<ProductDetailBean.GraphicDetailsBean> data) {
        adapter.replaceAll(data);
    }
}
