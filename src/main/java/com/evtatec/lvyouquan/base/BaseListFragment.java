/*
 * Base for a fragment that shows one paged list with pull-to-refresh and load-more on scroll.
 * initViews attaches the adapter from createAdapter and can start the first request. requestData
 * sends a JSON request through the app-wide Volley queue, and its response goes through parseExtra
 * and parseList into appendData, which clears the list on page 1 and sets the adapter's load-more
 * state. loadState links these paths: 0 means idle, 1 a pull-to-refresh and 2 a load-more, and
 * finishLoad returns it to 0 once a response or error reaches a fragment that is still added. A
 * subclass supplies the adapter and overrides the parse hooks to produce items.
 */
package com.evtatec.lvyouquan.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public abstract class BaseListFragment<T> extends BaseFragmentForAnim implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * 1-based page of the list. appendData treats 1 as a fresh list, a load-more raises it, and a
     * failed load-more lowers it back.
     */
    protected int pageIndex = 1;
    /**
     * Kept across view recreation: when initViews finds it already set, the list is reattached to
     * it without a new request.
     */
    protected LoadMoreAdapter<T> adapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;
    protected LinearLayout noDataLayout;
    protected ImageView contentImage;
    /**
     * Set by requestData, together with requestUrl, so requestCurrentPage can resend the same
     * request. pageIndex is never added to these params in this class.
     */
    private JSONObject requestParams;
    protected LinearLayout titleLayout;
    private String requestUrl;
    /**
     * Each instance keeps its own state, so a load running in one list leaves the others free.
     */
    public int loadState = 0;
    protected JsonObjectRequest request;
    protected RelativeLayout titleBar;

    protected TextView secondLineText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_baselist, null);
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

    public void initViews(View view) {
        Button rightBtn = (Button) view.findViewById(R.id.btn_toolbar_right);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        titleLayout = ((LinearLayout) view.findViewById(R.id.lv_title));
        noDataLayout = ((LinearLayout) view.findViewById(R.id.ll_no_data));
        titleBar = (RelativeLayout) view.findViewById(R.id.rv_title);
        secondLineText = (TextView) view.findViewById(R.id.tv_line_2);
        contentImage = (ImageView) view.findViewById(R.id.iv_image);
        RelativeLayout leftBtn = (RelativeLayout) view.findViewById(R.id.rv_toolbar_left);
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        listView = (ListView) view.findViewById(R.id.listView);

        // Only the title layout is hidden. The other views are still found and set up.
        if(!isTitleVisible())
            titleLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
		// A later onViewCreated on the same instance reuses the adapter and its rows and skips the
		// initial load.
		if (adapter != null) {
			listView.setAdapter(adapter);
		} else {
			adapter = createAdapter();
			listView.setAdapter(adapter);
            // Subclasses return false to hold back the first request. With loadState 0 the first
            // response skips onRefreshStart, and pageIndex is still 1, so appendData clears and
            // fills the list.
            if (shouldLoadOnCreate()) {
                loadState = 0;
                requestCurrentPage();
            }
        }
	}

    protected abstract LoadMoreAdapter<T> createAdapter();

    /**
     * Disables the layout during a refresh so another pull cannot start until stopRefreshing
     * enables it again. Both methods do nothing if initViews has not run.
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
        // Ignores a pull while a refresh is in flight. A pull during a load-more (state 2) still
        // goes ahead and takes over loadState.
        if (loadState == 1) {
            return;
        }
        // Jumps to the top and resets to page 1 so that appendData clears the old rows when the
        // response arrives.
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
	 * Shows a loading dialog on every call, including load-more. Both callbacks dismiss it first,
	 * before the isAdded check, so a detached fragment does not leave it open.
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
						// Once the fragment is detached, its views and adapter are not touched and
						// finishLoad is not called, so loadState keeps its value.
						if (!isAdded())
							return;
                        // Only refresh responses reach this hook, and it runs before the new page
                        // is parsed.
                        if (loadState == 1) {
                            onRefreshStart();
                        }
                        try {
                            // The returned value is discarded. Any exception from the hooks or
                            // from appendData is caught below, so finishLoad still runs.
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
                        // Undoes the pageIndex++ made in onScrollStateChanged, so the next scroll
                        // asks for the same page again. For example, a failed page 3 leaves
                        // pageIndex at 2.
                        if (loadState == 2)
                            pageIndex--;
                        finishLoad();
                    }
                });
		LYQApplication.getInstance().getRequestQueue().add(request);
	}

    /**
     * Resends the url and params of the last requestData call unchanged. Subclasses can override
     * it to build a request for the current pageIndex.
     */
    protected void requestCurrentPage() {
        requestData(requestUrl, requestParams);
    }

    protected void onRefreshStart() {

    }

    /**
     * Picks the adapter's load-more state: 0 when the list stays empty, 2 when no more pages are
     * expected, otherwise 1. Page 1 with 7 items gives 0+7, which is non-zero, and 7 < 10, so 2.
     * Page 3 with 0 items gives 2. Page 2 with 5 items gives 1, because the under-10 rule applies
     * only to page 1.
     */
    protected void appendData(List<T> items) {
        // A null from parseList (the default) is treated as an empty page.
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
     * The default returns null, which appendData turns into an empty page. Subclasses override it
     * to turn the response JSON into rows.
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
        // The footer counts as reached when its position equals the last visible position. If the
        // lookup throws, isLastRow stays false and no page is requested.
        try {
            int lastVisiblePositionY = view.getPositionForView(adapter.getFooterView());
            isLastRow = lastVisiblePositionY == view.getLastVisiblePosition() ? true : false;
        } catch (Exception e) {
        }
        // Only adapter states 1 and 5 allow another page. After appendData sets 0 or 2, scrolling
        // stops requesting.
        if (loadState == 0 && isLastRow
                && (adapter.getLoadMoreState() == 1 || adapter.getLoadMoreState() == 5)) {
            // Raised before the request so that appendData sees a page above 1 and appends instead
            // of clearing.
            pageIndex++;
            loadState = 2;
            requestCurrentPage();
            adapter.showLoading();
        }

    }
}
