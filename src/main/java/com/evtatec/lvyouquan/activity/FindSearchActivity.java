/*
 * Activity screen where the user picks a product search keyword and is sent to
 * ProductSearchActivity with it. The keyword can come from typing, from a server hint list, from
 * local history chips or from hot-keyword chips. History is stored in the "search_history"
 * SharedPreferences file as one comma-separated string; loadSearchHistory rebuilds searchHistory
 * from it, filterHistory narrows it to filteredHistory for the typed text, and showHistoryFlow
 * redraws the chips from filteredHistory. Hints and hot keywords come from Volley JSON requests
 * whose callbacks refill hotSearchHints and hotSearchKeywords. An RxBus subscription registered in
 * initViews copies outside text into the search box and is unregistered in onDestroy.
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.SearchHintAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.HotSearchkey;
import com.evtatec.lvyouquan.bean.SearchAutoData;
import com.evtatec.lvyouquan.bean.SearchHintBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.SearchHistoryUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.FlowView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindSearchActivity extends BaseActivity {

    /**
     * Kept as a field because onDestroy must pass this same observable to RxBus.unregister.
     */
    private Observable<String> searchSubscription;

    /**
     * Value of the "enter_from_page" extra; it picks which analytics event the search button and
     * hot-keyword clicks record, and any value other than the compared strings records none of
     * them.
     */
    private String enterFromPage;
    /**
     * Holds the launching intent at first, then is replaced by each outgoing ProductSearchActivity
     * intent.
     */
    private Intent searchIntent;
    private List<SearchAutoData> searchHistory; //搜索历史

    private EditText searchEditText;
    private ImageView clearSearchButton;
    private RecyclerView hintRecyclerView;

    private LinearLayout historySearchContainer;
    private LinearLayout hotSearchContainer;

    /**
     * Sent as the "Destination" extra on every search launch.
     */
    private boolean destination = true;
    /**
     * Filled by the hot-keyword response; the hot chips look items up in it by click position.
     */
    private ArrayList<String> hotSearchKeywords = null;

    //true 点击历史搜索的关键字，false 点击热门搜索
    private boolean isHistoryClick = true;
    /**
     * Sent as the "SearchSource" extra; where a launch puts SearchSource twice, the later putExtra
     * replaces the earlier value.
     */
    private String searchSource = "2";
    /**
     * Header map from ApiParamUtil.getHeaders; history and hot-keyword clicks add entries to it.
     */
    private HashMap<String, String> productParams;
    /**
     * Read from the lowercase "searchKey" extra, while outgoing intents use "SearchKey".
     */
    private String initialSearchKey; // 从其它页跳转过来的初始搜索词

    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place and
     * never reassigned, or the adapter would stop seeing updates.
     */
    private List<SearchHintBean.HotSearchKeyBean> hotSearchHints; // 搜索提示数据
    private SearchHintAdapter hintAdapter; //搜索提示的适配器
    //过滤后的历史搜索数据
    private List<SearchAutoData> filteredHistory = new ArrayList<SearchAutoData>();
    /**
     * Held only around the assignment in the empty-input branch of filterHistory.
     */
    private final Object historyLock = new Object();

    /**
     * Removes the key and clears the whole "search_history" file; commit writes synchronously, so
     * a loadSearchHistory call right after reads the empty state.
     */
    public static void clearSearchHistory(Activity context) {
        SharedPreferences sp = context.getSharedPreferences("search_history",
                MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.remove("search_history");
        ed.clear();
        ed.commit();
    }

    /**
     * searchFromHistory 方法按历史搜索关键词跳转到产品搜索
     *
     * @param position
     */
    private SearchAutoData searchFromHistory(int position) {
        // position indexes filteredHistory, the list the chips were built from; a position past
        // its end throws, so the chip handler checks the size first.
        SearchAutoData history = filteredHistory.get(position);
        productParams.put("Product_history_key", history.getContent());
        Intent intentHistory = new Intent(this, ProductSearchActivity.class);
        intentHistory.putExtra("SearchKey", history.getContent());
        intentHistory.putExtra("Destination", destination);
        intentHistory.putExtra("position", position);
        intentHistory.putExtra("EventName", "FindSearch");
        intentHistory.putExtra("SearchSource", searchSource);
        // Intent.putExtra replaces the value under an existing key, so "4" is the SearchSource
        // this launch carries.
        intentHistory.putExtra("SearchSource", "4");
        startActivity(intentHistory);
        return history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil2.log("===onCreate===");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_new);

        // Must exist before loadHotSearchKeys, whose response appends to it.
        hotSearchKeywords = new ArrayList<>();
        //1.初始化界面数据

        productParams = ApiParamUtil.getHeaders(this);
        // Extras are read before initViews because initViews uses initialSearchKey.
        searchIntent = getIntent();
        enterFromPage = searchIntent.getStringExtra("enter_from_page");
        String findSearch = searchIntent.getStringExtra("FindSearch");
        if (TextUtils.isEmpty(findSearch) || findSearch.equals("fragmentpage1")) {
        } else if (findSearch.equals("fragmentpage2")) {
        }
        initialSearchKey = searchIntent.getStringExtra("searchKey");
        initViews();//初始化界面控件
        loadHotSearchKeys(); //加载热门搜索关键词
        loadSearchHistory(); //加载历史搜索记录

        // After loadSearchHistory both fields refer to the same list, so the full history is shown
        // when the screen opens.
        filteredHistory = searchHistory;
        showHistoryFlow(filteredHistory);
    }

    //页面按钮的点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Shared by the back, delete-history, clear-text and search buttons, dispatched by view
        // id.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_iv_back_search:
                    finish();
                    break;
                case R.id.id_iv_delete:
                    // loadSearchHistory builds a new searchHistory while filteredHistory keeps the
                    // cleared list, so the redrawn chip view is empty.
                    if (filteredHistory != null && filteredHistory.size() > 0) {
                        filteredHistory.clear();
                    }
                    clearSearchHistory(FindSearchActivity.this);
                    loadSearchHistory();
                    showHistoryFlow(filteredHistory);
                    break;
                case R.id.id_iv_search_del:
                    // Setting empty text fires the TextWatcher, which hides the hints and restores
                    // the unfiltered history.
                    searchEditText.setText("");
                    break;

                // Records an analytics event chosen by enterFromPage, hides the keyboard, then
                // searches the typed text or the fixed keyword 推荐 if the box is blank.
                case R.id.id_tv_cancel_search_bar: {
                    String searchKey = searchEditText.getText().toString().trim();
                    if (TextUtils.equals("new_circle_secretary", enterFromPage)) {
                        HashMap<String, Object> searchKeyValMap = new HashMap<String, Object>();
                        searchKeyValMap.put("searchKey", searchKey);
                        UserTrackManager.getInstance().recordPageVisitWithParams(FindSearchActivity.this, "lvq00098", "圈小二", "输入搜索", searchKeyValMap);
                    } else if (TextUtils.equals("old_circle_secretary", enterFromPage)) {
                        HashMap<String, Object> searchKeyValMap = new HashMap<String, Object>();
                        searchKeyValMap.put("searchKey", searchKey);
                        UserTrackManager.getInstance().recordPageVisitWithParams(FindSearchActivity.this, "lvq00003", "旅游圈首页", "产品搜索", searchKeyValMap);
                    } else if (TextUtils.equals("find_product", enterFromPage)) {
                        HashMap<String, Object> searchKeyValMap = new HashMap<String, Object>();
                        searchKeyValMap.put("searchKey", searchKey);
                        UserTrackManager.getInstance().recordPageVisitWithParams(FindSearchActivity.this, "lvq00012", "找产品首页", "产品搜索", searchKeyValMap);
                    }
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("searchKey", searchKey);

                    // getCurrentFocus can be null when no view has focus, and getWindowToken would
                    // then throw.
                    if (getCurrentFocus() != null) {
                        // 隐藏软键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) FindSearchActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(FindSearchActivity.this.getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    String trim = searchEditText.getText().toString().trim();//判断搜索输入框中是否为空
                    if (!TextUtils.isEmpty(trim)) {
                        // saveSearchHistory takes the keyword from the EditText itself, so the
                        // text must be in the box before this call.
                        SearchHistoryUtils.saveSearchHistory(FindSearchActivity.this, searchEditText);
                        loadSearchHistory();//加载历史搜索记录
                        // Re-filters with the current text so the chips show matches from the
                        // freshly loaded history.
                        filterHistory(searchEditText.getText());
                        searchIntent = new Intent(FindSearchActivity.this,
                                ProductSearchActivity.class);
                        searchIntent.putExtra("SearchSource", "2");
                        searchIntent.putExtra("Destination", destination);
                        // The pattern removes all whitespace, inner spaces too, so "new york" is
                        // sent as "newyork" while history keeps the text as typed.
                        searchIntent.putExtra("SearchKey", searchEditText.getText().toString().replaceAll("\\s*", ""));
                        searchIntent.putExtra("SearchSource", searchSource);
                        searchIntent.putExtra("EventName", "FindSearch");
                        startActivity(searchIntent);
                    } else {
                        // The keyword is written into the box so saveSearchHistory stores it; this
                        // setText and the reset below each fire the TextWatcher, so a hint request
                        // is sent for 推荐 and then the hints are cleared again.
                        searchEditText.setText("推荐");
                        SearchHistoryUtils.saveSearchHistory(FindSearchActivity.this, searchEditText);
                        loadSearchHistory();//加载历史搜索记录
                        searchIntent = new Intent(FindSearchActivity.this, ProductSearchActivity.class);
                        searchIntent.putExtra("SearchKey", "推荐");
                        searchIntent.putExtra("Destination", destination);
                        searchIntent.putExtra("EventName", "FindSearch");
                        searchIntent.putExtra("SearchSource", searchSource);
                        startActivity(searchIntent);
                        searchEditText.setText("");
                    }
                    break;
                }
            }


        }
    };

    /**
     * Binds views and attaches all listeners; must run after setContentView.
     */
    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.id_et_search_product);
        TextView cancelTextView = (TextView) findViewById(R.id.id_tv_cancel_search_bar);
        hintRecyclerView = (RecyclerView) findViewById(R.id.id_recycler_search_hint);
        clearSearchButton = (ImageView) findViewById(R.id.id_iv_search_del);
        hotSearchContainer = (LinearLayout) findViewById(R.id.id_flow_view_parent_hot_search);
        historySearchContainer = (LinearLayout) findViewById(R.id.id_flow_view_parent_history_search);

        findViewById(R.id.id_iv_back_search).setOnClickListener(clickListener);

        ImageView deleteButton = (ImageView) findViewById(R.id.id_iv_delete);
        deleteButton.setOnClickListener(clickListener);

        // The initial text is set before the TextWatcher is attached, so the watcher does not fire
        // for it; the hint list is therefore shown and requested here by hand.
        if (!TextUtils.isEmpty(initialSearchKey)) {
            searchEditText.setText(initialSearchKey.trim());
            searchEditText.setSelection(initialSearchKey.trim().length());
            hintRecyclerView.setVisibility(View.VISIBLE);
            clearSearchButton.setVisibility(View.VISIBLE);
            requestSearchHints(initialSearchKey.trim());
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        hintRecyclerView.setLayoutManager(linearLayoutManager);
        hotSearchHints = new ArrayList<>();
        hintAdapter = new SearchHintAdapter(this, hotSearchHints);
        // position indexes hotSearchHints; setText fires the TextWatcher and a new hint request
        // before the search starts, and the list is hidden afterwards.
        hintAdapter.setOnHintClickListener(new SearchHintAdapter.OnHintClickListener() {
            @Override
            public void onHintClick(int position) {
                String areaName = hotSearchHints.get(position).getAreaName();
                searchEditText.setText(areaName);
                startProductSearch(areaName);
                hintRecyclerView.setVisibility(View.GONE);
            }
        });
        hintRecyclerView.setAdapter(hintAdapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every change, including setText from code, and sends one hint request
                // per non-empty change; handleHintResponse replaces the list with whichever
                // response it handles.
                if (!TextUtils.isEmpty(s)) { //搜索框非空时显示搜索提示
                    hintRecyclerView.setVisibility(View.VISIBLE);
                    clearSearchButton.setVisibility(View.VISIBLE);
                    requestSearchHints(s);
                } else {
                    hotSearchHints.clear();//清除搜索提示
                    clearSearchButton.setVisibility(View.GONE);
                    hintAdapter.notifyDataSetChanged();
                    hintRecyclerView.setVisibility(View.GONE);
                }
                // Runs in both branches, so empty text restores the full history.
                filterHistory(s); //显示和过滤历史搜索
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning true consumes it, other actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchKey = searchEditText.getText().toString().trim();
                    startProductSearch(searchKey);
                    return true;
                }
                return false;
            }
        });

        // The clear button and hints are shown only while the box is focused and non-empty.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil2.log("onFocusChange hasFocus = " + hasFocus);
                if (hasFocus) {
                    if (!TextUtils.isEmpty(searchEditText.getText())) {
                        clearSearchButton.setVisibility(View.VISIBLE);
                        hintRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        clearSearchButton.setVisibility(View.GONE);
                        hintRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    hintRecyclerView.setVisibility(View.GONE);
                    clearSearchButton.setVisibility(View.GONE);
                }
            }
        });
        clearSearchButton.setOnClickListener(clickListener);
        cancelTextView.setOnClickListener(clickListener);

        // Other screens post to "SEARCH_TEXT_CHANGE"; values are observed on the main thread
        // because they update views.
        searchSubscription = RxBus.getInstance().register("SEARCH_TEXT_CHANGE", String.class);
        searchSubscription.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String searchKey) {
                LogUtil2.log("mSearchKeyWord = " + searchKey);
                LogUtil2.log("mSearchKeyWord search_namekey_edittext = " + searchEditText.getText().toString().trim());
                // Skipped when equal to the trimmed current text, since setText would fire the
                // TextWatcher and send another hint request; setSelection puts the cursor at the
                // end.
                if (!TextUtils.isEmpty(searchKey) && !searchKey.equals(searchEditText.getText().toString().trim())) {
                    searchEditText.setText(searchKey);
                    searchEditText.setSelection(searchKey.length());
                }
            }
        });
    }

    /**
     * Builds a new FlowView on every call and replaces the container's child with it.
     */
    private void showHistoryFlow(List<SearchAutoData> historyList) {
        FlowView flowView = new FlowView(this);
        flowView.setSearchData(historyList);
        flowView.setOnItemClickListener(new FlowView.FlowItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                //点击历史搜索，更换位置
                SearchAutoData searchItem = filteredHistory.get(position);
                //历史搜索关键词埋点
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                // position indexes filteredHistory, the list this FlowView was built from.
                paramMap.put("searchKey", searchItem.getContent());
                UserTrackManager.getInstance().recordPageVisitWithParams(FindSearchActivity.this, "lvq00017", "找产品", "历史搜索关键词", paramMap);
                isHistoryClick = true;
                if (isHistoryClick) {
                    // Guards the get(0) below.
                    if (filteredHistory.size() == 0) {
                        return;
                    }
                    // Swaps the clicked item to the front after the search starts: for [a, b, c] a
                    // click on c searches c, the list becomes [c, b, a] and is redrawn; only the
                    // in-memory list changes, preferences are not written here.
                    SearchAutoData firstItem = filteredHistory.get(0);
                    if (position < filteredHistory.size()) {
                        searchFromHistory(position);
                        filteredHistory.set(0, searchItem);
                        filteredHistory.set(position, firstItem);
                        showHistoryFlow(filteredHistory);
                    }
                } else {
                    searchFromHistory(position);
                }

            }
        });
        // Clearing first keeps one chip view in the container.
        historySearchContainer.removeAllViews();
        historySearchContainer.addView(flowView);
    }

    private void showHotSearchFlow(List<String> hotSearchKeys) {
        // A null or empty list leaves the container as it was and does not focus the box or toggle
        // the keyboard.
        if (hotSearchKeys == null || hotSearchKeys.size() == 0) {
            return;
        }
        FlowView flowView = new FlowView(this);
        flowView.setTags(hotSearchKeys);
        flowView.setOnItemClickListener(new FlowView.FlowItemClickListener() {
            @Override
            public void onItemClick(String item, final int position) {
                // position indexes hotSearchKeywords, the same list passed in from the hot-keyword
                // response.
                String currentItem = hotSearchKeywords.get(position);
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("searchKey", currentItem);
                if (TextUtils.equals("new_circle_secretary", enterFromPage)) {
                    UserTrackManager.getInstance().recordPageVisitWithParams(FindSearchActivity.this, "lvq00099", "圈小二", "关键字搜索", paramMap);
                } else if (TextUtils.equals("find_product", enterFromPage)) {
                    UserTrackManager.getInstance().recordPageVisitWithParams(FindSearchActivity.this, "lvq00016", "找产品", "热门关键词", paramMap);
                }
                productParams.put("产品搜索关热门键字", currentItem);

                isHistoryClick = false;
                //触发点击热门搜索
                Intent intent = new Intent(FindSearchActivity.this, ProductSearchActivity.class);
                // Replaced by the later putExtra of SearchSource, so the extra carries
                // searchSource.
                intent.putExtra("SearchSource", "3");
                intent.putExtra("SearchKey", currentItem);
                intent.putExtra("Destination", destination);
                intent.putExtra("EventName", "FindSearch");
                intent.putExtra("SearchSource", searchSource);
                startActivity(intent);

                // The keyword goes into the box only so saveSearchHistory can store it; both
                // setText calls fire the TextWatcher, first requesting hints and filtering, then
                // clearing them.
                searchEditText.setText(hotSearchKeywords.get(position));
                SearchHistoryUtils.saveSearchHistory(FindSearchActivity.this, searchEditText);
                loadSearchHistory();//加载历史搜索记录
                searchEditText.setText("");
            }

        });

        hotSearchContainer.removeAllViews();
        hotSearchContainer.addView(flowView);
        // Focuses the box and toggles the keyboard after the hot chips are shown; toggleSoftInput
        // shows it when hidden and hides it when shown.
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Posts the common parameters plus searchKey as JSON; keyword is final so the response handler
     * highlights with the keyword this request was sent for.
     */
    private void requestSearchHints(final CharSequence keyword) {
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("searchKey", keyword.toString());
        JSONObject jsonParams = new JSONObject(params);
        LogUtil2.log("url = " + ApiUrls.SEARCH_HINT_URL + "\nparams = " + jsonParams);
        HeaderJsonObjectRequest searchHintsRequest = new HeaderJsonObjectRequest(ApiUrls.SEARCH_HINT_URL, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String searchHintResult = response.toString();
                        LogUtil2.log("result = " + searchHintResult);
                        handleHintResponse(searchHintResult, keyword);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only shows a toast; the current hint list stays as it was.
                ToastUtil.showTransientToast(FindSearchActivity.this, "访问服务器失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(searchHintsRequest);
    }

    /**
     * searchKey only picks the branch; the extra carries the EditText's untrimmed text, so from
     * the IME action a box holding only spaces trims to empty and goes to the 推荐 branch.
     */
    private void startProductSearch(String searchKey) {
        if (!TextUtils.isEmpty(searchKey)) {
            //保存到历史记录
            SearchHistoryUtils.saveSearchHistory(this, searchEditText);
            loadSearchHistory();//加载历史搜索记录
            filterHistory(searchEditText.getText());
            searchIntent = new Intent(this, ProductSearchActivity.class);
            searchIntent.putExtra("Destination", destination);
            searchIntent.putExtra("SearchKey", searchEditText.getText().toString());
            searchIntent.putExtra("SearchSource", searchSource);
            startActivity(searchIntent);
        } else {
            searchEditText.setText("推荐");
            //保存到历史记录
            SearchHistoryUtils.saveSearchHistory(this, searchEditText);
            loadSearchHistory();//加载历史搜索记录
            searchIntent = new Intent(this, ProductSearchActivity.class);
            searchIntent.putExtra("SearchKey", "推荐");
            searchIntent.putExtra("SearchSource", searchSource);
            searchIntent.putExtra("Destination", destination);
            startActivity(searchIntent);
            searchEditText.setText("");
        }
    }

    /**
     * A response whose IsSuccess is not "1" shows its ErrorMsg, yet the list is still replaced
     * from getHotSearchKey.
     */
    private void handleHintResponse(String responseJson, CharSequence keyword) {
        Gson gson = ApiParamUtil.createGson();
        SearchHintBean searchHintBean = gson.fromJson(responseJson, SearchHintBean.class);
        if (!"1".equals(searchHintBean.IsSuccess)) {
            ToastUtil.showTransientToast(this, searchHintBean.getErrorMsg(), Toast.LENGTH_SHORT);
        }
        hotSearchHints.clear();
        hotSearchHints.addAll(searchHintBean.getHotSearchKey());
        // Set before notifyDataSetChanged so the adapter redraws with the matching keyword.
        hintAdapter.setKeyword(keyword.toString());
        hintAdapter.notifyDataSetChanged();
    }

    /**
     * 加载历史搜索数据
     */
    public void loadSearchHistory() {
        LogUtil2.log("initFindSearchHistory");
        // The default "" splits into one empty element, which the "" check drops, giving an empty
        // list; "beach,,null,hiking" gives beach and hiking.
        SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);
        String savedHistory = sp.getString("search_history", "");
        String[] savedKeywords = savedHistory.split(",");
        // A new list on each call, so anyone holding the previous list, such as filteredHistory,
        // keeps the old items until filterHistory or a reassignment.
        searchHistory = new ArrayList<>();
        if (savedKeywords == null || (savedKeywords != null && savedKeywords.length == 0)) {
            return;
        }

        else if(savedKeywords.length>=1){
            for (int i = 0; i < savedKeywords.length; i++) {
                if (savedKeywords[i].toString() != null && !savedKeywords[i].equals("null") && !savedKeywords[i].equals("")) {
                    SearchAutoData historyItem = new SearchAutoData();
                    historyItem.setContent(savedKeywords[i]);
                    searchHistory.add(historyItem);
                }

            }
        }
    }

    /**
     * 匹配的历史搜索
     *
     * @param content
     */
    public void filterHistory(CharSequence content) {

        // Empty input shares the searchHistory reference; other input builds a new list of copies
        // in history order.
        if (content == null || content.length() == 0) {
            synchronized (historyLock) {
                filteredHistory = searchHistory;
            }
        } else {
            ArrayList<SearchAutoData> newValues = new ArrayList<SearchAutoData>();
            // Matching lower-cases both sides, so case is ignored.
            String prefixString = content.toString().toLowerCase();
            final int count = searchHistory.size();
            for (int i = 0; i < count; i++) {
                final SearchAutoData value =  searchHistory.get(i);
                final String valueText = value.getContent();
                // 不区分大小写的匹配原始值
                String lowerText = valueText.toLowerCase();
                lowerText.contains(prefixString);
                // An item is kept if the whole text or any space-separated word starts with the
                // input: "Hong Kong" with "kon" fails as a whole but its word "kong" matches,
                // while "ong" matches neither.
                if (!lowerText.startsWith(prefixString)) {
                    String[] words = lowerText.split(" ");
                    final int wordCount = words.length;

                    // 再次检查以匹配每个单词的前缀项目，然后是项目的每个单词。
                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            SearchAutoData newSearchData = new SearchAutoData();
                            newSearchData.setContent(valueText);
                            newValues.add(newSearchData);
                            // break keeps an item at most once when several words match.
                            break;
                        }
                    }
                } else {
                    // A whole-string match keeps valueText unchanged, as a word match does.
                    SearchAutoData newSearchData = new SearchAutoData();
                    newSearchData.setContent(valueText);
                    newValues.add(newSearchData);
                }
            }
            filteredHistory = newValues;
        }
        // The chips are redrawn in both branches.
        showHistoryFlow(filteredHistory);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil2.log("===onDestroy===");
        // Unregisters with the observable from initViews so RxBus stops delivering to this
        // finished screen.
        RxBus.getInstance().unregister("SEARCH_TEXT_CHANGE", searchSubscription);
    }
    /**
     * 联网由后台服务器获取热搜索关键数据
     *
     */

    public void loadHotSearchKeys() {
        // Requests the hot keywords with only the common parameters; onCreate is the caller in
        // this class.
        LogUtil2.log("threadData");
        RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonParams = new JSONObject(params);
        LogUtil2.log("url = " + ApiUrls.HOT_SEARCH_KEY_URL + "\nparams = " + jsonParams);
        HeaderJsonObjectRequest hotSearchKeyRequest = new HeaderJsonObjectRequest(ApiUrls.HOT_SEARCH_KEY_URL, jsonParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        // The loading dialog is dismissed on any successful HTTP response, before
                        // IsSuccess is checked.
                        AppUtils.dismissLoadingDialog();
                        String result = json.toString();
                        LogUtil2.log("搜索产品 result = " + result);
                        try {
                            // getString throws JSONException when the key is missing; the catch
                            // only prints it, so no chips are shown.
                            String status = json.getString("IsSuccess");
                            if (status.equals("1")) {
                                Gson gson = ApiParamUtil.createGson();
                                HotSearchkey hotsearchkey = gson.fromJson(result,
                                        HotSearchkey.class);
                                // Appends rather than replaces, so the list grows with each
                                // successful response.
                                hotSearchKeywords.addAll(hotsearchkey.HotSearchKey);
                                showHotSearchFlow(hotSearchKeywords);
                            } else {
                                ToastUtil.showTransientToast(FindSearchActivity.this, json.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a toast; the hot container stays empty.
                ToastUtil.showTransientToast(FindSearchActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }

        });
        requestQueue.add(hotSearchKeyRequest);
    }
}
