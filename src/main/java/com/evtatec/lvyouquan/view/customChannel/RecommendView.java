/*
 * Shows one recommended-products module: a title, a background image, a short inline product list,
 * and a "more" link. The link opens MoreProductDialog with the module's full list. setData must
 * run before the link is tapped, because the click handler reads the pageId, moduleName and
 * products stored there. The click also records a tracking event that carries the module name.
 */
package com.evtatec.lvyouquan.view.customChannel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CustomChannelProductAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CustomChannelBean;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.view.RoundSquareImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendView extends FrameLayout {
    private TextView titleText;
    private TextView moreText;
    private RoundSquareImageView bgImage;
    private CustomChannelProductAdapter adapter;
    private List<CustomChannelBean.ProductData> products;
    private String moduleName;
    /**
     * This map is reused across setData calls. Its ModuleName entry is overwritten each time and
     * sent along with the "more" click event.
     */
    private Map<String, Object> trackParams = new HashMap<>();
    private String pageId;

    public RecommendView(Context context) {
        this(context, null);
    }

    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_channel_recommend_view, this);
        titleText = view.findViewById(R.id.title_tv);
        moreText = view.findViewById(R.id.more_tv);
        bgImage = view.findViewById(R.id.bg_iv);
        RecyclerView recycleView = view.findViewById(R.id.recycle);
        recycleView.setAdapter(adapter = new CustomChannelProductAdapter(context));
        // The handler reads the fields at click time, so it shows whatever the latest setData
        // stored. The dialog gets the whole product list, not the truncated one shown inline.
        moreText.setOnClickListener(v -> {
            UserTrackManager.getInstance().recordPageVisitWithParams(context, "LYQ_Customchannelpage_Viewmore",
                    "查看更多", pageId, trackParams);
            new MoreProductDialog(context).setDialogTitle(moduleName).setProducts(products).show();
        });
    }

    private void setStyle(CustomChannelBean.RecommendData recommendData) {
        Glide.with(getContext()).load(recommendData.getBackGroundImg()).into(bgImage);
        // A color string that Color.parseColor rejects, or a missing left or right compound
        // drawable, throws, and the exception is swallowed. Steps taken before the failure stay
        // applied. For example, a missing title icon leaves the title text recolored while the
        // "more" text keeps its old color.
        try {
            int color = Color.parseColor(recommendData.getTextColor());
            titleText.setTextColor(color);

            // Compound drawables are returned in the order left, top, right, bottom. Index 0 is
            // therefore the title's left icon, and index 2 below is the right icon of the "more"
            // text.
            Drawable leftDrawable = titleText.getCompoundDrawables()[0];
            leftDrawable.setTint(color);

            moreText.setTextColor(color);

            Drawable rightDrawable = moreText.getCompoundDrawables()[2];
            rightDrawable.setTint(color);
        } catch (Exception e) {
            /*ignore*/
        }
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setData(CustomChannelBean.ModuleData data, String pageId, int pageStyle) {
        this.pageId = pageId;
        CustomChannelBean.RecommendData recommendData = data.getRecommend();
        products = recommendData.getRecommendProductSetList();
        moduleName = data.getModuleName();
        setStyle(recommendData);
        trackParams.put("ModuleName", data.getModuleName());
        titleText.setText(data.getModuleName());
        adapter.setType(pageStyle);
        // Only the first getShowProductCount products are shown inline, through
        // ListUtils.takeFirst. The products field keeps the full list for the dialog.
        adapter.setData(ListUtils.takeFirst(recommendData.getRecommendProductSetList(), recommendData.getShowProductCount()), pageId, moduleName);
    }
}
