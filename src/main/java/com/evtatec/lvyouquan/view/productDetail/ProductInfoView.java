/*
 * Shows the summary block of a product detail page: type, start city, level, product code, title,
 * prices with the margin between them, a wrapping list of service and feature tags, and a slogan
 * marker. The constructor inflates the layout and sets up the tag adapter once, and setProductData
 * then fills every field and rebuilds the tag list. The after-sales service count is kept in a
 * field so the tag adapter can tell by position which entries are services (orange) and which are
 * line-feature tags (blue). Tapping the copy label puts the shown product code on the clipboard.
 * Tapping the level row opens a hint dialog with the level description, if one was given.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.StringUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * describe 产品概况
 */
public class ProductInfoView extends RelativeLayout implements View.OnClickListener {
    private TextView productTypeTv, startCityTv, levelTv, productCodeTv, titleTv, peerPriceTv, priceTv,earnTv;
    private RecyclerView tagRecycle;
    private QuickAdapter<ProductDetailBean.ServiceAndTagBean> tagAdapter;
    /**
     * Set by setProductData. While it is null or empty, taps on the level row are ignored.
     */
    private String levelDescription;
    /**
     * Built on the first level-row tap and reused afterwards; its content is replaced before each
     * show.
     */
    private HintDialog hintDialog;
    /**
     * Split point in the combined tag list: positions below it hold after-sales services and the
     * rest hold feature tags. It must be set before the adapter rebinds, which is the order
     * setProductData follows.
     */
    private int afterSalesCount = 0;//售后特色个数
    private View sloganView;

    public ProductInfoView(Context context) {
        this(context, null);
    }

    public ProductInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 12dp vertical padding is set after the super constructor has run, so it replaces any
        // vertical padding given by XML attributes.
        setPadding(0, DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 12));
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly to this
        // RelativeLayout, so the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.pd_product_info, this);
        productTypeTv = (TextView) view.findViewById(R.id.product_type);
        startCityTv = (TextView) view.findViewById(R.id.start_city);
        levelTv = (TextView) view.findViewById(R.id.level_tv);
        productCodeTv = (TextView) view.findViewById(R.id.product_code);
        TextView copyTv = (TextView) view.findViewById(R.id.copy_tv);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        peerPriceTv = (TextView) view.findViewById(R.id.peer_price_tv);
        earnTv = (TextView) view.findViewById(R.id.earn_tv);
        priceTv = (TextView) view.findViewById(R.id.price_tv);
        tagRecycle = (RecyclerView) view.findViewById(R.id.tag_recycle);
        sloganView =view.findViewById(R.id.pipi_slogan);

        copyTv.setOnClickListener(this);
        view.findViewById(R.id.level_lay).setOnClickListener(this);

        initTagList();
    }

    private void initTagList() {
        // Flexbox lays the tags out left to right and starts a new row when one is full, so chips
        // of different widths flow like words in text.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        tagRecycle.setLayoutManager(manager);

        tagAdapter = new QuickAdapter<ProductDetailBean.ServiceAndTagBean>(getContext(), R.layout.pd_item_tag) {
            @Override
            protected void convert(BaseViewHolder holder, final ProductDetailBean.ServiceAndTagBean item) {
                TextView tagTv = holder.getTextView(R.id.tag_tv);
                // The position is read from the item view's tag and compared with afterSalesCount.
                // With 2 services and 3 tags, positions 0–1 show service names in orange and
                // positions 2–4 show tag names in blue.
                int index = (int) holder.itemView.getTag();
                tagTv.setText(index < afterSalesCount ? item.getServiceName() : item.getTagName());
                if (index < afterSalesCount){
                    tagTv.setBackgroundResource(R.drawable.pd_tag_orange);
                    tagTv.setTextColor(ProductInfoView.this.getContext().getResources().getColor(R.color.pd_tag_color_orange));
                }else {
                    tagTv.setBackgroundResource(R.drawable.pd_tag_blue);
                    tagTv.setTextColor(ProductInfoView.this.getContext().getResources().getColor(R.color.colorPrimary_blue));
                }
            }
        };
        tagRecycle.setAdapter(tagAdapter);
    }

    private void copyToClipboard() {
        ToastUtil.showTransientToast(getContext(), "内容已复制到剪切板", Toast.LENGTH_SHORT);
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever the code label currently shows, which is the value from the last
        // setProductData call. The clip has a null label.
        ClipData clipData = ClipData.newPlainText(null, productCodeTv.getText());
        // getSystemService can return null, and in that case nothing is copied.
        if (cm != null) {
            cm.setPrimaryClip(clipData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_tv:
                copyToClipboard();
                break;
            case R.id.level_lay:
                // Without a description the tap does nothing and no dialog is created.
                if (TextUtils.isEmpty(levelDescription)) return;
                if (hintDialog == null) {
                    hintDialog = new HintDialog(getContext());
                }
                hintDialog.setContent(levelDescription);
                hintDialog.show();
                break;
        }
    }

    /**
     * Both arguments must be non-null, and the schedule's person price and peer price must be
     * non-null BigDecimals, because they are dereferenced directly.
     */
    @SuppressLint("SetTextI18n")
    public void setProductData(ProductDetailBean.ProductData productData, ProductDetailBean.ScheduleBean scheduleBean) {
        levelDescription = productData.getProductLevelDescription();
        productTypeTv.setText(productData.getTypeName());
        startCityTv.setText(productData.getStartCity());
        levelTv.setText(productData.getProductLevel());
        productCodeTv.setText(productData.getProductCode());
        titleTv.setText(Html.fromHtml(StringUtil.toHtmlText(productData.getProductName())));
        // stripTrailingZeros followed by toPlainString drops needless decimals without switching
        // to scientific notation: 1999.00 shows as 1999, and 1.50E+3 shows as 1500.
        peerPriceTv.setText(scheduleBean.getPersonPeerPrice().stripTrailingZeros().toPlainString());
        priceTv.setText(scheduleBean.getPersonPrice().stripTrailingZeros().toPlainString());
        //赚=售价-同行价
        earnTv.setText("赚:￥" + scheduleBean.getPersonPrice().subtract(scheduleBean.getPersonPeerPrice()).stripTrailingZeros().toPlainString());
        //售后特色和类型
        List<ProductDetailBean.ServiceAndTagBean> tempList = new ArrayList<>();
        // Services go first in the combined list and their count is recorded, so the adapter's
        // position test lines up with them. A null service list resets the count to 0, which makes
        // every entry a blue tag.
        if (productData.getAfterSalesServiceList()!=null){
            afterSalesCount = productData.getAfterSalesServiceList().size();
            tempList.addAll(productData.getAfterSalesServiceList());
        }else {
            afterSalesCount = 0;
        }
        if (productData.getLineFeaturesTagList()!=null){
            tempList.addAll(productData.getLineFeaturesTagList());
        }
        // This rebinds every chip, so afterSalesCount has to be final before this call.
        tagAdapter.replaceAll(tempList);
        //皮皮标签显示
        sloganView.setVisibility(productData.isPPTravelProduct()?VISIBLE:GONE);
    }
}
