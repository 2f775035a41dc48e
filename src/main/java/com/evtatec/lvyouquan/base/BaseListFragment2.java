/*
 * Base for a fragment that shows one paged list under an app-compat toolbar, with pull-to-refresh
 * and load-more on scroll. initViews finds the views, installs the toolbar as the activity's
 * action bar, attaches the adapter from createAdapter and may send the first request. Each request
 * goes through the app-wide Volley queue with a 15-second timeout and one retry. A response passes
 * through parseExtra and parseList into appendData, which clears rows on page 1 and sets the
 * adapter's load-more state. loadState is 0 when idle, 1 during a pull-to-refresh and 2 during a
 * load-more, and finishLoad sets it back to 0.
 */
package com.evtatec.lvyouquan.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseListFragment2<T> extends BaseFragmentForAnim implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * 1-based page counter. Page 1 makes appendData clear the rows, a load-more raises it, and a
     * failed load-more lowers it again.
     */
    protected int pageIndex = 1;
    /**
     * Survives view recreation. If initViews finds it set, the list is reattached to it and no
     * request is sent.
     */
    protected LoadMoreAdapter<T> adapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;
    protected LinearLayout noDataLayout;
    protected ImageView contentImage;
    /**
     * Written by requestData along with requestUrl and resent as-is by requestCurrentPage.
     * pageIndex is not put into these params in this class.
     */
    private JSONObject requestParams;
    protected LinearLayout titleLayout;
    private String requestUrl;
    /**
     * Each instance keeps its own state, separate from BaseListFragment.loadState.
     */
    public int loadState = 0;
    protected JsonObjectRequest request;
    /**
     * These text views are found in initViews but not filled in this class.
     */
    protected TextView line1Text;
    protected TextView line2Text;
    protected TextView line3Text;
    protected TextView line4Text;
    protected TextView buttonText;
    protected TextView pageTitle;
    protected Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_baselist2, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected boolean shouldLoadOnCreate() {
        return true;
    }

    /**
     * Needs the inflated view and an attached fragment, since it reads getResources() and
     * getActivity().
     */
    private void initToolbar(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        pageTitle = (TextView) view.findViewById(R.id.pageTitle);
        RelativeLayout titleBar = (RelativeLayout) view.findViewById(R.id.rv_content);
        // The casts below require the host returned by getActivity() to be an AppCompatActivity. Any other
        // host throws ClassCastException.
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.icon_back));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // This hides the whole toolbar. titleLayout is found in initViews but never hidden in this
        // class.
        if (!isTitleVisible())
            toolbar.setVisibility(View.GONE);
    }

    public void initViews(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        titleLayout = ((LinearLayout) view.findViewById(R.id.lv_title));
        LinearLayout dataLayout = (LinearLayout) view.findViewById(R.id.ll_data);
        noDataLayout = ((LinearLayout) view.findViewById(R.id.ll_no_data));
        line1Text = (TextView) view.findViewById(R.id.tv_line_1);
        line2Text = (TextView) view.findViewById(R.id.tv_line_2);
        line3Text = (TextView) view.findViewById(R.id.tv_line_3);
        line4Text = (TextView) view.findViewById(R.id.tv_line_4);
        buttonText = (TextView) view.findViewById(R.id.tv_button);
        contentImage = (ImageView) view.findViewById(R.id.iv_image);
        ImageView leftBtn = (ImageView) view.findViewById(R.id.titlebar_back_btn);
        // 刷新控件颜色
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        listView = (ListView) view.findViewById(R.id.listView);
        // Runs before the listeners and adapter are set, so a failed cast stops initViews before
        // any request is sent.
        initToolbar(view);

        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        // On a repeat onViewCreated the existing adapter and its rows are reused and no first load
        // is sent.
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else {
            adapter = createAdapter();
            listView.setAdapter(adapter);
            // The first load runs with loadState 0, so onRefreshStart is skipped. pageIndex is 1,
            // so appendData clears and fills the list.
            if (shouldLoadOnCreate()) {
                loadState = 0;
                requestCurrentPage();
            }
        }
    }

    protected abstract LoadMoreAdapter<T> createAdapter();

    /**
     * Turns the swipe gesture off while refreshing so that a second pull cannot start until
     * stopRefreshing turns it back on. Both are no-ops before initViews.
     */
    private void startRefreshing() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
            this.swipeRefreshLayout.setEnabled(false);
        }
    }

    private void stopRefreshing() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
            this.swipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a running refresh is dropped. A pull during a load-more (state 2) proceeds
        // and overwrites loadState with 1.
        if (loadState == 1) {
            return;
        }
        // Scrolls to the top and resets to page 1, so the next appendData replaces the old rows.
        listView.setSelection(0);
        startRefreshing();
        this.pageIndex = 1;
        loadState = 1;
        requestCurrentPage();
    }

    protected void finishLoad() {
        stopRefreshing();
        loadState = 0;
    }

    /**
     * The loading dialog opens for every request, load-more included. Each callback closes it
     * before checking isAdded, so it is closed even if the fragment has gone.
     */
    protected void requestData(String url, JSONObject params) {
        this.requestUrl = url;
        this.requestParams = params;
        AppUtils.showLoadingDialog(getActivity());
        request = new HeaderJsonObjectRequest(url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject object) {
                        AppUtils.dismissLoadingDialog();
                        String json = object.toString();
                        // A detached fragment leaves its views alone and skips finishLoad, so
                        // loadState is not reset.
                        if (!isAdded())
                            return;
                        // The hook fires only for refresh responses, before the page is parsed.
                        if (loadState == 1) {
                            onRefreshStart();
                        }
                        try {
                            // Its result is ignored. Exceptions from the hooks or appendData fall
                            // to the catch, which still calls finishLoad.
                            parseExtra(json);

                            List<T> resultList = parseList(json);
                            appendData(resultList);
                            finishLoad();
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishLoad();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                if (!isAdded())
                    return;
                ToastUtil.showTransientToast(getActivity(), "网络连接失败", Toast.LENGTH_SHORT);
                // Rolls back the increment from onScrollStateChanged so the same page is asked for
                // on the next scroll. A failed page 4 returns pageIndex to 3.
                if (loadState == 2)
                    pageIndex--;
                finishLoad();
            }
        });
        // Volley's DefaultRetryPolicy takes the timeout, the retry count and a backoff multiplier.
        // With 1.0 the timeout is added to itself on retry, so the first try waits 15000 ms and
        // the single retry 30000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Repeats the last requestData call with the same url and params. Subclasses can override it
     * to request the current pageIndex.
     */
    protected void requestCurrentPage() {
        requestData(requestUrl, requestParams);
    }

    protected void onRefreshStart() {

    }

    /**
     * Chooses the load-more state: 0 for a list that stays empty, 2 when no further page is
     * expected, otherwise 1. Page 1 with 4 items gives 2, since 4 < 10. Page 2 with 0 items gives
     * 2. Page 3 with 8 items gives 1, because the under-10 check applies only to page 1.
     */
    protected void appendData(List<T> items) {
        // The default parseList returns null, which is handled here as an empty page.
        if (items == null)
            items = new ArrayList<T>();
        if (this.pageIndex == 1) {
            adapter.clearItems();
        }
        int state = 1;
        if (adapter.getCount() + items.size() == 0) {
            state = 0;
        } else if (items.size() == 0
                || (items.size() < 10 && this.pageIndex == 1)) {
            state = 2;
            adapter.notifyDataSetChanged();
        }

        adapter.setLoadMoreState(state);
        adapter.addItems(items);
    }

    /**
     * Returns null by default, which appendData treats as no rows. Subclasses override it to build
     * the rows from the response JSON.
     */
    protected List<T> parseList(String json) {
        return null;
    }

    protected Serializable parseExtra(String json) {
        return null;
    }

    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (loadState == 2 || loadState == 1)
            return;
        boolean isLastRow = false;
        // The footer's position is compared with the last visible position. An exception leaves
        // isLastRow false, so nothing is loaded.
        try {
            int lastVisiblePositionY = view.getPositionForView(adapter.getFooterView());
            isLastRow = lastVisiblePositionY == view.getLastVisiblePosition() ? true : false;
        } catch (Exception e) {
        }
        // Load-more is allowed only in adapter states 1 and 5. States 0 and 2 from appendData stop
        // further requests.
        if (loadState == 0 && isLastRow
                && (adapter.getLoadMoreState() == 1 || adapter.getLoadMoreState() == 5)) {
            // The page is raised first so that appendData sees a page above 1 and appends the
            // rows.
            pageIndex++;
            loadState = 2;
            requestCurrentPage();
            adapter.showLoading();
        }

    }
}
