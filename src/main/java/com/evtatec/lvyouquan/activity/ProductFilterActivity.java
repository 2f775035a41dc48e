/*
 * Builds a product search filter screen and keeps a live count of matching products as the user
 * changes conditions. The conditions arrive as JSON in the launching Intent. They drive the tag
 * and service checkbox grids, the price seek bar with its min/max inputs, and the list of day/date
 * rows that open sub-screens. Every choice is stored in itemsTobeUpdate, keyed by condition type,
 * and folded into filterInfos, which holds request parameter names and values per key.
 * fetchFilterResultCount turns filterInfos into one search request. Results from sub-screens come
 * in, and the final selection goes out, as RxBus posts.
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.MultiItemTypeSupport;
import basequickadapter.NoConvertQuickAdapter;
import basequickadapter.QuickAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;
import com.evtatec.lvyouquan.bean.ProductFilterConditionInfo;
import com.evtatec.lvyouquan.bean.ProductSearchInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.KeyboardUtils;
import com.evtatec.lvyouquan.view.RangeSeekBar;
import com.evtatec.lvyouquan.widget.ItemWidgetView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each change takes the same path: record it in itemsTobeUpdate, mirror it onto the widgets with
 * applyCondition, copy it into filterInfos with updateFilterInfo, then re-request the count.
 */
public class ProductFilterActivity extends BaseActivity implements View.OnClickListener {

    private View bottomMenuItem;
    private View resultLayout;
    private TextView resultText;
    private View deleteItem;
    /**
     * Holds the overall price bounds as strings. They are parsed to Integer for the seek bar and
     * used as defaults when a price input is left blank.
     */
    private ProductSearchInfo.ProductCondition productCondition;


    private List<ProductConditionListBean> productConditions;    //“产品条件”过滤数据
    private List<ProductSearchInfo.ProductConditionListMuileSelectBean> mProductConditionListMuileSelects;  //“多选”过滤数据

    private QuickAdapter<ProductConditionListBean.ListChildBean.ChildListBean> discountAdapter;
    private QuickAdapter<ProductConditionListBean.ListChildBean.ChildListBean> checkedAdapter;
    private NoConvertQuickAdapter conditionAdapter;
    /**
     * Flattened rows for conditionAdapter: one spacer bean (typeInt 100000) before each group,
     * then that group's children (typeInt 200000). A child's text holds the value currently shown
     * on its row.
     */
    private List<ProductConditionListBean.ListChildBean> listItems;


    private RecyclerView recyclerView;
    /**
     * Found inside module1_ll. Holds the day/date condition rows, not the checkbox grids.
     */
    private RecyclerView conditionRecyclerView;

    private HashMap<String, ProductFilterConditionInfo> filterInfos;  //已选择的条件的请求信息集合(HashMap--URL)


    private ViewStub priceSeekBarStub;
    private ViewStub discountStub;
    private ViewStub securityStub;

    private RangeSeekBar<Integer> priceSeekBar;
    private EditText et_before;
    private EditText et_after;


    /**
     * Current choices keyed by condition type ("PriceDiscount", a checkbox child's value, or a
     * sub-screen result's type). It is seeded from the Intent and posted back to the search screen
     * on confirm.
     */
    private HashMap<String, ProductConditionListBean.ListChildBean> itemsTobeUpdate;

    private String searchKey;
    private String skipType;
    /**
     * Last price bounds chosen by the slider or typed inputs, kept as strings exactly as they are
     * put into the condition value.
     */
    private String minPriceChosen;
    private String maxPriceChosen;
    /**
     * Kept so onDestroy can unregister the same observable from the same RxBus topic.
     */
    private Observable<ProductConditionListBean.ListChildBean> sortObservable;

    /**
     * Only passed through to the page-visit tracking call on confirm.
     */
    private String source;

    /**
     * Binds the fixed views. The ViewStubs are inflated later, and only when their data is
     * present.
     */
    private void initViews() {
        bottomMenuItem = findViewCast(R.id.filter_bottom_menu_item);
        resultText = findViewCast(R.id.filter_resault_tv);
        resultLayout = findViewCast(R.id.filter_resault_layout);
        deleteItem = findViewCast(R.id.filter_delete_item);

        recyclerView = findViewCast(R.id.recylerView);
        priceSeekBarStub = findViewCast(R.id.priceSeekBarStub);
        discountStub = findViewCast(R.id.discountStub);
        securityStub = findViewCast(R.id.securityStub);

        et_before = findViewCast(R.id.et_before);
        et_after = findViewCast(R.id.et_after);
        View module1_ll = findViewCast(R.id.module1_ll);


        // Looked up under module1_ll because R.id.recyclerView also names lists inside the
        // inflated stubs.
        conditionRecyclerView = (RecyclerView) module1_ll.findViewById(R.id.recyclerView);
    }


