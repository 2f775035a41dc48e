/*
 * Runs the customer-management home screen: a header of visitor, customer, new-customer and
 * membership counts, a list of customer message rows, and a footer list of submenu entries.
 * onResume starts loading. On the first resume it shows any cached home JSON and then fetches
 * fresh data; later resumes only fetch. A successful home response is cached and applied by
 * updateTopData, which then calls refreshList to request the message list. That response is
 * parsed, passed to any registered listener, and turned into CustomerInfoNew rows in customerList
 * for the list adapter. A static sessionId, set by registerSession and reported and cleared in
 * onPause, times each visit.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AddCustomerActivity;
import com.evtatec.lvyouquan.activity.ChooseDataActivity;
import com.evtatec.lvyouquan.activity.MyBusniessCardActivity;
import com.evtatec.lvyouquan.activity.PushContentActivity;
import com.evtatec.lvyouquan.adapter.CustomerMessageAdapter;
import com.evtatec.lvyouquan.adapter.TopMenuAdapter2;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseFragmentForAnim;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.bean.CustomerMessage;
import com.evtatec.lvyouquan.bean.CustomerMessageInfo;
import com.evtatec.lvyouquan.bean.GetAppPrivateCustomerList;
import com.evtatec.lvyouquan.bean.NoticeTopRedPointInfo;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LocalFileStore;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.GradientTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 客户列表(new)
 */
public class CustomerMessageFragment extends BaseFragmentForAnim  implements View.OnClickListener {

    private final static String logTag = CustomerMessageFragment.class.getSimpleName();
    private boolean firstLoad = true;
    /**
     * Rows shown by customerAdapter. Each message-list response clears it and buildMessageList
     * appends to it, so row positions match the built message list. loadCustomerInfo later updates
     * rows by position.
     */
    private List<CustomerInfoNew> customerList = new ArrayList<CustomerInfoNew>();
    private CustomerMessageAdapter customerAdapter;
    private RecyclerView recyclerView;
    private ImageView addButton;

    private TextView unreadMsgNumber;
    private RelativeLayout vipLayout, bindVipLayout;
    private LinearLayout openVipLayout;
    private TextView visitorNumText;
    private TextView customerNumText;
    private TextView newCustomerNumText;
    private GradientTextView vipNumText;
    private ImageView visitorCountBadge;
    /**
     * Last parsed home data. The membership click cases read its link, so it holds a value only
     * after updateTopData has run once.
     */
    private NoticeTopRedPointInfo topInfo;
    private PopupWindow moreMenuPopup;
    /**
     * Footer submenu entries, refilled on every updateTopData call and sorted by ascending sort
     * value.
     */
    private List<NoticeTopRedPointInfo.NoticeTopRedPointList> submenuList = new ArrayList<NoticeTopRedPointInfo.NoticeTopRedPointList>();
    /**
     * True only until the first onResume, which decides whether the cached home JSON is shown
     * before the network result.
     */
    private boolean needRefresh = true;
    /**
     * Static, so every instance uses the same value. registerSession sets it and onPause clears it
     * after reporting.
     */
    public static String sessionId;
    /**
     * Receives each parsed CustomerMessage. It is null-checked before each call.
     */
    private OnMessageLoadedListener listener;

    private CustomerMessage customerMessage;

    /**
     * Callback fired once per successful message-list response, before the rows are rebuilt.
     */
    public interface OnMessageLoadedListener {
        void onMessageLoaded(CustomerMessage Message);
    }

