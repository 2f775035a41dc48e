/*
 * Shows a product's coupons as a list inside a vertical layout. The constructor inflates the
 * layout and attaches a QuickAdapter to its RecyclerView, and setData passes the coupon list to
 * that adapter, replacing all rows.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;

import java.util.List;

public class ProductDiscountView extends LinearLayout {
    /**
     * Created in initView and kept so that setData can refill the same list.
     */
    private QuickAdapter<ProductDetailBean.ProductCouponBean> adapter;

    public ProductDiscountView(Context context) {
        this(context, null);
    }

    public ProductDiscountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView(context);
    }

    @SuppressLint("SetTextI18n") private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.pd_product_discount, this);
        RecyclerView recycle = (RecyclerView) rootView.findViewById(R.id.recycle);
        recycle.setAdapter(
                adapter = new QuickAdapter<ProductDetailBean.ProductCouponBean>(context, R.layout.pd_item_discount) {
                    @Override protected void convert(BaseViewHolder helper,
                            ProductDetailBean.ProductCouponBean item) {
                        helper.getTextView(R.id.desc_tv).setText(item.getDescription());
                        // The amount is shown with a ￥ prefix. Coupon type 2 is tagged "赠" and
                        // every other type "抵".
                        helper.getTextView(R.id.money_tv).setText("￥" + item.getAmount());
                        helper.getTextView(R.id.tag_tv).setText(item.getCouponType() == 2 ? "赠" : "抵");
                    }
                });
    }

    /**
     * The given list goes straight to replaceAll, so each call replaces all rows and nothing from
     * the previous call is kept.
     */
    public void setData(List<ProductDetailBean.ProductCouponBean> productCouponBeans) {
        adapter.replaceAll(productCouponBeans);
    }
}
