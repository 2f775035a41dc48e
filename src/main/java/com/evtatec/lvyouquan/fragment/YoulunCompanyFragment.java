/*
 * Shows a titled grid of cruise companies; tapping a first-level company either expands its
 * sub-items inline under its row or, if it has none, closes any open group and opens the company's
 * link. onCreateView builds the shared image options and inflates the layout, and onViewCreated
 * finds the title and list views. bindCompanyList must come after both, because it uses those
 * fields. It sizes the grid from the item count and wires an adapter whose convert sends type 10
 * beans to bindFirstLevelClick and bindContentItem, and type 20 beans to bindSecondLevelItem.
 * Expansion state lives on the passed list bean (selected flag, last position, last item) plus
 * isFirstSelection, and both levels share the one mutable list the adapter shows.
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
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CompanyAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CruiseShipBaseList;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @name YoulunCompanyFragment
 * @descripion 邮轮主题公司主页面
 */

public class YoulunCompanyFragment extends Fragment {
    private TextView titleView;
    private RecyclerView recyclerView;

    /**
     * Total grid spans, set in bindCompanyList to three times the first-level column count. Both
     * the first-level width (3 spans) and the three-per-row sub-item width then divide it evenly.
     * getRowEndPosition and the span lookup both read it.
     */
    private int spanCount;
    private CompanyAdapter companyAdapter;
    /**
     * Cleared on the first tap of a company that has sub-items, when that tap seeds the list
     * bean's last position; nothing in this class sets it back to true.
     */
    private boolean isFirstSelection = true;

    /**
     * Built in onCreateView and passed to every ImageLoader call, so it must exist before the
     * adapter binds any row.
     */
    private DisplayImageOptions displayOptions;
    // 类型 10：一级item，类型 20：二级item
    private MultiItemTypeSupport itemSupport = new MultiItemTypeSupport<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean>() {
        @Override
        public int getItemViewType(int position, CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean item) {
            // The bean reports its own view type; only 10 and 20 have layouts below.
            return item.getTypeInt();
        }
        @Override
        public int getLayoutId(int type) {
            switch (type) {
                case 10:
                    return R.layout.item_cruiseship_company_item;
                case 20:
                    return R.layout.item_cruiseship_company_shrink_item;
            }
            // Any other type gets layout id 0.
            return 0;
        }
    };

    /**
     * Binds a first-level cell. Empty beans act as grid padding: the cell is disabled and all
     * three children are hidden. Otherwise every child is made visible again, because a recycled
     * holder may arrive hidden from an earlier empty bean.
     */
    private void bindContentItem(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean companyBean) {
        if (companyBean.isEmpty()) {
            holder.itemView.setEnabled(false);
            holder.getView(R.id.content_tv).setVisibility(View.GONE);
            holder.getView(R.id.icon_iv).setVisibility(View.GONE);
            holder.getView(R.id.left_iv).setVisibility(View.GONE);
        } else {
            holder.itemView.setEnabled(true);
            holder.getView(R.id.left_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.content_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.icon_iv).setVisibility(View.VISIBLE);

            holder.getTextView(R.id.content_tv).setText(companyBean.getName());
            if (!TextUtils.isEmpty(companyBean.getPicUrl())) {
                ImageLoader.getInstance().displayImage(companyBean.getPicUrl(), holder.getImageView(R.id.icon_iv), displayOptions);
            } else {
                // With no URL, any pending load for this recycled view is cancelled and the image
                // cleared, so an earlier row's picture cannot appear or land here later.
                ImageLoader.getInstance().cancelDisplayTask(holder.getImageView(R.id.icon_iv));
                holder.getImageView(R.id.icon_iv).setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(companyBean.getIcoPic())) {
                ImageLoader.getInstance().displayImage(companyBean.getIcoPic(), holder.getImageView(R.id.left_iv), displayOptions);
            } else {
                // Same clearing for the left icon when no icon URL is given.
                ImageLoader.getInstance().cancelDisplayTask(holder.getImageView(R.id.left_iv));
                holder.getImageView(R.id.left_iv).setImageDrawable(null);
            }
        }
    }


