/*
 * Shows up to eight featured cruise products as two ViewPager pages of four. The constructor
 * splits the list into two sublists. Each page inflates its own RecyclerView in a four-column
 * grid, with an anonymous adapter that sets price, name and image, plus a tag whose background
 * color comes from the item. The tag shows either a fixed recommendation label or a countdown. The
 * page view is both what instantiateItem returns as its key and what destroyItem removes.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import basequickadapter.BaseViewHolder;
import basequickadapter.NoConvertQuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CruiseShipBaseList;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;
import com.evtatec.lvyouquan.widget.HotSaleView;
import com.evtatec.lvyouquan.widget.countdowntime.CountDownTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeaturedPageAdapter extends PagerAdapter {

    private Context context;
    /**
     * subList views of the caller's list, one inner list per page.
     */
    private List<List<CruiseShipBaseList.CruiseShipBaseListBean.FeaturedListBean>> pages = new ArrayList<>();

    /**
     * The list needs at least four entries. Example: 10 entries give pages 0–3 and 4–7, 6 entries
     * give 0–3 and 4–5, and exactly 4 give an empty second page.
     */
    public FeaturedPageAdapter(Context context, List<CruiseShipBaseList.CruiseShipBaseListBean.FeaturedListBean> list) {
        this.context = context;
        pages.add(list.subList(0, 4));
        pages.add(list.subList(4, list.size() > 8 ? 8 : list.size()));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object, so an identity check is enough.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        List<CruiseShipBaseList.CruiseShipBaseListBean.FeaturedListBean> data = pages.get(position);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_cruiseship_recommend_item, container, false);
        RecyclerView recyclerView = (RecyclerView) viewGroup.findViewById(R.id.recyclerView);
        NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.FeaturedListBean> adapter = new NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.FeaturedListBean>(context, R.layout.include_item_cruiseship_recommend_item, data) {
            @Override
            protected void convert(BaseViewHolder helper, CruiseShipBaseList.CruiseShipBaseListBean.FeaturedListBean bean) {
                // The price block is hidden when no peer price is supplied.
                if (TextUtils.isEmpty(bean.getPersonPeerPrice())) {
                    helper.getView(R.id.fl_price).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.fl_price).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.number_tv).setText("同行价:￥" + bean.getPersonPeerPrice());
                }

                helper.getTextView(R.id.content_tv).setText(bean.getProductName());
                ((HotSaleView) helper.getView(R.id.copywrite_rv)).setLineEnable(false);
                Glide.with(FeaturedPageAdapter.this.context).load(bean.getImage()).into(helper.getImageView(R.id.bg_iv));

                GradientDrawable gradientDrawable = new GradientDrawable();

                // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left,
                // so only the bottom-right corner is rounded, by 10dp.
                gradientDrawable.setCornerRadii(new float[]{
                        DensityUtil.dip2px(context, 0.0F),
                        DensityUtil.dip2px(context, 0.0F),
                        0, 0,
                        DensityUtil.dip2px(context, 10.0F),
                        DensityUtil.dip2px(context, 10.0F),
                        0, 0});
                // Orange is the fallback when no color is given. If the given string cannot be
                // parsed, the error is printed and the drawable keeps no fill color.
                if (TextUtils.isEmpty(bean.getColor())) {
                    gradientDrawable.setColor(Color.parseColor("#ff8400"));
                } else {
                    try {
                        gradientDrawable.setColor(Color.parseColor(bean.getColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // One drawable backs both tag views; only one of them is visible, as chosen below.
                helper.getView(R.id.tv_cruiseship_tag).setBackgroundDrawable(gradientDrawable);
                helper.getView(R.id.tv_cruiseship_tag_).setBackgroundDrawable(gradientDrawable);

                CountDownTextView countdownView = (CountDownTextView) helper.getView(R.id.tv_cruiseship_tag);
                // A dateTime of "0" shows the fixed label. Any other value is read with
                // Long.decode to start the countdown, so it must be a number that decode accepts.
                if (bean.getDateTime().equals("0")) {
                    helper.getView(R.id.tv_cruiseship_tag_).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_cruiseship_tag).setVisibility(View.GONE);
                    helper.getTextView(R.id.tv_cruiseship_tag_).setText("平台推荐");
                } else {
                    helper.getView(R.id.tv_cruiseship_tag_).setVisibility(View.GONE);
                    helper.getView(R.id.tv_cruiseship_tag).setVisibility(View.VISIBLE);
                    countdownView.start(Long.decode(bean.getDateTime()));
                }
                // A tap opens the product link and records a tracking event carrying the product
                // code.
                helper.getImageView(R.id.bg_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.handleSchemeLink(context, bean.getLinkUrl());
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ProductCode", bean.getProductCode());
                        UserTrackManager.getInstance().recordPageVisitWithParams(FeaturedPageAdapter.this.context, "lvq02417", "邮轮主题首页", "精选推荐", map);
                    }
                });

            }
        };

        // Four spans match the four items per page, so a full page lays out as a single row.
        // Horizontal scrolling is reported as unavailable.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        AutoMarginDecoration autoMarginDecoration = new AutoMarginDecoration(context);
        autoMarginDecoration.setMarginAll(2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(autoMarginDecoration);
        recyclerView.setAdapter(adapter);

        // The page is added to the container before being returned, as PagerAdapter requires.
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