    /**
     * @category 显示弹出框
     */
    private void showMorePopup(View parent) {
        // Inflated with no parent, so the layout's root size is replaced by the explicit
        // PopupWindow size below.
        View view = LayoutInflater.from(LYQApplication.getAppContext()).inflate(R.layout.pop_more_for_customer_manager, null);
        view.findViewById(R.id.propelling_content).setOnClickListener(this);
        view.findViewById(R.id.add_customer).setOnClickListener(this);
        view.findViewById(R.id.my_qr).setOnClickListener(this);
        // Converts dp to pixels for the current screen; at density 2.0 the popup is 240 by 180 px.
        // The final true makes it focusable.
        moreMenuPopup = new PopupWindow(view,
                (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getActivity().getResources().getDisplayMetrics())),
                (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getActivity().getResources().getDisplayMetrics())),
                true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        moreMenuPopup.setOutsideTouchable(true);
        moreMenuPopup.setFocusable(true);
        int[] p = new int[2];
        parent.getLocationOnScreen(p);
        // Places the popup 100 dp left of the anchor's left edge and 2 dp below its bottom; at
        // density 3.0 the offsets are -300 px and 6 px.
        moreMenuPopup.showAsDropDown(parent, -(int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getActivity().getResources().getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getActivity().getResources().getDisplayMetrics())));
    }

    /**
     * @category 获取最新的客户列表
     */
    private void requestCustomerData() {

        if (firstLoad) {
            firstLoad = false;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, LYQApplication.getAppContext());

        // The common parameters are posted as a JSON body. Both callbacks close the loading
        // dialog, and this is where the dialog from a first, uncached home fetch normally goes
        // away.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_MESSAGE_LIST, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseJSON) {
                AppUtils.dismissLoadingDialog();
                String responseJSONString = responseJSON.toString();
                // Cleared before the rebuild, because buildMessageList only appends. Without this,
                // each refresh would add the same rows again.
                if (customerList.size() != 0)
                    customerList.clear();
                customerMessage = ApiParamUtil.createGson().fromJson(responseJSONString, CustomerMessage.class);
                if (listener != null) {
                    listener.onMessageLoaded(customerMessage);
                }
                // The rows are rebuilt first, because loadCustomerInfo updates customerList
                // entries by index and needs them in place.
                loadCustomerInfo(buildMessageList());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(LYQApplication.getAppContext(), "访问服务器失败", Toast.LENGTH_SHORT);
            }
        });
        // 15000 ms timeout, one retry, backoff multiplier 1.0, so the retry also waits 15 s. A
        // dead server reaches the error toast after about 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 更新顶部信息
     */
    private void updateTopData(String json) {

        // The parsed object must carry the top-data and customer-dynamic sections; both are
        // dereferenced below without null checks.
        topInfo = ApiParamUtil.createGson().fromJson(json, NoticeTopRedPointInfo.class);

        visitorNumText.setText("" + topInfo.getCustomerManagementHomeTopData().getVisitorQuantity());
        // The new-visitor badge is shown only when the new-visitor count is above zero. Tapping
        // the visitor block hides it until the next update.
        visitorCountBadge.setVisibility(topInfo.getCustomerManagementHomeTopData().getVisitorNewAddQuantity() > 0 ? View.VISIBLE : View.GONE);
        customerNumText.setText("" + topInfo.getCustomerManagementHomeTopData().getCustomerQuantity());
        newCustomerNumText.setText("" + topInfo.getCustomerManagementHomeTopData().getCustomerNewAddQuantity());
        newCustomerNumText.setVisibility(topInfo.getCustomerManagementHomeTopData().getCustomerNewAddQuantity() > 0 ? View.VISIBLE : View.GONE);

        // Exactly one of three membership blocks is shown. Without send-card power the open block
        // is shown; with power and a VIP count above zero the count block is shown; with power and
        // zero VIPs the bind block is shown.
        if (topInfo.getCustomerManagementHomeTopData().isSendCardPower()) {
            if (topInfo.getCustomerManagementHomeTopData().getVipQuantity() > 0) {
                vipLayout.setVisibility(View.VISIBLE);
                vipNumText.setText("" + topInfo.getCustomerManagementHomeTopData().getVipQuantity());
                bindVipLayout.setVisibility(View.GONE);
                openVipLayout.setVisibility(View.GONE);
            } else {
                bindVipLayout.setVisibility(View.VISIBLE);
                vipLayout.setVisibility(View.GONE);
                openVipLayout.setVisibility(View.GONE);
            }
        } else {
            openVipLayout.setVisibility(View.VISIBLE);
            bindVipLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.GONE);
        }
        // Replaces the contents in place rather than assigning a new list, so any adapter built
        // over submenuList sees the new entries.
        if (submenuList.size() != 0)
            submenuList.clear();
        submenuList.addAll(topInfo.getCustomerManagementSubmenuList());

        List<NoticeTopRedPointInfo.NoticeTopRedPointList> list = new ArrayList<NoticeTopRedPointInfo.NoticeTopRedPointList>(submenuList);
        TopMenuAdapter2 adapter = new TopMenuAdapter2(submenuList);
        TopMenuAdapter2 adapter2 = new TopMenuAdapter2(list);
        list.clear();
        recyclerView.setAdapter(adapter2);
        // Ascending by sort value. Collections.sort is stable, so entries with equal values keep
        // the server's order; values 3, 1, 2 become 1, 2, 3.
        Collections.sort(submenuList, new Comparator<NoticeTopRedPointInfo.NoticeTopRedPointList>() {
            @Override
            public int compare(NoticeTopRedPointInfo.NoticeTopRedPointList lhs, NoticeTopRedPointInfo.NoticeTopRedPointList rhs) {
                if (lhs.getSort() > rhs.getSort()) {
                    return 1;
                } else if (lhs.getSort() < rhs.getSort()) {
                    return -1;
                } else
                    return 0;
            }
        });
        // The footer's final adapter is built over the sorted submenuList.
        recyclerView.setAdapter(adapter);

        // The unread badge shows the new-dynamic count only when it is above zero, for example
        // "4"; at zero it is hidden.
        if (topInfo.getCustomerManagementHomeCustomerDynamic().getNewDynamicCount() > 0) {
            unreadMsgNumber.setText("" + topInfo.getCustomerManagementHomeCustomerDynamic().getNewDynamicCount());
            unreadMsgNumber.setVisibility(View.VISIBLE);
        } else {
            unreadMsgNumber.setVisibility(View.GONE);
        }
        // Every application of home data, including the cached copy on first resume, also starts a
        // message-list request.
        refreshList();
    }

    /**
     * 初始化view
     */
    private void initViews(View view) {
        ApiParamUtil.getHeaders(getActivity());
        // Top padding equal to the status-bar height keeps the content below the status bar.
        view.setPadding(0, StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ListView listView = (ListView) view.findViewById(R.id.lv_customer_message);
        ImageView contactsContact = (ImageView) view.findViewById(R.id.iv_customermsg_contact);
        addButton = (ImageView) view.findViewById(R.id.iv_customermsg_add);
        TextView typeNameTextView = (TextView) view.findViewById(R.id.tv_typename);
        unreadMsgNumber = (TextView) view.findViewById(R.id.unread_msg_number);
        RelativeLayout rl_list_item = (RelativeLayout) view.findViewById(R.id.list_item_layout);
        RelativeLayout rl_visitor = (RelativeLayout) view.findViewById(R.id.rv_visitor);
        rl_visitor.setOnClickListener(this);
        RelativeLayout rl_cus = (RelativeLayout) view.findViewById(R.id.rv_cus);
        rl_cus.setOnClickListener(this);
        visitorNumText = (TextView) view.findViewById(R.id.tv_visitor_num);
        visitorCountBadge = (ImageView) view.findViewById(R.id.iv_visitor_count);
        customerNumText = (TextView) view.findViewById(R.id.tv_cus_num);
        newCustomerNumText = (TextView) view.findViewById(R.id.tv_fracustomer_count);
        vipNumText = (GradientTextView) view.findViewById(R.id.iv_vip_num);
        vipLayout = (RelativeLayout) view.findViewById(R.id.rv_vip);
        vipLayout.setOnClickListener(this);
        bindVipLayout = (RelativeLayout) view.findViewById(R.id.rv_bind_vip);
        bindVipLayout.setOnClickListener(this);
        openVipLayout = (LinearLayout) view.findViewById(R.id.ll_open_vip);
        openVipLayout.setOnClickListener(this);

        typeNameTextView.setText("客户动态");
        rl_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visit is recorded and the animation type is set before navigating to the
                // customer dynamics page.
                UserTrackManager.getInstance().recordPageVisit(LYQApplication.getAppContext(), "lvq00063", "管客户", "客户动态");
                setAnimType(0);
                Navigator.openCustomerDynamic(getContext());
            }
        });

        contactsContact.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // The message list's adapter is built over customerList. Code that changes customerList
        // calls notifyDataSetChanged afterwards.
        customerAdapter = new CustomerMessageAdapter(this, 1, customerList);
        // The footer is inflated with the ListView as parent, so it gets list layout params, but
        // it is not attached (false); addFooterView attaches it.
        View footers = LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle, listView, false);
        recyclerView = (RecyclerView) footers.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The footer is added before setAdapter, as older ListView versions require.
        listView.addFooterView(footers);
        listView.setAdapter(customerAdapter);
        // Long-pressing a row opens the menu built in onCreateContextMenu, which is handled in
        // onContextItemSelected.
        registerForContextMenu(listView);
    }

    /**
     * @category 构建消息列表
     */
    private List<CustomerMessageInfo> buildMessageList() {
        List<CustomerMessageInfo> list = null;
        List<Pair<Long, CustomerMessageInfo>> msgs = new ArrayList<Pair<Long, CustomerMessageInfo>>();
        // Locks on the class object, so builds from all instances of this fragment run one at a
        // time.
        synchronized (CustomerMessageFragment.class) {
            try {
                // Any exception from sorting is printed and swallowed, and the list is then built
                // from msgs in its current order.
                sortMessages(msgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            list = new ArrayList<CustomerMessageInfo>();
            // Keeps only the message part of each pair, in sorted order.
            for (Pair<Long, CustomerMessageInfo> pair : msgs) {
                list.add(pair.second);
            }

            for (int i = 0; i < list.size(); i++) {
                CustomerInfoNew customer = new CustomerInfoNew();
                // A null entry still adds an empty CustomerInfoNew. This keeps row positions in
                // customerList aligned with positions in the returned list.
                if (list.get(i) != null) {
                    customer.setName(list.get(i).TypeName);
                    customer.RobotRes = list.get(i).RobotRes;
                    customer.DateStamp = list.get(i).DateStamp;
                    customer.lastMsg = list.get(i).MsgTitle;
                    customer.unReadCount = list.get(i).unReadCount;
                    customer.MsgTime = list.get(i).MsgTime;
                }
                customerList.add(customer);
            }
            // The adapter is notified inside the lock, after all rows are appended.
            customerAdapter.notifyDataSetChanged();
        }
        // The returned list is in the same order as the rows just added, and loadCustomerInfo
        // receives it.
        return list;
    }

    /**
     * @category 获取当前界面数据
     */
    private void requestTopData(boolean firstRequest) {
        // Only a first, uncached load shows the dialog. A cached load already has content on
        // screen and fetches silently.
        if (firstRequest)
            AppUtils.showLoadingDialog(getActivity());
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, getActivity());
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_MANAGEMENT_HOME, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String json = response.toString();
                try {
                    // getString throws if IsSuccess is missing; that exception, and any thrown
                    // while applying the data, is caught and printed below. Success is the string
                    // "1".
                    if (response.getString("IsSuccess").equals("1")) {
                        // The raw response is cached before it is applied, so the next first call
                        // of onResume can show it immediately.
                        LocalFileStore.getInstance(getContext()).writeFile(LocalFileStore.customerMsgFileName, json);
                        updateTopData(json);
                    } else {
                        // On a non-success result the dialog closes here. On success it closes
                        // later, in the message-list callback reached through updateTopData.
                        AppUtils.dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
            }

        });
        // No custom retry policy is set, so Volley's default timeout and retry apply.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 消息排序
     *
     * @param msgs
     */
    private void sortMessages(List<Pair<Long, CustomerMessageInfo>> msgs) {
        // Sorts newest-first by the long key: keys 5, 9, 2 become 9, 5, 2.
        Collections.sort(msgs, new Comparator<Pair<Long, CustomerMessageInfo>>() {

            @Override
            public int compare(Pair<Long, CustomerMessageInfo> lhs, Pair<Long, CustomerMessageInfo> rhs) {
                // Unboxes with longValue, because == on two Long objects compares references and
                // could report large equal keys as different.
                if (lhs.first.longValue() == rhs.first.longValue()) {
                    return 0;
                } else if (rhs.first > lhs.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    public static void registerSession() {
        // UUID.toString gives 36 characters with four dashes. Removing them leaves a 32-character
        // hex id.
        sessionId = UUID.randomUUID().toString();
        sessionId = sessionId.replace("-", "");
        // Starts a visit-duration record for this screen under the new id, stamped with the
        // current time.
        Navigator.addVisitDuration(LYQApplication.getAppContext(), sessionId, "CustomerMessageFragment", Navigator.currentDateTime());
    }

    @Override
    public void onPause() {
        // The duration is reported before sessionId is cleared. Until registerSession runs again,
        // sessionId stays null.
        Navigator.reportVisitDuration(sessionId);
        sessionId = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume: if there is no cached JSON, fetch with the dialog. Otherwise show the
        // cache at once, then fetch silently to replace it.
        if (needRefresh) {
            String json = LocalFileStore.getInstance(getContext()).readFile(LocalFileStore.customerMsgFileName);
            if (TextUtils.isEmpty(json)) {
                requestTopData(true);
            } else {
                updateTopData(json);
                requestTopData(false);
            }
            needRefresh = false;
        } else {
            // Later resumes always fetch silently and keep what is already on screen until the
            // response arrives.
            requestTopData(false);
        }
    }

    /**
     * @Category 默认加载
     */
    public void loadCustomerInfo(final List<CustomerMessageInfo> messageList) {


        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, LYQApplication.getAppContext());
        // ids and indexs are parallel. Entry i of the response is written to customerList row
        // indexs.get(i).
        JSONArray ids = new JSONArray();
        List<Integer> indexs = new ArrayList<Integer>();

        // An empty id array ends the method before any request is built.
        if (ids.length() == 0)
            return;
        // The JSONArray goes into the map as is, so the posted JSON body carries AppSkbUserIds as
        // an array.
        params.put("AppSkbUserIds", ids);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.APP_PRIVATE_CUSTOMER_LIST, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String jsonGetAppPrivateCustomerList = response.toString();

                try {
                    if (response.getString("IsSuccess").equals("1")) {
                        GetAppPrivateCustomerList privateCustomerList = ApiParamUtil.createGson().fromJson(jsonGetAppPrivateCustomerList, GetAppPrivateCustomerList.class);
                        // 返回的客户列表可能为空或条数不足，此时不填充昵称和头像
                        if (privateCustomerList.getCustomerList() != null && privateCustomerList.getCustomerList().size() >= indexs.size()) {
                            for (int i = 0; i < indexs.size(); i++) {
                                customerList.get(indexs.get(i)).setNickName(privateCustomerList.getCustomerList().get(i).getNickName());
                                customerList.get(indexs.get(i)).setHeadUrl(privateCustomerList.getCustomerList().get(i).getHeadUrl());
                                customerList.get(indexs.get(i)).setHeadUrl(privateCustomerList.getCustomerList().get(i).getHeadUrl());
                                customerList.get(indexs.get(i)).CustomerID = privateCustomerList.getCustomerList().get(i).CustomerID;
                            }
                        }
                        // The adapter is notified even when the guard above skipped the update.
                        customerAdapter.notifyDataSetChanged();
                    } else {
                        // For a non-success result, the server's ErrorMsg is shown as a toast.
                        ToastUtil.showTransientToast(LYQApplication.getAppContext(), response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Error());
        // 10000 ms timeout and one retry at the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Inside this fragment the name shadows java.lang.Error, so new Error() in loadCustomerInfo
     * creates this no-op listener. Failures of the customer-detail request are silently dropped.
     */
    private static class Error implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // 请求失败时不做处理
        }
    }

    /**
     * Starts an async message-list fetch, then at once redraws with the current rows. The rebuilt
     * rows arrive later in the request callback.
     */
    public void refreshList() {
        requestCustomerData();
        if (customerAdapter != null)
            customerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only the two delete menu ids are handled here; any other item goes to the superclass.
        boolean result = false;
        if (item.getItemId() == R.id.delete_message
                || item.getItemId() == R.id.delete_conversation) {
            result = true;
        }
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // The footer's position equals the adapter count, so this bound check ignores long-presses
        // on the footer and only removes real message rows.
        if (result && menuInfo.position < customerAdapter.getCount()) {
            CustomerInfoNew msg = customerAdapter.getItem(menuInfo.position);

            customerAdapter.remove(msg);
            customerAdapter.notifyDataSetChanged();
        }

        return result || super.onContextItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Filled only by the branches that start an activity with extras.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_customermsg_contact:
                Navigator.openSimpleBack(getActivity(), SimpleBackPage.CUSTOMERLISTFRAGMENT.getValue(), null);
                break;

            case R.id.iv_customermsg_add:
                // The popup is anchored to the add button; its offsets are set in showMorePopup.
                showMorePopup(addButton);
                break;

            case R.id.propelling_content:
                // 推送内容
                UserTrackManager.getInstance().recordPageVisit(LYQApplication.getAppContext(), "lvq00067", "管客户", "推送内容");
                // Each popup action dismisses the popup before recording or launching, so it does
                // not stay open behind the new screen.
                moreMenuPopup.dismiss();
                setAnimType(0);
                intent = new Intent(LYQApplication.getAppContext(), PushContentActivity.class);
                // Tells PushContentActivity which page opened it, using the value 2.
                intent.putExtra("enter_from_page", 2);
                startActivity(intent);
                break;
            case R.id.add_customer:
                // 添加客户
                UserTrackManager.getInstance().recordPageVisit(LYQApplication.getAppContext(), "lvq00068", "管客户", "添加客户");
                moreMenuPopup.dismiss();
                setAnimType(0);
                startActivity(new Intent(LYQApplication.getAppContext(), AddCustomerActivity.class));
                break;
            case R.id.my_qr:
                // 我的二维码
                UserTrackManager.getInstance().recordPageVisit(LYQApplication.getAppContext(), "lvq00226", "管客户", "我的二维码");
                moreMenuPopup.dismiss();
                intent = new Intent(LYQApplication.getAppContext(), MyBusniessCardActivity.class);
                intent.putExtra("entry_position", "managerCustomer");
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.rv_cus:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "LYQ_Customer_SumCustomers", "管客户", "管客户-客户总数");
                startActivity(new Intent(getContext(), ChooseDataActivity.class));
                break;
            case R.id.rv_visitor:
                // The badge is hidden as soon as the block is tapped. The next updateTopData shows
                // it again if the new-visitor count is still above zero.
                visitorCountBadge.setVisibility(View.GONE);
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "LYQ_Customer_SumVisitors", "管客户", "管客户-访客总数");
                startActivity(new Intent(getContext(), ChooseDataActivity.class));
                break;
            case R.id.rv_vip:
                // All three membership blocks open the same VIP link from topInfo, differing only
                // in the tracking event they record.
                Navigator.handleSchemeLink(getActivity(), topInfo.getCustomerManagementHomeTopData().getVipLinkUrl());
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "LYQ_Customer_SumVIP", "管客户", "管客户-会员总数");
                break;
            case R.id.ll_open_vip:
                Navigator.handleSchemeLink(getActivity(), topInfo.getCustomerManagementHomeTopData().getVipLinkUrl());
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "LYQ_Customer_OpenJurisdiction", "管客户", "管客户-开通收会员");
                break;
            case R.id.rv_bind_vip:
                Navigator.handleSchemeLink(getActivity(), topInfo.getCustomerManagementHomeTopData().getVipLinkUrl());
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "LYQ_Customer_PullVIP", "管客户", "管客户-戳我收会员");
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the delete options for any view registered for a context menu, here the message
        // list.
        super.onCreateContextMenu(menu, v, menuInfo);
        // 创建长按菜单
        getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent because the fragment manager attaches the view; the lint warning
        // is suppressed for this.
        View view = inflater.inflate(R.layout.fragment_customer_message, null);
        // 初始化view
        initViews(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the superclass behaviour runs; hiding or showing the fragment does not trigger a
        // reload here.
        super.onHiddenChanged(hidden);
    }

}
