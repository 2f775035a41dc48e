/*
 * Binds flash-sale products to cards that show an image, prices, stock progress, a share button
 * and a detail button. updateData swaps in the product list together with two flags. One flag says
 * whether the sale has started and decides the stock text. The other says whether details may open
 * and decides what the detail button does. The share button reports the product set id to an
 * OnFlashSaleClickListener. The detail button either opens the product's scheme link through
 * Navigator or calls the OnUnavailableClickListener. Both listener fields are read when the click
 * happens, so setting a listener after binding still takes effect.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.FlashSaleProductData;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class LimitProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnFlashSaleClickListener productSetClickListener;
    private List<FlashSaleProductData.LimitProduct> products;
    /**
     * When false, every card shows a "not started" note instead of its sold/total counts.
     */
    private boolean activityStarted;
    /**
     * When false, the detail button calls the fallback listener instead of opening the product
     * link.
     */
    private boolean detailEnabled;
    private OnUnavailableClickListener fallbackListener;

    public LimitProductAdapter() {

    }

    public void setFallbackListener(OnUnavailableClickListener listener) {
        this.fallbackListener = listener;
    }

    /**
     * The flags and the list are set together, and every card is then rebound, so each card is
     * drawn with the new flags.
     */
    public void updateData(List<FlashSaleProductData.LimitProduct> data, boolean started, boolean detail) {
        this.activityStarted = started;
        this.detailEnabled = detail;
        this.products = data;
        notifyDataSetChanged();
    }

    public void setProductSetClickListener(OnFlashSaleClickListener listener) {
        this.productSetClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LimitProductViewHolder vh = (LimitProductViewHolder) holder;
        final FlashSaleProductData.LimitProduct product = products.get(position);
        Glide.with(vh.productImage.getContext()).load(product.getShowImgUrl()).into(vh.productImage);
        // Zero or negative remaining stock counts as sold out. The image is dimmed to half
        // opacity, the sold-out label is shown and the share button is hidden. The else branch
        // restores all three, because a recycled holder may still carry a previous product's
        // sold-out state.
        if (product.getRemainStock() <= 0) {
            vh.alphaOverlay.setAlpha(0.5f);
            vh.soldOutLabel.setVisibility(View.VISIBLE);
            vh.shareButton.setVisibility(View.GONE);
        } else {
            vh.alphaOverlay.setAlpha(1f);
            vh.soldOutLabel.setVisibility(View.GONE);
            vh.shareButton.setVisibility(View.VISIBLE);
        }
        vh.title.setText(product.getProductName());
        vh.recommendReason.setText(product.getRecommendReason());
        // The original price is shown as given, without the currency sign that the two prices
        // below get.
        vh.originalPrice.setText(product.getNetLowPrice());
        vh.price.setText("￥" + product.getActivityMarketPrice());
        vh.peerPrice.setText("￥" + product.getActivityPeerPrice());
        vh.earnPrice.setText("可赚" + product.getEarn());
        // The progress value is passed to the bar unchanged, so it must match the bar's range.
        vh.progressBar.setProgress(product.getFlashSaleProgress());
        if (activityStarted) {
            // For example, 12 sold out of a stock of 50 reads "已抢12/共50".
            vh.surplusText.setText("已抢" + product.getSoldStock() + "/共"
                    + product.getActivityStock());
        } else {
            vh.surplusText.setText("活动暂未开始");
        }
        vh.shareButton.setOnClickListener(v -> {
            // The share listener is optional; when it is null, the tap does nothing.
            if (productSetClickListener != null) {
                productSetClickListener.onProductSetClick(product.getFlashSaleProductSetId());
            }
        });
        vh.detailButton.setOnClickListener(v -> {
            // When details are disabled and no fallback listener is set, the tap does nothing.
            if (detailEnabled) {
                Navigator.handleSchemeLink(vh.context, product.getProductDetailUrl());
            } else if (fallbackListener != null) {
                fallbackListener.onUnavailableClick();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LimitProductViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_partner_limit_product, parent, false));
    }

    /**
     * Holds the card's views, looked up once when the card is inflated. The context comes from the
     * item view and is used to open the detail link.
     */
    private static class LimitProductViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        View alphaOverlay;
        TextView soldOutLabel;
        TextView title;
        TextView originalPrice;
        TextView surplusText;
        ProgressBar progressBar;
        TextView recommendReason;
        TextView shareButton;
        TextView detailButton;
        TextView price;
        TextView peerPrice;
        TextView earnPrice;
        Context context;

        public LimitProductViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            productImage = itemView.findViewById(R.id.product_img);
            alphaOverlay = itemView.findViewById(R.id.img_alpha);
            soldOutLabel = itemView.findViewById(R.id.empty);
            title = itemView.findViewById(R.id.title_tv);
            recommendReason = itemView.findViewById(R.id.recommend_reason);
            originalPrice = itemView.findViewById(R.id.original_price_tv);
            price = itemView.findViewById(R.id.price_tv);
            peerPrice = itemView.findViewById(R.id.peer_price_tv);
            earnPrice = itemView.findViewById(R.id.earn_price);
            detailButton = itemView.findViewById(R.id.check);
            shareButton = itemView.findViewById(R.id.share);
            progressBar = itemView.findViewById(R.id.progress);
            surplusText = itemView.findViewById(R.id.surplus_tv);
        }
    }

    /**
     * Receives the flash-sale product set id of the card whose share button was tapped.
     */
    public interface OnFlashSaleClickListener {
        void onProductSetClick(String flashSaleProductSetId);
    }

    /**
     * Called when the detail button is tapped while details are disabled.
     */
    public interface OnUnavailableClickListener {
        void onUnavailableClick();
    }
}
