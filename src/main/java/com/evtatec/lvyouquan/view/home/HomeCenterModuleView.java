/*
 * Home section that combines an advertisement banner, a today-sell product module and two optional
 * side modules for daily sign-in and want-to-buy. setData stores the HomeData and fills every
 * part. onClick reads that stored HomeData, so clicks before the first setData are ignored. The
 * sign-in module posts an event on RxBus instead of opening a link, and the want-to-buy link is
 * extended with the logged-in user's identifiers.
 */
package com.evtatec.lvyouquan.view.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import banner.Banner;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.HomeData;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.banner.GlideImageLoader;

import rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class HomeCenterModuleView extends RelativeLayout implements View.OnClickListener {
    public HomeCenterModuleView(Context context) {
        this(context, null);
    }

    public HomeCenterModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCenterModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Banner banner;
    private TextView module1Title, module1Desc, title1Text, desc1Text, title2Text, desc2Text;
    private ImageView module1Img, icon1, icon2;
    private RelativeLayout firstModule, secondModule;

    /**
     * Set by setData and read by onClick; null until the first setData call.
     */
    private HomeData homeData;

    private void initView(Context context) {
        setBackgroundResource(R.drawable.home_gradient_bg);
        setPadding(0, 0, 0, DensityUtil.dip2px(context, 10));
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_center_module_view, this);
        banner = rootView.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        module1Title = rootView.findViewById(R.id.module1_title);
        module1Img = rootView.findViewById(R.id.module1_img);
        module1Desc = rootView.findViewById(R.id.module1_desc);

        icon1 = rootView.findViewById(R.id.icon1);
        title1Text = rootView.findViewById(R.id.title1_tv);
        desc1Text = rootView.findViewById(R.id.desc1_tv);

        icon2 = rootView.findViewById(R.id.icon2);
        title2Text = rootView.findViewById(R.id.title2_tv);
        desc2Text = rootView.findViewById(R.id.desc2_tv);

        firstModule = rootView.findViewById(R.id.first_module);
        secondModule = rootView.findViewById(R.id.second_module);

        // All three clickable areas share this view's onClick, which tells them apart by view id.
        rootView.findViewById(R.id.today_sell_lay).setOnClickListener(this);
        rootView.findViewById(R.id.first_module).setOnClickListener(this);
        rootView.findViewById(R.id.second_module).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (homeData == null)
            return;
        switch (v.getId()) {
            case R.id.today_sell_lay:
                Navigator.handleSchemeLink(getContext(), homeData.getTodaySell().getLinkUrl());
                break;
            case R.id.first_module:
                // No navigation happens here; it only posts this key with the value true on RxBus
                // for any subscriber.
                RxBus.getInstance().post("SHOW_SIGN_DIALOG", true);
                break;
            case R.id.second_module:
                // Appends appuid with the logged-in user's id, and DistributionID only when
                // getIsParameter() returns 1; both start with &, so they are added as further
                // query parameters to the URL as given.
                Navigator.handleSchemeLink(getContext(), homeData.getWantBuy().getLinkUrl()
                        + "&appuid=" + LYQApplication.getInstance().getLoginResult().getAppUserID()
                        + (homeData.getWantBuy().getIsParameter() == 1 ?
                        "&DistributionID=" + LYQApplication.getInstance().getLoginResult().getDistributionID() : ""));
                break;
        }
    }

    public void setData(HomeData data) {
        homeData = data;
        List<String> imgList = new ArrayList<>();
        for (HomeData.AdvertisementData advertisementData : data.getAdvertisementList()) {
            // An empty picture URL becomes a null entry instead of being dropped; dropping it
            // would shift every later banner position off its advertisement.
            imgList.add(TextUtils.isEmpty(advertisementData.getPicUrl()) ? null : advertisementData.getPicUrl());
        }
        banner.setImages(imgList);
        // position indexes the advertisement list directly. This works because imgList holds one entry
        // per ad in the same order.
        banner.setOnBannerListener(position -> {
            Navigator.handleSchemeLink(getContext(), data.getAdvertisementList().get(position).getLinkUrl());
        });
        banner.start();

        // The today-sell module is filled without a visibility check; its title, image and product
        // name come from the same ModuleData whose link onClick opens.
        HomeData.ModuleData todaySell = data.getTodaySell();
        module1Title.setText(todaySell.getTitle());
        Glide.with(getContext())
                .load(todaySell.getShowPic())
                .into(module1Img);
        module1Desc.setText(todaySell.getProductName());

        // 第一个模块：每日签到
        if (data.getDailySign() != null) {
            title1Text.setText(data.getDailySign().getTitle());
            desc1Text.setText(data.getDailySign().getSubTitle());
            Glide.with(getContext())
                    .load(data.getDailySign().getIconUrl())
                    .into(icon1);
            // INVISIBLE rather than GONE keeps the module's space in the layout; a module is shown
            // only when isShow() returns 1, and a missing module is hidden the same way.
            firstModule.setVisibility(data.getDailySign().isShow() == 1 ?
                    VISIBLE : INVISIBLE);
        } else
            firstModule.setVisibility(INVISIBLE);

        // 第二个模块：有人想买
        if (data.getWantBuy() != null) {
            title2Text.setText(data.getWantBuy().getTitle());
            desc2Text.setText(data.getWantBuy().getSubTitle());
            Glide.with(getContext())
                    .load(data.getWantBuy().getIconUrl())
                    .into(icon2);
            secondModule.setVisibility(data.getWantBuy().isShow() == 1 ?
                    VISIBLE : INVISIBLE);
        } else
            secondModule.setVisibility(INVISIBLE);
    }
}
