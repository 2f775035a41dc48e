/*
 * Binds a list of collected-product records to RecyclerView rows, filling in each row's name,
 * image, prices, schedule date, score indices, discount labels and a day header. onBindViewHolder
 * reads the record at the bound position and switches sub-layouts on and off from string flags
 * such as "1"/"0" for offline state and "0" for peer price. Each record's productScoreVisible flag
 * is state shared between binding and the image click handler. A click animates the stretch
 * layout, flips the flag and calls notifyDataSetChanged, so every row rebinds from the flags.
 * Other clicks open a similar-products screen with the record, or a detail page with the record's
 * link URL.
 */
package com.evtatec.lvyouquan.adapter;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MoreProductListActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.view.RoundSquareImageView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.io.Serializable;
import java.util.List;

/**
 * The adapter keeps the caller's list by reference and getItemCount reads its size on every call,
 * so a caller that changes the list must notify the adapter.
 */
public class CollectionProductAdapter2 extends RecyclerView.Adapter<CollectionProductAdapter2.ProductViewHolder> {

    private List<CollectionProductInfo.ProductListBean> productList;
    /**
     * One options object is built in the constructor and shared by every row's image load.
     */
    private DisplayImageOptions imageOptions;

    public CollectionProductAdapter2(List<CollectionProductInfo.ProductListBean> productList) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // resetViewBeforeLoading clears a recycled ImageView so a previous row's picture is not
        // shown while the new one loads. EXACTLY decodes to the target view size, and RGB_565 uses
        // 2 bytes per pixel instead of the 4 of ARGB_8888. An empty or null URL shows
        // R.drawable.icon.
        builder.resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).showImageForEmptyUri(R.drawable.icon).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        imageOptions = builder.build();
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the XML root's layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection_pro, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        holder.productName.setText(productList.get(position).getName());
        ImageLoader.getInstance().displayImage(productList.get(position).getPicUrl(), holder.productImage, imageOptions);
        // When isOffLine is null or empty, neither branch runs, so offlineMoreLayout and
        // productLayout keep whatever visibility the recycled holder last had.
        if (!TextUtils.isEmpty(productList.get(position).getIsOffLine())) {
            if (productList.get(position).getIsOffLine().equals("1")) {
                //是否离线，离线时显示更多
                holder.offlineMoreLayout.setVisibility(View.VISIBLE);
                holder.productLayout.setVisibility(View.GONE);
            } else if (productList.get(position).getIsOffLine().equals("0")) {
                holder.offlineMoreLayout.setVisibility(View.GONE);
                holder.productLayout.setVisibility(View.VISIBLE);
            }
        }
        holder.shopPrice.setText(productList.get(position).getPersonPrice());
        holder.tradePrice.setText(productList.get(position).getTradePriceText());
        holder.peerPrice.setText(productList.get(position).getPersonPeerPrice());
        holder.productCode.setText(productList.get(position).getProductTypeNewName());
        holder.scheduleDate.setText("收藏班期:" + productList.get(position).getLastScheduleDate());

        // The peer-price row appears only for a non-empty value that is not exactly "0". A value
        // like "0.00" still shows it.
        if (!TextUtils.isEmpty(productList.get(position).getPersonPeerPrice())) {
            holder.peerPriceLayout.setVisibility(View.VISIBLE);
            if (productList.get(position).getPersonPeerPrice().equals("0")) {
                holder.peerPriceLayout.setVisibility(View.GONE);
            } else {
                holder.peerPriceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.peerPriceLayout.setVisibility(View.GONE);
        }

        //时间帧显示
        if (!TextUtils.isEmpty(productList.get(position).getHistoryViewTime())) {
            // Non-empty times shorter than 8 characters skip this block, so historyTime and
            // timeFrame keep their recycled state for that row.
            if (productList.get(position).getHistoryViewTime().length() >= 8) {
                String time = productList.get(position).getHistoryViewTime();
                // Splitting on whitespace keeps the first token, e.g. "abcdefgh 10:30" gives
                // "abcdefgh". A value with leading whitespace yields an empty first token, which
                // is why the header text is hidden in that case.
                String splitTime = time.split("\\s+")[0];
                if (!TextUtils.isEmpty(splitTime)) {
                    LogUtil2.log("splitTime = " + splitTime);
                    holder.historyTime.setVisibility(View.VISIBLE);
                    holder.historyTime.setText(splitTime);
                } else {
                    holder.historyTime.setVisibility(View.GONE);
                }
                // The first row always shows its time header. Other rows compare the first 8
                // characters of the previous row's time with the first 8 characters of this row's
                // time and hide the header only on a match. A previous row's time that is null or
                // shorter than 8 characters never matches.
                if (position != 0) {
                    String theLastTime = productList.get(position - 1).getHistoryViewTime();
                    // The substring is always valid here because the length was checked to be at
                    // least 8. For example, a current "abcdefgh 10:30" and a previous "abcdefgh
                    // 09:00" share the prefix "abcdefgh", so this row's header is hidden.
                    if (theLastTime != null && theLastTime.startsWith(time.substring(0, 8))) {
                        holder.timeFrame.setVisibility(View.GONE);
                    } else {
                        holder.timeFrame.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.timeFrame.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.timeFrame.setVisibility(View.GONE);
        }


        // The same score text goes to both score views, so whichever of the two score layouts is
        // visible shows it.
        holder.stretchScore.setText(productList.get(position).getProductScore());
        holder.productScore.setText(productList.get(position).getProductScore());
        //质量指数
        if (productList.get(position).getProductScoreListDTO().size() > 0) {
            holder.qualityScore.setText(productList.get(position).getProductScoreListDTO().get(0).getName() + ":" + productList.get(position).getProductScoreListDTO().get(0).getScore());
            if (!TextUtils.isEmpty(productList.get(position).getProductScoreListDTO().get(0).get_IsAbove())) {
                holder.qualityScoreIcon.setImageResource(productList.get(position).getProductScoreListDTO().get(0).get_IsAbove().equals("1") ?
                        R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            }
        } else {
            holder.qualityScore.setText("");
            holder.qualityScoreIcon.setImageResource(R.drawable.green);
        }

        //单项指数
        if (productList.get(position).getProductScoreListDTO().size() > 1) {
            holder.singleIndex.setText(productList.get(position).getProductScoreListDTO().get(1).getName() + ":" + productList.get(position).getProductScoreListDTO().get(1).getScore());
            if (!TextUtils.isEmpty(productList.get(position).getProductScoreListDTO().get(1).get_IsAbove())) {
                holder.singleIndexIcon.setImageResource(productList.get(position).getProductScoreListDTO().get(1).get_IsAbove().equals("1") ?
                        R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            }
        } else {
            holder.singleIndex.setText("");
            holder.singleIndexIcon.setImageResource(R.drawable.blue);
        }

        //热度指数
        if (productList.get(position).getProductScoreListDTO().size() > 2) {
            holder.hotIndex.setText(productList.get(position).getProductScoreListDTO().get(2).getName() + ":" + productList.get(position).getProductScoreListDTO().get(2).getScore());
            if (!TextUtils.isEmpty(productList.get(position).getProductScoreListDTO().get(2).get_IsAbove())) {
                holder.hotIndexIcon.setImageResource(productList.get(position).getProductScoreListDTO().get(2).get_IsAbove().equals("1") ?
                        R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            }
        } else {
            holder.hotIndex.setText("");
            holder.hotIndexIcon.setImageResource(R.drawable.red);
        }

        // Offline rows keep scoreLayout's space (INVISIBLE) and drop the stretch layout. Other
        // rows show exactly one of the two, chosen by productScoreVisible. A null or empty
        // isOffLine leaves both unchanged.
        if (!TextUtils.isEmpty(productList.get(position).getIsOffLine())) {
            if (productList.get(position).getIsOffLine().equals("1")) {
                holder.scoreLayout.setVisibility(View.INVISIBLE);
                holder.scoreStretchLayout.setVisibility(View.GONE);
            } else {
                holder.scoreLayout.setVisibility(productList.get(position).isProductScoreVisible() ? View.VISIBLE : View.INVISIBLE);
                holder.scoreStretchLayout.setVisibility(productList.get(position).isProductScoreVisible() ? View.GONE : View.VISIBLE);
            }
        }

        // Listeners are replaced on every bind and capture this bind's position. Each click reads
        // productList at that index when the click happens.
        holder.suggestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a page visit under a fixed event code and labels before the
                // similar-products screen opens.
                UserTrackManager.getInstance().recordPageVisit(holder.itemView.getContext(), "lvqApp00013", "找相似点击量", "我的收藏页");
                Intent intent = new Intent(holder.itemView.getContext(), MoreProductListActivity.class);
                intent.putExtra("id", productList.get(position).getID());
                // The cast needs ProductListBean to be Serializable at runtime, or the click
                // throws ClassCastException.
                intent.putExtra("info", (Serializable) productList.get(position));
                holder.itemView.getContext().startActivity(intent);
            }
        });

        // Same launch as suggestionButton, used on the offline layout, without the page-visit
        // record.
        holder.offlineSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), MoreProductListActivity.class);
                intent.putExtra("id", productList.get(position).getID());
                intent.putExtra("info", (Serializable) productList.get(position));
                holder.itemView.getContext().startActivity(intent);
            }
        });

        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A record whose isProductScore is "1" ignores image clicks. Other records toggle
                // between the collapsed and expanded score layouts.
                if (!productList.get(position).getIsProductScore().equals("1")) {
                    //如果已经显示了
                    if (productList.get(position).isProductScoreVisible()) {

                        // Collapsing: the animation returns the stretch layout to its normal
                        // transform, and its empty listener replaces any earlier one on this
                        // animator. The flag flips right away, not at animation end.
                        holder.scoreStretchLayout.animate().translationX(0).scaleX(1).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        productList.get(position).setProductScoreVisible(false);
                        // A full rebind applies the new flag through the visibility logic above,
                        // swapping scoreLayout and scoreStretchLayout.
                        notifyDataSetChanged();
                    } else {
                        // Expanding: with the default centre pivot, scaling X to 0 while shifting
                        // left by half the width shrinks the view toward its left edge. For
                        // example, a width of 200 gives a translation of -100.
                        holder.scoreStretchLayout.animate().translationX(-holder.scoreStretchLayout.getWidth() / 2).scaleX(0).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Restores the transform and clears the listener so the view is
                                // full size when rebound, and so this end callback cannot fire
                                // again on later animations of the same view.
                                holder.scoreStretchLayout.animate().translationX(0).scaleX(1).setListener(null);
                                // The flag is set only after the shrink finishes, so the expanded
                                // layout appears after the animation.
                                productList.get(position).setProductScoreVisible(true);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }
            }
        });
        //设置底部价格点位
        holder.putDownPriceLayout.setVisibility(TextUtils.isEmpty(productList.get(position).getPutDownPrice()) ? View.GONE : View.VISIBLE);
        // The text is always set, while the layout above is shown only when putDownPrice is
        // non-empty.
        holder.putDownPrice.setText(productList.get(position).getPutDownPrice());
        //产品item点击
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page receives only the record's link URL under the "Url" key.
                Intent intent = new Intent(holder.parentLayout.getContext(), ProductDetailActivity.class);
                intent.putExtra("Url", productList.get(position).getLinkUrl());
                holder.parentLayout.getContext().startActivity(intent);
            }
        });
        // The first offer entry fills discountLayout and the second fills asideLayout. With
        // exactly one entry, asideLayout's visibility is not touched, so it keeps the recycled
        // holder's state.
        if (productList.get(position).getManyPeopleOrfavourableList().size() >= 1) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discount.setText(productList.get(position).getManyPeopleOrfavourableList().get(0).getText());
            holder.discountText.setText(productList.get(position).getManyPeopleOrfavourableList().get(0).getValue());
            if (productList.get(position).getManyPeopleOrfavourableList().size() >= 2) {
                holder.asideLayout.setVisibility(View.VISIBLE);
                holder.aside.setText(productList.get(position).getManyPeopleOrfavourableList().get(1).getText());
                holder.asideText.setText(productList.get(position).getManyPeopleOrfavourableList().get(1).getValue());
            }
        } else {
            holder.discountLayout.setVisibility(View.GONE);
            holder.asideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so it tracks whatever the caller holds in the shared list.
        return productList.size();
    }

    /**
     * Caches the row's child views once per inflated row so binding does no lookups.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        RoundSquareImageView productImage;
        TextView productName;
        TextView shopPrice;
        TextView tradePrice;
        TextView peerPrice;
        TextView productCode;
        TextView scheduleDate;
        TextView suggestionButton;
        RelativeLayout parentLayout;
        RelativeLayout productLayout;
        RelativeLayout scoreStretchLayout;

        LinearLayout peerPriceLayout, scoreLayout, putDownPriceLayout, offlineMoreLayout;

        TextView discount, aside, discountText, asideText, stretchScore, putDownPrice;
        ImageView qualityScoreIcon, singleIndexIcon, hotIndexIcon;
        LinearLayout discountLayout, asideLayout;
        TextView qualityScore, singleIndex, hotIndex, productScore;
        TextView offlineSuggestion;

        TextView historyTime;
        FrameLayout timeFrame;

        /**
         * Each id must exist in item_collection_pro. Otherwise the field stays null and binding
         * fails when it uses it.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.tv_proname);
            tradePrice = itemView.findViewById(R.id.tv_tonghang);
            suggestionButton = itemView.findViewById(R.id.tv_suggestion_product);

            historyTime = itemView.findViewById(R.id.tv_time);// 时间帧

            productCode = itemView.findViewById(R.id.tv_procode);

            discount = itemView.findViewById(R.id.tv_discount);
            discountText = itemView.findViewById(R.id.tv_discount_text);
            aside = itemView.findViewById(R.id.tv_aside);
            asideText = itemView.findViewById(R.id.tv_aside_text);
            putDownPrice = itemView.findViewById(R.id.tv_putdownprice);

            productImage = itemView.findViewById(R.id.iv_product);
            parentLayout = itemView.findViewById(R.id.rv_parent);
            productLayout = itemView.findViewById(R.id.rv_product);
            scoreStretchLayout = itemView.findViewById(R.id.rv_bg_strech_ProductScore);
            shopPrice = itemView.findViewById(R.id.tv_shop_price_searchproduct);
            peerPrice = itemView.findViewById(R.id.tv_persion_peer_price);
            scheduleDate = itemView.findViewById(R.id.tv_collection_schedule);
            offlineSuggestion = itemView.findViewById(R.id.tv_offline_suggestion_product);

            peerPriceLayout = itemView.findViewById(R.id.ll_persion_peer_price);
            offlineMoreLayout = itemView.findViewById(R.id.ll_isoffline_more);
            putDownPriceLayout = itemView.findViewById(R.id.ll_putdownprice);
            scoreLayout = itemView.findViewById(R.id.ll_Score);

            discountLayout = itemView.findViewById(R.id.ll_discount);
            asideLayout = itemView.findViewById(R.id.ll_aside);

            timeFrame = itemView.findViewById(R.id.frame_time);

            stretchScore = itemView.findViewById(R.id.tv_strech_ProductScore);
            productScore = itemView.findViewById(R.id.tv_ProductScore);
            qualityScore = itemView.findViewById(R.id.tv_QualityScore);
            singleIndex = itemView.findViewById(R.id.tv_Singleindex);
            hotIndex = itemView.findViewById(R.id.tv_Hotindex);
            qualityScoreIcon = itemView.findViewById(R.id.iv_QualityScore);
            singleIndexIcon = itemView.findViewById(R.id.iv_Singleindex);
            hotIndexIcon = itemView.findViewById(R.id.iv_Hotindex);
        }
    }
}