    /**
     * Parses the condition JSON with the app's Gson, so this must run before anything reads
     * productConditions, mProductConditionListMuileSelects or productCondition.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        String productCondition1String = intent.getStringExtra("produtc_condition1");
        ProductSearchInfo productSearchInfo = ApiParamUtil.createGson().fromJson(productCondition1String, ProductSearchInfo.class);
        productConditions = productSearchInfo.getProductConditionList();
        mProductConditionListMuileSelects = productSearchInfo.getProductConditionListMuileSelect();
        productCondition = productSearchInfo.getProductCondition();

        itemsTobeUpdate = (HashMap<String, ProductConditionListBean.ListChildBean>) intent.getSerializableExtra("produtc_filter_selected_map");
        // Falls back to an empty map so later code can put into itemsTobeUpdate and iterate it
        // without null checks.
        if (itemsTobeUpdate == null) {
            itemsTobeUpdate = new HashMap<String, ProductConditionListBean.ListChildBean>();
        }
        searchKey = intent.getStringExtra("searchKey");
        skipType = intent.getStringExtra("SkipType");
        source = intent.getStringExtra("source");
    }

    /**
     * Order matters: filterInfos must exist before restored choices are copied into it and before
     * the first count request is built from it.
     */
    private void initFilter() {
        buildFilterInfos();
        updateFilterItemResultsIfNeeded();
        fetchFilterResultCount();
        observeSortResult();
    }

