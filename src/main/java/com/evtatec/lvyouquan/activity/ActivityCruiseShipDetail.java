/*
 * Builds a cruise landing screen as one vertical RecyclerView whose rows are sections parsed from
 * a single network response. onCreate starts the request, finds the list view and installs a
 * multi-type outer adapter wrapped in a load-more adapter. When the response arrives, onDataLoaded
 * turns each recognized section into a title row plus a tagged content row, then adds a headline
 * banner header and a footer. Company and route sections are grids with their own nested adapters;
 * a click expands a block of sub-items under a cell by changing the section's list and refreshing
 * the outer adapter, which rebuilds the inner grids. The shared fields companyList and columnCount
 * must be set from the company section before any company grid is padded or laid out, and
 * initialSelection is shared by every company click.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import basequickadapter.BaseViewHolder;
import basequickadapter.MultiItemTypeSupport;
import basequickadapter.NoConvertQuickAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.FeaturedPageAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CruiseShipBaseList;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;
import com.evtatec.lvyouquan.widget.HotSaleView;
import com.evtatec.lvyouquan.widget.PointView;
import com.evtatec.lvyouquan.widget.TriangleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loadmorerecyclerview.LoadMoreWrapperAdapter;

import org.json.JSONObject;

import weight.toutiaoheadline.BindingAdapter;
import weight.toutiaoheadline.HeadlineAdapter;
import weight.toutiaoheadline.TouTiaoHeadline;

/**
 * 邮轮首页
 */
public class ActivityCruiseShipDetail<T> extends BaseActivity {


    /**
     * The outer list; initViews must find it before initAdapter installs its layout manager and
     * adapter.
     */
    private RecyclerView recyclerView;
    /**
     * Outer adapter over items. Click handlers call notifyDataSetChanged on it after changing a
     * section's nested list, so every section row is rebound and its nested adapter is rebuilt
     * from the changed data.
     */
    private NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean> adapter;
    /**
     * Wraps adapter so that onDataLoaded can add the headline header and the bottom footer around
     * the section rows.
     */
    private LoadMoreWrapperAdapter loadMoreAdapter;
    /**
     * Flat section rows built by onDataLoaded: each recognized section adds a title bean tagged
     * 10000 followed by the section bean itself. requestData creates a new list before each
     * request.
     */
    private List<CruiseShipBaseList.CruiseShipBaseListBean> items;
    /**
     * Parsed response, kept so addHeadlineBanner and addBottomView can scan every section again,
     * including banner and footer sections that never enter items.
     */
    private CruiseShipBaseList baseList;

    /**
     * Maps a section bean to a view type through the typeInt that onDataLoaded sets, then maps
     * that view type to a layout: 0 company, 1 recommend, 2 line, 3 line selection, 10000 title.
     * Any other value yields layout id 0.
     */
    private MultiItemTypeSupport<CruiseShipBaseList.CruiseShipBaseListBean> beanTypeProvider = new MultiItemTypeSupport<CruiseShipBaseList.CruiseShipBaseListBean>() {
        @Override
        public int getItemViewType(int position, CruiseShipBaseList.CruiseShipBaseListBean data) {
            return data.getTypeInt();
        }

        @Override
        public int getLayoutId(int viewType) {
            // The viewType parameter is reused to hold the layout id that is returned.
            switch (viewType) {
                case 0:
                    viewType = R.layout.item_cruiseship_company;
                    break;
                case 1:
                    viewType = R.layout.item_cruiseship_recommend;
                    break;
                case 2:
                    viewType = R.layout.item_cruiseship_line;
                    break;
                case 3:
                    viewType = R.layout.item_cruiseship_js_line_selection;
                    break;
                case 10000:
                    viewType = R.layout.item_cruiseship_title;
                    break;
                default:
                    viewType = 0;
                    break;
            }
            return viewType;
        }
    };

    /**
     * Nested type support for the route grid. onDataLoaded tags route cells 10 and their inserted
     * sub-items 20, which selects the full cell layout or the shrunk sub-item layout.
     */
    private MultiItemTypeSupport routeTypeProvider = new MultiItemTypeSupport<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean>() {
        @Override
        public int getItemViewType(int position, CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean routeListBean) {
            return routeListBean.getTypeInt();
        }

        @Override
        public int getLayoutId(int viewType) {
            switch (viewType) {
                case 10:
                    viewType = R.layout.item_cruiseship_line_item;
                    break;
                case 20:
                    viewType = R.layout.item_cruiseship_line_shrink_item;
                    break;
                default:
                    viewType = 0;
                    break;
            }
            return viewType;
        }
    };

