/*
 * Lets the user pick one entry to bind to, from a short recent list or from a paged,
 * level-filtered full list, then binds it through the login endpoint and moves on to MainActivity.
 * onCreate starts on the recent view and requests the history endpoint. Its answer, applied by
 * applyHistoryAdviser, decides whether the recent list, the not-open text or the full list is
 * shown. Each Volley response posts a step code to WeakActivityHandler, and handleStep applies it
 * to the views on the main thread. The full list loads 100 rows per page; loadMode decides whether
 * a page replaces the rows or is appended, and canLoadMore stops scrolling from starting a second
 * load-more request while one is pending.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.DictionaryChoiceAdapter;
import com.evtatec.lvyouquan.adapter.SkbListAdapter;
import com.evtatec.lvyouquan.adapter.SkbListAdapter2;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ChooseUser;
import com.evtatec.lvyouquan.bean.CommonDictionaryDTO;
import com.evtatec.lvyouquan.bean.ConsultantInfo;
import com.evtatec.lvyouquan.bean.HistoryAdviserDTO;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.SkbList;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ResultListener;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ListViewForScrollView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the item click listener for both lists and as the ResultListener given to
 * DictionaryChoiceAdapter, whose onResult applies a chosen level filter.
 */
public class BindSkbActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResultListener {
    private LinearLayout emptyView;
    private LinearLayout filterLayout;
    private ListView adviserListView;
    private SkbListAdapter adviserAdapter;

    private ListViewForScrollView recentAdviserList;
    private SkbListAdapter2 recentAdapter;

    private RelativeLayout lookMoreButton;
    private RelativeLayout packUpButton;
    private RelativeLayout otherAdviserButton;

    private LinearLayout historyAdviserLayout;
    private View titleLayout;

    /**
     * Refilled from each open-state ChooseUser response, but handed to the grid adapter only once,
     * on the first such response, as guarded by isFirstRender.
     */
    private List<CommonDictionaryDTO> vipLevelDict; // 筛选列表
    private GridView vipLevelGrid;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar footerProgress;
    private TextView footerText;
    private RelativeLayout footerLayout;
    /**
     * Height of the full list in pixels, refreshed on every global layout pass;
     * LoadMoreScrollListener compares the last row's bottom to it to detect the real end of the
     * list.
     */
    private int listHeight;
    private LoginResult loginResult;

    private ChooseUser chooseUser;
    private HistoryAdviserDTO historyAdviser;
    private List<SkbList> recentAdvisers; // 最近使用
    /**
     * The recent adapter is built on this very list, so look more and pack up edit it in place and
     * notify instead of swapping the adapter; it holds at most five rows until look more is
     * tapped.
     */
    private List<SkbList> visibleRecent; // 需要显示的用户列表
    /**
     * The page from the latest ChooseUser response; handleStep either copies it into adviserList
     * in place of the old rows or appends it.
     */
    private List<SkbList> pendingAdvisers;
    /**
     * Backing list of the full adapter; null until the first replace step, then cleared and
     * refilled rather than replaced.
     */
    private List<SkbList> adviserList;
    /**
     * 1-based page number sent as PageIndex; reloadFirstPage resets it to 1 and loadNextPage bumps
     * it before sending, so with 100 rows per page the second request asks for rows 101 to 200.
     */
    private int pageIndex;
    /**
     * True only when the stored consultant type is "0"; together with the server's show-button
     * field it decides whether the add menu item or the open layout may appear.
     */
    private boolean skbSwitchFlag;

    /**
     * Counts filter panel toggles and only ever grows, so its parity is the panel state: odd means
     * open.
     */
    private int filterToggleCount = 0;
    /**
     * Read by handleStep when the ChooseUser response arrives, so it must be set before
     * requestChooseUser is called, as loadNextPage and reloadFirstPage both do.
     */
    private int loadMode = 1; // 1 -> 网络请求数据 2 -> 滑动到底部加载更多
    /**
     * Starts true so that the first time the end of the full list is reached a load-more request
     * can go out.
     */
    private boolean canLoadMore = true;
    /**
     * Sent as SKBVipLevelValue and reused by refresh and load-more, so every page keeps the
     * current filter; an empty result under "0" shows the open layout instead of the empty view.
     */
    private String selectedType = "0"; // 0 表示 请选择

    private MenuItem addMenuItem;
    private LinearLayout openSkbLayout;
    /**
     * Set from whichever response came last, history or ChooseUser; a value other than the two
     * known ones leaves it unchanged.
     */
    private boolean isSkbOpen;
    private TextView noSkbText;
    /**
     * Makes sure the level grid adapter is built only once, on the first ChooseUser response that
     * reports the open state.
     */
    private boolean isFirstRender = true;