    /**
     * 接收二级筛选页选择的条件
     */
    private void observeSortResult() {
        // Sub-screens opened from bindItemClick post their chosen ListChildBean on this topic.
        sortObservable = RxBus.getInstance().
                register("sort_activity_to_product_filter_activity", ProductConditionListBean.ListChildBean.class);
        sortObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProductConditionListBean.ListChildBean>() {
                    @Override
                    public void accept(ProductConditionListBean.ListChildBean listChildBean) {
                        // Replaces any earlier choice of the same type, so each type holds at most
                        // one entry.
                        itemsTobeUpdate.put(listChildBean.getType(), listChildBean);
                        applyCondition(listChildBean);
                        updateFilterItemResultsIfNeeded();
                        fetchFilterResultCount();
                        // Posts false on "filter_clean", the same topic the delete button posts
                        // true on.
                        RxBus.getInstance().post("filter_clean", false);
                    }
                });
    }


    /**
     * Modify filterInfo state
     */
    public void updateFilterInfo(ProductConditionListBean.ListChildBean conditionChild) {
        // Translates one chosen condition into request values on the filterInfos entry for its
        // type. Blank or "不限" means "no value", so fetchFilterResultCount leaves that parameter
        // out.
        ProductFilterConditionInfo productFilterConditionInfo = filterInfos.get(conditionChild.getType());

        String selectedValue = conditionChild.getValue();
        // A date value is read as "start~end". Example: "A~不限" gives start "A" and an empty end,
        // so only the start-date parameter is sent.
        if ("GoDate".equals(conditionChild.getType())) {  //开始日期

            if ("不限".equals(selectedValue) || TextUtils.isEmpty(selectedValue)) {
                productFilterConditionInfo.setStartDateParamsValue("");
                productFilterConditionInfo.setEndDateParamsValue("");
            } else {
                // Each side is checked on its own, so an open-ended range on either end is
                // allowed.
                String[] dates = selectedValue.split("~");
                //update startDate
                String startDate = dates[0];
                if ("不限".equals(startDate) || TextUtils.isEmpty(startDate)) {
                    productFilterConditionInfo.setStartDateParamsValue("");
                } else {
                    productFilterConditionInfo.setStartDateParamsValue(startDate);
                }

                //update endDate
                String endDate = dates[1];
                if ("不限".equals(endDate) || TextUtils.isEmpty(endDate)) {
                    productFilterConditionInfo.setEndDateParamsValue("");
                } else {
                    productFilterConditionInfo.setEndDateParamsValue(endDate);
                }
            }


        } else if ("PriceDiscount".equals(conditionChild.getType())) { //价格区间
            // Price values use the same "min~max" form built by the seek bar and input listeners.
            if ("不限".equals(selectedValue) || TextUtils.isEmpty(selectedValue)) {
                productFilterConditionInfo.setMaxPricePamrmsValue("");
                productFilterConditionInfo.setMinPriceParamsValue("");
            } else {
                // Example: "50~300" sets the min value to "50" and the max value to "300".
                // "不限~300" leaves min empty and sends only the max.
                String[] prices = selectedValue.split("~");
                //update min price
                String minPrice = prices[0];
                if ("不限".equals(minPrice) || TextUtils.isEmpty(minPrice)) {
                    productFilterConditionInfo.setMinPriceParamsValue("");
                } else {
                    productFilterConditionInfo.setMinPriceParamsValue(minPrice);
                }

                //update max price
                String maxPrice = prices[1];
                if ("不限".equals(maxPrice) || TextUtils.isEmpty(maxPrice)) {
                    productFilterConditionInfo.setMaxPricePamrmsValue("");
                } else {
                    productFilterConditionInfo.setMaxPricePamrmsValue(maxPrice);
                }

            }
        } else {                //其它
            // Checkbox choices land here with value "1" or "0". Neither is blank, so the key is
            // always sent once a box has been touched.
            if ("不限".equals(selectedValue) || TextUtils.isEmpty(selectedValue)) {
                productFilterConditionInfo.setNormalParamsValue("");
            } else {
                productFilterConditionInfo.setNormalParamsValue(selectedValue);
            }
        }

        // Puts the same instance back under its key. The lookup above already returned it, so the
        // map entry is unchanged.
        filterInfos.put(conditionChild.getType(), productFilterConditionInfo);
    }


    @Override
    public void onClick(View v) {
        // Handles the two bottom controls, clear-all and confirm. The toolbar menu has its own
        // listener.
        switch (v.getId()) {
            case R.id.filter_delete_item:
                // Resets widgets first, then the stored choices, then rebuilds filterInfos from
                // defaults, so the refetched count reflects an empty selection.
                clearSelections();
                itemsTobeUpdate.clear();
                buildFilterInfos();
                fetchFilterResultCount();
                RxBus.getInstance().post("filter_clean", true);
                break;
            case R.id.filter_bottom_menu_item:
                // Posts whether any condition is chosen, then the whole choice map, to the search
                // screen before closing.
                RxBus.getInstance().post("search_off", itemsTobeUpdate.size() > 0);
                RxBus.getInstance().post("sort_activity_to_product_search_activity", this.itemsTobeUpdate);
                // finish() only schedules the close, so the tracking code below still runs.
                finish();
                // 埋点
                HashMap<String, Object> hashMap = new HashMap<>();
                // Tracking records each condition key with its display text. An unchecked box
                // contributes an empty string.
                for (HashMap.Entry<String, ProductConditionListBean.ListChildBean> entry : itemsTobeUpdate.entrySet()) {
                    hashMap.put(entry.getKey(), entry.getValue().getText());
                }
                UserTrackManager.getInstance().recordPageVisitWithParams(this, "lvq02424", source, "综合筛选", hashMap);
                break;

        }

    }

    /**
     * 清除控件显示结果
     */
    public void clearSelections() {
        // Clears only what is shown. Callers clear itemsTobeUpdate and filterInfos themselves.
        resetPriceSeekBar();
        clearPriceInputs();

        if (checkedAdapter != null) {
            List<ProductConditionListBean.ListChildBean.ChildListBean> childList1 = checkedAdapter.getData();
            for (ProductConditionListBean.ListChildBean.ChildListBean child : childList1) {
                child.setSelected(false);
            }
            checkedAdapter.notifyDataSetChanged();
        }

        if (discountAdapter != null) {
            List<ProductConditionListBean.ListChildBean.ChildListBean> childList2 = discountAdapter.getData();
            for (ProductConditionListBean.ListChildBean.ChildListBean child : childList2) {
                child.setSelected(false);
            }
            discountAdapter.notifyDataSetChanged();
        }

        // An empty text makes bindItemWidget show "不限" in grey on every condition row.
        if (listItems != null && conditionAdapter != null) {
            for (ProductConditionListBean.ListChildBean child : listItems) {
                child.setText("");
            }
            conditionAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Restores the placeholder hints, because applyCondition may have replaced them with typed
     * bounds.
     */
    private void clearPriceInputs() {
        et_before.setText("");
        et_after.setText("");
        et_after.setHint("最高价");
        et_before.setHint("最低价");
    }


    // price seekbar item
    private RangeSeekBar.OnRangeSeekBarChangeListener itemSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch() {


            // Starting a drag discards typed prices and closes the keyboard for both fields, so
            // the slider and the inputs never both hold a price.
            clearPriceInputs();
            KeyboardUtils.hideKeyboard(et_before, ProductFilterActivity.this);
            KeyboardUtils.hideKeyboard(et_after, ProductFilterActivity.this);
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar slider, Object value1, Object value2) {
            // Example: thumbs released at 50 and 300 store text "￥50~￥300" and value "50~300"
            // under "PriceDiscount".
            minPriceChosen = String.valueOf(value1);
            maxPriceChosen = String.valueOf(value2);


            ProductConditionListBean.ListChildBean listChildBean = new ProductConditionListBean.ListChildBean();
            listChildBean.setType("PriceDiscount");
            listChildBean.setText("￥" + minPriceChosen + "~" + "￥" + maxPriceChosen);
            listChildBean.setValue(minPriceChosen + "~" + maxPriceChosen);  //50~100
            listChildBean.setSelected(true);
            // typeInt 1 marks a slider choice. applyCondition uses it to move the thumbs rather
            // than fill the input hints.
            listChildBean.setTypeInt(1);
            itemsTobeUpdate.put(listChildBean.getType(), listChildBean);
            updateFilterItemResultsIfNeeded();
            fetchFilterResultCount();
            RxBus.getInstance().post("filter_clean", false);

        }

        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar slider, Object value1, Object value2) {
        }
    };


    // discount price item
    TextView.OnEditorActionListener textWatcher = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Acts only on the keyboard Done action. Other editor actions leave the selection
            // untouched.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Moves the slider to the full range first, so the slider does not show a range
                // that disagrees with the typed one.
                selectFullPriceRange();

                String maxPrice = et_after.getText().toString().trim();
                String minPrice = et_before.getText().toString().trim();
                // A blank field falls back to the overall bound. Example: overall 0 and 5000 with
                // only "800" typed gives value "0~800".
                minPriceChosen = TextUtils.isEmpty(minPrice) ? productCondition.getMinPrice() : minPrice;
                maxPriceChosen = TextUtils.isEmpty(maxPrice) ? productCondition.getMaxPrice() : maxPrice;


                ProductConditionListBean.ListChildBean listChildBean = new ProductConditionListBean.ListChildBean();
                listChildBean.setType("PriceDiscount");
                listChildBean.setText("￥" + minPriceChosen + "~" + "￥" + maxPriceChosen);
                listChildBean.setValue(minPriceChosen + "~" + maxPriceChosen);  //50~100
                listChildBean.setSelected(true);
                // typeInt 0 marks a typed choice, which applyCondition shows as input hints.
                listChildBean.setTypeInt(0);
                itemsTobeUpdate.put(listChildBean.getType(), listChildBean);
                updateFilterItemResultsIfNeeded();
                fetchFilterResultCount();
                RxBus.getInstance().post("filter_clean", false);


            }
            // Returns false, so the action is not reported as consumed and the editor's default
            // Done handling still runs.
            return false;
        }
    };

    /**
     * Sets the normalized thumb positions to 0d and 100d. It is used whenever typed prices should
     * take over from the slider.
     */
    private void resetPriceSeekBar() {
        priceSeekBar.setNormalizedMinValue(0d);
        priceSeekBar.setNormalizedMaxValue(100d);
    }

    /**
     * 滑动条选中全部价格区间
     */
    private void selectFullPriceRange() {
        // Parses the overall bounds as Integer each time. The max is set before the min.
        Integer minPrice = Integer.valueOf(productCondition.getMinPrice());
        Integer maxPrice = Integer.valueOf(productCondition.getMaxPrice());
        priceSeekBar.setSelectedMaxValue(maxPrice);
        priceSeekBar.setSelectedMinValue(minPrice);
    }


    /**
     * Any toolbar menu item closes the screen without posting the selection.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            finish();
            return true;
        }
    };

    /**
     * Must run after setupPriceSeekBar, because priceSeekBar gets its own listener there.
     */
    private void initListeners() {
        deleteItem.setOnClickListener(this);
        bottomMenuItem.setOnClickListener(this);

        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        et_before.setOnEditorActionListener(textWatcher);
        et_after.setOnEditorActionListener(textWatcher);


    }

    /**
     * 搜索条件数据初始化
     */
    private void onInitCondition() {
        //折扣--产品条件
        for (ProductSearchInfo.ProductConditionListMuileSelectBean muileSelectBean : mProductConditionListMuileSelects) {
            // Key "1" fills the grid bound to checkedAdapter. Only the first child of the group is
            // read.
            if ("1".equals(muileSelectBean.getKey())) {  //标签
                List<ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean> listChild = muileSelectBean.getListChild();
                ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean discountChild = listChild.get(0);
                List<ProductConditionListBean.ListChildBean.ChildListBean> childList = discountChild.getChildList();
                setupDiscountGrid(childList);

            }
            // Key "2" fills the grid bound to discountAdapter, again from the first child only.
            if ("2".equals(muileSelectBean.getKey())) { //包含服务
                List<ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean> listChild = muileSelectBean.getListChild();
                ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean serviceChild = listChild.get(0);
                List<ProductConditionListBean.ListChildBean.ChildListBean> childList = serviceChild.getChildList();
                setupSecurityGrid(childList);
            }

        }

        //价格区间--产品条件
        setupPriceSeekBar();

        //行程天数 & 开始日期--产品条件
        if (productConditions != null) {
            // setupConditionList runs before the restore loop below because applyCondition walks
            // listItems and notifies conditionAdapter.
            setupConditionList();
        }


        //更新粗选结果
        if (itemsTobeUpdate != null && itemsTobeUpdate.size() > 0) {
            // Replays choices carried in from the Intent onto the newly built widgets. Their
            // filterInfos values were already set in initFilter.
            for (HashMap.Entry<String, ProductConditionListBean.ListChildBean> entry : itemsTobeUpdate.entrySet()) {
                applyCondition(entry.getValue());
            }
        }

    }

    /**
     * 产品条件--产品条件
     */
    private void setupPriceSeekBar() {
        // With no productCondition the stub stays uninflated and priceSeekBar stays null.
        if (productCondition != null) {
            //--价格区间
            View priceSeekBarView = priceSeekBarStub.inflate();
            String minPrice = productCondition.getMinPrice();
            String maxPrice = productCondition.getMaxPrice();

            // The bounds strings must parse as integers, because the slider is typed on Integer.
            priceSeekBar = new RangeSeekBar<Integer>(Integer.valueOf(minPrice), Integer.valueOf(maxPrice), this);
            LinearLayout rangeSeekBar_ll = (LinearLayout) priceSeekBarView.findViewById(R.id.rangeSeekBar_ll);
            // The height is given in raw pixels, since LinearLayout.LayoutParams takes pixel
            // sizes.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 46);
            rangeSeekBar_ll.addView(priceSeekBar, layoutParams);
            priceSeekBar.setOnRangeSeekBarChangeListener(itemSeekBarChangeListener);

        }
    }

    /**
     * 行程天数 & 开始日期（“产品条件”）
     */
    private void setupConditionList() {
        // Replaced on every call, so it never keeps rows from an earlier build. It is still empty
        // if the guard below returns.
        listItems = new ArrayList<ProductConditionListBean.ListChildBean>();
        // Returning here leaves conditionAdapter unset and the list without an adapter.
        if (productConditions == null || productConditions.size() <= 0 || productConditions.get(0) == null) return;
        // 每组前插入一个间隔项（100000），组内条目为 200000
        for (int i = 0; i < productConditions.size(); i++) {
            // Example: groups with 2 and 3 children give 7 rows: spacer, child, child, spacer,
            // child, child, child.
            ProductConditionListBean.ListChildBean header = new ProductConditionListBean.ListChildBean();
            header.setTypeInt(100000);
            listItems.add(header);
            for (ProductConditionListBean.ListChildBean childBean : productConditions.get(i).getListChild()) {
                childBean.setTypeInt(200000);
                listItems.add(childBean);
            }
        }

        // View types come from conditionItemDelegate. Spacer rows bind nothing.
        conditionAdapter = new NoConvertQuickAdapter<ProductConditionListBean.ListChildBean>(this, conditionItemDelegate, listItems) {
            @Override
            protected void convert(final BaseViewHolder holder, final ProductConditionListBean.ListChildBean childBean) {
                // Reads the view type back by adapter position, so only 200000 rows get text and a
                // click handler.
                if (getItemViewType(holder.getAdapterPosition()) == 200000) {
                    bindItemWidget(holder, childBean);
                    bindItemClick(holder, childBean);
                }
            }
        };
        // Vertical scrolling is turned off and auto-measure is on, so the list lays out to its
        // full content height.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setAutoMeasureEnabled(true);
        conditionRecyclerView.setLayoutManager(layoutManager);
        conditionRecyclerView.setAdapter(conditionAdapter);

    }

    /**
     * Maps each row's typeInt straight to its view type and layout.
     */
    private MultiItemTypeSupport<ProductConditionListBean.ListChildBean> conditionItemDelegate = new MultiItemTypeSupport<ProductConditionListBean.ListChildBean>() {
        @Override
        public int getItemViewType(int position, ProductConditionListBean.ListChildBean productConditionListBean) {
            return productConditionListBean.getTypeInt();
        }

        @Override
        public int getLayoutId(int itemType) {
            switch (itemType) {
                default:
                    break;
                case 200000:
                    return R.layout.item_product_search_condition;

                case 100000:
                    return R.layout.item_product_search_condition_margin;
            }
            // Any typeInt other than the two known ones yields layout id 0.
            return 0;
        }
    };


    /**
     * 2、标签（“综合筛选”）
     */
    private void setupDiscountGrid(List<ProductConditionListBean.ListChildBean.ChildListBean> childList) {

        // The stub is inflated only when there are children, so an empty group shows nothing and
        // checkedAdapter stays null.
        if (childList != null && childList.size() > 0) {
            View viewStub = discountStub.inflate();
            // Reassigns the recyclerView field to the list inside this stub.
            recyclerView = (RecyclerView) viewStub.findViewById(R.id.recylerView);

            RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
            checkedAdapter = new QuickAdapter<ProductConditionListBean.ListChildBean.ChildListBean>(this, R.layout.item_product_filter_checked, childList) {
                @Override
                protected void convert(final BaseViewHolder holder, final ProductConditionListBean.ListChildBean.ChildListBean item) {
                    holder.getCheckBox(R.id.filter_discount_cb).setChecked(item.isSelected());
                    holder.getTextView(R.id.filter_discount_tv).setText(item.getText());
                    holder.getCheckBox(R.id.filter_discount_cb).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Flips the bean in the adapter's own list and redraws, so the
                            // checkbox state lives in the data, not the view.
                            boolean selected = !item.isSelected();
                            item.setSelected(selected);
                            notifyDataSetChanged();

                            ProductConditionListBean.ListChildBean listChildBean = new ProductConditionListBean.ListChildBean();
                            // Each box is its own condition keyed by the child's value. Example:
                            // checking sets value "1" and the box's text, and unchecking stores
                            // value "0" with empty text.
                            listChildBean.setType(item.getValue());
                            listChildBean.setText(selected ? item.getText() : "");
                            listChildBean.setValue(selected ? "1" : "0");
                            listChildBean.setSelected(selected);
                            itemsTobeUpdate.put(listChildBean.getType(), listChildBean);
                            updateFilterItemResultsIfNeeded();
                            fetchFilterResultCount();
                        }
                    });
                }
            };

            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(checkedAdapter);

        }

    }


    /**
     * Re-applies every stored choice, not only the newest. Each call overwrites whole values, so
     * repeating it is harmless.
     */
    private void updateFilterItemResultsIfNeeded() {
        if (itemsTobeUpdate.size() > 0) {

            for (Map.Entry<String, ProductConditionListBean.ListChildBean> listChildBeanEntry : itemsTobeUpdate.entrySet()) {
                updateFilterInfo(listChildBeanEntry.getValue());
            }
        }

    }

    /**
     * 3、包含服务（“综合筛选”）
     */
    private void setupSecurityGrid(List<ProductConditionListBean.ListChildBean.ChildListBean> childList) {

        // Same pattern as setupDiscountGrid, but for key "2" and discountAdapter. The list here is
        // a local variable.
        if (childList != null && childList.size() > 0) {
            View viewStub = securityStub.inflate();
            RecyclerView recylerView = (RecyclerView) viewStub.findViewById(R.id.recylerView);

            RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
            // Clicks produce the same "1"/"0" condition as the other grid, keyed by the child's
            // value.
            discountAdapter = new QuickAdapter<ProductConditionListBean.ListChildBean.ChildListBean>(this, R.layout.item_product_filter_checked, childList) {

                @Override
                protected void convert(final BaseViewHolder holder, final ProductConditionListBean.ListChildBean.ChildListBean item) {
                    holder.getCheckBox(R.id.filter_discount_cb).setChecked(item.isSelected());
                    holder.getTextView(R.id.filter_discount_tv).setText(item.getText());
                    holder.getCheckBox(R.id.filter_discount_cb).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean selected = !item.isSelected();
                            item.setSelected(selected);
                            notifyDataSetChanged();

                            ProductConditionListBean.ListChildBean listChildBean = new ProductConditionListBean.ListChildBean();
                            listChildBean.setType(item.getValue());
                            listChildBean.setText(selected ? item.getText() : "");
                            listChildBean.setValue(selected ? "1" : "0");
                            listChildBean.setSelected(selected);
                            itemsTobeUpdate.put(listChildBean.getType(), listChildBean);
                            updateFilterItemResultsIfNeeded();
                            fetchFilterResultCount();
                        }
                    });
                }
            };

            recylerView.setLayoutManager(manager);
            recylerView.setAdapter(discountAdapter);
        }

    }


    // 解析筛选结果总数
    private void parseTotalCount(JSONObject response) {
        // Expects "TotalCount" as a numeric string. On a JSONException the trace is printed and
        // the last shown count stays.
        try {
            String totalCount = response.getString("TotalCount");
            showResultCount(Integer.valueOf(totalCount));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 行程天数 & 开始日期
     */
    private void bindItemWidget(BaseViewHolder holder, ProductConditionListBean.ListChildBean childBean) {
        // Left text is the row's name. A chosen value is shown in orange, otherwise "不限" in grey.
        ItemWidgetView widgetView = (ItemWidgetView) holder.getView(R.id.itemWidgetView);
        widgetView.setLeftOneText(childBean.getName());
        if (!TextUtils.isEmpty(childBean.getText())) {
            widgetView.setRightOneText(childBean.getText());
            widgetView.setRightOneTextColor(Color.rgb(252, 167, 47));
        } else {
            widgetView.setRightOneText("不限");
            widgetView.setRightOneTextColor(Color.rgb(154, 150, 145));
        }
    }

    /**
     * 行程天数 & 开始日期
     */
    private void bindItemClick(BaseViewHolder holder, final ProductConditionListBean.ListChildBean item) {

        // Chooses the sub-screen from the row's search key. Every branch passes the row under
        // "sort_activity_list" and the current choice for that key, possibly null, under
        // "sort_activity_date_info".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {

                                                   Intent intent = new Intent();
                                                   // "TourRoutes" opens
                                                   // ProductSearchSecondFilterActivity, "GoDate" opens
                                                   // StartDateActivity, and any other key opens
                                                   // SortActivity.
                                                   if (TextUtils.equals(item.getSearKey(), "TourRoutes")) {
                                                       ProductConditionListBean.ListChildBean listChildBean = itemsTobeUpdate.get(item.getSearKey());
                                                       intent.putExtra("sort_activity_date_info", listChildBean);
                                                       intent.setClass(ProductFilterActivity.this, ProductSearchSecondFilterActivity.class);
                                                       intent.putExtra("sort_activity_list", item);
                                                   } else {
                                                       if (TextUtils.equals(item.getSearKey(), "GoDate")) {
                                                           ProductConditionListBean.ListChildBean listChildBean = itemsTobeUpdate.get(item.getSearKey());
                                                           intent.putExtra("sort_activity_date_info", listChildBean);
                                                           intent.setClass(ProductFilterActivity.this, StartDateActivity.class);
                                                           intent.putExtra("sort_activity_list", item);
                                                       } else {
                                                           intent.setClass(ProductFilterActivity.this, SortActivity.class);
                                                           ProductConditionListBean.ListChildBean listChildBean = itemsTobeUpdate.get(item.getSearKey());
                                                           intent.putExtra("sort_activity_date_info", listChildBean);
                                                           intent.putExtra("sort_activity_list", item);
                                                       }
                                                   }
                                                   // No result is awaited here. The chosen value comes
                                                   // back through the RxBus topic observed in
                                                   // observeSortResult.
                                                   startActivity(intent);
                                               }
                                           }

        );

    }


    /**
     * 把已选条件同步到各控件的显示
     */
    private void applyCondition(ProductConditionListBean.ListChildBean item) {

        // Reflects one choice on every widget that can show it. For price, typeInt tells whether
        // it came from the inputs (0) or the slider (1).
        if ("PriceDiscount".equals(item.getType())) {
            String filterContent = item.getValue();
            if (TextUtils.isEmpty(filterContent)) {
                // An empty price value clears whichever control the choice came from: typed
                // choices reset the slider, and slider choices clear the inputs and select the
                // full range.
                switch (item.getTypeInt()) {
                    case 0:

                        resetPriceSeekBar();
                        break;
                    case 1:
                        clearPriceInputs();
                        priceSeekBar.setSelectedMaxValue(Integer.valueOf(productCondition.getMaxPrice()));
                        priceSeekBar.setSelectedMinValue(Integer.valueOf(productCondition.getMinPrice()));
                        break;
                    default:
                        break;
                }
            } else {
                // Example: "50~300" with typeInt 1 clears the inputs and puts the thumbs at 50 and
                // 300.
                String[] price = filterContent.split("~");
                switch (item.getTypeInt()) {
                    case 0:     //价格搜索条件

                        resetPriceSeekBar();
                        // Typed bounds are shown as hints, not text, after the slider has been
                        // reset.
                        et_before.setHint(price[0]);
                        et_after.setHint(price[1]);
                        break;
                    case 1:     //滑动条搜索条件

                        clearPriceInputs();
                        priceSeekBar.setSelectedMaxValue(Integer.valueOf(price[1]));
                        priceSeekBar.setSelectedMinValue(Integer.valueOf(price[0]));
                        break;
                    default:
                        break;
                }
            }


        }
        //multi check
        if (discountAdapter != null) {
            List<ProductConditionListBean.ListChildBean.ChildListBean> childList2 = discountAdapter.getData();
            for (ProductConditionListBean.ListChildBean.ChildListBean child : childList2) {
                if (item.getType().equals(child.getValue())) {
                    child.setSelected(item.isSelected());
                }
            }
            discountAdapter.notifyDataSetChanged();
        }
        if (checkedAdapter != null) {
            List<ProductConditionListBean.ListChildBean.ChildListBean> childList1 = checkedAdapter.getData();
            for (ProductConditionListBean.ListChildBean.ChildListBean child : childList1) {
                if (item.getType().equals(child.getValue())) {
                    child.setSelected(item.isSelected());
                }
            }
            checkedAdapter.notifyDataSetChanged();
        }
        //listItems line up
        for (ProductConditionListBean.ListChildBean listChildBean : listItems) {
            if (item.getType().equals(listChildBean.getSearKey())) {
                listChildBean.setText(item.getText());
            }
        }
        conditionAdapter.notifyDataSetChanged();


    }


    /**
     * Show filter results count
     */
    public void showResultCount(int count) {
        // Example: 12 shows "全部12条筛选结果>>>" on orange. Zero or less makes confirm unclickable and
        // shows the not-found text in red.
        if (count > 0) {
            bottomMenuItem.setClickable(true);
            resultLayout.setBackgroundColor(Color.parseColor("#ff9f00"));
            resultText.setText("全部" + count + "条筛选结果>>>");
            resultText.setTextColor(Color.parseColor("#ffffff"));

        } else {
            bottomMenuItem.setClickable(false);
            resultLayout.setBackgroundColor(Color.parseColor("#c2c2d0"));
            resultText.setText("未找到符合条件的结果!");
            resultText.setTextColor(Color.parseColor("#ff001f"));

        }
    }

    /**
     * Fetch filter results
     */
    public void fetchFilterResultCount() {
        // Starts from the app's common parameters, then adds each filterInfos entry whose value is
        // not empty.
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, this);

        // Date and price entries can add two parameters each, under their own key names. Every
        // other entry adds at most one, under its normal key.
        for (HashMap.Entry<String, ProductFilterConditionInfo> entry : filterInfos.entrySet()) {
            ProductFilterConditionInfo info = entry.getValue();
            if ("GoDate".equals(entry.getKey())) {  //startDate & endDate  <--产品条件

                if (!TextUtils.isEmpty(info.getStartDateParamsValue()))
                    params.put(info.getStartDateKey(), info.getStartDateParamsValue());


                if (!TextUtils.isEmpty(info.getEndDateParamsValue()))
                    params.put(info.getEndDateKey(), info.getEndDateParamsValue());

            } else if ("PriceDiscount".equals(entry.getKey())) {    //max & min price < --产品条件

                if (!TextUtils.isEmpty(info.getMaxPricePamrmsValue()))
                    params.put(info.getMaxPriceKey(), info.getMaxPricePamrmsValue());


                if (!TextUtils.isEmpty(info.getMinPriceParamsValue()))
                    params.put(info.getMinPriceKey(), info.getMinPriceParamsValue());
            } else {        //非“GoDate” & 非“PriceDiscount”  <--产品条件 | <--标签 | <--包含服务
                // Defaults such as "PageIndex" "1", "PageSize" "10" and "ProductSortingType" "0"
                // are always non-empty, so they are always sent.
                if (!TextUtils.isEmpty(info.getNormalParamsValue())) {
                    params.put(info.getNormalKey(), info.getNormalParamsValue());
                }
            }
        }

        // Only TotalCount is read from the response. Errors leave the current display unchanged.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SEARCH_PRODUCT, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseTotalCount(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Uses a 2500 ms timeout, zero retries and Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sent on the app-wide Volley queue, so responses arrive on the main thread and can touch
        // views.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupPage inflates the layout, so initViews can find views. onInitCondition needs
        // filterInfos and the views before it replays choices.
        super.onCreate(savedInstanceState);
        setupPage(R.layout.sort_activity_, "筛选", 1);
        initIntentData();
        initViews();
        initFilter();
        onInitCondition();
        initListeners();
    }


    private void buildFilterInfos() {
        // Always starts a new map, which is how the delete button drops all stored values.
        filterInfos = new HashMap<String, ProductFilterConditionInfo>();
        for (String key : ProductFilterConditionInfo.filterConditionParamsKeys) {
            ProductFilterConditionInfo tempProductFilterConditInfo = new ProductFilterConditionInfo();

            // Keys not matched here still get an entry with nothing set, which
            // fetchFilterResultCount skips.
            switch (key) {                 //类型
                case "PriceDiscount":      //价格区间 < --产品条件
                    // Price keeps two parameter names, taken from filterPriceDiscountKeys in min,
                    // max order.
                    tempProductFilterConditInfo.setMinPriceKey(ProductFilterConditionInfo.filterPriceDiscountKeys[0]);
                    tempProductFilterConditInfo.setMaxPriceKey(ProductFilterConditionInfo.filterPriceDiscountKeys[1]);
                    tempProductFilterConditInfo.setMinPriceParamsValue("");
                    tempProductFilterConditInfo.setMaxPricePamrmsValue("");
                    break;
                case "ConditionType":      //productTypeId <--Activity
                    tempProductFilterConditInfo.setNormalKey(key);
                    // skipType and searchKey come from the Intent. A null value is treated as
                    // empty by TextUtils and not sent.
                    tempProductFilterConditInfo.setNormalParamsValue(skipType);
                    break;
                case "ProductSortingType": //<--Activity
                    tempProductFilterConditInfo.setNormalKey(key);
                    tempProductFilterConditInfo.setNormalParamsValue("0");
                    break;
                case "SearchKey":          // <--Activity
                    tempProductFilterConditInfo.setNormalKey(key);
                    tempProductFilterConditInfo.setNormalParamsValue(searchKey);
                    break;
                case "PageIndex":
                    tempProductFilterConditInfo.setNormalKey(key);
                    tempProductFilterConditInfo.setNormalParamsValue("1");
                    break;
                case "PageSize":
                    tempProductFilterConditInfo.setNormalKey(key);
                    tempProductFilterConditInfo.setNormalParamsValue(String.valueOf(10));
                    break;
            }

            // One entry per listed key, so later puts for the same key replace it.
            filterInfos.put(key, tempProductFilterConditInfo);
        }

        // Checkbox and day/date entries are added only when the multi-select data is present.
        if (mProductConditionListMuileSelects != null) {
            //折扣
            for (ProductSearchInfo.ProductConditionListMuileSelectBean productConditionListMuileSelect : mProductConditionListMuileSelects) {
                List<ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean> listChild = productConditionListMuileSelect.getListChild();
                for (ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean listChildBean : listChild) {
                    List<ProductConditionListBean.ListChildBean.ChildListBean> childList = listChildBean.getChildList();
                    for (ProductConditionListBean.ListChildBean.ChildListBean child : childList) {
                        ProductFilterConditionInfo tempProductfilterInfo = new ProductFilterConditionInfo();
                        // Each checkbox child is its own parameter named by its value, defaulting
                        // to "0".
                        tempProductfilterInfo.setNormalKey(child.getValue());
                        tempProductfilterInfo.setNormalParamsValue("0");
                        filterInfos.put(child.getValue(), tempProductfilterInfo);
                    }
                }
            }
            //产品条件
            // startDate & endDate
            for (ProductConditionListBean productConditionListBean : productConditions != null ? productConditions : new ArrayList<ProductConditionListBean>()) {
                List<ProductConditionListBean.ListChildBean> listChild = productConditionListBean.getListChild();
                for (ProductConditionListBean.ListChildBean childBean : listChild) {
                    ProductFilterConditionInfo tempProductfilterInfo = new ProductFilterConditionInfo();
                    // A "GoDate" row gets start and end date parameter names in
                    // filterStartDateKeys order. Every other row gets a single parameter named by
                    // its search key.
                    if ("GoDate".equals(childBean.getSearKey())) {
                        //startDate & endDate
                        tempProductfilterInfo.setStartDateKey(ProductFilterConditionInfo.filterStartDateKeys[0]);
                        tempProductfilterInfo.setEndDateKey(ProductFilterConditionInfo.filterStartDateKeys[1]);
                        tempProductfilterInfo.setMinPriceParamsValue("");
                        tempProductfilterInfo.setMaxPricePamrmsValue("");
                    } else {
                        tempProductfilterInfo.setNormalKey(childBean.getSearKey());
                        tempProductfilterInfo.setNormalParamsValue("");
                    }
                    // Keyed by search key, which is how applyCondition and bindItemClick match
                    // rows to choices.
                    filterInfos.put(childBean.getSearKey(), tempProductfilterInfo);
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the topic with the same observable that observeSortResult registered.
        RxBus.getInstance().unregister("sort_activity_to_product_filter_activity", sortObservable);
    }


}
