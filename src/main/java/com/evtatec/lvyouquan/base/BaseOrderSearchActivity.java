/*
 * Base activity for an order search list that loads pages of a fixed size from getApiUrl and
 * fetches more as the user scrolls. loadPage takes a mode, not a page number: 1 is a first load
 * with a cancelable dialog and an empty-state check, 2 handles paging like 1 but with neither, and
 * 3 is a load-more started from onScroll. The page actually sent is always the pageIndex field.
 * Responses read TotalCount to decide whether more pages exist and pass the JSON to onPageLoaded.
 * bindViews must run before any load, since the callbacks use the views it stores.
 */
package com.evtatec.lvyouquan.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ApiParamUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseOrderSearchActivity extends BaseActivity implements
        AbsListView.OnScrollListener {
    private LinearLayout listLayout;
    private LinearLayout emptyLayout;
    private ProgressBar loadingBar;
    private TextView loadMoreText;

    private boolean canLoadMore = true;
    /**
     * Starts false, so no load-more happens until a response sets it from TotalCount.
     */
    private boolean hasMorePages = false;

    /**
     * Lets a caller reset paging, for example to 1 before a new search. A mode-3 response sent
     * under a different pageIndex is then dropped.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private int pageIndex = 1;
    /**
     * Sent as Pagesize and compared with TotalCount to decide whether more pages remain.
     */
    private int pageSize = 10;

    public void bindViews(LinearLayout listLayout, LinearLayout emptyLayout,
                          ListView listView, View footerView, ProgressBar loadingBar, TextView loadMoreText) {
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.loadingBar = loadingBar;
        this.loadMoreText = loadMoreText;

        // Only the scroll listener is attached here. listView and footerView are not stored.
        listView.setOnScrollListener(this);
    }

    public void loadPage(final int page) {
        if (page == 1) {
            AppUtils.showCancelableLoadingDialog(this, "正在加载中", true);
        }
        // Snapshot of the page sent, so the callbacks can tell whether pageIndex changed while the
        // request was in flight.
        final int requestPage = pageIndex;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Pagesize", pageSize);
        params.put("PageIndex", pageIndex);
        // Subclass params are added after the paging keys and before the common params. The map
        // returned by addParams is not used.
        addParams(params);
        ApiParamUtil.fillCommonParams(params, this);

        // These fixed filter values are put last, so they replace any same keys set by addParams
        // or fillCommonParams.
        params.put("CreatedDateRang", "");
        params.put("ThirdLevelAreaID", "");
        params.put("CreatedDateEnd", "");
        params.put("CreatedDateStart", "");
        params.put("StateEnum", "0");
        params.put("FirstLevelArea", "0");
        params.put("GoDateStart", "");
        params.put("IsRefund", "0");
        params.put("SecondLevelAreaID", "");
        params.put("GoDateEnd", "");
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(getApiUrl(), new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject object) {
                        // A next page asked for before a new search belongs to the old list.
                        if (page == 3 && pageIndex != requestPage) {
                            canLoadMore = true;
                            return;
                        }
                        AppUtils.dismissLoadingDialog();
                        setLoading(true);
                        try {
                            // getString throws if TotalCount is missing, and the catch handles it.
                            // A non-numeric value fails the same way later in parseInt.
                            String totalCount = object.getString("TotalCount");
                            if (totalCount == null)
                                totalCount = "0";
                            if (page == 1) {
                                // A first load with TotalCount 0 shows the empty layout and
                                // returns from inside the try, so neither onPageLoaded nor
                                // onLoadFinished is called.
                                if (!TextUtils.isEmpty(totalCount) && Integer.parseInt(totalCount) == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    listLayout.setVisibility(View.GONE);
                                    return;
                                }
                                emptyLayout.setVisibility(View.GONE);
                                listLayout.setVisibility(View.VISIBLE);
                            }
                            if (page == 1 || page == 2) {
                                // One page holds everything when TotalCount is at most pageSize.
                                // With pageSize 10, a total of 10 ends paging and a total of 11
                                // keeps it on.
                                if (pageSize >= Integer.parseInt(totalCount)) {
                                    hasMorePages = false;
                                    loadingBar.setVisibility(View.GONE);
                                    loadMoreText.setText("已加载全部");
                                    loadMoreText.setVisibility(View.GONE);
                                } else {
                                    hasMorePages = true;
                                    loadingBar.setVisibility(View.VISIBLE);
                                    loadMoreText.setText("加载中...");
                                    loadMoreText.setVisibility(View.VISIBLE);
                                }
                                // Modes 1 and 2 both pass 1 to onPageLoaded.
                                onPageLoaded(1, object);
                            } else if (page == 3) {
                                canLoadMore = true;
                                // pageIndex was already raised in onScroll. With pageSize 10 and
                                // TotalCount 25, pageIndex 2 gives 20, which is below 25.
                                // pageIndex 3 gives 30 and ends paging.
                                if (pageIndex * pageSize < Integer.parseInt(totalCount)) {
                                    hasMorePages = true;
                                    loadingBar.setVisibility(View.VISIBLE);
                                    loadMoreText.setText("加载中...");
                                    loadMoreText.setVisibility(View.VISIBLE);
                                } else {
                                    hasMorePages = false;
                                    loadingBar.setVisibility(View.GONE);
                                    loadMoreText.setText("已加载全部");
                                    loadMoreText.setVisibility(View.GONE);
                                }
                                onPageLoaded(3, object);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (page == 3) {
                                // A failed page is asked for again on the next scroll. The list is
                                // not redrawn, as a redraw at the bottom would ask again at once.
                                restoreLoadMore(page, requestPage);
                                return;
                            }
                        }
                        // Also runs after a parse error of a first page, since it sits outside
                        // the try.
                        onLoadFinished();
                    }
                }, new Response.ErrorListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only mode 1 opened the dialog. For modes 1 and 2 nothing else is reset here, and
                // onLoadFinished is not called.
                if (page == 1)
                    AppUtils.dismissLoadingDialog();
                restoreLoadMore(page, requestPage);
            }
        });
        // With a 10000 ms timeout, one retry and multiplier 1.0, Volley waits 10000 ms and then
        // 20000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    public abstract void onPageLoaded(int pageIndex, JSONObject res);

    /**
     * Acts only on a load-more. It lowers pageIndex back to the page before the failed one, unless
     * setPageIndex changed it in the meantime, and allows load-more again.
     */
    private void restoreLoadMore(int page, int requestPage) {
        if (page == 3) {
            if (pageIndex == requestPage) {
                pageIndex--;
            }
            canLoadMore = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Fires when the last item is in view. canLoadMore stays false until a mode-3 response or
        // its failure sets it back, so only one load-more runs at a time.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && hasMorePages && canLoadMore) {
            // Cleared before the request so that repeated onScroll calls, while the last item
            // stays in view, send nothing more. pageIndex then goes, for example, from 1 to 2,
            // which loadPage sends.
            canLoadMore = false;
            pageIndex++;
            loadPage(3);
        }
    }

    /**
     * Called on every request with the map already holding Pagesize and PageIndex.
     */
    public abstract Map<String, Object> addParams(Map<String, Object> params);

    /**
     * Called after a handled response, including a parse failure in mode 1 or 2. It is not called
     * after an empty first load, a dropped or failed load-more, or a network error.
     */
    public abstract void onLoadFinished();

    public abstract String getApiUrl();

    public abstract void setLoading(boolean isLoading);

}