    /**
     * When isHiddenFlag is "1" the add action is blocked with a limit toast and the click is still
     * consumed; otherwise it opens the add screen with the same extras this activity received.
     */
    private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (TextUtils.equals("1", isHiddenFlag)) {
                Toast.makeText(BindSkbActivity.this, "店铺数量已达上限，请联系您的客户经理", Toast.LENGTH_SHORT).show();
                return true;
            }
            Navigator.openAddUser(BindSkbActivity.this, businessId, topText, isHiddenFlag);
            return true;
        }
    };

    /**
     * Created in initData before any request is queued; every network success routes its outcome
     * through it to handleStep.
     */
    private WeakActivityHandler handler;
    /**
     * Step codes posted to handler and dispatched in handleStep; STEP_REQUEST_CHOOSE_USER in turn
     * posts one of the two adapter-update steps.
     */
    private static final int STEP_REQUEST_CHOOSE_USER = 0; // 处理选择收客宝列表结果
    private static final int STEP_SYNC_APP_DATA = 1; // 登录成功 同步数据
    private static final int STEP_UPDATE_CHOOSE_USER_ADAPTER = 2; // 更新列表适配器
    private static final int STEP_UPDATE_CHOOSE_USER_ADAPTER_LOAD_MORE = 3; // 更新列表适配器（加载更多）
    private static final int STEP_REQUEST_HISTORY_ADVISER = 4; // 处理收客宝历史列表结果

    private String businessId;
    /**
     * Both ids come from intent extras and go into every request this activity sends.
     */
    private String appUserId;

    /**
     * Shown in the sticky bar and in both list headers; when it is empty or missing, all three are
     * hidden.
     */
    private String topText;
    private View topLayout;
    private TextView topTextView;
    /**
     * When "1", the menu add action only shows a toast, while the open layout still goes straight
     * to the add screen.
     */
    private String isHiddenFlag;
    private View topBar;
    /**
     * Opened in ProductDetailActivity when the top row of either list header is tapped.
     */
    private String linkUrl;
    /**
     * Shared click handler; transparent_view and dialog_parent are registered here too, but no
     * case in the switch names their ids.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rv_content:
                    toggleFilterPanel();
                    break;
                case R.id.opening_my_shoukebao_layout:
                    Navigator.openAddUser(BindSkbActivity.this, businessId, topText, isHiddenFlag);
                    break;
                // Switches from the recent view to the full list: shows the filter arrow, enables
                // the title area, hides the recent layout and the full list's header title, and
                // requests page 1 only if no ChooseUser response has arrived yet, so an earlier
                // list is shown as it was left.
                case R.id.btn_other_adviser:
                    triangleView.setVisibility(View.VISIBLE);
                    contentLayout.setEnabled(true);
                    historyAdviserLayout.setVisibility(View.GONE); // 隐藏
                    titleLayout.setVisibility( View.GONE);
                    // With no top text the sticky bar stays hidden; otherwise its text is set
                    // again.
                    if(TextUtils.isEmpty(topText)){
                        topBar.setVisibility(View.GONE);
                    } else {
                        topTextView.setText(topText);
                    }
                    if (chooseUser == null) {
                        reloadFirstPage(selectedType, true);
                    }
                    break;
                case R.id.look_more:
                    lookMoreButton.setVisibility(View.GONE);
                    packUpButton.setVisibility(View.VISIBLE);
                    // visibleRecent already holds the first five, so appending from index 5 yields
                    // every row; with 8 recent entries it grows from 5 to 8.
                    for (int i = 5; i < recentAdvisers.size(); i++) {
                        visibleRecent.add(recentAdvisers.get(i));
                    }
                    recentAdapter.notifyDataSetChanged();
                    break;
                case R.id.look_pack_up:
                    lookMoreButton.setVisibility(View.VISIBLE);
                    packUpButton.setVisibility(View.GONE);
                    // Pack up is only visible after look more, which only appears when there are
                    // more than five entries, so indices 0 to 4 exist here.
                    visibleRecent.clear();
                    for (int i = 0; i < 5; i++) {
                        visibleRecent.add(recentAdvisers.get(i));
                    }
                    recentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Reads the extras and the preference state that later requests and the menu rely on, so
     * onCreate runs it before any view or request is set up.
     */
    private void initData() {
        skbSwitchFlag = TextUtils.equals("0", AppPreferences
                .getLogConsultantType(this));
        businessId = getIntent().getStringExtra("BusinessID");
        appUserId = getIntent().getStringExtra("AppUserID");
        topText = getIntent().getStringExtra("TopText");
        isHiddenFlag = getIntent().getStringExtra("IsHidden");
        linkUrl = getIntent().getStringExtra("LinkUrl");
        ApiParamUtil.getHeaders(this);
        historyAdviser = new HistoryAdviserDTO();
        recentAdvisers = new ArrayList<>();
        visibleRecent = new ArrayList<>();
        handler = new WeakActivityHandler(this);
    }

    /**
     * Called from LoadMoreScrollListener; asks for the next page without the loading dialog, since
     * the footer spinner shows the progress.
     */
    public void loadNextPage(String selectedId) {
        pageIndex++;
        loadMode = 2;
        requestChooseUser(selectedId, pageIndex, 100, false);
    }

    /**
     * Starts over at page 1 in replace mode; showProgress is false for pull-to-refresh, whose own
     * spinner is stopped when the replace step runs.
     */
    private void reloadFirstPage(String selectedId, boolean showProgress) {
        pageIndex = 1;
        loadMode = 1;
        requestChooseUser(selectedId, pageIndex, 100, showProgress);
    }

    /**
     * Called when a level is picked in the grid: closes the panel through the same toggle counter,
     * shows the picked text as the title and reloads page 1 with the new filter.
     */
    @Override
    public void onResult(final String id, final String text) {
        toggleFilterPanel();
        titleView.setText(text);
        selectedType = id;
        reloadFirstPage(id, true);
    }

    /**
     * Must run after addListHeaders, because topLayout and titleLayout are only assigned there.
     */
    private void bindListeners() {
        findViewById(R.id.transparent_view).setOnClickListener(viewClickListener);
        findViewById(R.id.dialog_parent).setOnClickListener(viewClickListener);
        contentLayout.setOnClickListener(viewClickListener);
        openSkbLayout.setOnClickListener(viewClickListener);
        adviserListView.setOnItemClickListener(this);
        recentAdviserList.setOnItemClickListener(this);
        otherAdviserButton.setOnClickListener(viewClickListener);
        lookMoreButton.setOnClickListener(viewClickListener);
        packUpButton.setOnClickListener(viewClickListener);
        // Up navigation follows the same rule as the back key: leave when the server asked for the
        // full list directly ("2") or when the recent view is already showing (arrow hidden);
        // otherwise go back from the full list to the recent view.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleLayout.setVisibility(View.VISIBLE);
                if (TextUtils.equals("2", historyAdviser.getIsShowSkbObtainBtn())
                        || triangleView.getVisibility() == View.GONE) {
                    finish();
                } else {
                    triangleView.setVisibility(View.GONE);
                    contentLayout.setEnabled(false);
                    historyAdviserLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens the LinkUrl extra in ProductDetailActivity; the full list's header forwards its
        // own click here through performClick.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindSkbActivity.this, ProductDetailActivity.class);
                intent.putExtra("Url", linkUrl);
                startActivity(intent);
            }
        });
    }

    private void initVipLevelGrid() {
        // Builds the grid adapter over the level list of the current response, with this activity
        // as the callback for a chosen level.
        DictionaryChoiceAdapter adapter = new DictionaryChoiceAdapter(this, vipLevelDict, this);
        vipLevelGrid.setAdapter(adapter);
    }

    /**
     * Each list gets its own inflated copy of the header. Both lists therefore report item positions
     * shifted by one, and onItemClick subtracts 1.
     */
    private void addListHeaders() {
        // The history request goes out first, and the views below are put into their start state
        // while it is pending; its answer is applied later through the handler.
        requestHistoryAdviser();
        triangleView.setVisibility(View.VISIBLE);
        triangleView.setImageResource(R.drawable.ic_menu_trangle_down);
        filterLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        historyAdviserLayout.setVisibility(View.GONE);
        View header = LayoutInflater.from(this).inflate(R.layout.head_top_text, null, false);
        // This local variable shadows the topTextView field, so the sticky bar's text view is left
        // alone here.
        TextView topTextView = (TextView) header.findViewById(R.id.top_tv);
        topLayout = header.findViewById(R.id.top_layout);
        recentAdviserList.addHeaderView(header);
        View listHeader = LayoutInflater.from(this).inflate(R.layout.head_top_text, null, false);
        View listTopLayout = listHeader.findViewById(R.id.top_layout);
        // The title that the switches between the two lists hide and show is the full list's.
        titleLayout = listHeader.findViewById(R.id.title_ll);
        titleLayout.setVisibility(View.VISIBLE);
        // The full list's header has no link handler of its own and delegates to topLayout's.
        listTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topLayout.performClick();
            }
        });
        adviserListView.addHeaderView(listHeader);
        // Without top text both header top rows are hidden, matching the sticky bar hidden in
        // initViews.
        if (!TextUtils.isEmpty(topText)) {
            topTextView.setText(topText);
            ((TextView) listHeader.findViewById(R.id.top_tv)).setText(topText);
        } else {
            topLayout.setVisibility(View.GONE);
            listTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * At most five rows are shown at first: 3 entries show all three with no buttons, 8 entries
     * show the first five plus look more. Each call sets a new adapter over visibleRecent.
     */
    private void showRecentAdvisers(List<SkbList> advisers) {
        if (advisers.size() <= 5) {
            lookMoreButton.setVisibility(View.GONE);
            packUpButton.setVisibility(View.GONE);
            visibleRecent.clear();
            visibleRecent.addAll(advisers);
        } else {
            lookMoreButton.setVisibility(View.VISIBLE);
            packUpButton.setVisibility(View.GONE);
            visibleRecent.clear();
            for (int i = 0; i < 5; i++) {
                visibleRecent.add(advisers.get(i));
            }
        }

        recentAdapter = new SkbListAdapter2(this, visibleRecent);
        recentAdviserList.setAdapter(recentAdapter);
    }

    /**
     * Example: the first call makes the count 1 (odd), so the arrow points up and the filter panel
     * opens; the second call makes it 2 and closes the panel.
     */
    private void toggleFilterPanel() {
        filterToggleCount++;
        if ((filterToggleCount % 2) != 0) {
            triangleView.setImageResource(R.drawable.ic_menu_trangle_up);
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            triangleView.setImageResource(R.drawable.ic_menu_trangle_down);
            filterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews looks up views of the ac_bindskb layout passed to setupPage,
        // addListHeaders needs those views, and bindListeners needs the header views that
        // addListHeaders creates.
        super.onCreate(savedInstanceState);
        initData();
        setupPage(R.layout.ac_bindskb, "选择收客宝", 2);
        initViews();
        addListHeaders();
        bindListeners();
    }

    private void initViews() {
        historyAdviserLayout = (LinearLayout) findViewById(R.id.history_adviser_parent);
        recentAdviserList = (ListViewForScrollView) findViewById(R.id.lv_lately_week_adviser);
        lookMoreButton = (RelativeLayout) findViewById(R.id.look_more);
        packUpButton = (RelativeLayout) findViewById(R.id.look_pack_up);
        otherAdviserButton = (RelativeLayout) findViewById(R.id.btn_other_adviser);
        emptyView = (LinearLayout) findViewById(R.id.view_empty);
        new Toolbar(this);
        filterLayout = (LinearLayout) findViewById(R.id.filter_adviser_parent);
        openSkbLayout = (LinearLayout) findViewById(R.id.opening_my_shoukebao_layout);
        noSkbText = (TextView) findViewById(R.id.nokaitong);
        vipLevelGrid = (GridView) findViewById(R.id.m_gridview);
        adviserListView = (ListView) findViewById(R.id.user_choose_list);
        // This listener drives the paging of the full list.
        adviserListView.setOnScrollListener(new LoadMoreScrollListener());
        topBar = findViewById(R.id.ll_layout);
        topTextView = (TextView) topBar.findViewById(R.id.top_tv);
        if(!TextUtils.isEmpty(topText)){
            topTextView.setText(topText);
        } else {
            topBar.setVisibility(View.GONE);
        }
        // The listener is not removed after the first call, so listHeight follows every later
        // layout of the list.
        adviserListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listHeight = adviserListView.getHeight();
            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        View footer = inflater.inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        footerLayout = (RelativeLayout) footer.findViewById(R.id.footerLayout);
        // The footer is added before any adapter is set and hidden at once; it shows only while a
        // load-more request is pending.
        adviserListView.addFooterView(footer);
        setFooterVisible(false);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setRefreshing(false);
        // Pull-to-refresh reloads page 1 with the current filter, without the loading dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage(selectedType, false);
            }
        });
        // toolbar is inherited; clicks on its menu items go to menuClickListener.
        toolbar.setOnMenuItemClickListener(menuClickListener);
    }

    /**
     * Sends the common params plus the user and business ids. On success the parsed DTO replaces
     * the blank one from initData, and STEP_REQUEST_HISTORY_ADVISER applies it.
     */
    private void requestHistoryAdviser() {
        AppUtils.showLoadingDialog(BindSkbActivity.this); // 加载进度对话框
        RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
        // 拼接参数
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        map.put("AppUserID", appUserId);
        map.put("BusinessID", businessId);
        JSONObject jsonObject = new JSONObject(map);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.historyAdviserUrl, jsonObject,
                new HistoryAdviserListener(), new MyErrorListener(this));
        // 20 s timeout with one retry; because the backoff multiplier is 1.0, Volley doubles the
        // timeout to 40 s for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f)); // 超时重试设置
        requestQueue.add(request);
    }

    /**
     * Closes the dialog first, then replaces historyAdviser only when IsSuccess is "1"; otherwise
     * the server's ErrorMsg is toasted and the blank DTO from initData stays in place.
     */
    private class HistoryAdviserListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            AppUtils.dismissLoadingDialog();
            try {
                if (response.getString("IsSuccess").equals("1")) {
                    historyAdviser = ApiParamUtil.createGson().fromJson(
                            response.toString(), HistoryAdviserDTO.class);
                    if (historyAdviser != null) {
                        handler.sendEmptyMessage(STEP_REQUEST_HISTORY_ADVISER);
                    }
                } else {
                    ToastUtil.showTransientToast(BindSkbActivity.this, response
                            .getString("ErrorMsg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity alive; a
     * message that arrives after the activity has been collected is dropped. It is built with the
     * no-argument constructor in initData on the main thread, so handleMessage runs on the main
     * looper.
     */
    private static class WeakActivityHandler extends Handler {
        private WeakReference<BindSkbActivity> activityRef;

        public WeakActivityHandler(BindSkbActivity activity) {
            super();
            activityRef = new WeakReference<BindSkbActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BindSkbActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleStep(msg.what);
            }
        }
    }

    private void handleStep(int what) {
        switch (what) {
            case STEP_REQUEST_CHOOSE_USER:
                // A value other than "1" or "0" keeps the previous isSkbOpen, which the history
                // response may have set.
                if (chooseUser.getIsOpenSkb().equals("1")) {
                    isSkbOpen = true;
                } else if (chooseUser.getIsOpenSkb().equals("0")) {
                    isSkbOpen = false;
                }

                // The button counts as shown when this field is "0", and it only has an effect
                // when skbSwitchFlag is also set.
                boolean showSkbBtn = chooseUser.getIsShowSkbBtn().equals("0");// 显示选择收客宝按钮
                if (skbSwitchFlag && showSkbBtn) { // 开关开启 并且显示选择收客宝按钮
                        if (isSkbOpen) { // 我的收客宝已开通
                            addMenuItem.setVisible(true);
                            openSkbLayout.setVisibility(View.GONE);
                        } else { // 我的收客宝未开通
                            addMenuItem.setVisible(false);
                            openSkbLayout.setVisibility(View.VISIBLE);
                        }
                } else { // 没有显示选择收客宝按钮
                    addMenuItem.setVisible(false);
                    openSkbLayout.setVisibility(View.GONE);
                }

                // When not open, the full list is hidden and the page in this response is not
                // used.
                if (!isSkbOpen) { // 收客宝未开通
                    noSkbText.setVisibility(View.VISIBLE);
                    adviserListView.setVisibility(View.GONE);
                } else { // 收客宝已开通
                    adviserListView.setVisibility(View.VISIBLE);
                    noSkbText.setVisibility(View.GONE);

                    pendingAdvisers = chooseUser.getSkbList();
                    vipLevelDict = chooseUser.getSKBViplevelDict();
                    if (isFirstRender) {
                        isFirstRender = false;
                        initVipLevelGrid();
                    }
                    // loadMode was set by whichever of reloadFirstPage or loadNextPage sent this
                    // request; the matching update is posted as a new message, not run inline.
                    if (loadMode == 1) {
                        handler.sendEmptyMessage(STEP_UPDATE_CHOOSE_USER_ADAPTER);
                    } else if (loadMode == 2) {
                        handler.sendEmptyMessage(STEP_UPDATE_CHOOSE_USER_ADAPTER_LOAD_MORE);
                    }
                }

                // Stored in both the open and the not-open case.
                AppPreferences.setIsShowSkbBtn(this, chooseUser.getIsShowSkbBtn());
                break;
            case STEP_SYNC_APP_DATA:
                // Runs after bindAdviser has saved the login result; the sync task reads it back
                // from AppPreferences.
                new AppUserSyncTask(this).execute(); // 同步数据
                new CacheWriteTask("appuser_" + loginResult.getAppUserID(), "appuser").execute();
                AppPreferences.setLogoff(this, "0"); // 上次注销标志
                AppPreferences.setPhotoImgUrl(this, loginResult.getLoginAvatar()); // 登录头像
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(this, "绑定收客宝成功", Toast.LENGTH_SHORT);
                // After MainActivity is started, this screen and the earlier sign-in screens are
                // finished, the latter through AppManager.
                Navigator.startClass(this, MainActivity.class);
                AppManager.getInstance().finishActivity(BindPhoneActivity.class);
                AppManager.getInstance().finishActivity(LoginActivity.class);
                finish();
                break;
            case STEP_UPDATE_CHOOSE_USER_ADAPTER:
                // Replace mode: stops the refresh spinner, hides any footer and re-enables
                // load-more.
                refreshLayout.setRefreshing(false);
                finishLoadMore();

                // adviserList is reused rather than replaced, so it is cleared and refilled from
                // the new page.
                if (adviserList != null) {
                    adviserList.clear();
                } else {
                    adviserList = new ArrayList<>();
                }
                if (pendingAdvisers != null) {
                    adviserList.addAll(pendingAdvisers);
                }

                // Example: with no filter ("0") an empty page shows the open layout and hides the
                // add item; with a filter picked it shows the empty view and keeps the add item.
                // In both cases the refresh layout, and with it the list, is hidden.
                if (adviserList.size() == 0) { // 接口错误或列表为空
                    if (selectedType.equals("0")) {
                        emptyView.setVisibility(View.GONE);
                        addMenuItem.setVisible(false);
                        openSkbLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        addMenuItem.setVisible(true);
                        openSkbLayout.setVisibility(View.GONE);
                    }

                    refreshLayout.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                adviserAdapter = new SkbListAdapter(this, adviserList);
                adviserListView.setAdapter(adviserAdapter);
                break;
            case STEP_UPDATE_CHOOSE_USER_ADAPTER_LOAD_MORE:
                // Append mode: the footer goes away first; an empty page keeps the existing rows
                // and shows a no-more-data toast.
                setFooterVisible(false);
                if (pendingAdvisers != null) {
                    if (pendingAdvisers.size() != 0) {
                        adviserList.addAll(pendingAdvisers);
                        adviserAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showTransientToast(this, "没有更多数据", Toast.LENGTH_SHORT);
                    }
                }
                // This re-enables load-more for the next time the end of the list is reached.
                // Failed requests and full reloads set it back through finishLoadMore.
                canLoadMore = true;
                break;
            case STEP_REQUEST_HISTORY_ADVISER:
                applyHistoryAdviser(historyAdviser);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the start view from the history response. IsShowSkbObtainBtn "2" goes straight to
     * the full list and returns; any other value ends on the recent view with the filter arrow
     * hidden and the title area disabled. That view fills the recent list when the entry is open
     * and shows the not-open text when it is not.
     */
    private void applyHistoryAdviser(HistoryAdviserDTO historyAdviser) {
        // getIsOpenSkb is numeric here, unlike the string field of ChooseUser; other values leave
        // isSkbOpen as it was.
        if (historyAdviser.getIsOpenSkb() == 1) {
            isSkbOpen = true;
        } else if (historyAdviser.getIsOpenSkb() == 0) {
            isSkbOpen = false;
        }

        if (historyAdviser.getIsShowSkbObtainBtn().equals("0") && skbSwitchFlag) {
            // 显示选择收客宝按钮
            if (isSkbOpen) { // 我的收客宝已开通
                addMenuItem.setVisible(true);
                openSkbLayout.setVisibility(View.GONE);
                historyAdviserLayout.setVisibility(View.VISIBLE);
            } else { // 我的收客宝未开通
                addMenuItem.setVisible(false);
                openSkbLayout.setVisibility(View.VISIBLE);
                historyAdviserLayout.setVisibility(View.GONE);
            }
        } else if (historyAdviser.getIsShowSkbObtainBtn().equals("0") && !skbSwitchFlag) {
            // 显示选择收客宝按钮
            if (isSkbOpen) { // 我的收客宝已开通  未打开
                addMenuItem.setVisible(false);
                openSkbLayout.setVisibility(View.GONE);
                historyAdviserLayout.setVisibility(View.VISIBLE);
            }
        } else if (historyAdviser.getIsShowSkbObtainBtn().equals("1")) {
            // 隐藏选择收客宝按钮
            addMenuItem.setVisible(false);
            openSkbLayout.setVisibility(View.GONE);
            historyAdviserLayout.setVisibility(View.VISIBLE);
        } else if (historyAdviser.getIsShowSkbObtainBtn().equals("2")) {
            // 直接显示选择收客宝列表
            triangleView.setVisibility(View.VISIBLE);
            contentLayout.setEnabled(true);
            historyAdviserLayout.setVisibility(View.GONE);
            // Returns early so the recent-view setup below is skipped; back then finishes the
            // activity, because the field is "2".
            reloadFirstPage(selectedType, true);
            return;
        }

        triangleView.setVisibility(View.GONE);
        contentLayout.setEnabled(false);

        if (!isSkbOpen) {
            noSkbText.setVisibility(View.VISIBLE);
        } else {
            noSkbText.setVisibility(View.GONE);
            recentAdviserList.setVisibility(View.VISIBLE);
            // Replaced by the response list, which look more later reads from index 5.
            recentAdvisers = historyAdviser.getSkbList();
            showRecentAdvisers(recentAdvisers);
        }
    }

    /**
     * Runs on every scroll callback, so the canLoadMore flag and the exact bottom match keep it
     * from firing repeated requests.
     */
    class LoadMoreScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // True when the adapter's last position, the footer included, is on screen; for
            // example, rows 90 to 101 of 102 give 90 + 12 = 102.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                View lastVisibleItemView = adviserListView.getChildAt(adviserListView
                        .getChildCount() - 1);
                // A bottom equal to listHeight means the last child sits flush with the list's
                // bottom edge rather than being only partly visible; the child is null when the
                // list has no rows.
                if (lastVisibleItemView != null
                        && lastVisibleItemView.getBottom() == listHeight
                        && canLoadMore) {
                    // Cleared before the request goes out. It is set back when the load-more
                    // step runs, or when a request fails or the list is replaced.
                    canLoadMore = false;
                    setFooterVisible(true);
                    loadNextPage(selectedType);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view,
                                         int scrollState) {

        }
    }

    /**
     * Called on a server error, a network error and a full reload, so that a failed page does not
     * leave load-more disabled.
     */
    private void finishLoadMore() {
        canLoadMore = true;
        setFooterVisible(false);
    }

    /**
     * The layout and both children are set together; GONE rather than INVISIBLE means the hidden
     * footer takes up no space.
     */
    private void setFooterVisible(boolean visible) {
        if (visible) {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so that handleStep and applyHistoryAdviser can show or hide this right-hand action,
        // which is retitled and given the add icon here.
        addMenuItem = menu.findItem(R.id.action_right);
        addMenuItem.setTitle("添加收客宝");
        addMenuItem.setIcon(R.drawable.icon_add);
        return true;
    }

    /**
     * Requests one page of entries for the given level value. On IsSuccess "1" the parsed
     * ChooseUser replaces the field and STEP_REQUEST_CHOOSE_USER is posted; a server error or a
     * network error calls finishLoadMore, so scrolling can try again.
     */
    private void requestChooseUser(String skbType, int curPageIndex, int pageSize,
                                   final boolean showProgress) {
        if (showProgress) {
            AppUtils.showLoadingDialog(BindSkbActivity.this); // 加载进度对话框
        }
        RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
        // 拼接参数
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        map.put("SKBVipLevelValue", skbType);
        map.put("PageIndex", curPageIndex);
        map.put("PageSize", pageSize);
        map.put("BusinessID", businessId);
        map.put("AppUserID", appUserId);
        JSONObject jsonObject = new JSONObject(map);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.chooseUserUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is only closed here if this request opened it.
                if (showProgress) {
                    AppUtils.dismissLoadingDialog();
                }
                String result = response.toString();
                try {
                    if (response.getString("IsSuccess").equals("1")) {
                        chooseUser = ApiParamUtil.createGson().fromJson(result, ChooseUser.class);
                        if (chooseUser != null) {
                            handler.sendEmptyMessage(STEP_REQUEST_CHOOSE_USER);
                        }
                    } else {
                        // On a server error the current rows stay as they are, and the toast shows
                        // the server's message.
                        finishLoadMore();
                        ToastUtil.showTransientToast(BindSkbActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new MyErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                finishLoadMore();
                super.onErrorResponse(error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f)); // 超时重试设置
        requestQueue.add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this handler and are told apart by their view id.
        switch (parent.getId()) {
            case R.id.user_choose_list:
                // Position 0 is the header, and positions past the data are the load-more
                // footer. Only 1..size map to adviserList[position - 1].
                if (adviserList != null && position > 0 && (position - 1) < adviserList.size()) {
                    bindAdviser(adviserList.get(position - 1).getSkbType(),
                            adviserList.get(position - 1).getDistributionID());
                }
                break;
            case R.id.lv_lately_week_adviser:
                // Shifted by one for the header at position 0. The index goes into
                // visibleRecent, the rows actually shown, not the full recent list.
                int recentIndex = position - 1;
                if (recentIndex >= 0) {
                    bindAdviser(visibleRecent.get(recentIndex).getSkbType(),
                            visibleRecent.get(recentIndex).getDistributionID());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the picked entry by calling the login endpoint with its type as LoginType and its
     * DistributionID. On success the login result and its parts are saved before
     * STEP_SYNC_APP_DATA is posted; a server failure only toasts ErrorMsg and leaves the user on
     * this screen.
     */
    private void bindAdviser(final String loginType, String distributionId) {
        AppUtils.showLoadingDialog(this);
        RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
        // 拼接参数
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        map.put("AppUserID", appUserId);
        map.put("BusinessID", businessId);
        map.put("DistributionID", distributionId);
        map.put("LoginType", loginType);
        // An empty string is sent when no device token is stored.
        map.put("EquipmentToken",
                !TextUtils.isEmpty(AppPreferences.getToken(this)) ? AppPreferences.getToken(this) : "");
        JSONObject jsonObject = new JSONObject(map);
        // The whole request, URL and params, is written to the app log before it is sent.
        String param = "选择收客宝-->登录  url = " + ApiUrls.loginUrl + "\n" +
                "params = " + jsonObject;
        LogUtil2.log(param);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.loginUrl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String result = response.toString();
                        try {
                            if (response.getString("IsSuccess").equals("1")) { // 用户数据验证成功
                                loginResult = ApiParamUtil.createGson().fromJson(result, LoginResult.class);
                                // ConsultantInfo is read as a field of the parsed result; its
                                // mobile number and link are stored apart from the full login
                                // result.
                                ConsultantInfo consultantInfo = loginResult.ConsultantInfo;

                                AppPreferences.setSkbMobile(BindSkbActivity.this,
                                        consultantInfo.getSkbMobile());
                                AppPreferences.setSkbLinkUrl(BindSkbActivity.this,
                                        consultantInfo.getLinkUrl());

                                AppPreferences.setIsOpenConsultantApp(BindSkbActivity.this,
                                        loginResult.getIsOpenConsultantApp());
                                // 保存登录成功数据
                                AppPreferences.saveLoginResult(BindSkbActivity.this, loginResult);
                                AppPreferences.setSubstation(BindSkbActivity.this, loginResult
                                        .getSubstationId());
                                AppPreferences.setSubsationName(BindSkbActivity.this, loginResult
                                        .getSubstationName());
                                AppPreferences.setPassword(BindSkbActivity.this, loginResult.getEasemobPwd());

                                handler.sendMessage(handler.obtainMessage(STEP_SYNC_APP_DATA));
                            } else {// 用户数据验证失败
                                ToastUtil.showTransientToast(BindSkbActivity.this, response.getString("ErrorMsg"),
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new MyErrorListener(BindSkbActivity.this));
        // Shorter than the list requests: 10 s with one retry, which Volley gives 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f)); // 超时重试设置
        requestQueue.add(request);
    }

    /**
     * Back follows the same rule as the toolbar navigation, and the method returns false for every
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            titleLayout.setVisibility( View.VISIBLE);
            if (historyAdviser.getIsShowSkbObtainBtn().equals("2") || triangleView.getVisibility() == View.GONE) {
                finish();
            } else {
                triangleView.setVisibility(View.GONE);
                contentLayout.setEnabled(false);
                historyAdviserLayout.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Holds the activity weakly. doInBackground yields "Success" at once, so onPostExecute only
     * depends on the activity still being alive and the stored user type being "1". For that type
     * it starts one IdListTask with the tag built from the business and substation ids and another
     * with the user-type tag; any exception is printed and ignored.
     */
    private static class AppUserSyncTask extends AsyncTask<Void, Void, String> {
        private WeakReference<BindSkbActivity> activityRef;

        public AppUserSyncTask(BindSkbActivity activity) {
            super();
            activityRef = new WeakReference<BindSkbActivity>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            BindSkbActivity activity = activityRef.get();
            if (activity != null && result != null) {
                if (result.equals("Success")) {
                    try {
                        if (AppPreferences.getLoginResult(activity).AppUserType.equals("1")) {
                            String substationBusinessID = AppUtils
                                    .buildBusinessTag(activity,
                                            activity.loginResult.getBusinessID(),
                                            activity.loginResult.getSubstationId());
                            new IdListTask(substationBusinessID).execute();
                            new IdListTask(AppUtils.buildUserTypeTag(AppPreferences
                                    .getLoginResult(activity).AppUserType)).execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    static class CacheWriteTask extends AsyncTask<Void, Void, Boolean> {

        public CacheWriteTask(String cacheKey, String cacheType) {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    static class IdListTask extends AsyncTask<Void, Void, String> {
        String idList;

        public IdListTask(String idList) {
            this.idList = idList;
            idList.split(",");
        }

        @Override
        protected String doInBackground(Void... params) {
            return "Fail";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