    /**
     * 绑定邮轮公司一级菜单点击事件
     */
    private void bindFirstLevelClick(final BaseViewHolder holder,
                                     final CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean companyBean,
                                     final CruiseShipBaseList.CruiseShipBaseListBean companyListBean) {
        // Taps read and write state on companyListBean: selected means some sub-list is currently
        // inserted, while selectedPositionLast and selectedItemLast name the company tapped last.
        // Example: tapping A (has sub-items) inserts A's items; tapping A again removes them;
        // tapping B while A is open removes A's items, then inserts B's.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // list is the adapter's data; its entry at the stored last position is deselected
                // before anything changes.
                List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> list = companyAdapter.getData();
                // A company with a non-empty sub-list expands or collapses in place; the else
                // branch navigates instead.
                if (companyBean.getCompanySublevelListDTO() != null
                        && companyBean.getCompanySublevelListDTO().size() > 0) {
                    //true 表示有二级列表
                    list.get(companyListBean.getSelectedPositionLast()).setSelected(false);
                    //默认：开始点击第一有二级列表的数据的时候：
                    if (isFirstSelection) {
                        //当前位置存储至缓存
                        companyListBean.setSelectedPositionLast(companyBean.getPositionReal());
                        // On this first tap the stored position equals the tapped one, so the
                        // same-item branch below runs and inserts.
                        isFirstSelection = false;
                    }
                    // Same company as last time toggles: insert if nothing is open, remove its
                    // items if its list is open.
                    if (companyListBean.getSelectedPositionLast() == companyBean.getPositionReal()) {
                        //上一个和当前位置一样
                        if (!companyListBean.isSelected()) {
                            //先判断是否已经插入二级列表，还没没有插入
                            addSublevelItems(companyListBean, companyBean);
                            companyListBean.setSelected(true);
                            companyBean.setSelected(true);
                        } else {
                            //已经插入过二级列表
                            removeSublevelItems(companyListBean, companyBean);
                            companyListBean.setSelected(false);
                            companyBean.setSelected(false);
                        }
                    } else {
                        // A different company: insert at once if nothing is open; otherwise first
                        // remove the items of selectedItemLast, so the previous group comes out
                        // before the new one goes in.
                        if (!companyListBean.isSelected()) {
                            //不相同、还没有插入二级列表，直接插入二级列表
                            addSublevelItems(companyListBean, companyBean);
                            companyListBean.setSelected(true);
                            companyBean.setSelected(true);
                        } else {
                            //移除上一次展开的二级列表
                            removeSublevelItems(companyListBean, companyListBean.getSelectedItemLast());
                            //并插入二级列表
                            addSublevelItems(companyListBean, companyBean);
                            companyListBean.setSelected(true);
                            companyBean.setSelected(true);
                        }
                    }
                    //重新刷新
                    companyAdapter.replaceAll(companyListBean.getCompanyListDTO());
                    //保存当前位置和item
                    companyListBean.setSelectedPositionLast(companyBean.getPositionReal());
                    // Storing the item as well as its position lets a later tap remove exactly
                    // this item's sub-list from the shared list.
                    companyListBean.setSelectedItemLast(companyBean);

                    // Records the tap for analytics, with the company name as searchKey.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("searchKey", companyBean.getName());
                    UserTrackManager.getInstance().recordPageVisitWithParams(getContext(), "lvq02415", "邮轮主题首页", "邮轮公司一级", map);
                } else {
                    //没有二级列表：收起上一次展开的二级列表并跳转
                    try{
                        //移除上一次展开的二级列表
                        if (companyListBean.isSelected()) {
                            // If a group is open, its sub-items are removed and the flag cleared
                            // before the last position is deselected.
                            removeSublevelItems(companyListBean, companyListBean.getSelectedItemLast());
                            companyListBean.setSelected(false);
                        }
                        //修改上一级的选中状态为false
                        list.get(companyListBean.getSelectedPositionLast()).setSelected(false);
                        //更新
                        companyAdapter.replaceAll(companyListBean.getCompanyListDTO());
                        //保存当前位置和item
                        companyListBean.setSelectedPositionLast(companyBean.getPositionReal());
                        companyListBean.setSelectedItemLast(companyBean);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("searchKey", companyBean.getName());
                        UserTrackManager.getInstance().recordPageVisitWithParams(getContext(), "lvq02415", "邮轮主题首页", "邮轮公司一级", map);
                    } catch (Exception ex) {

                    }
                    // Any exception in the try block is caught and ignored, so navigation still
                    // runs afterwards.
                    Map<String, String> searchsources = new HashMap<>();
                    searchsources.put("SearchSource", "200");
                    // Opens the company's jump URL with SearchSource set to 200.
                    Navigator.handleSchemeLinkWithParams(getActivity(), companyBean.getJumpUrl(), searchsources);
                }
                // Refreshes the whole grid after either branch.
                companyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 绑定邮轮公司二级绑定事件
     */
    private void bindSecondLevelItem(BaseViewHolder holder, final CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean bean) {
        // Empty sub-items fill out a row of three: disabled, background set to the date_top_title
        // color, and both children hidden.
        if (bean.isEmpty()) {
            holder.itemView.setEnabled(false);
            holder.getView(R.id.rlayout).setBackgroundColor(getResources().getColor(R.color.date_top_title));
            holder.getView(R.id.name_tv).setVisibility(View.GONE);
            holder.getView(R.id.hot_iv).setVisibility(View.GONE);
        } else {
            holder.itemView.setEnabled(true);
            holder.getView(R.id.name_tv).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.name_tv).setText(bean.getName());
            // The hot icon shows only when an icon URL exists; otherwise it is hidden rather than
            // cleared.
            if (!TextUtils.isEmpty(bean.getIcoPic())) {
                holder.getView(R.id.hot_iv).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getIcoPic(), holder.getImageView(R.id.hot_iv), displayOptions);
            } else {
                holder.getView(R.id.hot_iv).setVisibility(View.GONE);
            }
            // Opens the sub-item's URL and records the tap under its own event code, with the name
            // as searchKey.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.handleSchemeLink(getActivity(), bean.getUrl());

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("searchKey", bean.getName());
                    UserTrackManager.getInstance().recordPageVisitWithParams(getContext(), "lvq02416", "邮轮主题首页", "邮轮公司二级", map);
                }
            });

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindCompanyList uses both views, so it can only run after this method.
        this.titleView = (TextView) view.findViewById(R.id.title_tv);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.companyRecyclerView);
    }

    /**
     * Returns the list index just past the grid row that holds position, using spanCount / 3 as
     * the number of first-level cells per row. Example with 4 columns (spanCount 12): span is 4,
     * and position 5 gives row 5 / 4 + 1 = 2 and end 8, while position 3 gives 4.
     */
    public int getRowEndPosition(int position) {
        int span = spanCount / 3;
        int row = position / span + 1;
        return row * span;
    }

    /**
     * 添加二级item
     */
    private void addSublevelItems(CruiseShipBaseList.CruiseShipBaseListBean companyListBean,
                                  CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean companyBean) {
        // Sub-items go right after the tapped company's row, clamped to the list size so a short
        // last row inserts at the end. Example: with 4 columns and 6 companies, tapping position 5
        // gives row end 8, clamped to 6.
        companyListBean.getCompanyListDTO().addAll(Math.min(getRowEndPosition(companyBean.getPositionReal()),
                        companyListBean.getCompanyListDTO().size()),
                companyBean.getCompanySublevelListDTO());
    }

    /**
     * 移除二级item
     */
    private void removeSublevelItems(CruiseShipBaseList.CruiseShipBaseListBean companyListBean,
                                     CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean companyBean) {
        // removeAll drops every element equal to an item in the sub-list, so it depends on the
        // beans' equals; a second removal finds nothing to match.
        companyListBean.getCompanyListDTO().removeAll(companyBean.getCompanySublevelListDTO());
    }

    /**
     * 绑定邮轮公司列表
     */
    public void bindCompanyList(final CruiseShipBaseList.CruiseShipBaseListBean companyListBean) {
        titleView.setText(companyListBean.getTitle());
        // Columns per first-level row; for example, 6 companies give 3 columns and spanCount 9.
        final int type0size = computeColumnCount(companyListBean.getCompanyListDTO());
        spanCount = type0size * 3;
        // Both scroll directions are switched off, so the grid itself does not scroll.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The adapter is built on the bean's own list, the same list the click handlers change and
        // pass to replaceAll.
        companyAdapter = new CompanyAdapter<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean>(getActivity(), itemSupport, companyListBean.getCompanyListDTO()) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                    // A first-level cell takes spanCount / type0size = 3 spans, and a sub-item
                    // takes spanCount / 3 = type0size spans. With 4 columns (spanCount 12) a row
                    // holds 4 companies or 3 sub-items; with 3 columns (spanCount 9) both fit 3
                    // per row.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int type = getItemViewType(position);
                            switch (type) {
                                case 10:
                                    return spanCount / type0size;
                                case 20:
                                    return spanCount / 3;
                            }
                            // Any other type gets 0 spans.
                            return 0;
                        }
                    });
                }
            }

            @Override
            protected void convert(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean bean) {

                int viewType = holder.getItemViewType();
                switch (viewType) {
                    case 10:
                        // The click listener is attached on every bind, including empty
                        // placeholders, which bindContentItem then disables.
                        bindFirstLevelClick(holder, bean, companyListBean);
                        bindContentItem(holder, bean);
                        break;
                    case 20:
                        //二级item绑定事件
                        bindSecondLevelItem(holder, bean);
                        break;
                }
            }
        };
        // The layout manager is set before the adapter, so onAttachedToRecyclerView finds a
        // GridLayoutManager and installs the span lookup; in the reverse order getLayoutManager
        // would return null and no lookup would be set.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(companyAdapter);
    }


    /**
     * 根据一级item数量计算每行的列数
     */
    private int computeColumnCount(List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> list) {
        int size = list.size();
        // Counts of 3, 5, 6 or 9 use 3 columns; every other count, including 0, uses 4. Example: 7
        // companies give 4 columns, so the second row holds 3.
        if (size == 3 || size == 5 || size == 6 || size == 9) {
            return 3;
        }
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //展示样式
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Clears the view before loading, so a recycled cell shows no old image while the new one
        // loads.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        // Applies the source image's EXIF orientation.
        builder.considerExifParams(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());

        displayOptions = builder.build();
        return inflater.inflate(R.layout.fragment_youlun_company, container, false);
    }

}
