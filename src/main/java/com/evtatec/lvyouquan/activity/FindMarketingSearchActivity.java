/*
 * Search screen that turns typed text, remembered history entries or server-supplied hot keywords
 * into a launch of MarketingSearchActivity. onCreate builds the views, then asks the server for
 * hot keywords and reads comma-separated history from the "search_history" preferences into
 * historyItems. Typing in the box runs filterHistory, which narrows historyItems into
 * filteredHistory and redraws the history FlowView through showHistory. Every search path saves
 * the text in the box through SearchHistoryUtils and reloads the history before starting the
 * result screen. Text posted on the RxBus tag "SEARCH_TEXT_CHANGE" is copied into the box until
 * onDestroy unregisters it.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.SearchHintAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.HotSearchKeyWord;
import com.evtatec.lvyouquan.bean.SearchAutoData;
import com.evtatec.lvyouquan.bean.SearchHintBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.SearchHistoryUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.FlowView;

import rxbus.RxBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindMarketingSearchActivity extends BaseActivity {

    private EditText                    searchEditText;
    private RecyclerView                hintRecyclerView;
    private LinearLayout                hotSearchContainer;
    private LinearLayout                historySearchContainer;
    private ImageView                   searchDeleteIcon;
    private String                      initialKeyword;
    private String                      enterFromPage;
    /**
     * Hot keywords from the server; loadHotKeywords appends to this list, and hot-keyword clicks
     * read it by position.
     */
    private ArrayList<String>           hotKeywords    = null;
    private boolean                     destinationFlag = true;
    private boolean                     historyClickFlag = true; // 默认搜索栏History是否在历史栏被点击
    /**
     * Sent as the "SearchSource" extra on every launch; it is written only here, so each launch
     * carries "2" unless an earlier put is followed by a different value.
     */
    private String                      searchSource = "2";

    /**
     * Full history parsed from preferences; loadSearchHistory replaces it with a new list on each
     * call.
     */
    private ArrayList<SearchAutoData> historyItems;
    private Intent                    searchIntent;
    /**
     * What the history FlowView shows; it can be a filtered copy or the very same list object as
     * historyItems, so changes made through one can show up in the other.
     */
    private List<SearchAutoData>      filteredHistory     = new ArrayList<SearchAutoData>();
    /**
     * Held only while filterHistory points filteredHistory at historyItems.
     */
    private final Object              filterLock          = new Object();

    private SearchHintAdapter         hintAdapter;
    /**
     * The list handed to hintAdapter; handleSearchHintResponse refills this same object instead of
     * replacing it.
     */
    private List<SearchHintBean.HotSearchKeyBean> hotSearchKeys;

    /**
     * Stream for "SEARCH_TEXT_CHANGE" events, kept so onDestroy can unregister the same instance.
     */
    private Observable<String>   searchTextSubscription;
    /**
     * Header map from ApiParamUtil; the click handlers add the chosen keyword to it.
     */
    private HashMap<String, String>   commonParams;

    /**
     * Removes the history key and then clears the whole "search_history" file; commit writes
     * synchronously, so a following loadSearchHistory reads the emptied store.
     */
    public static void clearSearchHistory(Activity context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit();
        editor.remove("search_history");
        editor.clear();
        editor.commit();
    }

    /**
     * Takes the entry from filteredHistory, not historyItems, so the position must be an index
     * into the list currently on screen.
     */
    private SearchAutoData openHistoryItem(int position) {
        SearchAutoData item = filteredHistory.get(position);
        commonParams.put("Product_history_key", item.getContent());
        Intent intent = new Intent(this, MarketingSearchActivity.class);
        intent.putExtra("SearchKey", item.getContent());
        intent.putExtra("Destination", destinationFlag);
        intent.putExtra("position", position);
        intent.putExtra("EventName", "FindSearch");
        intent.putExtra("SearchSource", searchSource);
        // A second put under the same key replaces the first, so this launch carries "4" as its
        // SearchSource.
        intent.putExtra("SearchSource", "4");
        startActivity(intent);
        return item;
    }

    //搜索栏需要展示历史记录，点击keyword栏，进入MarketingSearchActivity
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_iv_delete:
                    // Deletes all history: clears the shown list, wipes the preferences and
                    // reloads them, then redraws the cleared filteredHistory, which leaves the
                    // history area empty.
                    if (filteredHistory != null && filteredHistory.size() > 0) {
                        filteredHistory.clear();
                    }
                    clearSearchHistory(FindMarketingSearchActivity.this);
                    loadSearchHistory();
                    showHistory(filteredHistory);
                    break;
                case R.id.id_iv_back_search:
                    finish();
                    break;
                case R.id.id_iv_search_del:
                    searchEditText.setText("");
                    break;
                case R.id.id_tv_cancel_search_bar:
                    // The cancel-bar button acts as the search button: it logs an event for the
                    // entry page, hides the keyboard and launches a search.
                    String paramsStr = searchEditText.getText().toString().trim();

                    // The event id and labels depend on the "enter_from_page" extra; any other
                    // value logs no event.
                    if (TextUtils.equals("new_circle_secretary", enterFromPage)) { //圈小二
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("searchKey", paramsStr);
                        UserTrackManager.getInstance().recordPageVisitWithParams(FindMarketingSearchActivity.this, "lvq00098", "圈小二", "输入搜索", map);
                    } else if (TextUtils.equals("old_circle_secretary", enterFromPage)){
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("searchKey", paramsStr);
                        UserTrackManager.getInstance().recordPageVisitWithParams(FindMarketingSearchActivity.this, "lvq00003", "旅游圈首页", "产品搜索", map);
                    }else if (TextUtils.equals("find_product", enterFromPage)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("searchKey", paramsStr);
                        UserTrackManager.getInstance().recordPageVisitWithParams(FindMarketingSearchActivity.this, "lvq00012", "找产品首页", "产品搜索", map);
                    }

                    HashMap<String, Object> productSearchParams = new HashMap<>();
                    productSearchParams.put("searchKey", paramsStr);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // 在点击search按钮的时候触发这个事件
                    if (!TextUtils.isEmpty(paramsStr)) {
                        // The saved text is read from the box itself, so the box must still hold
                        // the keyword at this point.
                        SearchHistoryUtils.saveSearchHistory(FindMarketingSearchActivity.this, searchEditText);
                        loadSearchHistory();
                        filterHistory(searchEditText.getText());

                        searchIntent = new Intent(FindMarketingSearchActivity.this, MarketingSearchActivity.class);
                        searchIntent.putExtra("SearchSource", "2");
                        searchIntent.putExtra("Destination", destinationFlag);
                        // The regex removes every whitespace character, so "Hong Kong" is sent as
                        // "HongKong".
                        searchIntent.putExtra("SearchKey", searchEditText.getText().toString().replaceAll("\\s*", ""));
                        searchIntent.putExtra("SearchSource", searchSource);
                        searchIntent.putExtra("EventName", "FindSearch");
                        startActivity(searchIntent);
                    } else {
                        // An empty box searches for "推荐". The text is placed in the box first so
                        // it is stored as history, and it is cleared again after the launch. Both
                        // setText calls fire the TextWatcher, so the history is filtered and then
                        // shown in full again.
                        searchEditText.setText("推荐");

                        SearchHistoryUtils.saveSearchHistory(FindMarketingSearchActivity.this, searchEditText);
                        loadSearchHistory();
                        searchIntent = new Intent(FindMarketingSearchActivity.this, MarketingSearchActivity.class);
                        searchIntent.putExtra("SearchKey", "推荐");
                        searchIntent.putExtra("Destination", destinationFlag);
                        searchIntent.putExtra("EventName", "FindSearch");
                        searchIntent.putExtra("SearchSource", searchSource);
                        startActivity(searchIntent);
                        searchEditText.setText("");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil2.log("===onCreate===");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_new);
        hotKeywords = new ArrayList<>();
        commonParams = ApiParamUtil.getHeaders(this);
        // The launching intent is kept in searchIntent until a search replaces it with a new one.
        searchIntent = getIntent();

        enterFromPage = searchIntent.getStringExtra("enter_from_page");
        searchIntent.getStringExtra("FindSearch");
        initialKeyword = searchIntent.getStringExtra("searchKey");

        // Views must exist before loadHotKeywords, whose response fills hotSearchContainer and
        // focuses searchEditText.
        initViews();

        loadHotKeywords();
        loadSearchHistory();
        // History must be loaded first; before that historyItems is still null. After this,
        // filteredHistory and historyItems are the same list.
        filteredHistory = historyItems;
        showHistory(filteredHistory);
        UserTrackManager.getInstance().recordPageVisit(this,"lyq00009","每天访问时长","打开");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil2.log("===onDestroy===");
        // Unregisters the stream created in initViews, so later "SEARCH_TEXT_CHANGE" posts no
        // longer reach this activity.
        RxBus.getInstance().unregister("SEARCH_TEXT_CHANGE",searchTextSubscription);
        UserTrackManager.getInstance().recordPageVisit(this,"lyq00009","每天访问时长","关闭");
    }


    /**
     * Looks up the views and wires the click, text, editor, focus and RxBus listeners, in an order
     * that matters for the prefilled keyword.
     */
    private void initViews() {

        searchEditText = (EditText) findViewById(R.id.id_et_search_product);
        searchEditText.setHint("搜索目的地");
        TextView cancelBtn = (TextView) findViewById(R.id.id_tv_cancel_search_bar);
        hintRecyclerView = (RecyclerView) findViewById(R.id.id_recycler_search_hint);
        searchDeleteIcon = (ImageView) findViewById(R.id.id_iv_search_del);
        hotSearchContainer = (LinearLayout) findViewById(R.id.id_flow_view_parent_hot_search);
        historySearchContainer = (LinearLayout) findViewById(R.id.id_flow_view_parent_history_search);
        findViewById(R.id.id_iv_back_search).setOnClickListener(clickListener);
        ImageView ivDel = (ImageView) findViewById(R.id.id_iv_delete);
        ivDel.setOnClickListener(clickListener);

        // The prefilled keyword is set before the TextWatcher is added, so it does not trigger
        // filterHistory. The hint request goes out before hintAdapter exists, so its handler
        // relies on the response arriving after this method has finished.
        if (!TextUtils.isEmpty(initialKeyword)) {
            searchEditText.setText(initialKeyword.trim());
            searchEditText.setSelection(initialKeyword.trim().length());
            hintRecyclerView.setVisibility(View.VISIBLE);
            searchDeleteIcon.setVisibility(View.VISIBLE);
            requestSearchHints(initialKeyword.trim());
        }

        //初始化hintRecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        hintRecyclerView.setLayoutManager(layoutManager);
        hotSearchKeys = new ArrayList<>();
        // The cast requires hotSearchKeys to stay an ArrayList.
        hintAdapter = new SearchHintAdapter(this, (ArrayList<SearchHintBean.HotSearchKeyBean>) hotSearchKeys);
        hintAdapter.setOnHintClickListener(new SearchHintAdapter.OnHintClickListener() {
            @Override
            public void onHintClick(int position) {
                // A hint's area name becomes the search text. setText also runs filterHistory
                // through the TextWatcher before startSearch saves and launches.
                String hotKeyWord = hotSearchKeys.get(position).getAreaName();
                searchEditText.setText(hotKeyWord);
                startSearch(hotKeyWord);
                hintRecyclerView.setVisibility(View.GONE);
            }
        });
        hintRecyclerView.setAdapter(hintAdapter);

        //初始化searchEditText
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each edit re-filters the history and redraws it, including edits made by code
            // through setText.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入框内容变化，刷新浏览历史
                filterHistory(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for the rest lets
                // the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = searchEditText.getText().toString().trim();
                    startSearch(keyword);
                    return true;
                }
                return false;
            }

        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                LogUtil2.log("onFocusChange hasFocus = " + focused);
                if (focused) {
                    // While focused, the clear icon and hint list are shown only when the box has
                    // text; losing focus hides both.
                    if (!TextUtils.isEmpty(searchEditText.getText())) {
                        searchDeleteIcon.setVisibility(View.VISIBLE);
                        hintRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        searchDeleteIcon.setVisibility(View.GONE);
                        hintRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    hintRecyclerView.setVisibility(View.GONE);
                    searchDeleteIcon.setVisibility(View.GONE);
                }
            }
        });


        searchDeleteIcon.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);

        /*外部搜索词发生变化时，同步到输入框*/
        searchTextSubscription = RxBus.getInstance().register("SEARCH_TEXT_CHANGE",String.class);
        // Results are handled on the main thread, so the views can be updated directly.
        searchTextSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String searchKeyWord) {
                LogUtil2.log("mSearchKeyWord = " + searchKeyWord);
                LogUtil2.log("mSearchKeyWord search_namekey_edittext = " + searchEditText.getText().toString().trim());
                // Empty posts and text that already matches the trimmed box are ignored. This
                // skips a setText that would re-run filterHistory and move the cursor.
                if (!TextUtils.isEmpty(searchKeyWord) && !searchKeyWord.equals(searchEditText.getText().toString().trim())) {
                    searchEditText.setText(searchKeyWord);
                    searchEditText.setSelection(searchKeyWord.length());
                }
            }
        });

    }

    /**
     * 将历史搜索记录显示在搜索框下
     */
    private void showHistory(final List<SearchAutoData> searchAutoDataArray) {
        // Builds a new FlowView on each call and swaps it into historySearchContainer, so a redraw
        // replaces the old views entirely.
        FlowView flowView = new FlowView(this);
        flowView.setSearchData(searchAutoDataArray);
        flowView.setOnItemClickListener(new FlowView.FlowItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                // The position indexes filteredHistory, which is the list this FlowView was built
                // from unless a newer filter has replaced it.
                SearchAutoData clickedItem = filteredHistory.get(position);
                //搜索栏历史记录点击埋点
                HashMap<String, Object> map = new HashMap<>();
                map.put("searchKey", clickedItem.getContent());
                UserTrackManager.getInstance().recordPageVisitWithParams(FindMarketingSearchActivity.this, "lvq00017", "找产品", "历史搜索关键词", map);
                // The flag is set just before the test, so the reorder branch is the one taken.
                historyClickFlag = true;
                if (historyClickFlag) {
                    if (filteredHistory.size() != 0) {
                        SearchAutoData first = filteredHistory.get(0);
                        if (position < filteredHistory.size()) {
                            SearchAutoData item = openHistoryItem(position);
                            // Swaps the clicked entry with the first one and redraws. With [a, b,
                            // c] and c clicked, c is opened and the list becomes [c, b, a]. If
                            // filteredHistory is historyItems, the in-memory history is reordered
                            // too, but nothing is written back to preferences here.
                            filteredHistory.set(0, item);
                            filteredHistory.set(position, first);
                            showHistory(filteredHistory);
                        }
                    }
                } else {
                    openHistoryItem(position);
                }
            }
        });

        // Removing the old views first keeps exactly one FlowView in the container.
        historySearchContainer.removeAllViews();
        historySearchContainer.addView(flowView);
    }


    /**
     * Requests the hot keywords with the common parameters and shows them when the reply reports
     * success; otherwise its ErrorMsg is toasted.
     */
    public void loadHotKeywords() {
        LogUtil2.log("threadData");

        RequestQueue queue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonParams = new JSONObject(params);

        LogUtil2.log("url = " + ApiUrls.hotSearchUrl + "\nparams = " + jsonParams);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.hotSearchUrl, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                String result = response.toString();
                LogUtil2.log("搜索产品 result = " + result);
                try {
                    // Success is the string "1" in IsSuccess. The whole reply is then parsed again
                    // with Gson into HotSearchKeyWord.
                    if (response.getString("IsSuccess").equals("1")) {

                        HotSearchKeyWord hotSearchKeyWord = ApiParamUtil.createGson().fromJson(result, HotSearchKeyWord.class);
                        // Appends rather than replaces, so a second successful reply would show
                        // each keyword twice.
                        hotKeywords.addAll(hotSearchKeyWord.getHotSearchKeyWordList());
                        showHotKeywords(hotKeywords);
                    } else {
                        ToastUtil.showTransientToast(FindMarketingSearchActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(FindMarketingSearchActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        queue.add(request);
    }

    /**
     * 将热门搜索关键词显示在搜索框下
     */
    private void showHotKeywords(final List<String> searchKeyArray) {
        // Nothing is drawn for a null or empty list, and then focus and keyboard state are left
        // alone.
        if (null != searchKeyArray && searchKeyArray.size() != 0) {
            FlowView flowView = new FlowView(this);
            flowView.setTags(searchKeyArray);
            flowView.setOnItemClickListener(new FlowView.FlowItemClickListener() {
                @Override
                public void onItemClick(String keyword, int position) {
                    // Reads from hotKeywords by position, which matches the clicked tag only
                    // because this list is the one passed in.
                    String itemKeyword = hotKeywords.get(position);

                    HashMap<String, Object> paramsHot = new HashMap<>();
                    paramsHot.put("searchKey", itemKeyword);
                    if (TextUtils.equals("new_circle_secretary", enterFromPage)) {
                        UserTrackManager.getInstance().recordPageVisitWithParams(FindMarketingSearchActivity.this, "lvq00099", "圈小二", "关键字搜索", paramsHot);
                    } else if (TextUtils.equals("find_product", enterFromPage)) {
                        UserTrackManager.getInstance().recordPageVisitWithParams(FindMarketingSearchActivity.this, "lvq00016", "找产品", "热门关键词", paramsHot);
                    }

                    commonParams.put("产品搜索关热门键字", itemKeyword);
                    // Marks that the last search came from a hot keyword.
                    historyClickFlag = false;
                    Intent intent = new Intent(FindMarketingSearchActivity.this, MarketingSearchActivity.class);
                    intent.putExtra("SearchSource", "3");
                    intent.putExtra("SearchKey", itemKeyword);
                    intent.putExtra("Destination", destinationFlag);
                    intent.putExtra("EventName", "FindSearch");
                    intent.putExtra("SearchSource", searchSource);
                    startActivity(intent);
                    // The keyword goes into the box only so saveSearchHistory can store it. The
                    // box is then emptied, and each setText re-filters the history.
                    searchEditText.setText(hotKeywords.get(position));
                    SearchHistoryUtils.saveSearchHistory(FindMarketingSearchActivity.this, searchEditText);
                    loadSearchHistory();
                    searchEditText.setText("");
                }
            });

            hotSearchContainer.removeAllViews();
            hotSearchContainer.addView(flowView);
            // Focuses the box and toggles the soft keyboard once the hot keywords are on screen.
            searchEditText.requestFocus();

            InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Asks the server for hints that match the keyword. The keyword is kept for the response so
     * the adapter can be given the text it matched.
     */
    private void requestSearchHints(final CharSequence keyword) {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params,this);
        // Added after the common parameters, so this value wins if they already hold a
        // "searchKey".
        params.put("searchKey", keyword.toString());
        JSONObject jsonParams = new JSONObject(params);
        LogUtil2.log("url = " + ApiUrls.SEARCH_HINT_URL + "\nparams = " + jsonParams);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SEARCH_HINT_URL, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = response.toString();
                LogUtil2.log("result = " + result);
                handleSearchHintResponse(result, keyword);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(FindMarketingSearchActivity.this, "访问服务器失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same flow as the search button, but the key is sent as typed, without whitespace removed,
     * and no EventName extra is added.
     */
    private void startSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            SearchHistoryUtils.saveSearchHistory(FindMarketingSearchActivity.this, searchEditText);
            loadSearchHistory();
            filterHistory(searchEditText.getText());

            searchIntent = new Intent(FindMarketingSearchActivity.this, MarketingSearchActivity.class);
            searchIntent.putExtra("Destination", destinationFlag);
            // Reads the box rather than the keyword argument; the callers set or read the box
            // first, so the two hold the same text.
            searchIntent.putExtra("SearchKey", searchEditText.getText().toString());
            searchIntent.putExtra("SearchSource", searchSource);
            startActivity(searchIntent);
        } else {
            // An empty keyword falls back to "推荐", saved and searched the same way as on the
            // search button, and the box is cleared afterwards.
            searchEditText.setText("推荐");
            SearchHistoryUtils.saveSearchHistory(FindMarketingSearchActivity.this, searchEditText);
            loadSearchHistory();
            searchIntent = new Intent(FindMarketingSearchActivity.this, MarketingSearchActivity.class);
            searchIntent.putExtra("SearchKey", "推荐");
            searchIntent.putExtra("SearchSource", searchSource);
            searchIntent.putExtra("Destination", destinationFlag);
            startActivity(searchIntent);
            searchEditText.setText("");
        }
    }

    /**
     * Parses the reply with Gson and replaces the hint list with its hot-search entries.
     */
    private void handleSearchHintResponse(String result, CharSequence keyword) {
        SearchHintBean searchHintBean = ApiParamUtil.createGson().fromJson(result, SearchHintBean.class);
        // A failure only shows the server message; the list is still replaced with what the reply
        // holds.
        if (!"1".equals(searchHintBean.IsSuccess)) {
            ToastUtil.showTransientToast(FindMarketingSearchActivity.this, searchHintBean.getErrorMsg(), Toast.LENGTH_SHORT);
        }
        // Clearing and refilling the list that was handed to hintAdapter, then notifying it,
        // updates the rows without creating a new adapter.
        hotSearchKeys.clear();
        hotSearchKeys.addAll(searchHintBean.getHotSearchKey());
        hintAdapter.setKeyword(keyword.toString());
        hintAdapter.notifyDataSetChanged();
    }

    /**
     * 从SharedPreferences读取搜索历史
     */
    public void loadSearchHistory() {
        LogUtil2.log("initFindSearchHistory");
        // Both this read and clearSearchHistory use the "search_history" key inside the
        // "search_history" preferences file.
        SharedPreferences search_history_preferences = getSharedPreferences("search_history", Activity.MODE_PRIVATE);
        String savedHistory = search_history_preferences.getString("search_history", "");

        // An empty store splits to a single empty string, which the loop below skips, so
        // historyItems ends up empty.
        String[] wordString = savedHistory.split(",");

        historyItems = new ArrayList<>();

        if ((wordString != null) && ((wordString == null) || (wordString.length != 0)) && (wordString.length >= 1))
            for (int i = 0; i < wordString.length; i++) {
                // Empty pieces and the literal text "null" are dropped. For "a,,null,b" the list
                // becomes [a, b].
                if((wordString[i].toString() != null) && (!wordString[i].equals("null")) && (!wordString[i].equals("")))
                    historyItems.add(new SearchAutoData().setContent(wordString[i]));
            }
    }

    // 过滤搜索栏中的历史记录
    public void filterHistory(CharSequence constraint) {
        // Matches typed text against historyItems, stores the result in filteredHistory and
        // redraws the history.
        String prefixString;
        List<SearchAutoData> filterResultsValues;
        // Matching ignores case. An entry matches if it starts with the typed text, or if any
        // space-separated word in it does. For "Hong Kong", typing "ho" or "ko" adds the original
        // "Hong Kong".
        if ((constraint != null) && (constraint.length() != 0)) {
            // Lower-casing both sides with the default locale makes the match ignore case.
            prefixString = constraint.toString().toLowerCase();

            // Assumes historyItems is already loaded; onCreate loads it before any text can be
            // typed.
            int count = historyItems.size();
            ArrayList<SearchAutoData> newValues = new ArrayList<SearchAutoData>(count);

            for (int i = 0; i < count; i++) {
                SearchAutoData value = historyItems.get(i);
                String data = value.getContent();
                String valueText = data.toLowerCase();

                valueText.contains(prefixString);

                // Each match adds a new SearchAutoData holding the original text, so changes to
                // the filtered list leave historyItems alone. For "New York" and the input "y",
                // the word "york" matches.
                if (valueText.startsWith(prefixString)) {
                    newValues.add(new SearchAutoData().setContent(data));
                } else {
                    // Only single spaces split words, so text after a tab or another separator is
                    // not tested on its own.
                    final String[] words = valueText.split(" ");
                    final int wordCount = words.length;

                    for (int k = 0; k < wordCount; k++) {
                        if (words[k].startsWith(prefixString)) {
                            newValues.add(new SearchAutoData().setContent(data));
                            break;
                        }
                    }
                }
            }
            filterResultsValues = newValues;
        } else {
            // Empty input shows the full history by sharing the same list object, not a copy.
            synchronized (filterLock) {
                filterResultsValues = historyItems;
            }
        }

        // The shown list is replaced on every call, so positions in the history click handler
        // refer to the latest filter result.
        filteredHistory = filterResultsValues;
        showHistory(filteredHistory);
    }

}
