/*
 * Shows the home feed in a RecyclerView where each entry's module type decides its row: single
 * products (with hot, special and earn variants), group-buy plans, live rooms, UGC slots, and a
 * zero-size placeholder for any other type. setData stores the product list and a copy of the
 * live-room viewer data, then rebinds everything. onCreateViewHolder picks the layout from
 * getItemViewType, and onBindViewHolder fills each holder by its class. Product images are sized
 * to a column width computed once in the constructor, and the live-room list is searched at bind
 * time to show viewer counts.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.HomeData;
import com.evtatec.lvyouquan.bean.HomeOtherBean;
import com.evtatec.lvyouquan.bean.HomeProductData;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StringUtil;
import com.evtatec.lvyouquan.util.DateUtil;
import com.evtatec.lvyouquan.view.RoundSquareImageView;
import com.evtatec.lvyouquan.view.home.HomeHeadListView;
import com.evtatec.lvyouquan.view.home.HorizontalScrollPicView;

import java.util.ArrayList;
import java.util.List;

public class HomeProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setData runs; getItemCount reports 0 then, so getProduct is not reached on an
     * empty adapter.
     */
    private List<HomeProductData> productList;
    /**
     * Column width in pixels, shared by the image layout height and the Glide decode size.
     */
    private int itemWidth;
    /**
     * Two-stop gradient colors for tag type 10; the next two arrays serve type 11 and every other
     * type.
     */
    private int[] hotTagColors = new int[]{Color.parseColor("#FF0016"), Color.parseColor("#FF0068")};
    private int[] specialTagColors = new int[]{Color.parseColor("#7DEBF7"), Color.parseColor("#55E6EB")};
    private int[] earnTagColors = new int[]{Color.parseColor("#FFEBA4"), Color.parseColor("#FFD875")};

    /**
     * Owned by the adapter and refilled in place by setData, so it is never null.
     */
    private List<HomeOtherBean.LiveRoomBean> liveRoomList = new ArrayList<>();


    /**
     * Subtracts 34dp from the screen width and halves it. On a 1080px screen at density 3, 34dp is
     * 102px, giving (1080 - 102) / 2 = 489px per column.
     */
    public HomeProductAdapter(Context context) {
        // 获取图适配后的宽度
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 34.0F)) / 2;

    }

    private HomeProductData getProduct(int position) {
        return productList.get(position);
    }

    /**
     * Shows the tag only for types 10, 11 and 12. Gradient, icon and text color fall through to
     * the type-12 style for any type other than 10 or 11, so a hidden type-3 tag is still styled
     * that way. Text color is #C27314 for 12, #007F9D for 11 and #FFFFFF for 10.
     */
    private void bindTagView(TextView textView, int type, String tagText) {
        boolean isSpecial = type == 11;
        textView.setVisibility(type == 10 || type == 11 || type == 12
                ? View.VISIBLE : View.GONE);

        // Assumes the background is a GradientDrawable. mutate gives this view its own drawable
        // state, so recoloring does not change other views inflated from the same resource.
        GradientDrawable background = (GradientDrawable) textView.getBackground();
        background.mutate();
        background.setColors(type == 10 ? hotTagColors : type == 11
                ? specialTagColors : earnTagColors);
        textView.setCompoundDrawablesWithIntrinsicBounds(type == 10 ? R.drawable.home_product_hot_tag
                : type == 11 ? R.drawable.home_product_special_tag : R.drawable.home_product_earn_tag
                , 0, 0, 0);
        textView.setText(tagText);
        textView.setTextColor(Color.parseColor(type == 12 ? "#C27314" : isSpecial ? "#007F9D" : "#FFFFFF"));
    }

    /**
     * Keeps the picture's aspect ratio at the column width: a picture 600 wide and 400 high with
     * itemWidth 489 gets 489 * 400 / 600 = 326px. The ratio is a float, so a zero width gives an
     * infinite ratio that the int cast turns into Integer.MAX_VALUE. The image must sit in a
     * RelativeLayout for the cast to hold.
     */
    private void setImageRatioHeight(ImageView imageView, int height, int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.height = (int) (itemWidth * ((float) height / width));
        imageView.setLayoutParams(params);
    }

    /**
     * Shows at most the first two labels. A null or empty list hides both tag views, and a single
     * label hides the second.
     */
    private void bindLabels(ProductViewHolder holder, List<String> labels) {
        if (ListUtils.isEmpty(labels)) {
            holder.tag1Text.setVisibility(View.GONE);
            holder.tag2Text.setVisibility(View.GONE);
        } else {
            holder.tag1Text.setVisibility(View.VISIBLE);
            holder.tag1Text.setText(labels.get(0));
            if (labels.size() > 1) {
                holder.tag2Text.setVisibility(View.VISIBLE);
                holder.tag2Text.setText(labels.get(1));
            } else {
                holder.tag2Text.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The module type doubles as the view type, which is what onCreateViewHolder switches on.
        return getProduct(position).getModuleType();
    }

    /**
     * Room entries are copied into the adapter's own list, while the product list is kept by
     * reference. A null room list just clears the viewer data.
     */
    public void setData(List<HomeProductData> list, List<HomeOtherBean.LiveRoomBean> roomList) {
        this.liveRoomList.clear();
        if (roomList != null) {
            liveRoomList.addAll(roomList);
        }
        this.productList = list;
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // EmptyViewHolder and UgcViewHolder rows match none of the filled branches below and keep
        // their inflated content as is.
        HomeProductData product = getProduct(position);
        if (viewHolder instanceof ProductViewHolder) {//单个商品
            HomeProductData.ProductBaseInfo info = product.getAppHomeProductBaseInfo();
            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            // The layout height and Glide's override use the same ratio, so the decoded bitmap
            // matches the view box.
            setImageRatioHeight(holder.productImage, info.getPicHeight(), info.getPicWidth());
            DrawableTypeRequest<String> glideRequest = Glide.with(viewHolder.itemView.getContext()).load(info.getPicUrl());
            glideRequest.override(itemWidth, (int) (itemWidth * ((float) info.getPicHeight() / info.getPicWidth())));
            glideRequest.into(holder.productImage);
            holder.titleText.setText(Html.fromHtml(StringUtil.toHtmlText(info.getProductName())));
            bindLabels(holder, info.getLabelName());
            // Type 3 reaches here too, and bindTagView hides the tag for it.
            bindTagView(holder.descText, getItemViewType(position), info.getProductTag());
            // The special-price badge appears only for type 11.
            holder.specialPriceTag.setVisibility(getItemViewType(position) == 11 ? View.VISIBLE : View.GONE);
            holder.priceText.setText(info.getMinTradePrice());
            // The per-person price is prefixed with a slash so it reads after the trade price.
            holder.personPriceText.setText("/" + info.getMinPersonPrice());
            holder.headLayout.setVisibility(ListUtils.isNotEmpty(info.getHeadImgList()) ? View.VISIBLE : View.GONE);
            // The head list receives the data even when its surrounding layout has just been
            // hidden.
            holder.headList.setData(info.getHeadImgList());
            holder.peopleNumText.setText(info.getPraiseNum() + "人想去");
            // Listeners are set on every bind, so a recycled holder never keeps the previous
            // item's link.
            viewHolder.itemView.setOnClickListener(v -> {
                Navigator.handleSchemeLink(viewHolder.itemView.getContext(), info.getLinkUrl());
            });
        } else if (viewHolder instanceof GroupBuyViewHolder) {//团购
            HomeProductData.FlashSaleInfo saleInfo = product.getFlashSalePlan();
            GroupBuyViewHolder holder = (GroupBuyViewHolder) viewHolder;
            holder.titleText.setText(product.getTitle());
            holder.picView.setData(saleInfo.getShowImgUrlList());
            holder.contentText.setText(saleInfo.getPlanName());

            // Appending "000" scales the value by 1000 as text, so 12 becomes "12000", before
            // DateUtil.formatTimestamp parses it.
            String beginDate = saleInfo.getPlanStartDays() + "000";
            String endDate = saleInfo.getPlanEndDays() + "000";
            holder.dateText.setText(DateUtil.formatTimestamp(beginDate,
                    4) + "-" + DateUtil.formatTimestamp(endDate, 4));
            viewHolder.itemView.setOnClickListener(v -> {
                Navigator.handleSchemeLink(viewHolder.itemView.getContext(), saleInfo.getJumpUrl());
            });
            // On finger up the whole item's click runs. Returning false leaves the event
            // unconsumed, so the picture strip still handles its own scrolling, and a drag that
            // ends inside the strip also opens the link.
            holder.picView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    viewHolder.itemView.performClick();
                }
                return false;
            });
        } else if (viewHolder instanceof LiveViewHolder) {//直播
            HomeData.LiveRoomData roomData = product.getAppLiveRoomConfigDetail();
            // The background image comes from the feed entry itself, while head images, room id
            // and link come from its live-room config.
            DrawableTypeRequest<String> glideRequest = Glide.with(viewHolder.itemView.getContext()).load(product.getBackGroundImg());
            LiveViewHolder holder = (LiveViewHolder) viewHolder;
            glideRequest.into(holder.bgImage);
            holder.headList.setData(roomData.getHeadImgs());
            // Cleared first so a recycled holder does not keep the previous room's count when
            // liveRoomList is empty or holds no matching room.
            holder.watchNumText.setText("");
            if (ListUtils.isNotEmpty(liveRoomList)) {
                // the first live room with a matching id is used
                for (HomeOtherBean.LiveRoomBean room : liveRoomList) {
                    if (room.getRoomId() == roomData.getRoomId()) {
                        holder.watchNumText.setText(room.getNumberOfViewers() + "人再看");
                        break;
                    }
                }
            }
            viewHolder.itemView.setOnClickListener(v -> {
                Navigator.handleSchemeLink(viewHolder.itemView.getContext(), roomData.getLinkUrl());
            });
        } else if (viewHolder instanceof UgcViewHolder) {//UGC

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every case assigns it, so the null starting value is never returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case -1://ugc
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_ugc, parent, false);
                viewHolder = new UgcViewHolder(view);
                break;
            case 3:
            case 11://单个商品
            case 10://热门
            case 12://赚
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_product, parent, false);
                viewHolder = new ProductViewHolder(view);
                break;
            case 2://团购
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_group_buy, parent, false);
                viewHolder = new GroupBuyViewHolder(view);
                break;
            case 1://直播
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_live, parent, false);
                viewHolder = new LiveViewHolder(view);
                break;
            default://空占位
                // Unlisted module types get a 0x0 TextView so they take no space in the list.
                TextView empty = new TextView(parent.getContext());
                empty.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                viewHolder = new EmptyViewHolder(empty);
                break;
        }

        return viewHolder;
    }

    /**
     * Holds the zero-size placeholder; nothing is bound into it.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class UgcViewHolder extends RecyclerView.ViewHolder {
        public UgcViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the product row's views once at creation, so binding avoids repeated findViewById
     * calls.
     */
    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        //main
        RoundSquareImageView productImage;
        TextView titleText;
        TextView tag1Text;
        TextView tag2Text;
        TextView descText;
        TextView specialPriceTag;
        TextView priceText;
        TextView personPriceText;
        //people
        LinearLayout headLayout;
        HomeHeadListView headList;
        TextView peopleNumText;

        public ProductViewHolder(View itemView) {
            super(itemView);

            productImage = (RoundSquareImageView) itemView.findViewById(R.id.product_img);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            tag1Text = (TextView) itemView.findViewById(R.id.tag1);
            tag2Text = (TextView) itemView.findViewById(R.id.tag2);
            descText = (TextView) itemView.findViewById(R.id.desc_tv);
            specialPriceTag = (TextView) itemView.findViewById(R.id.special_price_tag_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            personPriceText = (TextView) itemView.findViewById(R.id.person_price);
            headLayout = (LinearLayout) itemView.findViewById(R.id.head_lay);
            headList = (HomeHeadListView) itemView.findViewById(R.id.head_list);
            peopleNumText = (TextView) itemView.findViewById(R.id.peo_num_tv);
        }

    }

    /**
     * Group-buy row: module title, plan name, a scrollable picture strip and the plan's date
     * range.
     */
    private static class GroupBuyViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView contentText;
        HorizontalScrollPicView picView;
        TextView dateText;

        public GroupBuyViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            picView = (HorizontalScrollPicView) itemView.findViewById(R.id.pic_view);
            dateText = (TextView) itemView.findViewById(R.id.date_tv);
        }

    }

    /**
     * Live-room row: background picture, audience head list and viewer count text.
     */
    private static class LiveViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;
        HomeHeadListView headList;
        TextView watchNumText;

        public LiveViewHolder(View itemView) {
            super(itemView);

            bgImage = (ImageView) itemView.findViewById(R.id.bg);
            headList = (HomeHeadListView) itemView.findViewById(R.id.head_list);
            watchNumText = (TextView) itemView.findViewById(R.id.watch_peo_num_tv);
            ImageView liveIcon = (ImageView) itemView.findViewById(R.id.in_live);
        }

    }
}
