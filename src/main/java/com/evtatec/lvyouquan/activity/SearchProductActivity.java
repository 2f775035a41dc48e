/*
 * Runs a keyword search over orders, showing saved search history while the box is empty and a
 * paged result list once a search starts. The int extra "stateType" picks the mode once in
 * onCreate. In mode 0 it searches the order list with a single keyword and parses an "OrderList"
 * array. Any other value searches order states with extra empty filters and parses the whole
 * response as an OrderStateBean. A search stores the trimmed text in searchKey and reloads from
 * page 1, and the overridden addParams, getApiUrl, onPageLoaded and onLoadFinished supply each
 * request and take in each page. When the "searchkey" extra is non-empty the screen acts as a
 * picker: submitting text or tapping a history item returns it as the "SearchKey" result and
 * finishes.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.OrderListAdapter;
import com.evtatec.lvyouquan.adapter.OrderStateAdapter;
import com.evtatec.lvyouquan.adapter.SearchHistoryAdapter2;
import com.evtatec.lvyouquan.base.BaseOrderSearchActivity;
import com.evtatec.lvyouquan.bean.NewOrderBean;
import com.evtatec.lvyouquan.bean.OrderStateBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.KeyboardUtils;
import com.evtatec.lvyouquan.util.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchProductActivity extends BaseOrderSearchActivity implements View.OnClickListener, SearchHistoryAdapter2.OnHistoryClickListener {

    private EditText searchEdit;
    private ImageView deleteIcon;
    private ListView historyListView;
    private LinearLayout searchLayout;
    private LinearLayout searchResultLayout;
    private SearchHistoryAdapter2 historyAdapter;
    /**
     * Query that addParams sends. Only submitSearch and onHistoryItemClick set it, so typing in
     * the box alone does not change what the next page request carries.
     */
    private String searchKey = "";
    //订单信息
    private LinearLayout haveDataLayout;
    private LinearLayout noDataLayout;
    private OrderListAdapter orderListAdapter;
    private OrderStateAdapter orderStateAdapter;
    /**
     * Rows for mode 0. initResultList replaces this list with a fresh one, and it is cleared when
     * page 1 arrives, so later pages append after earlier ones.
     */
    private List<NewOrderBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * Rows for any non-zero stateType. It stays null in mode 0 because only initResultList creates
     * it, and only for that branch.
     */
    private List<OrderStateBean.OrderSateInfoListBean> orderStateList;
    /**
     * Read from the "stateType" extra in onCreate before initResultList, which needs it to choose
     * the adapter; it is 0 when the extra is absent.
     */
    private int stateType;//搜索类型

    /**
     * Finds the search bar and history views and wires their listeners. It also looks up
     * haveDataLayout and noDataLayout, which initResultList passes to bindViews, so it must run
     * first. The history adapter created here is only attached to the list in onResume.
     */
    private void initSearchViews() {
        searchEdit = (EditText) findViewById(R.id.et_search);
        // A non-empty "searchkey" extra marks picker mode, and its text becomes both the title and
        // the hint.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("searchkey"))) {
            titleView.setText(getIntent().getStringExtra("searchkey"));
            searchEdit.setHint(getIntent().getStringExtra("searchkey"));
        }
        TextView searchButton = (TextView) findViewById(R.id.tv_search_button);
        deleteIcon = (ImageView) findViewById(R.id.iv_search_del);

        View historyFooter = LayoutInflater.from(this).inflate(R.layout.search_customer_footer, null);
        historyListView = (ListView) findViewById(R.id.product_history_listview);
        // The footer carries the clear-history button that onClick handles under btn_footer.
        historyListView.addFooterView(historyFooter);
        TextView footerButton = (TextView) historyFooter.findViewById(R.id.btn_footer);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchResultLayout = (LinearLayout) findViewById(R.id.ll_search_result);

        //订单信息
        haveDataLayout = (LinearLayout) findViewById(R.id.ll_have_data_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata_layout);


        footerButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        historyAdapter = new SearchHistoryAdapter2(this, -1, this);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every edit. An empty or all-space box also switches back from
                // the result panel to the search panel and hides the delete icon.
                historyAdapter.filterHistory(s);
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    setLoading(false);
                    deleteIcon.setVisibility(View.GONE);
                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter acts, and returning false leaves the event
                // unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // In picker mode Enter hands the trimmed text, even an empty one, back to
                        // the caller instead of searching.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("searchkey"))) {
                            Intent intent = new Intent(SearchProductActivity.this, ChoseCustomerActivity.class);
                            intent.putExtra("SearchKey", searchEdit.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                            finish();
                            return false;
                        }
                        submitSearch();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Resetting the page index and loading page 1 makes onPageLoaded clear the old rows before
     * adding the new ones.
     */
    private void reloadData() {
        setPageIndex(1);
        loadPage(1);
    }

    /**
     * Load-more footer of the result list; onPageLoaded shows it only when the list holds more
     * than one order.
     */
    private View footerView;

    private void initResultList() {
        ListView listView = (ListView) findViewById(R.id.lv_data);
        footerView = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        ProgressBar footerBar = (ProgressBar) footerView.findViewById(R.id.pb_footer);
        TextView footerText = (TextView) footerView.findViewById(R.id.tv_footer);
        listView.addFooterView(footerView);
        // Hands the result views to the base class; the adapter chosen below then follows
        // stateType.
        bindViews(haveDataLayout, noDataLayout, listView, footerView, footerBar, footerText);
        if (stateType == 0) {
            orderList = new ArrayList<>();
            orderListAdapter = new OrderListAdapter(this, orderList);
            listView.setAdapter(orderListAdapter);
        } else {
            orderStateList = new ArrayList<>();
            orderStateAdapter = new OrderStateAdapter(this, orderStateList, stateType);
            listView.setAdapter(orderStateAdapter);
        }
    }

    /**
     * Order matters here. History is saved and refreshed from the current text, and searchKey is
     * set before reloadData because addParams reads it to build the request.
     */
    private void submitSearch() {
        KeyboardUtils.hideKeyboard(searchEdit, this);
        SearchHistoryUtils.saveProductSearchHistory(this, searchEdit);
        historyAdapter.refresh();
        searchKey = searchEdit.getText().toString().trim();
        reloadData();
    }

    @Override
    public void onPageLoaded(int pageIndex, JSONObject json) {
        // Mode 0 parses each element of "OrderList" into its own bean; for example, a page 2 with
        // three elements appends three rows after page 1's rows.
        if (stateType == 0) {
            try {
                if (pageIndex == 1) {
                    orderList.clear();
                }
                for (int i = 0; i < json.getJSONArray("OrderList").length(); i++) {
                    NewOrderBean.OrderListBean bean = ApiParamUtil.createGson().fromJson(json.getJSONArray("OrderList").get(i).toString(),
                            NewOrderBean.OrderListBean.class);
                    orderList.add(bean);
                }
                // The footer shows for two or more rows and hides for zero or one.
                if (orderList != null && orderList.size() > 1) {
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A parse failure is printed and swallowed, so any rows added before it stay in
                // the list.
                e.printStackTrace();
            }
        } else {
            if (pageIndex == 1) {
                orderStateList.clear();
            }
            // Other modes map the whole response onto OrderStateBean and append its
            // OrderSateInfoList.
            List<OrderStateBean.OrderSateInfoListBean> orderStateInfoList = ApiParamUtil.createGson().fromJson(json.toString(), OrderStateBean.class).OrderSateInfoList;
            orderStateList.addAll(orderStateInfoList);
        }
    }

    @Override
    public void onLoadFinished() {
        // Mode 0 refreshes the adapter built over orderList, while the state adapter is handed
        // orderStateList again through setItems.
        if (stateType == 0) {
            orderListAdapter.notifyDataSetChanged();
        } else {
            orderStateAdapter.setItems(orderStateList);
        }
    }

    @Override
    public Map<String, Object> addParams(Map<String, Object> params) {
        // Mode 0 sends only the keyword. Other modes send the state type and the key, with the
        // state and date filters left as empty strings.
        if (stateType == 0) {
            params.put("KeyWord", searchKey);
        } else {
            params.put("StateType", stateType);
            params.put("SearchKey", searchKey);
            params.put("OrderState", "");
            params.put("CreatedDateStart", "");
            params.put("CreatedDateEnd", "");
            params.put("CreatedDateRang", "");
        }
        return params;
    }

    @Override
    public String getApiUrl() {
        return stateType == 0 ? ApiUrls.ORDER_LIST_SEARCH : ApiUrls.ORDER_STATE_SEARCH;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Passing true shows the result panel and hides the search panel; false does the reverse.
        searchLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        searchResultLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHistoryItemClick(String value) {
        KeyboardUtils.hideKeyboard(searchEdit, this);
        searchKey = value;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("searchkey"))) {
            Intent intent = new Intent(SearchProductActivity.this, ChoseCustomerActivity.class);
            intent.putExtra("SearchKey", value);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Setting the text fires the text watcher, which filters the history and shows the delete
        // icon; the cursor is then moved to the end.
        searchEdit.setText(value);
        searchEdit.setSelection(value.length());
        reloadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_del:
                // Clearing the text fires the watcher, which already calls setLoading(false) for
                // an empty box, and the next line switches panels as well.
                searchEdit.getText().clear();
                setLoading(false);
                break;
            case R.id.tv_search_button:
                // In picker mode the button returns the trimmed text even when it is empty;
                // otherwise an empty box is ignored.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("searchkey"))) {
                    Intent intent = new Intent(SearchProductActivity.this, ChoseCustomerActivity.class);
                    intent.putExtra("SearchKey", searchEdit.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    submitSearch();
                }
                break;
            case R.id.btn_footer:
                historyAdapter.clearHistory(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.product_find_search, "订单搜索", 1);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ApiParamUtil.getHeaders(this);

        // stateType must be read before initResultList, and initSearchViews must run before it
        // because it finds the layouts that initResultList binds.
        stateType = getIntent().getIntExtra("stateType", 0);

        initSearchViews();
        initResultList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground.
        KeyboardUtils.hideKeyboard(searchEdit, this);

    }

    @Override
    protected void onResume() {
        // A fresh history adapter is built and attached on every resume, including the first,
        // which is the only place the list gets one. The text watcher reads this field, so later
        // edits filter the newest adapter.
        historyAdapter = new SearchHistoryAdapter2(this, -1, this);
        historyListView.setAdapter(historyAdapter);
        super.onResume();
    }
}
