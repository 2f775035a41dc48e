/*
 * Shows a titled grid of cruise companies; tapping one with sub-items opens a row of those
 * sub-items beneath it. onCreateView builds the shared image options and onViewCreated finds the
 * views, so showRouteList must run after both. showRouteList sizes the grid from the company count
 * and installs an adapter. That adapter binds type-10 cells through bindRouteItem plus a click
 * listener, and type-20 cells through bindSublevelItem. A click inserts or removes sub-items in
 * the bean's route list and hands the list back to the adapter. The bean remembers the last
 * selected item between clicks.
 */
package com.evtatec.lvyouquan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.MultiItemTypeSupport;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.RouteListAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CruiseShipBaseList;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YoulunRoute2Fragment extends Fragment {
    private TextView titleView;
    private RecyclerView companyList;

    private RouteListAdapter routeAdapter;

    private DisplayImageOptions imageOptions;

    /**
     * Total grid spans, set in showRouteList as the column count times 3, so 9 or 12.
     * findNextRowPosition divides it back into the column count.
     */
    private int spanCount;
    /**
     * Stays true until the first tap on an expandable company. That tap records itself as the last
     * selected item, so the same-item toggle branch runs and the row simply opens.
     */
    private boolean initialSelection = true;

    /**
     * Maps an item's own type to a layout: 10 is a company cell, 20 a sub-item cell, and any other
     * type gets layout id 0.
     */
    private MultiItemTypeSupport itemSupport = new MultiItemTypeSupport<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean>() {
        @Override
        public int getLayoutId(int type) {
            switch (type) {
                case 10:
                    return R.layout.item_cruiseship_company_item;
                case 20:
                    return R.layout.item_cruiseship_company_shrink_item;
                default:
                    return 0;
            }
        }

        @Override
        public int getItemViewType(int position, CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean item) {
            return item.getTypeInt();
        }
    };

    /**
     * Placeholder items (isEmpty) become disabled blank cells; real items show a name, a main
     * image and a left icon. When a URL is empty, any pending load is cancelled and the image
     * cleared. The holder may be recycled, so it could still show, or later receive, an earlier
     * item's picture.
     */
    private void bindRouteItem(BaseViewHolder holder,
                               CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean routeBean) {
        if(routeBean.isEmpty()){
            holder.itemView.setEnabled(false);
            holder.getView(R.id.content_tv).setVisibility(View.GONE);
            holder.getView(R.id.icon_iv).setVisibility(View.GONE);
            holder.getView(R.id.left_iv).setVisibility(View.GONE);
        }else {
            holder.itemView.setEnabled(true);
            holder.getView(R.id.left_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.content_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.icon_iv).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.content_tv).setText(routeBean.getName());
            if (!TextUtils.isEmpty(routeBean.getPicUrl())) {

                ImageLoader.getInstance().displayImage(
                        routeBean.getPicUrl(),
                        holder.getImageView(R.id.icon_iv), imageOptions);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.getImageView(R.id.icon_iv));
                holder.getImageView(R.id.icon_iv).setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(routeBean.getIcoPic())) {

                ImageLoader.getInstance().displayImage(
                        routeBean.getIcoPic(),
                        holder.getImageView(R.id.left_iv), imageOptions);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.getImageView(R.id.left_iv));
                holder.getImageView(R.id.left_iv).setImageDrawable(null);
            }
        }
    }

    /**
     * Inserts the item's sub-items at the first index of the row after the tapped one. The index
     * is clamped to the list size, so a tap in the last, partial row appends at the end.
     */
    private void expandRoute(CruiseShipBaseList.CruiseShipBaseListBean routeList, CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean selectedRouteItem) {
        int nextRowPosition = findNextRowPosition(selectedRouteItem.getPositionReal());
        List<? extends CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean> data = selectedRouteItem.getRouteSublevelListDTO();
        routeList.getRouteList().addAll(Math.min(nextRowPosition, routeList.getRouteList().size()),data);
    }


    /**
     * Rounds a position up to the first index of the next grid row. Example: spanCount 12 gives 4
     * columns, and position 5 gives 5/4+1 = 2 rows, so the result is 8. Position 4 also gives 8,
     * while position 3 gives 4.
     */
    public int findNextRowPosition(int selectedRoutePosition){
        int column = spanCount/3;    //每行可容纳列数
        int rows = (selectedRoutePosition / column) + 1;    //行
        int pos = rows * column;
        return pos;
    }

    /**
     * Removes every list element equal to one of the item's sub-items, which returns the list to
     * its unexpanded form.
     */
    private void collapseRoute(CruiseShipBaseList.CruiseShipBaseListBean routeList,CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean selectedRouteItem) {
        routeList.getRouteList().removeAll(selectedRouteItem.getRouteSublevelListDTO());
    }


    /**
     * Empty sub-items become disabled cells with the title background colour and no name or hot
     * badge. Otherwise the hot badge appears only when getIsHot is non-empty, and that value is
     * loaded as an image URL. A click opens the item's url through Navigator and records the name
     * as searchKey.
     */
    private void bindSublevelItem(BaseViewHolder holder,
                                  final CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean route){
        if(route.isEmpty()){
            holder.itemView.setEnabled(false);
            holder.getView(R.id.rlayout).setBackgroundColor(getResources().getColor(R.color.date_top_title));
            holder.getView(R.id.name_tv).setVisibility(View.GONE);
            holder.getView(R.id.hot_iv).setVisibility(View.GONE);
        }else{
            holder.itemView.setEnabled(true);
        holder.getView(R.id.name_tv).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.name_tv).setText(route.getName());
        if(TextUtils.isEmpty(route.getIsHot())) {
            holder.getView(R.id.hot_iv).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.hot_iv).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    route.getIsHot(), holder.getImageView(R.id.hot_iv),
                    imageOptions);
        }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.handleSchemeLink(
                            getActivity(), route.getUrl());
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("searchKey", route.getName());
                    UserTrackManager.getInstance().recordPageVisitWithParams(
                            getContext(), "lvq02416", "邮轮主题首页","邮轮公司二级",params);
                }
            });
        }
    }

    /**
     * Bound again on every convert, so the listener always captures the holder's current item.
     * Items with sub-items open, close or switch the expanded row. Items without sub-items close
     * any open row and navigate to their jump URL.
     */
    private void setRouteClickListener(final BaseViewHolder holder,final CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean selectedRouteItem,final CruiseShipBaseList.CruiseShipBaseListBean routeList){
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean> data = routeAdapter.getData();
                if(selectedRouteItem.getRouteSublevelListDTO()!=null&&selectedRouteItem.getRouteSublevelListDTO().size()>0){
                    // Clears the highlight on the previously selected cell, found by its stored
                    // position in the adapter's current data.
                    data.get(routeList.getSelectedRoutePositionLast()).setSelected(false);
                    if(initialSelection){
                        routeList.setSelectedRoutePositionLast(selectedRouteItem.getPositionReal());
                        initialSelection = false;
                    }
                    // Same item as last time: the bean's selected flag says whether its row is
                    // open, so this tap either collapses or expands it.
                    if (routeList.getSelectedRoutePositionLast() == selectedRouteItem.getPositionReal()) {
                        if (routeList.isSelected()) {
                            collapseRoute(routeList, selectedRouteItem);
                            routeList.setSelected(false);
                            selectedRouteItem.setSelected(false);

                        } else {
                            expandRoute(routeList, selectedRouteItem);
                            routeList.setSelected(true);
                            selectedRouteItem.setSelected(true);
                        }
                    } else {

                        // A different item: any open row is collapsed first. The insertion index
                        // is computed from the new item's position, so it must apply to the list
                        // without the old sub-items.
                        if (routeList.isSelected()) {
                            collapseRoute(routeList, routeList.getSelectedRouteItemLast());
                            expandRoute(routeList, selectedRouteItem);
                        } else {
                            expandRoute(routeList, selectedRouteItem);
                        }
                        routeList.setSelected(true);
                        selectedRouteItem.setSelected(true);
                    }
                    // The adapter gets the changed route list. The tapped item then becomes the
                    // last selected one, which the next click compares against.
                    routeAdapter.replaceAll(routeList.getRouteList());
                    routeList.setSelectedRoutePositionLast(selectedRouteItem.getPositionReal());
                    routeList.setSelectedRouteItemLast(selectedRouteItem);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("searchKey", selectedRouteItem.getName());
                    UserTrackManager.getInstance().recordPageVisitWithParams(
                            getContext(), "lvq02415", "邮轮主题首页","邮轮公司一级",params);
                }else{
                    // No sub-items: collapse whatever was last selected and clear its highlight.
                    // Any exception here is swallowed, so the navigation below still runs.
                    try {
                        collapseRoute(routeList,routeList.getSelectedRouteItemLast());
                        routeList.setSelected(false);
                        data.get(routeList.getSelectedRoutePositionLast()).setSelected(false);
                        routeAdapter.replaceAll(routeList.getRouteList());
                        routeList.setSelectedRoutePositionLast(selectedRouteItem.getPositionReal());
                        routeList.setSelectedRouteItemLast(selectedRouteItem);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("searchKey", selectedRouteItem.getName());
                        UserTrackManager.getInstance().recordPageVisitWithParams(
                                getContext(), "lvq02415", "邮轮主题首页","邮轮公司一级",params);
                    }catch (Exception e){}
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("SearchSource", "200");
                    Navigator.handleSchemeLinkWithParams(getActivity(),
                            selectedRouteItem.getJumpUrl(), params);
                }
                routeAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Picks the number of company columns. Exactly 3, 5, 6 or 9 items give 3 columns; any other
     * count, including 0, gives 4. Example: 8 companies give 4 columns and 6 give 3.
     */
    private int calcSpanCount(List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean> datas){
        switch (datas.size()){
            case 3:
                return 3;
            case 6:
                return 3;
            case 9:
                return 3;
            case 5:
                return 3;
                default:
                    return 4;
        }
    }

    /**
     * Uses titleView, companyList and imageOptions, so onCreateView and onViewCreated must have
     * run first. Example: 6 companies give 3 columns, so spanCount is 9.
     */
    public void showRouteList(final CruiseShipBaseList.CruiseShipBaseListBean cruiseShipBaseListBean) {
        titleView.setText(cruiseShipBaseListBean.getTitle());
        final int type0Column = calcSpanCount(cruiseShipBaseListBean.getRouteList());
        spanCount = type0Column * 3;
        // Scrolling is disabled in both directions for this grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(),
                spanCount) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The adapter starts from the bean's route list. Later clicks change the list returned by
        // getRouteList and pass it back through replaceAll.
        routeAdapter = new RouteListAdapter<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean>(getActivity(),itemSupport,cruiseShipBaseListBean.getRouteList()) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                    // Company cells span spanCount/columns, so that many fit per row; sub-item
                    // cells span spanCount/3, so 3 fit per row. With spanCount 12, a company takes
                    // 3 spans (4 per row) and a sub-item takes 4. Any other type gets 0.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        @Override
                        public int getSpanSize(int position) {
                            switch (getItemViewType(position)) {
                                case 10:
                                    return spanCount/type0Column;
                                case 20:
                                    return spanCount/3;
                            }
                            return 0;
                        }
                    });
                }
            }

            @Override
            protected void convert(final BaseViewHolder holder,final CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean routeBean) {
                switch (holder.getItemViewType()) {
                    case 10:
                        setRouteClickListener(holder,routeBean,cruiseShipBaseListBean);
                        bindRouteItem(holder, routeBean);
                        break;
                    case 20:
                        bindSublevelItem(holder,routeBean);
                        break;
                }
            }
        };
        companyList.setLayoutManager(manager);
        companyList.setAdapter(routeAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Options shared by every image load in this fragment. Views are reset before loading, and
        // images are cached in memory and on disk. Images are scaled exactly to the view, decoded
        // as RGB_565 (2 bytes per pixel), and EXIF orientation is honoured.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer());
        imageOptions = optionsBuilder.build();
        return inflater.inflate(R.layout.fragment_youlun_company, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here because they exist only after onCreateView has returned the
        // inflated layout.
        titleView = (TextView) view.findViewById(R.id.title_tv);
        companyList = (RecyclerView) view.findViewById(R.id.companyRecyclerView);
    }
}
