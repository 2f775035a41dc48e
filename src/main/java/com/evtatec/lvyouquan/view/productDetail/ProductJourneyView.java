/*
 * Renders a product's day-by-day itinerary as a vertical list with one card per day, and each card
 * holds nested lists for boarding stations, photos and shopping stops. setData hands the days to
 * the outer adapter, whose convert fills every field of a card. For each nested RecyclerView,
 * convert creates the inner adapter only the first time that recycled card is bound and afterwards
 * just replaces its contents, so inner adapters are reused as cards scroll. One grid divider
 * decoration is shared by all photo grids and is removed and re-added on each bind according to
 * the photo count. The shopping adapter puts a header row in front of the data, and its convert
 * styles row 0 as that header.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe 行程详情
 */
public class ProductJourneyView extends RelativeLayout {
    private QuickAdapter<ProductDetailBean.ProductJourneyBean> journeyAdapter;

    public ProductJourneyView(Context context) {
        this(context, null);
    }

    public ProductJourneyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductJourneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pd_product_journey, this);
        // A single decoration instance is shared by every photo grid. It is added only for
        // multi-photo grids and removed at the start of each bind.
        GridItemDecoration itemDecoration = new GridItemDecoration(context);
        itemDecoration.setVerticalDivider(context.getResources().getDrawable(R.drawable.divide_ver_5));
        itemDecoration.setHorizontalDivider(context.getResources().getDrawable(R.drawable.divide_ver_5));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        journeyAdapter = new QuickAdapter<ProductDetailBean.ProductJourneyBean>(context, R.layout.pd_item_product_journey) {
            @Override
            @SuppressLint("SetTextI18n")
            protected void convert(BaseViewHolder holder, ProductDetailBean.ProductJourneyBean item) {
                // Position is read from the item view's tag. The connector line is hidden on the
                // last day, so the timeline ends at the final card.
                int position = (int) holder.itemView.getTag();
                //line
                holder.getView(R.id.line).setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
                //day
                holder.getTextView(R.id.day_tv).setText("Day " + item.getDay());
                //title
                holder.getTextView(R.id.title_tv).setText(item.getJourneyRang());
                //餐食安排
                ProductDetailBean.JourneyRepastBean repast = item.getJourneyRepast();
                // Builds three lines for breakfast, lunch and dinner. getJourneyRepast must be
                // non-null, because its values are read directly here and for the stay text.
                StringBuilder sb = new StringBuilder();
                sb.append("早餐：").append(repast.getBreakFestInfo()).append("\n")
                        .append("中餐：").append(repast.getLunchInfo()).append("\n")
                        .append("晚餐：").append(repast.getDinnerInfo());
                holder.getTextView(R.id.restaurant_tv).setText(sb);
                //住宿安排
                holder.getTextView(R.id.stay_tv).setText(repast.isHaveStay()?repast.getStayDesc():"无");
                //上客序列
                if (ListUtils.isEmpty(item.getNearTourProductStationList())){
                    // With no stations the whole block is hidden and its adapter is left as it
                    // was.
                    holder.getView(R.id.location_lay).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.location_lay).setVisibility(View.VISIBLE);
                    RecyclerView locationRecycle = (RecyclerView)holder.getView(R.id.location_recycle);
                    // The station adapter is created once for each recycled card view and reused
                    // on later binds.
                    if (locationRecycle.getAdapter()==null){
                        locationRecycle.setAdapter(new StationAdapter(context));
                    }
                    ((StationAdapter)locationRecycle.getAdapter()).replaceAll(item.getNearTourProductStationList());
                }
                //航班信息
                holder.getView(R.id.flight_lay).setVisibility(TextUtils.isEmpty(item.getReferenceFlight())?View.GONE:View.VISIBLE);
                holder.getTextView(R.id.flight_tv).setText(item.getReferenceFlight());
                //行程详情
                holder.getTextView(R.id.detail_tv).setText(Html.fromHtml(item.getJourneyDetail()));
                //图片列表
                RecyclerView picRecycle =(RecyclerView) holder.getView(R.id.pic_recycle);
                // Removing the decoration first means a card rebound in grid mode never stacks a
                // second divider, and a card that switches to single-photo mode loses it. Removing
                // a decoration that is not present has no effect.
                picRecycle.removeItemDecoration(itemDecoration);
                if (ListUtils.isEmpty(item.getPicList())){
                    picRecycle.setVisibility(View.GONE);
                    // An adapter is attached even when there are no photos, because replaceAll is
                    // called on it after both branches.
                    if (picRecycle.getAdapter()==null){
                        picRecycle.setAdapter(new JourneyPicAdapter(context));
                    }
                }else {
                    picRecycle.setVisibility(View.VISIBLE);
                    if (picRecycle.getAdapter()==null){
                        picRecycle.setAdapter(new JourneyPicAdapter(context));
                    }
                    // Exactly one photo goes in a single-column list in single mode. Two or more
                    // photos go in a three-column grid with dividers. A new layout manager is set
                    // on every bind.
                    if (item.getPicList().size()==1){
                        picRecycle.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
                        ((JourneyPicAdapter)picRecycle.getAdapter()).setSingle(true);
                    }else {
                        picRecycle.setLayoutManager(new GridLayoutManager(context,3));
                        picRecycle.addItemDecoration(itemDecoration);
                        ((JourneyPicAdapter)picRecycle.getAdapter()).setSingle(false);
                    }
                }
                ((JourneyPicAdapter)picRecycle.getAdapter()).replaceAll(item.getPicList());
                //购物信息
                RecyclerView shoppingRecycle = (RecyclerView) holder.getView(R.id.shopping_recycle);
                // Hidden unless ListUtils reports the shopping list as non-empty; the adapter
                // receives the list either way.
                shoppingRecycle.setVisibility(!ListUtils.isNotEmpty(item.getShoppingList())?View.GONE:View.VISIBLE);
                if (shoppingRecycle.getAdapter()==null){
                    shoppingRecycle.setAdapter(new ShoppingAdapter(context));
                }
                ((ShoppingAdapter)shoppingRecycle.getAdapter()).replaceAll(item.getShoppingList());
            }
        };
        recyclerView.setAdapter(journeyAdapter);
    }

    public void setData(List<ProductDetailBean.ProductJourneyBean> journeyBeans){
        journeyAdapter.replaceAll(journeyBeans);
    }

    /**
     * Table-style adapter for shopping stops. Its first row is a header bean built from fixed
     * column titles, and convert tells that header apart from data rows only by position 0.
     */
    private static class ShoppingAdapter extends QuickAdapter<ProductDetailBean.JourneyShoppingBean> {

        public ShoppingAdapter(Context context) {
            super(context, R.layout.pd_item_shopping);
        }

        @Override
        public void replaceAll(List<ProductDetailBean.JourneyShoppingBean> list) {
            // A header is added only when there is data, so an empty or null list gives an empty
            // table rather than a lone header row.
            if (ListUtils.isNotEmpty(list)){
                // copy so the header row is not added to the bean's own list on every bind
                list = new ArrayList<>(list);
                // The header bean goes in at index 0, so it becomes the table's first row. Its
                // last argument is an empty string.
                list.add(0,new ProductDetailBean.JourneyShoppingBean("购物信息","所在地","参观时间","购物内容",""));
            }
            super.replaceAll(list);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductDetailBean.JourneyShoppingBean item) {
            int position = (int) holder.itemView.getTag();
            // Row 0, the header, gets a grey background and muted text; every other row gets white
            // with dark text. Only the location, time and content cells are restyled here.
            int bg = position==0?R.drawable.pd_table_row_grey_bg:R.drawable.pd_table_row_white_bg;
            int textColor = Color.parseColor(position==0?"#838699":"#333333");

            TextView projectNameTv = holder.getTextView(R.id.name_tv);
            TextView locationTv = holder.getTextView(R.id.location_tv);
            TextView timeTv = holder.getTextView(R.id.date_tv);
            TextView contentTv = holder.getTextView(R.id.content_tv);
            TextView remarkTv = holder.getTextView(R.id.remark_tv);

            locationTv.setBackgroundResource(bg);
            locationTv.setTextColor(textColor);
            timeTv.setBackgroundResource(bg);
            timeTv.setTextColor(textColor);
            contentTv.setBackgroundResource(bg);
            contentTv.setTextColor(textColor);

            projectNameTv.setText(item.getProjectName());
            locationTv.setText(item.getProjectLocation());
            timeTv.setText(item.getVisitTime());
            contentTv.setText(item.getShoppingContent());
            // The remark view collapses when the remark is null or empty and is shown otherwise.
            remarkTv.setVisibility(TextUtils.isEmpty(item.getRemark())?View.GONE:View.VISIBLE);
            remarkTv.setText(item.getRemark());
        }
    }

    /**
     * Three-column rows for boarding stations: address, start time and peer price.
     */
    private static class StationAdapter extends QuickAdapter<ProductDetailBean.StationBean> {

        public StationAdapter(Context context) {
            super(context, R.layout.pd_item_station);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductDetailBean.StationBean item) {
            holder.getTextView(R.id.first).setText(item.getAddress());
            holder.getTextView(R.id.second).setText(item.getStartTime());
            holder.getTextView(R.id.third).setText(item.getPeerPrice());
        }
    }

}
