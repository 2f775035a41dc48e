/*
 * Shows cruise products for one date chosen from a paged calendar. The dates arrive as a
 * serializable extra and are filtered into calendarDates. The entry flagged as selected drives the
 * title, the first ViewPager page and the first product request. The pager holds one
 * ScrollPageFragment for every seven dates, and all of them share calendarDates and
 * dateSelectListener. A date tap moves the selection flag, posts a refresh on RxBus and requests
 * that day's products; each reply replaces shipProducts and rebuilds the list adapter.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.FragmentTabsAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CalendarDateBean;
import com.evtatec.lvyouquan.bean.CalendarDateBeanList;
import com.evtatec.lvyouquan.bean.ShipLineOneDay;
import com.evtatec.lvyouquan.fragment.ScrollPageFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loadingandretrymanager.LoadingAndRetryManager;

import org.json.JSONObject;

import rxbus.RxBus;

public class ActivityCruiseShipLine extends BaseActivity {
    private ViewPager viewPager;
    //日期的网格
    private List<CalendarDateBean> calendarDates = new ArrayList<>();
    private RecyclerView detailList;

    private QuickAdapter productAdapter;
    /**
     * Products from the latest reply; stays null until the first reply has been parsed.
     */
    private List<ShipLineOneDay.CruiseShipProductListBean> shipProducts;
    private LinearLayout emptyCalendarLayout;

    private LoadingAndRetryManager loadingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title starts empty; updateDateTitle fills it in from the selected date.
        setupPage(R.layout.activity_cruise_ship_line, "", 2);
        // Dates must be read before refreshPages, which builds the pages and the first request
        // from them.
        readIntentDates();
        initViews();
        refreshPages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The calendar icon passes the selected day's string to the date screen and finishes this
        // one, so this screen is not left under the date picker.
        MenuItem item = menu.findItem(R.id.action_right);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_right) {
                    Intent intent = new Intent(ActivityCruiseShipLine.this, ActivityCruiseShipDate.class);
                    intent.putExtra("selected_date", getSelectedDate().getDayOfString());
                    startActivity(intent);
                    finish();
                }
                // Returns true so the tap counts as handled.
                return true;
            }
        });
        item.setIcon(R.drawable.icon_calendar);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends only entries whose this-day or last-month-day value is non-empty, so entries with
     * both empty are dropped. With no scheduler set, fromIterable runs synchronously on the
     * calling thread, so calendarDates is complete when this returns. The subscription goes to
     * addDisposable in the base class.
     */
    private void setCalendarDates(List<CalendarDateBean> calendarDates) {

        addDisposable(Observable.fromIterable(calendarDates)
                .filter(new Predicate<CalendarDateBean>() {
                    @Override
                    public boolean test(CalendarDateBean calendarDateBean) {
                        return !TextUtils.isEmpty(calendarDateBean.getThisDay()) ||
                                !TextUtils.isEmpty(calendarDateBean.getLastMonthDay());
                    }
                }).subscribe(new Consumer<CalendarDateBean>() {
            @Override
            public void accept(CalendarDateBean value) {
                ActivityCruiseShipLine.this.calendarDates.add(value);
            }
        }));

    }



    private void initViews() {

        // The toolbar back arrow closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCruiseShipLine.this.finish();
            }
        });

        viewPager = findViewCast(R.id.viewPager);
        detailList = findViewCast(R.id.detailRecyclerView);

        emptyCalendarLayout = findViewCast(R.id.ll_calendar_empty);

    }

    /**
     * The loading dialog shown here is dismissed in parseProducts after a successful reply, or in
     * the error listener on failure.
     */
    private void loadProducts(String date) {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        // The day string is sent as Day, together with the common params.
        params.put("Day", date);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.PRODUCT_LIST_URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley calls this on the main thread, so parseProducts can rebuild the
                        // list directly.
                        parseProducts(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showToast("访问服务器失败!");
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private void readIntentDates() {
        // With no extras, nothing is added and calendarDates stays empty.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            CalendarDateBeanList calendarDateBeanList = (CalendarDateBeanList) bundle.getSerializable("cruiseship_date");
            setCalendarDates(calendarDateBeanList.getCalendarDateBeanList());
        }
    }


    private void setupProductList() {

        // A new loading manager is made for the list on every reply and starts in its content
        // state.
        loadingManager = LoadingAndRetryManager.generate(detailList, null);
        loadingManager.showContent();

        // A new adapter is built on every reply, so the list is reset after each load.
        productAdapter = new QuickAdapter<ShipLineOneDay.CruiseShipProductListBean>(this, R.layout.item_activity_cruiseship_line) {

            @Override
            protected void convert(BaseViewHolder helper, final ShipLineOneDay.CruiseShipProductListBean item) {
                helper.getTextView(R.id.line_tv).setText(item.getSign());
                helper.getTextView(R.id.start_city).setText( item.getStartCity() + "出发");
                helper.getTextView(R.id.stay_time_tv).setText(item.getDateDay());
                helper.getTextView(R.id.content_tv).setText(item.getProductName());
                helper.getTextView(R.id.score_tv).setText(item.getScore() + "分");
                helper.getTextView(R.id.peer_price_tv).setText(item.getPersonPeerPrice());
                // The price label is followed by the currency sign, so a label X reads X￥.
                helper.getTextView(R.id.peer_price_name_tv).setText( item.getTradePriceText() +  "￥");
                // Color.parseColor throws on a malformed or null color string; the catch logs it
                // and the texts keep their current color.
                try {
                    helper.getTextView(R.id.peer_price_tv).setTextColor(Color.parseColor(item.getColor()));
                    helper.getTextView(R.id.peer_price_name_tv).setTextColor(Color.parseColor(item.getColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.getTextView(R.id.retail_price_tv).setText("门市价￥" + item.getPersonPrice());

                // An empty peer price hides the price, its label and the marker view, and any
                // value shows all three again. Both branches are needed because row views are
                // recycled.
                if(TextUtils.isEmpty(item.getPersonPeerPrice())) {
                    helper.getTextView(R.id.peer_price_tv).setVisibility(View.GONE);
                    helper.getTextView(R.id.peer_price_name_tv).setVisibility(View.GONE);
                    helper.getTextView(R.id.peer_price_qi).setVisibility(View.GONE);
                } else {
                    helper.getTextView(R.id.peer_price_tv).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.peer_price_name_tv).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.peer_price_qi).setVisibility(View.VISIBLE);
                }

                // Picasso loads the item image into this row's image view in the background.
                Picasso.with(ActivityCruiseShipLine.this).load(item.getImageUrl()).into(helper.getImageView(R.id.bg_iv));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Row taps hand the item's link URL to Navigator.handleSchemeLink.
                        Navigator.handleSchemeLink(ActivityCruiseShipLine.this,item.getLinkUrl());
                    }
                });
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        detailList.setLayoutManager(manager);
        detailList.setAdapter(productAdapter);

        showProducts();

    }

    /**
     * 更新网格圆点状态
     *
     * @param calendarDateBean
     */
    private void selectDate(CalendarDateBean calendarDateBean) {

        // Every flag is cleared first, so only the tapped date is flagged afterwards.
        for (CalendarDateBean dateBean : calendarDates) {
            dateBean.setSelected(false);
        }

        // indexOf finds the entry through CalendarDateBean.equals.
        int index = calendarDates.indexOf(calendarDateBean);

        calendarDates.get(index).setSelected(true);

        // Posts true under scrollpage_update so subscribers on that tag can redraw the selection.
        RxBus.getInstance().post("scrollpage_update", true);
    }

    private void updateDateTitle() {
        CalendarDateBean date = getSelectedDate();
        if (date != null) {
            String thisDay = date.getDayOfString();
            // Expects at least three parts separated by "-"; a-b-c becomes a年b月c日.
            String[] day = thisDay.split("-");
            this.titleView.setText(day[0] + "年" + day[1] + "月" + day[2] + "日");
        }
    }


    /**
     * Shared by every page fragment. It sets the title the same way updateDateTitle does, moves
     * the selection, and requests the tapped day's products.
     */
    private ScrollPageFragment.OnDateClickListener dateSelectListener = new ScrollPageFragment.OnDateClickListener() {
        @Override
        public void onDateClick(int position, CalendarDateBean date) {
            //处理数据
            String thisDay = date.getDayOfString();
            String[] day = thisDay.split("-");
            titleView.setText(day[0] + "年" + day[1] + "月" + day[2] + "日");

            CalendarDateBean selectDate = date;
            selectDate(selectDate);

            // Reads the day string back from the list entry at the tapped bean's index.
            String dayOfString = calendarDates.get(calendarDates.indexOf(selectDate)).getDayOfString();
            loadProducts(dayOfString);

            // The empty layout is chosen from the tapped bean's own product list.
            if (selectDate.getCruiseShipProductList() != null && selectDate.getCruiseShipProductList().size() > 0) {
                loadingManager.showContent();
                emptyCalendarLayout.setVisibility(View.GONE);
                productAdapter.replaceAll(shipProducts);
            } else {
                emptyCalendarLayout.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * The title, pager and request all read the selected date, so the selection flags must already
     * be set from the extras.
     */
    private void refreshPages() {
        updateDateTitle();
        setupPager();
        loadProducts(getSelectedDate().getDayOfString());
    }

    private void setupPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // A null list is treated as size 0, which gives no pages.
        int size = calendarDates == null ? 0 : calendarDates.size();

        // This is the ceiling of size divided by 7: 14 dates give 2 pages, 15 give 3, and 0 gives
        // none.
        final int pageCount = size % 7 == 0 ? size / 7 : size / 7 + 1;
        for (int i = 0; i < pageCount; i++) {
            ScrollPageFragment fragment = new ScrollPageFragment();
            Bundle data = new Bundle();
            data.putInt("index", i);
            // Every page receives the same full list and its own page index.
            data.putSerializable("data", (Serializable) calendarDates);
            fragment.setArguments(data);
            fragment.setOnDateClickListener(dateSelectListener);
            fragments.add(fragment);
        }

        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Opens on the page that holds the selected date: index 9 gives page 9 / 7 = 1.
        int currentPage = findSelectedIndex() / 7;
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * Returns the index of the last selected entry, or 0 when none is selected or the list is
     * null.
     */
    private int findSelectedIndex() {
        int index = 0;
        if (calendarDates != null) {
            for (int i = 0; i < calendarDates.size(); i++) {
                CalendarDateBean calendar = calendarDates.get(i);
                if (calendar.isSelected()) {
                    index = i;
                }
            }
        }
        return index;
    }



    /**
     * The content-or-empty choice runs once for each selected date; with none selected, neither
     * view changes.
     */
    private void showProducts() {
        for (CalendarDateBean calendarDateBean : calendarDates) {
            if (calendarDateBean.isSelected()) {
                if (shipProducts != null && shipProducts.size() > 0) {
                    loadingManager.showContent();
                    emptyCalendarLayout.setVisibility(View.GONE);
                    productAdapter.replaceAll(shipProducts);
                } else {
                    emptyCalendarLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Replaces shipProducts with a new list from the reply, rebuilds the adapter, and then
     * dismisses the dialog shown by loadProducts.
     */
    private void parseProducts(JSONObject response) {
        Gson gson = ApiParamUtil.createGson();
        ShipLineOneDay shipLineOneDay = gson.fromJson(response.toString(), ShipLineOneDay.class);
        shipProducts = new ArrayList<>();
        shipProducts.addAll(shipLineOneDay.getCruiseShipProductList());

        setupProductList();
        AppUtils.dismissLoadingDialog();
    }

    /**
     * Returns the first date flagged as selected, or null when none is flagged or the list is
     * null.
     */
    public CalendarDateBean getSelectedDate() {
        if (calendarDates != null) {
            for (CalendarDateBean dateBean : calendarDates) {
                if (dateBean.isSelected()) {
                    return dateBean;
                }
            }
        }
        return null;
    }


}
