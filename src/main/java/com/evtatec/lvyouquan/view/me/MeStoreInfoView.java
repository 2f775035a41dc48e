/*
 * Fills the personal-center header with store phone, avatar, name, partner badge, VIP icon, growth
 * value and quan dou multiple from setData, sitting below the status bar. onClick routes four
 * tappable areas. The growth area opens the link saved by setData, and the avatar opens a fixed
 * scheme link. The QR and settings icons start activities. loadHeadImage lets a caller replace the
 * avatar separately and ignores empty URLs.
 */
package com.evtatec.lvyouquan.view.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AccountSafetyActivity;
import com.evtatec.lvyouquan.activity.MyBusniessCardActivity;
import com.evtatec.lvyouquan.bean.NewPersonalCenterBean;
import com.evtatec.lvyouquan.util.ClickFilter;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StatusBarUtil;

/*我的头部信息*/

public class MeStoreInfoView extends RelativeLayout implements View.OnClickListener {

    private ImageView headImage;
    private TextView nameText;
    private ImageView partnerImage;
    private ImageView vipImage;
    private TextView growthText;
    /**
     * This is saved by setData and read by growth taps, which pass null to Navigator if setData
     * has not run yet.
     */
    private String growthLinkUrl;

    private TextView quanDouText;

    private TextView mobileText;

    public MeStoreInfoView(Context context) {
        this(context,null);
    }

    public MeStoreInfoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MeStoreInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setBackgroundResource(R.drawable.new_me_top_bg);

        // Top padding is the status bar height plus 16 dp. For example, a 72 px status bar at
        // density 3 gives 72 + 48 = 120 px. The other three sides keep their current padding.
        setPadding(getPaddingLeft(), StatusBarUtil.getStatusBarHeight(getContext())+
                        DensityUtil.dip2px(getContext(), 16f),
                getPaddingRight(), getPaddingBottom());

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_me_store_info, this);

        mobileText  = contentView.findViewById(R.id.store_mobile);

        headImage = contentView.findViewById(R.id.head_iv);

        nameText = contentView.findViewById(R.id.name_tv);

        partnerImage = contentView.findViewById(R.id.partner_iv);
        vipImage = contentView.findViewById(R.id.vip_level);

        growthText = contentView.findViewById(R.id.growth_tv);

        quanDouText = contentView.findViewById(R.id.qd_tv);

        headImage.setOnClickListener(this);

        contentView.findViewById(R.id.setting_iv).setOnClickListener(this);

        contentView.findViewById(R.id.qr_iv).setOnClickListener(this);

        contentView.findViewById(R.id.growth_lay).setOnClickListener(this);
    }

    public void loadHeadImage(String headUrl) {
        // An empty or null URL leaves the current avatar as is.
        if (TextUtils.isEmpty(headUrl)){
            return;
        }
        Glide.with(getContext()).load(headUrl).into(headImage);
    }

    @Override
    public void onClick(View v) {
        if (ClickFilter.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.growth_lay:
                Navigator.handleSchemeLink(getContext(), growthLinkUrl);
                break;
            case R.id.head_iv:
                // Avatar taps always open this same fixed scheme link, whatever data is loaded.
                Navigator.handleSchemeLink(getContext(), "LYQ_NH://ShopSetting/LinkUrl=/Business/BusinessShopInfo");
                break;
            case R.id.qr_iv:
                Navigator.startClass(getContext(), MyBusniessCardActivity.class);
                break;
            case R.id.setting_iv:
                Navigator.startClass(getContext(), AccountSafetyActivity.class);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void setData(NewPersonalCenterBean.PersonalCenterShopInfo shopInfo) {
        mobileText.setText("店铺：" + shopInfo.getMobile());

        Glide.with(getContext()).load(shopInfo.getHeadPicUrl()).into(headImage);

        nameText.setText(shopInfo.getName());

        // Partner type 4 and type 5 show different badges. Any other value hides the badge, which
        // also clears a badge left from earlier data.
        switch (shopInfo.getPartnerType()) {
            case 4:
                partnerImage.setVisibility(View.VISIBLE);
                partnerImage.setImageResource(R.drawable.me_ic_partner_common);
                break;
            case 5:
                partnerImage.setVisibility(View.VISIBLE);
                partnerImage.setImageResource(R.drawable.me_ic_partner1);
                break;
            default:
                partnerImage.setVisibility(View.GONE);
        }

        vipImage.setImageResource(getVipLevelIcon(shopInfo.getVipLevel()));

        growthText.setText(shopInfo.getCurrentGrowthValue() +"");

        quanDouText.setText(shopInfo.getQuanDouExchangeMultiple()+"");

        // This is stored last, so growth taps use the link from the most recent setData.
        growthLinkUrl = shopInfo.getGrowthLinkUrl();

    }

    /**
     * The match is exact, so only 2000, 3000, 4000, 5000 and 6000 map to levels 2 to 6. Any other
     * value, such as 1000 or 2500, falls back to the level 1 icon.
     */
    private int getVipLevelIcon(int vipLevel) {
        switch (vipLevel) {
            case 2000:
                return R.drawable.me_vip_level2;
            case 3000:
                return R.drawable.me_vip_level3;
            case 4000:
                return R.drawable.me_vip_level4;
            case 5000:
                return R.drawable.me_vip_level5;
            case 6000:
                return R.drawable.me_vip_level6;
        }
        return R.drawable.me_vip_level1;
    }
}
