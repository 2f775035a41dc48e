/*
 * Shows a titled three-column grid of recommended cruise products. Each cell has an image, a name,
 * an optional peer price and a colored tag, and tapping the image opens the product link.
 * onViewCreated finds the views and sets up the grid and margins, so bindHotSaleList, which builds
 * the adapter from the list bean, must be called afterwards. The tag text comes from the list
 * bean's type, so every row shows the same text.
 */
package com.evtatec.lvyouquan.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.NoConvertQuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CruiseShipBaseList;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;
import com.evtatec.lvyouquan.widget.HotSaleView;

import java.util.HashMap;

/**
 * @name YoulunHotSaleCruiseShipFragment
 * @descripion 精选推荐
 */

public class YoulunHotSaleCruiseShipFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView titleView;

    /**
     * 绑定精选出售邮轮数据
     */
    public void bindHotSaleList(final CruiseShipBaseList.CruiseShipBaseListBean listBean) {
        // titleView and recyclerView are assigned in onViewCreated, which must run first.
        titleView.setText(listBean.getTitle());
        NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.HotSaleCruiseShipRecommendProductInfoListBean> adapter =
                new NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.HotSaleCruiseShipRecommendProductInfoListBean>(getContext(),
                        R.layout.include_item_cruiseship_recommend_item, listBean.getHotSaleCruiseShipRecommendProductInfoList()) {
                    @Override
                    protected void convert(BaseViewHolder holder, final CruiseShipBaseList.CruiseShipBaseListBean.HotSaleCruiseShipRecommendProductInfoListBean a) {

                        // The price frame is hidden when no peer price is given; otherwise it
                        // shows the price after a fixed prefix.
                        if(TextUtils.isEmpty(a.getPersonPeerPrice())){
                            holder.getView(R.id.fl_price).setVisibility(View.GONE);
                        }else {
                            holder.getView(R.id.fl_price).setVisibility(View.VISIBLE);
                            holder.getTextView(R.id.number_tv).setText("同行价:￥"+a.getPersonPeerPrice());
                        }
                        holder.getTextView(R.id.content_tv).setText(a.getProductName());
                        ((HotSaleView)holder.getView(R.id.copywrite_rv)).setLineEnable(false);
                        Glide.with(getContext()).load(a.getImage()).into(holder.getImageView(R.id.bg_iv));
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        // Radii come as x/y pairs for top-left, top-right, bottom-right and
                        // bottom-left, so only the bottom-right corner is rounded, by 10dp.
                        gradientDrawable.setCornerRadii(new float[]{
                                DensityUtil.dip2px(context,0), DensityUtil.dip2px(context,0),
                                0, 0,
                                DensityUtil.dip2px(context,10), DensityUtil.dip2px(context,10),
                                0, 0,});

                        // An empty color falls back to #ff8400. An unparsable one is printed and
                        // no fill color is set.
                        if(TextUtils.isEmpty(a.getColor()))gradientDrawable.setColor(Color.parseColor("#ff8400"));
                        else{
                            try {
                                gradientDrawable.setColor(Color.parseColor(a.getColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Both tag views share this drawable, but only the underscore variant is
                        // shown, and it carries the list's type text.
                        holder.getView(R.id.tv_cruiseship_tag).setBackgroundDrawable(gradientDrawable);
                        holder.getView(R.id.tv_cruiseship_tag_).setBackgroundDrawable(gradientDrawable);
                        holder.getView(R.id.tv_cruiseship_tag_).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_cruiseship_tag).setVisibility(View.GONE);
                        holder.getTextView(R.id.tv_cruiseship_tag_).setText(listBean.getType());

                        // Only the image is clickable; it opens the product link and records the
                        // product code under its own event.
                        holder.getImageView(R.id.bg_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Navigator.handleSchemeLink(context, a.getLinkUrl());

                                HashMap<String, Object> map = new HashMap<String, Object>();

                                map.put("ProductCode", a.getProductCode());
                                UserTrackManager.getInstance().recordPageVisitWithParams(getActivity(), "lvq02417", "邮轮主题首页", "精选推荐", map);
                            }
                        });
                    }
                };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.youlun_cruiseship_list);
        // Three fixed columns; horizontal scrolling is off, and vertical scrolling keeps the
        // default.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        AutoMarginDecoration autoMarginDecoration = new AutoMarginDecoration(getContext());
        // Applies a margin of 2 to all sides of every item through the decoration.
        autoMarginDecoration.setMarginAll(2);

        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(autoMarginDecoration);

        this.titleView = (TextView) view.findViewById(R.id.title_tv);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; view lookup and grid setup happen in onViewCreated.
        return inflater.inflate(R.layout.fragment_youlun_cruiseship, container, false);
    }

}
