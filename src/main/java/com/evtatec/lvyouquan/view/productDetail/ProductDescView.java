/*
 * Shows a titled block of product text, filled either as a cost description or as booking
 * information, by flattening the bean into typed DescItem rows in an inner RecyclerView. The row
 * types are 100 heading, 101 body text, 102 price row, 103 attention matter and 104 a nested
 * self-pay table. itemFactory maps each type to a layout and MyAdapter.convert binds it. The
 * constructor inflates the layout and creates the adapter, so either setter works afterward and
 * each call replaces all rows. Self-pay details go to SelfPayAdapter, which puts a header row in
 * front of the data.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.MultiItemTypeSupport;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductDescView extends LinearLayout {
    /**
     * Created once in initView and shared by both setters, which refill it through replaceAll.
     */
    private MyAdapter adapter;
    private TextView titleView;

    public ProductDescView(Context context) {
        this(context, null);
    }

    public ProductDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This is a field initializer, so it is assigned before the three-argument constructor body
     * runs, even though it is declared after the other constructors. That is why initView can
     * already pass it to MyAdapter.
     */
    private MultiItemTypeSupport<DescItem> itemFactory = new MultiItemTypeSupport<DescItem>() {
        @Override public int getItemViewType(int position, DescItem itemInfo) {
            return itemInfo.getType();
        }

        // Types 100 and 101 both use the default text layout, and convert sets them apart by
        // color, padding and typeface.
        @Override public int getLayoutId(int viewType) {
            switch (viewType) {
                case 102:
                    return R.layout.pd_item_form;
                case 103:
                    return R.layout.pd_item_attention;
                case 104:
                    return R.layout.recycle_view;
                default:
                    return R.layout.pd_item_graphic_text;
            }
        }
    };

    public ProductDescView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(VERTICAL);
        initView(context);
    }

    /**
     * The layout is inflated with this view as its root and attached to it, so rootView is this
     * view and the lookups search its new children.
     */
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.pd_cost_desc, this);
        this.titleView = (TextView) rootView.findViewById(R.id.title_tv);
        RecyclerView recycle = (RecyclerView) rootView.findViewById(R.id.recycle);
        recycle.setAdapter(adapter = new MyAdapter(context, itemFactory));
    }

    /**
     * Rows are added in a fixed order: deposit heading and text, then the included heading and
     * price rows, then the excluded heading and price rows, then one self-pay heading followed by
     * its text, its table or both. Empty sources are skipped, so a bean with only a self-pay table
     * gives [100, 104].
     */
    public void setCostDescData(ProductDetailBean.CostDescriptionBean costDescriptionBean) {
        titleView.setText("费用说明");
        List<DescItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(costDescriptionBean.getDepositDescription())) {
            items.add(new DescItem(100, "订金说明"));
            items.add(new DescItem(101, costDescriptionBean.getDepositDescription()));
        }
        if (ListUtils.isNotEmpty(costDescriptionBean.getPriceIncludeList())) {
            items.add(new DescItem(100, "费用包含"));
            for (ProductDetailBean.PriceDescBean bean : costDescriptionBean.getPriceIncludeList()) {
                // isFirst is true where indexOf returns 0, which is the first entry and also any
                // later entry equal to it.
                items.add(
                        new DescItem(102, bean, costDescriptionBean.getPriceIncludeList().indexOf(bean) == 0));
            }
        }
        if (ListUtils.isNotEmpty(costDescriptionBean.getPriceNotIncludeList())) {
            items.add(new DescItem(100, "费用不含"));
            for (ProductDetailBean.PriceDescBean bean : costDescriptionBean.getPriceNotIncludeList()) {
                items.add(
                        new DescItem(102, bean, costDescriptionBean.getPriceNotIncludeList().indexOf(bean) == 0));
            }
        }
        // A single heading is added when either the text or the table is present, and the next two
        // rows share it.
        if (!TextUtils.isEmpty(costDescriptionBean.getSelfPayProject())
                || ListUtils.isNotEmpty(costDescriptionBean.getSelfPayProjectDetailList())) {
            items.add(new DescItem(100, "自费项目"));
        }
        if (!TextUtils.isEmpty(costDescriptionBean.getSelfPayProject())) {
            items.add(new DescItem(101, costDescriptionBean.getSelfPayProject()));
        }
        if (ListUtils.isNotEmpty(costDescriptionBean.getSelfPayProjectDetailList())) {
            items.add(new DescItem(104, costDescriptionBean.getSelfPayProjectDetailList()));
        }
        adapter.replaceAll(items);
    }

    /**
     * Guest limit and visa info each become a heading plus text. Attention matters follow, with
     * only the first flagged. The default and supplementary clauses come last as extra attention
     * rows with isFirst false, so they take the smaller top padding.
     */
    public void setInformationData(ProductDetailBean.BookingInformationBean bookingInformationBean) {
        titleView.setText("收客限制");
        List<DescItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(bookingInformationBean.getTheGuestLimit())) {
            items.add(new DescItem(100, "收客限制"));
            items.add(new DescItem(101, bookingInformationBean.getTheGuestLimit()));
        }
        if (!TextUtils.isEmpty(bookingInformationBean.getVisaInfo())) {
            items.add(new DescItem(100, "签证信息"));
            items.add(new DescItem(101, bookingInformationBean.getVisaInfo()));
        }
        if (ListUtils.isNotEmpty(bookingInformationBean.getAttentionMatterList())) {
            items.add(new DescItem(100, "注意事项"));
            for (ProductDetailBean.AttentionMatterBean bean : bookingInformationBean.getAttentionMatterList()) {
                items.add(new DescItem(103, bean,
                        bookingInformationBean.getAttentionMatterList().indexOf(bean) == 0));
            }
        }
        if (!TextUtils.isEmpty(bookingInformationBean.getDefaultClause())) {
            // The clause is wrapped in a new attention matter with one description item, so
            // buildDescriptionText returns it unchanged and it reuses the type 103 layout.
            ProductDetailBean.AttentionMatterBean defaultMatter = new ProductDetailBean.AttentionMatterBean();
            defaultMatter.setMatterTitle("违约条款");
            defaultMatter.setDescriptionItems(
                    Collections.singletonList(bookingInformationBean.getDefaultClause()));
            items.add(new DescItem(103, defaultMatter, false));
        }
        // The supplementary clause is shown only when the show flag is set and its text is
        // non-empty.
        if (bookingInformationBean.isShowSuppleClause() && !TextUtils.isEmpty(
                bookingInformationBean.getSuppleClause())) {
            ProductDetailBean.AttentionMatterBean defaultMatter = new ProductDetailBean.AttentionMatterBean();
            defaultMatter.setMatterTitle("补充条款");
            defaultMatter.setDescriptionItems(
                    Collections.singletonList(bookingInformationBean.getSuppleClause()));
            items.add(new DescItem(103, defaultMatter, false));
        }
        adapter.replaceAll(items);
    }

    private static class MyAdapter extends QuickAdapter<DescItem> {

        protected MyAdapter(Context context, MultiItemTypeSupport<DescItem> itemFactory) {
            super(context, itemFactory);
        }

        @Override protected void convert(BaseViewHolder holder, DescItem descItem) {
            switch (holder.getItemViewType()) {
                // Headings are blue and bold with 19 dp top padding, while body text gets only 4
                // dp, so there is a larger gap above each section than inside it.
                case 100: {
                    TextView tv = holder.getTextView(R.id.tv);
                    tv.setTextColor(context.getResources().getColor(R.color.colorPrimary_blue));
                    tv.setPadding(0, DensityUtil.dip2px(context, 19), 0, 0);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setText(descItem.getText());
                    break;
                }
                case 101: {
                    TextView tv = holder.getTextView(R.id.tv);
                    tv.setPadding(0, DensityUtil.dip2px(context, 4), 0, 0);
                    tv.setText(StringUtil.toDisplayText(descItem.getText()));
                    break;
                }
                case 102: {
                    // Only the first price row of a section gets 9 dp top padding and a visible
                    // top line, so the line is drawn once above the group.
                    holder.itemView.setPadding(0, descItem.isFirst ? DensityUtil.dip2px(context, 9) : 0, 0, 0);
                    holder.getView(R.id.top_line)
                            .setVisibility(descItem.isFirst ? VISIBLE : GONE);
                    holder.getTextView(R.id.title)
                            .setText(descItem.getPriceDesc().getPriceName());
                    holder.getTextView(R.id.content)
                            .setText(descItem.getPriceDesc().getPriceDescription());
                    break;
                }
                case 103: {
                    // The first attention row gets 17 dp top padding and every other one 6 dp.
                    holder.itemView.setPadding(0,
                            descItem.isFirst ? DensityUtil.dip2px(context, 17) : DensityUtil.dip2px(context, 6),
                            0, 0);
                    holder.getTextView(R.id.title_tv)
                            .setText(descItem.getAttentionMatter().getMatterTitle());
                    holder.getTextView(R.id.content_tv)
                            .setText(StringUtil.toDisplayText(descItem.buildDescriptionText()));
                    break;
                }
                case 104: {
                    // The nested table gets a white background, a 9 dp top margin and 0.5 dp
                    // padding on all sides. Its adapter is created once for each holder and is
                    // only refilled when the holder is bound again.
                    RecyclerView recycle = (RecyclerView) holder.getView(R.id.recycle);
                    recycle.setBackgroundResource(R.drawable.pd_table_row_white_bg);
                    RecyclerView.MarginLayoutParams layoutParams =
                            (RecyclerView.LayoutParams) recycle.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dip2px(context, 9);
                    recycle.setLayoutParams(layoutParams);
                    int padding = DensityUtil.dip2px(context, 0.5f);
                    recycle.setPadding(padding, padding, padding, padding);
                    if (recycle.getAdapter() == null) {
                        recycle.setAdapter(new SelfPayAdapter(context));
                    }
                    ((SelfPayAdapter) recycle.getAdapter()).replaceAll(descItem.getJourneys());
                    break;
                }
            }
        }
    }

    /**
     * Table adapter for self-pay items, in which row 0 is the header row inserted by replaceAll
     * and convert styles that row differently.
     */
    private static class SelfPayAdapter extends QuickAdapter<ProductDetailBean.JourneyShoppingBean> {

        public SelfPayAdapter(Context context) {
            super(context, R.layout.pd_item_shopping);
        }

        @Override public void replaceAll(List<ProductDetailBean.JourneyShoppingBean> list) {
            // A null or empty list is passed on unchanged, so no header appears by itself.
            // Otherwise the header is a bean whose fields hold column titles, with the price title
            // set separately.
            if (ListUtils.isNotEmpty(list)) {
                ProductDetailBean.JourneyShoppingBean titleItem = new ProductDetailBean.JourneyShoppingBean(
                        "自费项目名称", "所在地", "参观时间", "", ""
                );
                titleItem.setPrice("参考价格");
                // 在副本中插入表头，避免重复绑定时修改原数据
                list = new ArrayList<>(list);
                list.add(0, titleItem);
            }
            super.replaceAll(list);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductDetailBean.JourneyShoppingBean item) {
            // The row position is read from the item view's tag. Row 0, the header, gets a grey
            // background and lighter text, and every other row gets white with dark text.
            int position = (int) holder.itemView.getTag();
            int bg = position == 0 ? R.drawable.pd_table_row_grey_bg
                    : R.drawable.pd_table_row_white_bg;
            int textColor =
                    Color.parseColor(position == 0 ? "#838699" : "#333333");
            TextView locationTv = holder.getTextView(R.id.location_tv);
            TextView dateTv = holder.getTextView(R.id.date_tv);
            TextView contentTv = holder.getTextView(R.id.content_tv);
            TextView remarkTv = holder.getTextView(R.id.remark_tv);
            TextView nameTv = holder.getTextView(R.id.name_tv);

            // Only the location, date and price cells change with the row. The name and remark
            // cells keep the styling they already have.
            locationTv.setBackgroundResource(bg);
            locationTv.setTextColor(textColor);
            dateTv.setBackgroundResource(bg);
            dateTv.setTextColor(textColor);
            contentTv.setBackgroundResource(bg);
            contentTv.setTextColor(textColor);

            nameTv.setText(item.getProjectName());
            locationTv.setText(item.getProjectLocation());
            dateTv.setText(item.getVisitTime());
            contentTv.setText(item.getPrice());
            // The remark cell is hidden whenever the item's remark is empty.
            remarkTv.setVisibility(TextUtils.isEmpty(item.getRemark()) ? GONE : VISIBLE);
            remarkTv.setText(item.getRemark());

            // The weights are set on every bind: 26 for the name and 74 for the content block.
            // With only these two sharing the row, the name takes 26 percent of its width.
            LinearLayout.LayoutParams nameLayoutParams =
                    (LinearLayout.LayoutParams) nameTv.getLayoutParams();
            nameLayoutParams.weight = 26;
            nameTv.setLayoutParams(nameLayoutParams);

            View contentLay = holder.getView(R.id.content_lay);
            LinearLayout.LayoutParams linearLayoutParams =
                    (LinearLayout.LayoutParams) contentLay.getLayoutParams();
            linearLayoutParams.weight = 74;
            contentLay.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * One row of the description list. The constructor used decides which payload field is set and
     * leaves the others null, so each view type must read only its own field.
     */
    private static class DescItem {
        private int type;
        private String text;
        private List<ProductDetailBean.JourneyShoppingBean> journeys;
        private ProductDetailBean.PriceDescBean priceDesc;
        private ProductDetailBean.AttentionMatterBean attentionMatter;
        /**
         * Marks the first entry of a price or attention section, which gets its own top padding
         * and, for price rows, the top line.
         */
        private boolean isFirst;

        public DescItem(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public DescItem(int type, List<ProductDetailBean.JourneyShoppingBean> journeys) {
            this.type = type;
            this.journeys = journeys;
        }

        public DescItem(int type, ProductDetailBean.PriceDescBean priceDesc, boolean isFirst) {
            this.type = type;
            this.priceDesc = priceDesc;
            this.isFirst = isFirst;
        }

        public DescItem(int type, ProductDetailBean.AttentionMatterBean attentionMatter,
                        boolean isFirst) {
            this.type = type;
            this.attentionMatter = attentionMatter;
            this.isFirst = isFirst;
        }

        /**
         * Missing or empty items give an empty string, a single item is returned as it is, and two
         * or more are numbered and joined with <br/>. For items A and B the result is
         * "1：A<br/>2：B".
         */
        public String buildDescriptionText() {
            if (ListUtils.isEmpty(attentionMatter.getDescriptionItems())) {
                return "";
            } else if (attentionMatter.getDescriptionItems().size() > 1) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < attentionMatter.getDescriptionItems().size(); i++) {
                    builder.append(i + 1).append("：")
                            .append(attentionMatter.getDescriptionItems().get(i));
                    if (i != attentionMatter.getDescriptionItems().size() - 1) {
                        builder.append("<br/>");
                    }
                }
                return builder.toString();
            } else {
                return attentionMatter.getDescriptionItems().get(0);
            }
        }

        public String getText() {
            return text;
        }

        public List<ProductDetailBean.JourneyShoppingBean> getJourneys() {
            return journeys;
        }

        public ProductDetailBean.PriceDescBean getPriceDesc() {
            return priceDesc;
        }

        public ProductDetailBean.AttentionMatterBean getAttentionMatter() {
            return attentionMatter;
        }

        public int getType() {
            return type;
        }
    }
}