    /**
     * Same scheme for the company grid: company cells and padding blanks are tagged 10, sub-items
     * and their blanks 20.
     */
    private MultiItemTypeSupport companyTypeProvider = new MultiItemTypeSupport<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean>() {
        @Override
        public int getItemViewType(int position, CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean companyListDTOBean) {
            return companyListDTOBean.getTypeInt();
        }

        @Override
        public int getLayoutId(int viewType) {
            switch (viewType) {
                case 10:
                    viewType = R.layout.item_cruiseship_company_item;
                    break;
                case 20:
                    viewType = R.layout.item_cruiseship_company_shrink_item;
                    break;
                default:
                    viewType = 0;
                    break;
            }
            return viewType;
        }
    };
    /**
     * Copy of the company section's entries, taken before padding. getColumnCount sizes the grid
     * from it, so it must be assigned before padCompanyList or bindCompanyItem runs.
     */
    private List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> companyList;
    /**
     * Total spans of the company grid, set to three times the cells per row on each
     * bindCompanyItem. The span lookup and calcPaddedPosition both read it.
     */
    private int columnCount;

    /**
     * Binds the featured section as a ViewPager over the section's featured list, with a two-dot
     * page indicator.
     */
    private void bindFeaturedItem(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean cruiseShipBaseListBean) {
        ViewPager viewpager = holder.getView(R.id.viewpager);
        // Keeps one page on each side of the current page alive, so the next page is already built
        // when the user swipes.
        viewpager.setOffscreenPageLimit(1);
        FeaturedPageAdapter featuredPageAdapter = new FeaturedPageAdapter(this, cruiseShipBaseListBean.getFeaturedList());
        viewpager.setAdapter(featuredPageAdapter);
        bindPageIndicator(viewpager, holder);
    }

