/*
 * Shows a section title and a three-column grid of recommended cruise products. onViewCreated sets
 * up the grid and finds the views, so showSpecialCruiseShips must be called afterwards. It builds
 * an adapter over the bean's product list. Each cell shows a price, a name, a picture and a tag
 * painted in the product's colour and labelled with the section's type. Tapping the picture opens
 * the product link and records the product code.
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
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CruiseShipBaseList;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;
import com.evtatec.lvyouquan.widget.HotSaleView;

import java.util.HashMap;

public class YoulunSpecialCruiseShipFragment extends Fragment {

    private RecyclerView cruiseList;
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_youlun_cruiseship, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cruiseList = (RecyclerView) view.findViewById(R.id.youlun_cruiseship_list);
        AutoMarginDecoration step = new AutoMarginDecoration(getContext());
        step.setMarginAll(2);
        // Three columns, with horizontal scrolling disabled. The decoration is given a margin of 2
        // on all sides.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        cruiseList.setLayoutManager(manager);
        cruiseList.addItemDecoration(step);
        titleView = (TextView) view.findViewById(R.id.title_tv);
    }

    /**
     * Needs titleView and cruiseList from onViewCreated. Each call installs a new adapter, which
     * replaces any earlier product list.
     */
    public void showSpecialCruiseShips(final CruiseShipBaseList.CruiseShipBaseListBean cruiseShipBaseListBean) {
        titleView.setText(cruiseShipBaseListBean.getTitle());
        NoConvertQuickAdapter adapter = new NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.SpecialCruiseShipRecommendProductInfoListBean>(getContext(),R.layout.include_item_cruiseship_recommend_item,
                cruiseShipBaseListBean.getSpecialCruiseShipRecommendProductInfoList()) {

            @Override
            protected void convert(BaseViewHolder holder, final CruiseShipBaseList.CruiseShipBaseListBean.SpecialCruiseShipRecommendProductInfoListBean item) {
                // The price block is hidden when there is no peer price. Otherwise it shows the
                // price after a fixed label and a yuan sign.
                if (TextUtils.isEmpty(item.getPersonPeerPrice())) {
                    holder.getView(R.id.fl_price).setVisibility(
                            View.GONE);
                } else {
                    holder.getView(R.id.fl_price).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.number_tv).setText(
                            "同行价:￥" + item.getPersonPeerPrice());
                }
                holder.getTextView(R.id.content_tv).setText(item.getProductName());
                HotSaleView copywriteRv = (HotSaleView) holder.getView(R.id.copywrite_rv);
                copywriteRv.setLineEnable(false);
                // Glide loads the product image into the background view. That view is also the
                // only tap target in the cell.
                Glide.with(YoulunSpecialCruiseShipFragment.this.getContext())
                        .load(item.getImage())
                        .into(holder.getImageView(
                                R.id.bg_iv));

                // Corner radii are x/y pairs for top-left, top-right, bottom-right and
                // bottom-left. Only the bottom-right corner is rounded, by 10dp; the first two
                // pairs are 0dp, so those corners stay square.
                GradientDrawable fillDrawable = new GradientDrawable();
                fillDrawable.setCornerRadii(new float[] {
                        DensityUtil.dip2px(context, 0.0F), DensityUtil.dip2px(context, 0.0F),
                        0, 0, DensityUtil.dip2px(context, 10.0F),
                        DensityUtil.dip2px(context, 10.0F), 0, 0
                });
                // With no colour given, the tag falls back to #ff8400. An unparsable colour is
                // printed and leaves the drawable's fill colour unset.
                if (TextUtils.isEmpty(item.getColor())) {
                    // 默认色值
                    fillDrawable.setColor(Color
                            .parseColor("#ff8400"));
                } else {
                    try {
                        fillDrawable.setColor(Color
                                .parseColor(item.getColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The same drawable backs both tag views, but only tv_cruiseship_tag_ is shown.
                // Its text is the section's type, not a per-product value.
                holder.getView(R.id.tv_cruiseship_tag).setBackgroundDrawable(fillDrawable);

                holder.getView(R.id.tv_cruiseship_tag_).setBackgroundDrawable(fillDrawable);
                holder.getView(R.id.tv_cruiseship_tag_).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_cruiseship_tag).setVisibility(View.GONE);
                holder.getTextView(R.id.tv_cruiseship_tag_).setText(cruiseShipBaseListBean.getType());
                // Opens the product's link URL through Navigator, then records the product code
                // under fixed tracking and page names.
                holder.getImageView(R.id.bg_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator
                                .handleSchemeLink(
                                        context,
                                        item.getLinkUrl());
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ProductCode", item.getProductCode());
                        UserTrackManager.getInstance()
                                .recordPageVisitWithParams(YoulunSpecialCruiseShipFragment.this.getActivity(), "lvq02417", "邮轮主题首页", "精选推荐", params);
                    }
                });

            }
        };
        cruiseList.setAdapter(adapter);
    }
}
