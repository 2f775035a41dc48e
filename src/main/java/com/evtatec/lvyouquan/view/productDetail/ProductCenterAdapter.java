/*
 * Builds the middle part of the product detail page as a RecyclerView of up to five cards: 0
 * considerations, 1 product info, 2 coupons, 3 schedule and 4 introduction. setData fills
 * itemTypes and stores the bean. getItemViewType returns the stored code, onCreateViewHolder turns
 * it into a view, and onBindViewHolder chooses by holder class and feeds that view the matching
 * bean fields. Cards 1 to 4 are built in code and styled by applyItemStyle, while card 0 is
 * inflated from a layout. Binding reads the stored bean, so setData must come first.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int horizontalMargin;//水平margin
    private int verticalMargin;//垂直margin
    private float elevation;
    /**
     * The view-type codes in display order for the current bean: its size is the item count, and
     * each entry is the view type at that position.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    private ProductDetailBean productDetailBean;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created on the first tap of the considerations card and reused for every later tap.
     */
    private HintDialog hintDialog;

    /**
     * Margins and elevation are converted from dp to pixels once here: 12 dp on the sides, 10 dp
     * below each card and 1 dp of elevation.
     */
    public ProductCenterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        horizontalMargin = DensityUtil.dip2px(context, 12);
        verticalMargin = DensityUtil.dip2px(context, 10);
        elevation = DensityUtil.dip2px(context, 1);
    }

    //产品介绍高度为200dp，其他的包裹内容
    private void applyItemStyle(View view, boolean wrap200Dp) {
        // Each styled card gets full width, side margins, a bottom gap to the next card, elevation
        // and the shared background. With wrap200Dp the height is fixed at 200 dp in pixels
        // instead of wrapping its content.
        RecyclerView.LayoutParams params =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrap200Dp ? DensityUtil.dip2px(context, 200) : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = horizontalMargin;
        params.bottomMargin = verticalMargin;
        view.setElevation(elevation);
        view.setBackgroundResource(R.drawable.fpl_shape_10);
        view.setLayoutParams(params);
    }

    @Override public int getItemCount() {
        return itemTypes.size();
    }

    @Override public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    /**
     * Dispatches on the holder's class, not on position, so each card takes its data from the
     * stored bean at the moment it is bound.
     */
    @SuppressLint("SetTextI18n") @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConsiderationsHolder) {
            ((ConsiderationsHolder) holder).textView.setText("注意事项：" + productDetailBean.getProductInfo().getConsiderations());
            // The card shows the considerations text after a label, and tapping it opens the
            // dialog with the same text on its own.
            holder.itemView.setOnClickListener(v -> {
                if (hintDialog == null) {
                    hintDialog = new HintDialog(context);
                }
                hintDialog.setContent(productDetailBean.getProductInfo().getConsiderations());
                hintDialog.show();
            });
        } else if (holder instanceof InfoHolder) {
            ((InfoHolder) holder).infoView.setProductData(productDetailBean.getProductInfo(), productDetailBean.getScheduleDate().getLowestPeerPriceSchedule());
        } else if (holder instanceof DiscountHolder) {
            ((DiscountHolder) holder).discountView.setData(productDetailBean.getProductInfo().getProductCoupon());
        } else if (holder instanceof ScheduleHolder) {
            ((ScheduleHolder) holder).scheduleView.setData(productDetailBean.getScheduleDate().getRecentSchedule(), productDetailBean.getProductInfo().getBusinessLevel(),
                    productDetailBean.getProductInfo().getBookingAddress(), productDetailBean.getOtherData().getSupplierName());
        } else if (holder instanceof IntroduceHolder) {
            ((IntroduceHolder) holder).introduceView.setData(productDetailBean);
        }
    }

    /**
     * Card 0 is inflated from its own layout and skips applyItemStyle, and only card 4 uses the
     * fixed 200 dp height.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.pd_item_considerations, parent, false);
                return new ConsiderationsHolder(view);
            }
            case 1: {
                ProductInfoView view = new ProductInfoView(context);
                applyItemStyle(view, false);
                return new InfoHolder(view);
            }
            case 2: {
                ProductDiscountView view = new ProductDiscountView(context);
                applyItemStyle(view, false);
                return new DiscountHolder(view);
            }
            case 3: {
                ProductScheduleView view = new ProductScheduleView(context);
                applyItemStyle(view, false);
                return new ScheduleHolder(view);
            }
            case 4: {
                ProductIntroduceView view = new ProductIntroduceView(context);
                applyItemStyle(view, true);
                return new IntroduceHolder(view);
            }
            default:
                return null;
        }
    }

    /**
     * Rebuilds the list from scratch: 0 only when the considerations text is non-empty, 1 always,
     * 2 only when coupons exist, 3 unless the second type is 28, and 4 always. For example, a bean
     * with no considerations, two coupons and second type 28 gives [1, 2, 4].
     */
    public void setData(ProductDetailBean productDetailBean) {
        this.productDetailBean = productDetailBean;
        itemTypes.clear();
        if (!TextUtils.isEmpty(productDetailBean.getProductInfo().getConsiderations()))
            itemTypes.add(0);
        itemTypes.add(1);

        if (ListUtils.isNotEmpty(productDetailBean.getProductInfo().getProductCoupon())) {
            itemTypes.add(2);
        }
        if (productDetailBean.getProductInfo().getSecondType() != 28)
            itemTypes.add(3);
        itemTypes.add(4);
        // A full refresh is used because the number and order of cards can change from one bean to
        // the next.
        notifyDataSetChanged();
    }

    /**
     * Each holder only caches its card view so that binding needs no lookup; all of them except
     * this one cast the item view itself.
     */
    private static class ConsiderationsHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ConsiderationsHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    private static class InfoHolder extends RecyclerView.ViewHolder {
        ProductInfoView infoView;

        public InfoHolder(View itemView) {
            super(itemView);
            infoView = (ProductInfoView) itemView;
        }
    }

    private static class DiscountHolder extends RecyclerView.ViewHolder {
        ProductDiscountView discountView;

        public DiscountHolder(View itemView) {
            super(itemView);
            discountView = (ProductDiscountView) itemView;
        }
    }

    private static class ScheduleHolder extends RecyclerView.ViewHolder {
        ProductScheduleView scheduleView;

        public ScheduleHolder(View itemView) {
            super(itemView);
            scheduleView = (ProductScheduleView) itemView;
        }
    }

    private static class IntroduceHolder extends RecyclerView.ViewHolder {
        ProductIntroduceView introduceView;

        public IntroduceHolder(View itemView) {
            super(itemView);
            introduceView = (ProductIntroduceView) itemView;
        }
    }
}
