/*
 * Binds each saved product in a list to a reused row view. A row shows the name, thumbnail,
 * prices, schedule, a browsing-time header, three sub-scores, discount rows and a price drop. When
 * an item's offline flag is "1", the row switches from the normal content layout to a find-similar
 * layout. ProductViewHolder caches a row's views once per inflated row, so getView only rebinds
 * data. The image click toggles a per-item score flag stored on the bean itself, and
 * notifyDataSetChanged then makes getView redraw every row from that flag.
 */
package com.evtatec.lvyouquan.adapter;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.view.RoundSquareImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏产品适配器
 */
public class CollectionAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. getView reads the current entry on every bind, each click
     * handler re-reads its entry at click time, and the score toggle writes its flag back into
     * these beans.
     */
    private List<CollectionProductInfo.ProductListBean> products;
    /**
     * Built once in the constructor and passed to every displayImage call, so all rows share one
     * caching and decoding setup.
     */
    private DisplayImageOptions displayOptions;

    public CollectionAdapter(List<CollectionProductInfo.ProductListBean> products) {
        super();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Clearing the view before loading keeps a recycled row from briefly showing the previous
        // product's picture.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        // RGB_565 stores two bytes per pixel instead of four and drops the alpha channel.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        // A null or empty picture URL shows the app icon instead of a blank image.
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions = builder.build();
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ProductViewHolder holder;
        // Inflate only when there is no view to recycle. The holder is stored as the view's tag,
        // so later binds skip the findViewById lookups.
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row root get layout params from the
            // parent without being added to it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_pro, parent, false);
            holder = new ProductViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        holder.productName.setText(products.get(position).getName());//产品名称
        ImageLoader.getInstance().displayImage(products.get(position).getPicUrl(), holder.productImage, displayOptions);//产品缩略图
        // Only "1" or "0" changes the two layouts. An empty or other flag leaves whatever
        // visibility the recycled row already had.
        if (!TextUtils.isEmpty(products.get(position).getIsOffLine())) {
            //是否已下线，下线则显示找相似布局
            if (products.get(position).getIsOffLine().equals("1")) {
                holder.offlineMoreLayout.setVisibility(View.VISIBLE);
                holder.productContent.setVisibility(View.GONE);
            } else if (products.get(position).getIsOffLine().equals("0")) {
                holder.offlineMoreLayout.setVisibility(View.GONE);
                holder.productContent.setVisibility(View.VISIBLE);
            }
        }
        holder.personPrice.setText(products.get(position).getPersonPrice());//个人成人价
        holder.sameTrade.setText(products.get(position).getTradePriceText());//同行价文本
        holder.peerPrice.setText(products.get(position).getPersonPeerPrice());//个人同行价格
        holder.productCode.setText(products.get(position).getProductTypeNewName());
        //收藏班期
        String scheduleDate = products.get(position).getLastScheduleDate();
        holder.scheduleDate.setText("收藏班期:" + scheduleDate);
        //同行价格
        if (!TextUtils.isEmpty(products.get(position).getPersonPeerPrice())) {
            holder.peerPriceLayout.setVisibility(View.VISIBLE);
            if (products.get(position).getPersonPeerPrice().equals("0")) {
                //同行价等于零，不显示
                holder.peerPriceLayout.setVisibility(View.GONE);
            } else {
                holder.peerPriceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.peerPriceLayout.setVisibility(View.GONE);
        }
        //浏览历史时间
        if (!TextUtils.isEmpty(products.get(position).getHistoryViewTime())) {
            // The first eight characters of the view time label the row. A non-empty value shorter
            // than eight characters leaves the header frame as the recycled row had it.
            if (products.get(position).getHistoryViewTime().length() >= 8) {
                String thePresentTime = products.get(position).getHistoryViewTime().substring(0, 8);
                holder.historyDate.setText(thePresentTime);
                // The header frame marks the start of each group. If item 5's time starts with the
                // same eight characters as item 4's, item 5 hides its header, so consecutive items
                // sharing that prefix sit under one header. Position 0 always shows it.
                if (position != 0) {
                    String theLastTime = products.get(position - 1).getHistoryViewTime();
                    if (theLastTime != null && theLastTime.startsWith(thePresentTime)) {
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
        //拉伸分数
        holder.stretchScore.setText(products.get(position).getProductScore());
        //产品拉伸分数
        holder.productScore.setText(products.get(position).getProductScore());
        //质量分数
        if (products.get(position).getProductScoreListDTO().size() > 0) {
            holder.qualityScore.setText(products.get(position).getProductScoreListDTO().get(0).getName() + ":" + products.get(position).getProductScoreListDTO().get(0).getScore());
            if (!TextUtils.isEmpty(products.get(position).getProductScoreListDTO().get(0).get_IsAbove())) {
                holder.qualityScoreIcon.setImageResource(products.get(position).getProductScoreListDTO().get(0).get_IsAbove().equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            }
        } else {
            holder.qualityScore.setText("");
            holder.qualityScoreIcon.setImageResource(R.drawable.green);
        }
        //单位指数
        if (products.get(position).getProductScoreListDTO().size() > 1) {
            holder.singleIndex.setText(products.get(position).getProductScoreListDTO().get(1).getName() + ":" + products.get(position).getProductScoreListDTO().get(1).getScore());
            if (!TextUtils.isEmpty(products.get(position).getProductScoreListDTO().get(1).get_IsAbove())) {
                holder.singleIndexIcon.setImageResource(products.get(position).getProductScoreListDTO().get(1).get_IsAbove().equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            }
        } else {
            holder.singleIndex.setText("");
            holder.singleIndexIcon.setImageResource(R.drawable.blue);
        }
        //热度指数
        if (products.get(position).getProductScoreListDTO().size() > 2) {
            holder.hotIndex.setText(products.get(position).getProductScoreListDTO().get(2).getName() + ":" + products.get(position).getProductScoreListDTO().get(2).getScore());
            if (!TextUtils.isEmpty(products.get(position).getProductScoreListDTO().get(2).get_IsAbove())) {
                // The negated test gives the same mapping as the two rows above: "1" still means
                // up.
                holder.hotIndexIcon.setImageResource(!products.get(position).getProductScoreListDTO().get(2).get_IsAbove().equals("1") ? R.drawable.iv_product_search_down : R.drawable.iv_product_search_up);
            }
        } else {
            holder.hotIndex.setText("");
            holder.hotIndexIcon.setImageResource(R.drawable.red);
        }

        // An offline item hides the score layout with INVISIBLE, which keeps its space, and
        // removes the overlay. An online item shows exactly one of the two, chosen by its stored
        // flag. An empty flag leaves both as they were on the recycled view.
        if (!TextUtils.isEmpty(products.get(position).getIsOffLine())) {
            if (products.get(position).getIsOffLine().equals("1")) {
                holder.scoreLayout.setVisibility(View.INVISIBLE);
                holder.scoreOverlay.setVisibility(View.GONE);
            } else {
                //设置拉伸分数图层是否显示
                holder.scoreLayout.setVisibility(products.get(position).isProductScoreVisible() ? View.VISIBLE : View.INVISIBLE);
                holder.scoreOverlay.setVisibility(products.get(position).isProductScoreVisible() ? View.GONE : View.VISIBLE);
            }
        }
        //找相似产品
        holder.similarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button records the visit event. The offline button below opens the
                // same screen without tracking.
                UserTrackManager.getInstance().recordPageVisit(parent.getContext(), "lvqApp00013", "找相似点击量", "我的收藏页");
                Intent intent = new Intent(parent.getContext(), MoreProductListActivity.class);
                intent.putExtra("id", products.get(position).getID());
                // The cast needs the bean class to be Serializable; otherwise the click throws
                // ClassCastException.
                intent.putExtra("info", (Serializable) products.get(position));
                parent.getContext().startActivity(intent);
            }
        });
        holder.offlineSimilarButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //找线下产品相似产品
                Intent intent = new Intent(parent.getContext(), MoreProductListActivity.class);
                intent.putExtra("id", products.get(position).getID());
                intent.putExtra("info", (Serializable) products.get(position));
                parent.getContext().startActivity(intent);
            }
        });
        final ProductViewHolder finalHolder = holder;
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image toggles the score view only when getIsProductScore is not "1". equals
                // is called on that value, so it must not be null.
                if (!products.get(position).getIsProductScore().equals("1")) {
                    // Hiding scores: the overlay animates back to its normal position and width,
                    // and the flag is cleared at once rather than when the animation ends. The
                    // rebind from notifyDataSetChanged then shows the overlay and hides the score
                    // layout.
                    if (products.get(position).isProductScoreVisible()) {
                        finalHolder.scoreOverlay.animate().translationX(0).scaleX(1).setListener(new Animator.AnimatorListener() {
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
                        products.get(position).setProductScoreVisible(false);
                        //保存拉伸分数是否显示状态
                        notifyDataSetChanged();
                    } else {
                        // Showing scores: the overlay shrinks to zero width while moving left by
                        // half its width. For example, a 300-pixel overlay slides 150 pixels. The
                        // flag is set only when this finishes.
                        finalHolder.scoreOverlay.animate().translationX(-finalHolder.scoreOverlay.getWidth() / 2).scaleX(0).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The transform is reset with no listener so the overlay is full
                                // size the next time it appears. The following rebind hides it,
                                // because the flag is now true.
                                finalHolder.scoreOverlay.animate().translationX(0).scaleX(1).setListener(null);
                                products.get(position).setProductScoreVisible(true);
                                //保存拉伸分数是否显示状态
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

        //显示降价
        holder.putDownLayout.setVisibility(TextUtils.isEmpty(products.get(position).getPutDownPrice()) ? View.GONE : View.VISIBLE);
        // The price-drop row is visible only when this text is non-empty.
        holder.putDownPrice.setText(products.get(position).getPutDownPrice());
        //点击产品布局，打开产品链接
        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's link URL is handed to Navigator with the row's own context.
                Navigator.handleSchemeLink(finalHolder.productLayout.getContext(), products.get(position).getLinkUrl());
            }
        });
        //折扣或满几人
        // The first entry fills the discount row and the second the aside row. Later entries are
        // ignored, and both rows hide when the list is empty.
        if (products.get(position).getManyPeopleOrfavourableList().size() >= 1) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discount.setText(products.get(position).getManyPeopleOrfavourableList().get(0).getText());
            holder.discountText.setText(products.get(position).getManyPeopleOrfavourableList().get(0).getValue());
            //另见
            if (products.get(position).getManyPeopleOrfavourableList().size() >= 2) {
                holder.asideLayout.setVisibility(View.VISIBLE);
                holder.aside.setText(products.get(position).getManyPeopleOrfavourableList().get(1).getText());
                holder.asideText.setText(products.get(position).getManyPeopleOrfavourableList().get(1).getValue());
            } else {
                holder.asideLayout.setVisibility(View.GONE);
            }
        } else {
            holder.discountLayout.setVisibility(View.GONE);
            holder.asideLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so an item's ID changes whenever items before it are added
        // or removed.
        return position;
    }

    /**
     * Keeps a row's views, looked up once at inflation and stored in the row's tag.
     */
    static class ProductViewHolder {
        TextView productName, sameTrade, similarButton, historyDate, productCode, discount,
                discountText, aside, asideText, putDownPrice, personPrice, peerPrice, scheduleDate, offlineSimilarButton,//下线产品找相似按钮
                stretchScore, productScore, qualityScore, singleIndex, hotIndex;
        RoundSquareImageView productImage;
        RelativeLayout productLayout, productContent, scoreOverlay;
        FrameLayout timeFrame;
        LinearLayout peerPriceLayout, offlineMoreLayout, scoreLayout,//产品评分
                discountLayout, asideLayout, putDownLayout;//降价图层
        ImageView qualityScoreIcon, singleIndexIcon, hotIndexIcon;

        /**
         * Each lookup casts to the declared field type, so the views in item_collection_pro must
         * keep these types.
         */
        public ProductViewHolder(View convertView) {
            super();
            productName = (TextView) convertView.findViewById(R.id.tv_proname);//产品名称
            sameTrade = (TextView) convertView.findViewById(R.id.tv_tonghang);//同行价
            similarButton = (TextView) convertView.findViewById(R.id.tv_suggestion_product);//找相似
            historyDate = (TextView) convertView.findViewById(R.id.tv_time);//浏览历史时间
            productCode = (TextView) convertView.findViewById(R.id.tv_procode);//产品编号
            discount = (TextView) convertView.findViewById(R.id.tv_discount);//折扣或满几人
            discountText = (TextView) convertView.findViewById(R.id.tv_discount_text);//折扣或满几人文字
            aside = (TextView) convertView.findViewById(R.id.tv_aside);//另见
            asideText = (TextView) convertView.findViewById(R.id.tv_aside_text);//另见文本
            putDownPrice = (TextView) convertView.findViewById(R.id.tv_putdownprice);
            productImage = (RoundSquareImageView) convertView.findViewById(R.id.iv_product);// 产品图片
            productLayout = (RelativeLayout) convertView.findViewById(R.id.rv_parent);//产品布局
            productContent = (RelativeLayout) convertView.findViewById(R.id.rv_product);
            scoreOverlay = (RelativeLayout) convertView.findViewById(R.id.rv_bg_strech_ProductScore);//分数拉伸图层
            personPrice = (TextView) convertView.findViewById(R.id.tv_shop_price_searchproduct);//个人成人价
            peerPrice = (TextView) convertView.findViewById(R.id.tv_persion_peer_price);//个人同行价
            scheduleDate = (TextView) convertView.findViewById(R.id.tv_collection_schedule);//收藏班期
            offlineSimilarButton = (TextView) convertView.findViewById(R.id.tv_offline_suggestion_product);

            peerPriceLayout = (LinearLayout) convertView.findViewById(R.id.ll_persion_peer_price);
            offlineMoreLayout = (LinearLayout) convertView.findViewById(R.id.ll_isoffline_more);
            putDownLayout = (LinearLayout) convertView.findViewById(R.id.ll_putdownprice);
            scoreLayout = (LinearLayout) convertView.findViewById(R.id.ll_Score);//质量评分布局
            discountLayout = (LinearLayout) convertView.findViewById(R.id.ll_discount);
            asideLayout = (LinearLayout) convertView.findViewById(R.id.ll_aside);

            timeFrame = (FrameLayout) convertView.findViewById(R.id.frame_time);//浏览历史时间框
            stretchScore = (TextView) convertView.findViewById(R.id.tv_strech_ProductScore);//拉伸分数
            productScore = (TextView) convertView.findViewById(R.id.tv_ProductScore);//产品分数
            qualityScore = (TextView) convertView.findViewById(R.id.tv_QualityScore);//质量分数
            singleIndex = (TextView) convertView.findViewById(R.id.tv_Singleindex);//单位指数
            hotIndex = (TextView) convertView.findViewById(R.id.tv_Hotindex);//热度指数

            qualityScoreIcon = (ImageView) convertView.findViewById(R.id.iv_QualityScore);//质量分数图标
            singleIndexIcon = (ImageView) convertView.findViewById(R.id.iv_Singleindex);//单位指数图标
            hotIndexIcon = (ImageView) convertView.findViewById(R.id.iv_Hotindex);// 热度指数图标
        }
    }
}