    /**
     * Builds the route grid on an 8-span GridLayoutManager. Route cells take 4 spans, so two fit
     * in a row, and sub-items take 2 spans, so four fit in a row. Sub-items inserted at index 2
     * therefore start a new row under the first two routes. Example: six sub-items fill one row of
     * four and half of the next.
     */
    private void bindLineItem(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean type2Bean) {
        RecyclerView lineRecyclerView = holder.getView(R.id.lineRecyclerView);
        NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean> routeListBeanNoConvertQuickAdapter = new NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean>(this, routeTypeProvider, type2Bean.getRouteList()) {

            // Installs the span lookup when the adapter is attached. The lookup needs the layout
            // manager to exist already, which is why setLayoutManager comes before setAdapter
            // below.
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (getItemViewType(position)) {
                            case 10:
                                return 4;
                            case 20:
                                return 2;
                            default:
                                return 0;
                        }
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean data) {
                // Only full route cells get a click handler; sub-items only get their name text.
                switch (holder.getItemViewType()) {
                    case 10:
                        bindRouteItem(holder, data);
                        bindRouteClick(holder, data, type2Bean);
                        break;
                    case 20:
                        bindRouteSublevel(holder, data);
                        break;
                }

            }
        };
        // Both scroll directions are turned off, so the nested grid does not scroll by itself
        // inside the outer vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 8) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The holder's RecyclerView is rebound on every outer refresh. The margin decoration is
        // added only on the first bind so that margins do not stack.
        if (lineRecyclerView.getItemDecorationCount() == 0) {
            AutoMarginDecoration autoMarginDecoration = new AutoMarginDecoration(this);
            autoMarginDecoration.setMarginAll(5);
            lineRecyclerView.addItemDecoration(autoMarginDecoration);
        }
        lineRecyclerView.setLayoutManager(manager);
        lineRecyclerView.setAdapter(routeListBeanNoConvertQuickAdapter);

    }

    /**
     * Shows the line-culling section as a horizontal tab strip above a vertical product list. The
     * product list is always taken from the first tab, which onDataLoaded marks as selected.
     */
    private void bindLineCullingItem(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean type3Bean) {

        RecyclerView titleRecyclerView = holder.getView(R.id.topTitleRecyclerView);

        NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.LineCullingListBean> jsAdapter
                = new NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.LineCullingListBean>(this, R.layout.product_search_item1, type3Bean.getLineCullingList()) {
            @Override
            protected void convert(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.LineCullingListBean data) {
                holder.getTextView(R.id.item_tv).setText(data.getTitle());
                // The selected tab shows its underline and blue text. Other tabs hide the
                // underline with INVISIBLE, which keeps the space it takes up.
                if (data.isSelected()) {
                    holder.getView(R.id.item_line).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.item_tv).setTextColor(getResources().getColor(R.color.duty_blue));
                } else {
                    holder.getView(R.id.item_line).setVisibility(View.INVISIBLE);
                    holder.getTextView(R.id.item_tv).setTextColor(getResources().getColor(R.color.text_color_gray4));
                }
            }
        };
        jsAdapter.setHasParentView(false);
        // Each tab gets a quarter of the screen width, for example 270 px on a 1080 px wide
        // screen, so four tabs fit across and any further tabs scroll horizontally.
        int tabWidth = getResources().getDisplayMetrics().widthPixels/4;
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        jsAdapter.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerView.setLayoutManager(layoutManager);
        titleRecyclerView.setAdapter(jsAdapter);

        RecyclerView listRecyclerView = holder.getView(R.id.listRecyclerView);
        // Needs at least one tab, because get(0) throws on an empty culling list.
        NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.LineCullingListBean.LineCullingSublevelListBean> jsSublevlAdapter = new NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.LineCullingListBean.LineCullingSublevelListBean>(this, R.layout.item_activity_cruiseship_detail_js_line, type3Bean.getLineCullingList().get(0).getLineCullingSublevelList()) {
            @Override
            protected void convert(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.LineCullingListBean.LineCullingSublevelListBean data) {
                HotSaleView hotSaleView = holder.getView(R.id.copywrite_rv);
                hotSaleView.setLineEnable(false);
                hotSaleView.setText(data.getSign());
                holder.getTextView(R.id.number_tv).setText(data.getProductCode());
                holder.getTextView(R.id.content_tv).setText(data.getProductName());
                holder.getTextView(R.id.date_tv).setText(data.getDateTime());
                holder.getTextView(R.id.start_city_tv).setText(data.getStartCity());
            }
        };
        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listRecyclerView.setAdapter(jsSublevlAdapter);
    }

    /**
     * Builds the company grid. row is the number of cells per row (3 or 4) and columnCount = row *
     * 3 spans, so a company cell spans columnCount / row = 3 and a sub-item spans columnCount / 3
     * = row, which puts three sub-items in each row. Example: 4 companies give row 4, 12 spans,
     * cells of 3 spans and sub-items of 4 spans.
     */
    private void bindCompanyItem(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean type0Bean) {
        int row = getColumnCount();
        columnCount = row * 3;
        RecyclerView companyRecyclerView = holder.getView(R.id.companyRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(this, columnCount);
        NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> companyBeanAdapter = new NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean>(this, companyTypeProvider, type0Bean.getCompanyListDTO()) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // Checked with instanceof because only a GridLayoutManager has span sizes. The
                // manager is set before the adapter, so the check passes here.
                final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (getItemViewType(position)) {
                                case 10:
                                    return columnCount / row;
                                case 20:
                                    return columnCount / 3;
                                default:
                                    return 0;
                            }
                        }
                    });
                }

            }

            @Override
            protected void convert(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean data) {

                // Company cells get the expand click; sub-items are only bound.
                switch (holder.getItemViewType()) {
                    case 10:
                        bindCompanyCell(holder, data);
                        bindCompanyClick(holder, data, type0Bean);
                        break;
                    case 20:
                        bindCompanySublevel(holder, data);
                        break;
                }
            }
        };
        companyRecyclerView.setLayoutManager(manager);
        companyRecyclerView.setAdapter(companyBeanAdapter);
    }

    /**
     * Padding cells made by padCompanyList carry the empty flag. They are disabled, and their
     * badge, text and icon are hidden, so they act as blanks that fill out the last row.
     */
    private void bindCompanyCell(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean data) {
        if (data.isEmpty()) {
            holder.itemView.setEnabled(false);
            holder.getView(R.id.slantedTextView).setVisibility(View.GONE);
            holder.getView(R.id.content_tv).setVisibility(View.GONE);
            holder.getView(R.id.icon_iv).setVisibility(View.GONE);
        } else {
            holder.getTextView(R.id.content_tv).setText(data.getName());
        }
    }

    /**
     * Toggles the sub-item block under a company row. parent stores the last clicked position, the
     * last clicked cell and whether a block is open. Clicking the open cell closes its block;
     * clicking another cell closes the open block first and then opens the new one. Only one block
     * is in the list at a time, so positionReal still indexes the unexpanded list when addSublevel
     * works out the insert point.
     */
    private void bindCompanyClick(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean data,
                                  CruiseShipBaseList.CruiseShipBaseListBean parent) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click seeds the last position with the clicked one, so that click
                // takes the equal-position branch and opens its block.
                if (initialSelection) {
                    parent.setSelectedPositionLast(data.getPositionReal());
                    initialSelection = false;
                }

                // Same cell as the last click: its block is toggled open or closed.
                if (parent.getSelectedPositionLast() == data.getPositionReal()) {//当点击位置和选择的位置相等
                    if (!parent.isSelected()) {//未选中时
                        addSublevel(parent, data);
                        parent.setSelected(true);
                    } else {//选中时
                        removeSublevel(parent, data);
                        parent.setSelected(false);
                    }
                } else {//当点击位置和选择的位置不等
                    // Different cell: an open block belongs to the previous cell, so that cell's
                    // sub-items are removed before the new ones go in. Either way the section ends
                    // up open.
                    if (!parent.isSelected()) {//未选中时
                        addSublevel(parent, data);
                    } else {//选中时
                        removeSublevel(parent, parent.getSelectedItemLast());
                        addSublevel(parent, data);
                    }
                    parent.setSelected(true);//更替为选中状态
                }
                // Rebinds every outer row; bindCompanyItem then builds a new inner adapter over
                // the changed company list.
                adapter.notifyDataSetChanged();
                // Recorded after the toggle, so the next click is compared with this cell and can
                // remove its block.
                parent.setSelectedPositionLast(data.getPositionReal());
                parent.setSelectedItemLast(data);
            }
        });
    }

    /**
     * Blank sub-items from padSublevelList are disabled, tinted with the date_top_title color and
     * have their name and hot icon hidden.
     */
    private void bindCompanySublevel(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean data) {
        if (data.isEmpty()) {
            holder.itemView.setEnabled(false);
            holder.getView(R.id.rlayout).setBackgroundColor(getResources().getColor(R.color.date_top_title));
            holder.getView(R.id.name_tv).setVisibility(View.GONE);
            holder.getView(R.id.hot_iv).setVisibility(View.GONE);
        } else {
            holder.getTextView(R.id.name_tv).setText(data.getName());
        }
    }


    /**
     * Shows the route name and a white triangle only on the selected route. The sign badge appears
     * only when the sign text is not empty. The badge text size converts 10 sp to pixels with the
     * display's scaled density, for example 30 px at a scale of 3.0.
     */
    private void bindRouteItem(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean data) {
        holder.getTextView(R.id.line_name).setText(data.getName());
        HotSaleView hotSaleView = holder.getView(R.id.roungView);
        TriangleView triangleView = holder.getView(R.id.triangleView);
        if (data.isSelected()) {
            triangleView.setSolidColor(getResources().getColor(R.color.white));
            triangleView.setStrokeColor(getResources().getColor(R.color.white));
            triangleView.setVisibility(View.VISIBLE);
        } else {
            triangleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getSign())) {
            hotSaleView.setVisibility(View.VISIBLE);
            hotSaleView.setLineEnable(false);
            hotSaleView.setText(data.getSign());
            hotSaleView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
            hotSaleView.setColor(getResources().getColor(R.color.text_orange));
        } else {
            hotSaleView.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the clicked route, then rebuilds the route list as its first two entries followed by
     * the clicked route's sub-items, and refreshes the outer adapter so bindLineItem rebuilds the
     * grid. After subList(0, 2) the list holds only those two entries plus the new sub-items, and
     * addAll writes through the subList view into its backing list. Needs at least two entries,
     * otherwise subList throws.
     */
    private void bindRouteClick(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean data,
                                CruiseShipBaseList.CruiseShipBaseListBean parent) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every selection first, including on sub-items stored in the same list, so
                // only the clicked route shows the triangle.
                for (CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean listBean : parent.getRouteList()) {
                    listBean.setSelected(false);
                }
                data.setSelected(true);
                parent.setRouteList(parent.getRouteList().subList(0, 2));
                parent.getRouteList().addAll(2, data.getRouteSublevelListDTO());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sub-items sit in the route list but are RouteSublevelListDTOBean instances added by
     * onDataLoaded and bindRouteClick. View type 20 marks them, so the cast holds for these
     * holders.
     */
    private void bindRouteSublevel(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean data) {
        CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean sublevelBean =
                (CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean) data;
        holder.getTextView(R.id.shrink_name_tv).setText(sublevelBean.getName());
    }

    private void bindTitleItem(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean titleBean) {
        holder.getTextView(R.id.title_tv).setText(titleBean.getTitle());
    }

    /**
     * Colors the two indicator dots for pages 0 and 1; any other position leaves the colors as
     * they are. Listeners are cleared first because the same ViewPager is rebound on every outer
     * refresh and would otherwise collect duplicate listeners.
     */
    private void bindPageIndicator(ViewPager viewpager, final BaseViewHolder holder) {
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PointView leftPoint = holder.getView(R.id.left_point);
                PointView rightPoint = holder.getView(R.id.right_point);
                if (position == 0) {
                    leftPoint.setColor(getResources().getColor(R.color.text_color_gray2));
                    rightPoint.setColor(getResources().getColor(R.color.text_color_gray10));
                }
                if (position == 1) {
                    leftPoint.setColor(getResources().getColor(R.color.text_color_gray10));
                    rightPoint.setColor(getResources().getColor(R.color.text_color_gray2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Removes the given cell's sub-items from the section's company list by element equality. The
     * padding blanks belong to that cell's sub-list, so they are removed along with it.
     */
    private void removeSublevel(CruiseShipBaseList.CruiseShipBaseListBean parent,
                                CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean data) {
        parent.getCompanyListDTO().removeAll(data.getCompanySublevelListDTO());
    }

    /**
     * Inserts the cell's padded sub-items just after the grid row that holds the cell, using
     * calcPaddedPosition on the cell's unexpanded index.
     */
    private void addSublevel(CruiseShipBaseList.CruiseShipBaseListBean parent, CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean data) {
        int realPosition = calcPaddedPosition(data.getPositionReal());
        parent.getCompanyListDTO().addAll(realPosition, data.getCompanySublevelListDTO());
    }

    /**
     * Appends empty company cells tagged 10 until the size is a multiple of the cells per row, so
     * the last row is full. Without this, a click in a short last row would give an insert index
     * past the end of the list. Example: 7 companies give row 4 and remainder 3, so one blank is
     * added, making 8. The same list is changed and returned.
     */
    public List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> padCompanyList(List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> list) {
        int row = getColumnCount();
        // remainder is 0 when the last row is already full, so nothing is added.
        int remainder = list.size() % row;
        if (remainder > 0) {
            for (int j = 0; j < row - remainder; j++) {
                CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean companyListDTOBean = new CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean();
                companyListDTOBean.setEmpty(true);
                companyListDTOBean.setTypeInt(10);
                list.add(companyListDTOBean);
            }
        }
        return list;
    }

    /**
     * Appends blank sub-items tagged 20 up to a multiple of 3, to match the three sub-items per
     * row. Example: 4 sub-items get 2 blanks, making 6; an empty list stays empty.
     */
    public List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean> padSublevelList
            (List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean> list) {
        int remainder = list.size() % 3;
        if (remainder > 0) {
            for (int j = 0; j < 3 - remainder; j++) {
                CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean companySublevelListDTOBean
                        = new CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean();
                companySublevelListDTOBean.setEmpty(true);
                companySublevelListDTOBean.setTypeInt(20);
                list.add(companySublevelListDTOBean);
            }
        }
        return list;
    }

    /**
     * Returns the index just past the row that contains position. perRow equals the cells per row,
     * because columnCount is row * 3. Example: columnCount 12 gives perRow 4, and position 5 gives
     * (1 + 1) * 4 = 8. Reads columnCount, so a company grid must have been bound first, since
     * columnCount is zero until then.
     */
    public int calcPaddedPosition(int position) {
        int perRow = columnCount / 3;
        return ((position / perRow) + 1) * perRow;
    }


    /**
     * Finds the outer list. The header that is actually shown is inflated separately in
     * addHeadlineBanner.
     */
    private void initViews() {
        View header = View.inflate(this, R.layout.header_activity_cruise_ship, null);
        recyclerView = findViewCast(R.id.recyclerView);
    }

    /**
     * Sends the common parameters as a JSONObject to the cruise list endpoint through the
     * application's Volley queue, with a loading dialog showing. On success onDataLoaded runs and
     * closes the dialog itself; on failure the dialog is closed and the error text is shown in a
     * toast.
     */
    private void requestData() {
        // items is reset here, before the response, so onDataLoaded always appends to a fresh
        // list.
        items = new ArrayList<>();
        AppUtils.showLoadingDialog(this);
        HashMap<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.CRUISE_SHIP_LIST,
                new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        onDataLoaded(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        Toast.makeText(ActivityCruiseShipDetail.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // onDataLoaded uses adapter and loadMoreAdapter, which onCreate creates after this call,
        // so the response has to arrive after onCreate completes.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * True until the first company click; bindCompanyClick uses it to seed the last selected
     * position.
     */
    private boolean initialSelection = true;

    /**
     * Picks 3 cells per row for 3, 5, 6 or 9 companies and 4 otherwise, based on the unpadded
     * companyList size. Example: 5 companies give 3 per row, padded to 6; 7 companies give 4 per
     * row, padded to 8. companyList must have been set by a company section before this is called.
     */
    private int getColumnCount() {
        int colunm;
        int size = companyList.size();
        if (size == 3 || size == 5 || size == 6 || size == 9) {
            colunm = 3;
        } else {
            colunm = 4;
        }
        return colunm;
    }


    /**
     * Creates the outer multi-type adapter, wraps it so headers and footers can be added, and
     * installs it with a vertical LinearLayoutManager.
     */
    private void initAdapter() {
        adapter = new NoConvertQuickAdapter<CruiseShipBaseList.CruiseShipBaseListBean>(this, beanTypeProvider) {
            @Override
            protected void convert(BaseViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean sectionBean) {
                // Sends each outer row to its section binder according to the holder's view type.
                switch (holder.getItemViewType()) {
                    case 1073741824:
                        bindFeaturedItem(holder, sectionBean);
                        break;
                    case 1073741825:
                        bindLineItem(holder, sectionBean);
                        break;
                    case 1073741823:
                        bindCompanyItem(holder, sectionBean);
                        break;
                    case 1073751823:
                        bindTitleItem(holder, sectionBean);
                        break;
                    case 1073741826:
                        bindLineCullingItem(holder, sectionBean);
                    default:
                        break;
                }
            }
        };
        loadMoreAdapter = new LoadMoreWrapperAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(loadMoreAdapter);
    }


    private void setupAdapter() {
        initAdapter();
    }


    /**
     * Parses the response with the app's Gson, maps each section's type string to an internal
     * code, and appends a title row plus the tagged section row to items. Unrecognized types,
     * banner types among them, are skipped here and are picked up by addHeadlineBanner and
     * addBottomView. The adapter is filled only when there is at least one section, but the
     * header, the footer and closing the dialog always run.
     */
    private void onDataLoaded(JSONObject result) {
        baseList = ApiParamUtil.createGson().fromJson(result.toString(), CruiseShipBaseList.class);


        if (baseList != null && baseList.getCruiseShipBaseList() != null && baseList.getCruiseShipBaseList().size() != 0) {
            for (CruiseShipBaseList.CruiseShipBaseListBean cruiseBaseListBean : baseList.getCruiseShipBaseList()) {
                int position;
                // Type strings are matched exactly as the server sends them, including "Commany"
                // for the company section.
                switch (cruiseBaseListBean.getType()) {
                    case "Route":
                        position = 2;
                        break;
                    case "Commany":
                        position = 0;
                        break;
                    case "Featured":
                        position = 1;
                        break;
                    case "LineCulling":
                        position = 3;
                        break;
                    default:
                        position = -1;
                }

                switch (position) {
                    case 0:
                        CruiseShipBaseList.CruiseShipBaseListBean titleBeanCom = new CruiseShipBaseList.CruiseShipBaseListBean();
                        titleBeanCom.setTitle(cruiseBaseListBean.getTitle());
                        titleBeanCom.setTypeInt(10000);
                        items.add(titleBeanCom);
                        // companyList keeps the unpadded entries, so getColumnCount, which
                        // padCompanyList calls below, counts only real companies.
                        companyList = new ArrayList<>();
                        companyList.addAll(cruiseBaseListBean.getCompanyListDTO());
                        // Tags each company 10 and its sub-items 20, pads each sub-list to a
                        // multiple of 3, and stores positionReal as the unpadded index that
                        // calcPaddedPosition uses later.
                        for (int i = 0; i < cruiseBaseListBean.getCompanyListDTO().size(); i++) {
                            CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean companyListDTOBean =
                                    cruiseBaseListBean.getCompanyListDTO().get(i);
                            companyListDTOBean.setTypeInt(10);
                            for (CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean bean : companyListDTOBean.getCompanySublevelListDTO()) {
                                bean.setTypeInt(20);
                            }
                            List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean> sublevelListList = companyListDTOBean.getCompanySublevelListDTO();
                            sublevelListList = padSublevelList(sublevelListList);
                            companyListDTOBean.setCompanySublevelListDTO(sublevelListList);
                            companyListDTOBean.setPositionReal(i);
                        }
                        // The section itself is tagged 0, and its company list is padded to full
                        // rows before the section is added.
                        cruiseBaseListBean.setTypeInt(0);
                        List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> companyListDTO = cruiseBaseListBean.getCompanyListDTO();
                        companyListDTO = padCompanyList(companyListDTO);
                        cruiseBaseListBean.setCompanyListDTO(companyListDTO);
                        items.add(cruiseBaseListBean);
                        break;
                    case 1:
                        CruiseShipBaseList.CruiseShipBaseListBean titleBeanFeat = new CruiseShipBaseList.CruiseShipBaseListBean();
                        titleBeanFeat.setTitle(cruiseBaseListBean.getTitle());
                        titleBeanFeat.setTypeInt(10000);
                        items.add(titleBeanFeat);
                        // Featured sections need no nested tagging; their page list is used as
                        // received.
                        cruiseBaseListBean.setTypeInt(1);
                        items.add(cruiseBaseListBean);
                        break;
                    case 2:
                        CruiseShipBaseList.CruiseShipBaseListBean titleBeanLine = new CruiseShipBaseList.CruiseShipBaseListBean();
                        titleBeanLine.setTitle(cruiseBaseListBean.getTitle());
                        titleBeanLine.setTypeInt(10000);
                        items.add(titleBeanLine);
                        // Routes are tagged 10 and sub-items 20. The first route starts selected,
                        // and its sub-items are inserted at index 2, after the first grid row of
                        // two routes, so at least two routes are needed for that index.
                        cruiseBaseListBean.setTypeInt(2);
                        for (CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean bean : cruiseBaseListBean.getRouteList()) {
                            bean.setTypeInt(10);
                            for (CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean sublevelBean : bean.getRouteSublevelListDTO()) {
                                sublevelBean.setTypeInt(20);
                            }
                        }
                        cruiseBaseListBean.getRouteList().get(0).setSelected(true);
                        List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean> routeSublevelListDTO
                                = cruiseBaseListBean.getRouteList().get(0).getRouteSublevelListDTO();
                        cruiseBaseListBean.getRouteList().addAll(2, routeSublevelListDTO);
                        items.add(cruiseBaseListBean);
                        break;
                    case 3:
                        CruiseShipBaseList.CruiseShipBaseListBean titleBeanJs = new CruiseShipBaseList.CruiseShipBaseListBean();
                        titleBeanJs.setTitle(cruiseBaseListBean.getTitle());
                        titleBeanJs.setTypeInt(10000);
                        items.add(titleBeanJs);
                        // The first culling tab starts selected, which matches bindLineCullingItem
                        // always listing tab 0's products.
                        cruiseBaseListBean.setTypeInt(3);
                        cruiseBaseListBean.getLineCullingList().get(0).setSelected(true);
                        items.add(cruiseBaseListBean);
                        break;
                    default:
                        break;
                }
            }
            adapter.replaceAll(items);
        }
        addHeadlineBanner();
        addBottomView();
        AppUtils.dismissLoadingDialog();
    }

    /**
     * Inflates the footer against the list's parent so it gets proper layout params without being
     * attached. It then fills the footer's left and right halves, each with a fixed icon, from the
     * sections whose titles match the two fixed titles. If neither title appears, the footer keeps
     * its layout defaults; it is added even when the response had no sections.
     */
    private void addBottomView() {
        View footer = LayoutInflater.from(this).inflate(R.layout.item_cruiseship_bottom, (ViewGroup) recyclerView.getParent(), false);
        if (baseList != null && baseList.getCruiseShipBaseList() != null) {
            for (CruiseShipBaseList.CruiseShipBaseListBean bottomBaseListBean : baseList.getCruiseShipBaseList()) {
                // Sections are matched by their exact title, not by their type.
                if (TextUtils.equals("游轮百科", bottomBaseListBean.getTitle())) {
                    View left_ll = footer.findViewById(R.id.left_ll);
                    ImageView leftView = left_ll.findViewById(R.id.left_icon);
                    TextView leftTitleView = left_ll.findViewById(R.id.top_tv);
                    TextView leftContentView = left_ll.findViewById(R.id.bottom_tv);
                    leftView.setImageResource(R.drawable.icon_cruise_encyclopedia);
                    leftTitleView.setText(bottomBaseListBean.getTitle());
                    leftContentView.setText(bottomBaseListBean.getRember());
                }
                if (TextUtils.equals("常见问题", bottomBaseListBean.getTitle())) {
                    View right_ll = footer.findViewById(R.id.right_ll);
                    ImageView rightView = right_ll.findViewById(R.id.left_icon);
                    TextView rightTitleView = right_ll.findViewById(R.id.top_tv);
                    TextView rightContentView = right_ll.findViewById(R.id.bottom_tv);
                    rightTitleView.setText(bottomBaseListBean.getTitle());
                    rightContentView.setText(bottomBaseListBean.getRember());
                    rightView.setImageResource(R.drawable.icon_course_questions);
                }
            }
        }
        loadMoreAdapter.addFooterView(footer);
    }

    /**
     * Finds the RunBanner section, keeping the last one if there are several. Only when one is
     * found does it add a header whose TouTiaoHeadline items show the text of each up-down banner
     * entry.
     */
    private void addHeadlineBanner() {
        CruiseShipBaseList.CruiseShipBaseListBean runBean = null;
        CruiseShipBaseList.CruiseShipBaseListBean heartBean = null;
        if (baseList != null && baseList.getCruiseShipBaseList() != null) {
            for (CruiseShipBaseList.CruiseShipBaseListBean runBaseListBean : baseList.getCruiseShipBaseList()) {
                if ("RunBanner".equals(runBaseListBean.getType())) {
                    runBean = runBaseListBean;
                }
                if ("HeartBanner".equals(runBaseListBean.getType())) {
                    heartBean = runBaseListBean;
                }
            }
        }
        if (runBean != null) {

            View header = LayoutInflater.from(this).inflate(R.layout.header_activity_cruise_ship, null, false);
            loadMoreAdapter.addHeaderView(header);
            TouTiaoHeadline headline = header.findViewById(R.id.toutiaoheadline);
            headline.setAdapter(new BindingAdapter<CruiseShipBaseList.CruiseShipBaseListBean.UpDownBannerListDTOBean>(this, R.layout.item_toutiao_head_line, runBean.getUpDownBannerListDTO()) {
                @Override
                public void bindItem(HeadlineAdapter.ItemViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.UpDownBannerListDTOBean data) {
                    TextView tv = (TextView) holder.getView(R.id.textView);
                    tv.setText(data.getText());
                }
            });
        }
    }


    /**
     * Order matters: setupPage sets the layout before initViews looks up views, and initViews must
     * come before setupAdapter, which installs the adapter on recyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_cruise_ship_detail, "邮轮", 1);
        requestData();
        initViews();
        setupAdapter();
    }

}
