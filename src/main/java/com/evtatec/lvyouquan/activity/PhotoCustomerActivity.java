package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CustomerSelectAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's customers page by page so some can be picked, then attaches the picture URLs
 * passed in as "CheckedPicUrls" to the picked customers.
 */
public class PhotoCustomerActivity extends BaseActivity {
    private ListView listView;
    private int pageIndex = 1;
    private boolean pageLoading;
    private CustomerSelectAdapter adapter;
    private View footerView;
    private List<CustomerInfoNew> customers;
    private String responseJson;
    private ProgressBar loadingBar;
    private TextView loadingText;
    private TextView refreshText;
    private LinearLayout dataLayout, noDataLayout;
    private ImageView emptyImage;
    private TextView searchInfoText;
    private List<String> checkedPicUrls;
    private String searchKey;
    private int totalCount;
    private String totalCountText;
    private List<CustomerInfoNew> customerList;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive.
     * Message 1 carries a loaded page in obj; message 2 means the pictures were added.
     */
    private static class ResultHandler extends Handler {

        private WeakReference<PhotoCustomerActivity> activityRef;

        public ResultHandler(PhotoCustomerActivity activity) {
            activityRef = new WeakReference<PhotoCustomerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhotoCustomerActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }

        }
    }

    private ResultHandler handler = new ResultHandler(this);

    private View.OnClickListener sortSureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sort_sure_layout:
                    onSortSure();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds the request body as two JSON arrays: customer IDs and picture URLs, each in list
     * order. Both lists must be non-null; an empty list sends an empty array.
     */
    private Map<String, Object> buildParams(Activity context, List<String> picUrls, List<CustomerInfoNew> customers) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(paramsMap, context);

        JSONArray customerIds = new JSONArray();
        JSONArray picUrlAry = new JSONArray();

        for (int i = 0; i < customers.size(); i++) {

            customerIds.put(customers.get(i).getID());
        }

        for (int i = 0; i < picUrls.size(); i++) {

            picUrlAry.put(picUrls.get(i).toString());

        }
        paramsMap.put("PicUrls", picUrlAry);
        paramsMap.put("CustomerIds", customerIds);

        return paramsMap;

    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);

    }

    /**
     * INVISIBLE keeps the refresh text's space, so the footer does not change height while
     * loading.
     */
    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        refreshText.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks out the rows selected in the adapter, leaving customers as it is, then sends the request. The
     * adapter was built on this same list, so its positions index straight into customers.
     */
    private void onSortSure() {

        List<CustomerInfoNew> selected = customers;
        if (adapter != null) {
            // pos.contains(i) boxes i to an Integer and matches by value. Example: selections {0,
            // 2} over 4 customers keep customers 0 and 2, in their original order.
            List<Integer> pos = new ArrayList<Integer>();
            for (Integer i : adapter.getSelectedPositions()) {
                pos.add(i);
            }

            List<CustomerInfoNew> newData = new ArrayList<>();
            for (int i = 0; i < customers.size(); i++) {
                if (pos.contains(i)) {
                    newData.add(customers.get(i));
                }
            }

            selected = newData;

        }

        // The dialog is dismissed when message 2 arrives.
        AppUtils.showLoadingDialog(PhotoCustomerActivity.this);
        addPicsToCustomers(checkedPicUrls, selected);
    }

    /**
     * Posts the pictures to the customers. IsSuccess "1" sends message 2; any other value shows
     * the server's ErrorMsg.
     */
    public void addPicsToCustomers(List<String> picUrls, List<CustomerInfoNew> customers) {
        String path = ApiUrls.BASE_URL + "Customer/AddPicToCustomer";

        Map<String, Object> params = buildParams(PhotoCustomerActivity.this, picUrls, customers);

        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(path, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                responseJson = response.toString();

                LogUtil2.log(responseJson);
                if (TextUtils.isEmpty(responseJson) == false) {
                    try {
                        JSONObject parentObject = new JSONObject(responseJson);
                        // getString throws JSONException when a key is absent. The catch below
                        // only prints it, so no message is sent.
                        String issuccess = parentObject.getString("IsSuccess");
                        String ErrorMsg = parentObject.getString("ErrorMsg");

                        if (TextUtils.isEmpty(issuccess) == false) {
                            if (issuccess.equals("1")) {
                                // Add to customer success
                                handler.sendMessage(handler.obtainMessage(2));
                            } else
                            {
                                ToastUtil.showTransientToast(PhotoCustomerActivity.this, ErrorMsg, Toast.LENGTH_LONG);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(PhotoCustomerActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
            }
        });

        // Add the request to the RequestQueue.
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);

    }

    /**
     * Runs on the main thread through the handler, so views can be touched here.
     */
    public void handleResult(Message msg) {
        switch (msg.what) {
            case 1: // get customer list success
                // totalCount was set from the response that sent this message.
                if (totalCount == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    dataLayout.setVisibility(View.GONE);
                }

                AppUtils.dismissLoadingDialog();
                // This is incremented for every page result, even an empty one. The first load
                // sends PageIndex 1 and lands here with pageIndex 2, so the check below picks out
                // the first page; later pages reach 3, 4 and so on.
                pageIndex++;
                pageLoading = false;
                List<CustomerInfoNew> pageCustomers = (List<CustomerInfoNew>) msg.obj;

                if (pageCustomers == null || pageCustomers.size() <= 0) {

                    hideFooter();

                    emptyImage.setVisibility(View.VISIBLE);
                    searchInfoText.setVisibility(View.VISIBLE);
                    return;
                }


                dataLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                searchInfoText.setVisibility(View.GONE);

                // Appends to the list the adapter already holds, so later pages only need
                // notifyDataSetChanged.
                customers.addAll(pageCustomers);
                hideFooter();

                if (pageIndex == 2) {
                    adapter = new CustomerSelectAdapter(PhotoCustomerActivity.this, customers);
                    listView.setAdapter(adapter);

                }
                // 如果不是第一页，则刷新页面的List中的数据
                else {
                    adapter.notifyDataSetChanged();
                }

                break;

            case 2: // add to customer success
                AppUtils.dismissLoadingDialog();
                finish();

                if (HistoryCardActivity.instance != null && !HistoryCardActivity.instance.equals(""))
                    HistoryCardActivity.instance.finish();

                ToastUtil.showTransientToast(PhotoCustomerActivity.this, "添加成功", Toast.LENGTH_SHORT);
                break;

            default:
                break;
        }

    }

    /**
     * Requests page pageIndex, 10 rows at a time. pageIndex advances only when the result is
     * handled.
     */
    @SuppressWarnings("unchecked")
    public void loadCustomers() {
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, PhotoCustomerActivity.this);
        params.put("SortType", 7);
        params.put("SearchKey", searchKey);
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("pagesize", "10");
        params.put("CustomerType", 0);

        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.BASE_URL + "Customer/GetCustomerList", new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                responseJson = json;
                try {
                    customerList = new ArrayList<CustomerInfoNew>();
                    JSONObject parentObject = new JSONObject(json);
                    String issuccess = parentObject.getString("IsSuccess");
                    // TotalCount is read before IsSuccess is checked. The scroll listener compares
                    // the loaded rows against totalCountText.
                    totalCountText = parentObject.getString("TotalCount");
                    totalCount = Integer.valueOf(parentObject.getString("TotalCount"));

                    if (issuccess.equals("1")) {
                        // Each array element is serialised again and parsed with Gson into a
                        // CustomerInfoNew.
                        for (int i = 0; i < parentObject.getJSONArray("CustomerList").length(); i++) {
                            CustomerInfoNew customer = ApiParamUtil.createGson().fromJson(parentObject.getJSONArray("CustomerList").get(i).toString(), CustomerInfoNew.class);
                            customerList.add(customer);
                        }

                        handler.sendMessage(handler.obtainMessage(1, customerList));

                    } else
                    {
                        pageLoading = false;
                        String ErrorMsg = parentObject.getString("ErrorMsg");
                        ToastUtil.showTransientToast(PhotoCustomerActivity.this, ErrorMsg, Toast.LENGTH_LONG);

                    }
                } catch (JSONException e1) {
                    pageLoading = false;
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pageLoading = false;
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(PhotoCustomerActivity.this, "服务器访问失败", Toast.LENGTH_LONG);

            }

        });
        // Add the request to the RequestQueue.
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.photo_customer, "保存客户附件至", 1);
        checkedPicUrls = getIntent().getStringArrayListExtra("CheckedPicUrls");

        customers = new ArrayList<CustomerInfoNew>();
        listView = (ListView) findViewById(R.id.product_customer_listview);
        LinearLayout sortSureLayout = (LinearLayout) findViewById(R.id.sort_sure_layout);

        // 加载更多
        footerView = View.inflate(PhotoCustomerActivity.this, R.layout.footer_loading, null);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.pb_loading);
        loadingText = (TextView) footerView.findViewById(R.id.tv_loading);
        refreshText = (TextView) footerView.findViewById(R.id.tv_click_to_refresh);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
        dataLayout = (LinearLayout) findViewById(R.id.ll_data);
        emptyImage = (ImageView) findViewById(R.id.imageview);
        searchInfoText = (TextView) findViewById(R.id.search_info);


        sortSureLayout.setOnClickListener(sortSureClickListener);

        AppUtils.showLoadingDialog(PhotoCustomerActivity.this);
        // content data init
        loadCustomers();
        // The footer is added here, before the adapter is set when the first page arrives. Older
        // ListView versions reject addFooterView after setAdapter.
        listView.addFooterView(footerView);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once the loaded rows reach TotalCount, the footer goes away and no more pages
                // are requested.
                if (adapter.getCount() >= Integer.valueOf(totalCountText)) {
                    listView.removeFooterView(footerView);
                    return;
                }
                // The footer sits at position customers.size(). Example: with 10 customers the
                // footer is position 10, and the next page loads when that row is the last visible
                // one and scrolling has stopped.
                if (!pageLoading && lastVisibleItem == customers.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    pageLoading = true;
                    showFooter();
                    loadCustomers();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position of the last visible row, including the footer.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

}
