/*
 * Shows a product's recommendation section: overlapping avatars of people who liked it, a
 * recommend count, a list of selling points and a like toggle. These sit inside a block that
 * switches between a fixed 200dp height and a height that wraps its content. setData stores the
 * product id, fills the avatars and selling points, and sets the initial liked state; this must
 * happen before like is tapped, because the request sends that id. A like tap posts a toggle
 * request through the application's shared request queue. On success the local liked flag flips
 * and the shown count is replaced by the server's value, and the button stays disabled until a
 * response or an error arrives.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.PraiseResultBean;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProductIntroduceView extends RelativeLayout {
    /**
     * Toggled by the expand bar; setExpand applies it to the height, label and icon.
     */
    private boolean expanded = false;
    /**
     * 200dp in pixels. It serves as the minimum height and as the fixed height while collapsed.
     */
    private int collapsedHeight;//收起时的高度
    /**
     * Working copy of the avatar URLs, which is cleared, refilled and reversed on each update.
     */
    private List<String> headImages = new ArrayList<>();
    private TextView recommendedNumTv, likeTv, expandTv;
    private QuickAdapter<String> headAdapter;
    private QuickAdapter<ProductDetailBean.SellPointBean> sellPointAdapter;
    private FrameLayout expandLay;
    /**
     * Sent as ProductID in the like request; it stays null until setData runs.
     */
    private String productId;
    /**
     * Changes only after the server reports success, so it follows the confirmed state.
     */
    private boolean isPraised = false;//是否点赞

    public ProductIntroduceView(Context context) {
        this(context, null);
    }

    public ProductIntroduceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductIntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collapsedHeight = DensityUtil.dip2px(context, 200);
        setMinimumHeight(collapsedHeight);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pd_product_introduce, this);
        recommendedNumTv = (TextView) view.findViewById(R.id.recommended_num_tv);
        likeTv = (TextView) view.findViewById(R.id.like_tv);
        RecyclerView headRecycle = (RecyclerView) view.findViewById(R.id.head_img_recycle);
        // The list is horizontal and reversed: item 0 sits at the right edge and later items
        // extend to the left. Vertical scrolling is turned off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setReverseLayout(true);
        headRecycle.setLayoutManager(linearLayoutManager);
        headAdapter = new QuickAdapter<String>(context, R.layout.pd_item_head) {
            @Override
            protected void convert(BaseViewHolder holder, String imageUrl) {
                // Position comes from the item view's tag and selects the margin applied below.
                int position = (int) holder.itemView.getTag();
                Glide.with(context).load(imageUrl).into(holder.getImageView(R.id.head_iv));
                // Every avatar except position 0 gets a negative 8dp right margin, so it overlaps
                // its right-hand neighbour. Position 0 is the rightmost and gets a right margin of 0.
                MarginLayoutParams params = (MarginLayoutParams) holder.itemView.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, position != 0 ? -DensityUtil.dip2px(context, 8) : 0, params.bottomMargin);
                holder.itemView.setLayoutParams(params);
            }
        };
        headRecycle.setAdapter(headAdapter);

        RecyclerView introduceRecycle = (RecyclerView) view.findViewById(R.id.introduce_recycle);
        sellPointAdapter = new QuickAdapter<ProductDetailBean.SellPointBean>(context, R.layout.pd_item_introduce) {
            @Override
            protected void convert(BaseViewHolder holder, ProductDetailBean.SellPointBean item) {
                holder.getTextView(R.id.title_tv).setText(item.getTitle());
                holder.getTextView(R.id.desc_tv).setText(item.getDescription());
            }
        };
        introduceRecycle.setAdapter(sellPointAdapter);

        expandTv = (TextView) view.findViewById(R.id.expand_tv);
        expandLay = (FrameLayout)view.findViewById(R.id.expand_lay);
        // Each tap inverts the flag and reapplies height, label, icon and background.
        expandLay.setOnClickListener(v -> {
            expanded = !expanded;
            setExpand(expanded);
        });
        likeTv.setOnClickListener(v -> {
            praise();
        });
    }

    @SuppressLint("SetTextI18n")
    private void updatePraiseData(ProductDetailBean.PraiseBean praiseBean, List<ProductDetailBean.SellPointBean> sellPointBeans) {
        // Clearing first keeps repeated setData calls from piling up avatars. getHeadImages must
        // return a non-null list, because addAll throws on null.
        headImages.clear();
        headImages.addAll(praiseBean.getHeadImages());
        Collections.reverse(headImages);//因为设置了从右往左布局
        // With server order [a, b, c] the adapter gets [c, b, a]. c lands at the right edge, so on
        // screen the avatars read a, b, c from left to right.
        headAdapter.replaceAll(headImages);
        recommendedNumTv.setText(praiseBean.getShowPraiseNum() + "人推荐此线路");
        sellPointAdapter.replaceAll(sellPointBeans);
    }

    private void updateLikeText() {
        likeTv.setText(isPraised ? "已赞" : "赞");
    }

    /**
     * 点赞
     */
    @SuppressLint("SetTextI18n")
    private void praise() {
        // The button stays disabled while the request runs, so repeated taps cannot send
        // overlapping toggles. Both the success path and the error path re-enable it.
        likeTv.setEnabled(false);
        Map<String, Object> paramsMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramsMap, getContext());
        paramsMap.put("ProductID", productId);
        paramsMap.put("RequestSource", 0);
        // Requests the opposite of the current state: 1 to like when not yet liked, 0 to undo a
        // like.
        paramsMap.put("IsPraise", !isPraised ? 1 : 0);
        JSONObject params = new JSONObject(paramsMap);
        LogUtil2.log(params.toString());
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.PRODUCT_PRAISE, params,
                response -> {
                    LogUtil2.log(response.toString());
                    // The JSON response is parsed again into PraiseResultBean with Gson; IsSuccess
                    // equal to "1" means the toggle was applied.
                    PraiseResultBean resultBean = new Gson().fromJson(response.toString(), PraiseResultBean.class);
                    if (TextUtils.equals(resultBean.getIsSuccess(), "1")) {
                        isPraised =!isPraised;
                        updateLikeText();
                        // The shown count comes from the server and is not adjusted locally.
                        recommendedNumTv.setText(resultBean.getShowPraiseNum() + "人推荐此线路");
                    } else {
                        // On failure the liked flag and count stay unchanged, and the server's
                        // error message is shown.
                        ToastUtil.showTransientToast(getContext(), resultBean.getErrorMsg(), Toast.LENGTH_SHORT);
                    }
                    likeTv.setEnabled(true);
                },
                error -> likeTv.setEnabled(true));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private void setExpand(boolean expand) {
        expandTv.setText(expand ? "收起" : "展开");
        expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,expand? R.drawable.pd_up_blue_24 :R.drawable.icon_down_blue24, 0);
        // getLayoutParams returns null until the view has a parent, so this needs the view to be
        // attached inside a layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        // WRAP_CONTENT lets the block grow to fit every selling point; collapsing pins it to
        // collapsedHeight.
        params.height = expand ? ViewGroup.LayoutParams.WRAP_CONTENT : collapsedHeight;
        this.setLayoutParams(params);
        // The expand bar keeps its background drawable only while collapsed and turns transparent
        // when expanded.
        expandLay.setBackgroundResource(expand?R.color.transparent:R.drawable.pd_introduce_expand_bg);
    }

    public void setData(ProductDetailBean productDetailBean) {
        productId = productDetailBean.getProductInfo().getProductId();
        updatePraiseData(productDetailBean.getPraiseData(),productDetailBean.getProductInfo().getSellPointList());
        // The initial liked state comes from the detail data, where 1 means already liked; any
        // other value counts as not liked.
        isPraised = productDetailBean.getOtherData().getIsPraised()==1;
        updateLikeText();
    }
}
