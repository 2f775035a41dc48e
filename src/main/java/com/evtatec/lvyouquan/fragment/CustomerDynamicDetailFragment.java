/*
 * Shows one customer's activity feed as a paged list, with a header that holds the avatar, the
 * name, browse counts and the chat, call and add-customer controls. requestData builds each page
 * request from the fragment arguments. parseList gives the rows and parseExtra sets up the screen
 * from the same response: it either fills the empty-state layout or inflates the header once and
 * wires its views to onClick. onClick dispatches by view id to navigation, dialing, addCustomer or
 * the invite and red-packet flows. The header view fields are only assigned inside parseExtra, so
 * the handlers that touch them depend on a response having built the header first.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CustomerDynamicAdapter2;
import com.evtatec.lvyouquan.base.BaseListFragment2;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.base.LoadMoreAdapter;
import com.evtatec.lvyouquan.bean.PersonCustomerDynamic;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.view.RedPacketDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 动态详情页面
 * @Description: 动态详情页面
 */
public class CustomerDynamicDetailFragment extends BaseListFragment2<PersonCustomerDynamic.AppCustomerDynamicList> implements View.OnClickListener {

    private static final String TAG = CustomerDynamicDetailFragment.class.getSimpleName();


    /**
     * Null until parseExtra takes its header branch. Once set, it also acts as the "header built"
     * flag: later pages skip the empty-state screen and do not inflate or add a second header.
     */
    private View headerView;
    private DisplayImageOptions imageOptions;
    /**
     * Set from the header in parseExtra and shown or hidden from IsCustomerType and the IM
     * argument. addCustomer updates it again after a successful add.
     */
    private ImageView chatIcon;//聊天
    private ImageView chatRedDot;
    /**
     * Both browse-count views are filled from the response on every parseExtra call that has a
     * header, so each page refreshes the counts.
     */
    private TextView totalBrowseText;
    private TextView todayBrowseText;
    /**
     * Holds whichever dialog showOpenAppDialog or showInviteDialog built last. Their button
     * listeners dismiss through this field, so they close the most recent dialog.
     */
    private CommonDialog dialog;
    /**
     * Taken from CusMobile of the first entry of the response list and dialed by the call icon. It
     * keeps its old value if a later response has no mobile.
     */
    private String phoneNumber;//客户电话
    /**
     * The last parsed response. onClick checks it for null before reading IsCustomerType, because
     * it stays null until the first response arrives.
     */
    private PersonCustomerDynamic customerDynamic;//客户动态实体类
    private Button addCustomerButton;//添加客户
    /**
     * Copied from the "IsOpenIM" argument in initOptions. parseExtra uses "0" or "1" to pick which
     * empty-state screen to show.
     */
    private String isOpenIm;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    /**
     * 添加客户
     */
    private void addCustomer() {
        // The loading dialog is dismissed in both the success and error callbacks. The request
        // carries the common parameters plus the AppSkbUserId argument.
        AppUtils.showLoadingDialog(getActivity());
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, getActivity());
        map.put("AppSkbUserId",getArguments().getString("AppSkbUserId"));
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.ADD_CUSTOMER, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    @SuppressLint("ShowToast")
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            // Success is the string "1" in IsSuccess. A missing field throws
                            // JSONException, which is caught below after the loading dialog is
                            // already gone, so the user sees no message.
                            boolean isSuccess = response.getString("IsSuccess").equals("1");
                            if (isSuccess) {
                                ToastUtil.showTransientToast(getActivity(), "添加成功",
                                        Toast.LENGTH_SHORT);
                                // On success the header switches to the same state parseExtra
                                // gives a customer whose IsCustomerType is "0": the chat icon is
                                // shown and the add button is hidden.
                                chatIcon.setVisibility(View.VISIBLE);
                                addCustomerButton.setVisibility(View.GONE);
                                String AppSkbUserId = getArguments().getString("AppSkbUserId");
                                String customerId = getArguments().getString("customerId");
                                String im = getArguments().getString("IM");
                                // IM "0" gives the unbound icon, plus a red dot unless
                                // AppPreferences already records a dialog for customerId. Any
                                // other non-empty IM with a non-empty AppSkbUserId gives the bound
                                // icon. An empty IM leaves the icon as it was.
                                if (!TextUtils.isEmpty(im)) {
                                    if (im.equals("0")) {
                                        boolean isDialog = AppPreferences
                                                .getIsDialog(getActivity(), customerId);
                                        chatRedDot.setVisibility(isDialog ? View.GONE
                                                : View.VISIBLE);
                                        chatIcon.setImageResource(R.drawable.no_bind_im_message);
                                    } else if (!TextUtils.isEmpty(AppSkbUserId)) {
                                        chatIcon.setImageResource(R.drawable.bind_im_message);
                                    }
                                }
                            } else {
                                ToastUtil.showTransientToast(getActivity(), response.getString("ErrorMsg"),
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(getActivity(), "添加失败",
                        Toast.LENGTH_SHORT);
            }
        });
        // The request runs on the application-wide Volley queue, and the callbacks arrive later on
        // the main thread.
        LYQApplication.getInstance().getRequestQueue().add(request);// 添加至队列里
    }

    /**
     * 初始化图片加载配置
     */
    private void initOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        // Rounds the avatar corners with radius 160, and the image is cached both in memory and on
        // disk.
        builder.displayer(new RoundedBitmapDisplayer(160));
        imageOptions = builder.build();
        // Any non-empty "isDetail" argument titles the page "客户动态"; a missing or empty one gives
        // "动态详情".
        String isDetail = getArguments().getString("isDetail");
        if (!TextUtils.isEmpty(isDetail)) {
            pageTitle.setText("客户动态");
        } else {
            pageTitle.setText("动态详情");
        }
        isOpenIm = getArguments().getString("IsOpenIM");
    }

    @SuppressLint("InflateParams")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initOptions writes to pageTitle and reads the arguments, so it runs after the base class
        // has set up the view.
        initOptions();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The onClick case tv_button reads this button's label to choose between the invite and
        // the red-packet flow.
        buttonText.setOnClickListener(this);
    }

    @Override
    protected LoadMoreAdapter<PersonCustomerDynamic.AppCustomerDynamicList> createAdapter() {
        return new CustomerDynamicAdapter2();
    }

    @Override
    protected List<PersonCustomerDynamic.AppCustomerDynamicList> parseList(String data) {
        // The whole response is parsed as PersonCustomerDynamic and only its
        // AppCustomerDynamicList is kept for the adapter.
        return ApiParamUtil.createGson().fromJson(data, PersonCustomerDynamic.class).AppCustomerDynamicList;
    }

    @Override
    protected Serializable parseExtra(String data) {
        // The same JSON is parsed a second time here to reach the header fields, such as
        // IsCustomerType and the browse counts, that parseList drops.
        customerDynamic = ApiParamUtil.createGson().fromJson(data, PersonCustomerDynamic.class);
        // The empty-state screen appears only when the list is empty, isOpenIm is non-empty and no
        // header exists yet. For example, an empty first page with isOpenIm "0" shows the invite
        // screen. With isOpenIm "2", neither branch runs and the layout is left untouched.
        if (customerDynamic.AppCustomerDynamicList.size() == 0 && !TextUtils.isEmpty(isOpenIm)
                && headerView == null) {
            if (isOpenIm.equals("0")) {
                noDataLayout.setVisibility(View.VISIBLE);
                contentImage.setImageResource(R.drawable.empet_no_open);
                line1Text.setText("TA还不是您的专属APP客人");
                line2Text.setText("无法查看TA的动态！");
                line3Text.setText("马上向TA发送邀请成为您的专属客户");
                line4Text.setText("实时掌握TA的动态！");
                // The label "邀请" is exactly the text that onClick compares against to start the
                // invite flow instead of the red-packet one.
                buttonText.setText("邀请");
                buttonText.setBackgroundResource(R.drawable.open_dongtai_bt);
            } else if (isOpenIm.equals("1")) {
                noDataLayout.setVisibility(View.VISIBLE);
                contentImage.setImageResource(R.drawable.empty);
                line1Text.setText("该客人暂无动态！");
                // For a customer who has opened the app but has no activity, only the first line
                // stays visible and the action button is removed.
                line2Text.setVisibility(View.GONE);
                line4Text.setVisibility(View.GONE);
                buttonText.setVisibility(View.GONE);
            }
        } else {
            // This branch covers a non-empty list, an empty isOpenIm, or an empty later page after
            // the header already exists.
            noDataLayout.setVisibility(View.GONE);
            // The header is inflated and added only once. Later calls only look up its child views
            // again and re-bind them.
            if (headerView == null) {
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_customerdynamicdetail, null);
                listView.addHeaderView(headerView);
            }
            titleLayout.setVisibility(View.GONE);
            ImageView headImage = (ImageView) headerView
                    .findViewById(R.id.iv_header);// 头像区
            RelativeLayout rv_content = (RelativeLayout) headerView
                    .findViewById(R.id.rv_content);// 足迹区
            addCustomerButton = (Button) headerView
                    .findViewById(R.id.btn_addcustomer);
            chatIcon = (ImageView) headerView
                    .findViewById(R.id.iv_chat);
            chatRedDot = (ImageView) headerView
                    .findViewById(R.id.iv_chat_red);
            ImageView callIcon = (ImageView) headerView
                    .findViewById(R.id.iv_header_call);
            TextView headText = (TextView) headerView
                    .findViewById(R.id.tv_header);
            TextView nameText = (TextView) headerView
                    .findViewById(R.id.tv_name);//头像区
            totalBrowseText = (TextView) headerView
                    .findViewById(R.id.tv_TotalBrowseCount);
            todayBrowseText = (TextView) headerView
                    .findViewById(R.id.tv_TodayBrowseCount);


            // The call icon is hidden by default and reappears only when the first entry carries a
            // non-empty CusMobile.
            callIcon.setVisibility(View.GONE);
            List<PersonCustomerDynamic.AppCustomerDynamicList> list = customerDynamic.AppCustomerDynamicList;
            if (list != null && list.size() > 0) {
                PersonCustomerDynamic.AppCustomerDynamicList content = customerDynamic.AppCustomerDynamicList.get(0);
                if (!TextUtils.isEmpty(content.CusMobile)) {
                    phoneNumber = content.CusMobile;
                    callIcon.setVisibility(View.VISIBLE);
                }
            }
            ImageLoader.getInstance().displayImage(
                    getArguments().getString("HeadUrl"),
                    headImage, imageOptions);
            // When there is no HeadUrl, a letter badge replaces the avatar. Its text is the first
            // character of NickName, so "Lee" shows "L". The badge stays blank if the nickname is
            // empty too.
            headText.setVisibility(TextUtils.isEmpty(getArguments().getString("HeadUrl")) ? View.VISIBLE
                    : View.GONE);
            if (TextUtils.isEmpty(getArguments().getString("HeadUrl"))
                    && !TextUtils.isEmpty(getArguments().getString(
                    "NickName"))) {
                headText.setText(getArguments().getString("NickName").substring(
                        0, 1));
            }
            nameText.setText(getArguments().getString("NickName"));
            chatIcon.setOnClickListener(this);
            rv_content.setOnClickListener(this);
            addCustomerButton.setOnClickListener(this);
            headImage.setOnClickListener(this);
            callIcon.setOnClickListener(this);
        }

        // On the empty-state path no header exists and addCustomerButton and the other header
        // fields are still null, so the method returns before touching them.
        if (headerView == null) {
            return customerDynamic;
        }

        // Any IsCustomerType other than "0" marks a non-customer: only the add button is offered
        // and chat is hidden. For "0", chat is set up the same way as in addCustomer's success
        // path.
        if (!customerDynamic.IsCustomerType.equals("0")) {
            addCustomerButton.setVisibility(View.VISIBLE);
            chatIcon.setVisibility(View.GONE);
            chatRedDot.setVisibility(View.GONE);
        } else {
            chatIcon.setVisibility(View.VISIBLE);
            addCustomerButton.setVisibility(View.GONE);
            String AppSkbUserId = getArguments().getString("AppSkbUserId");
            String customerId = getArguments().getString("customerId");
            String im = getArguments().getString("IM");
            if (!TextUtils.isEmpty(im)) {
                if (im.equals("0")) {
                    boolean isDialog = AppPreferences
                            .getIsDialog(getActivity(), customerId);
                    chatRedDot.setVisibility(isDialog ? View.GONE
                            : View.VISIBLE);
                    chatIcon.setImageResource(R.drawable.no_bind_im_message);
                } else if (!TextUtils.isEmpty(AppSkbUserId)) {
                    chatIcon.setImageResource(R.drawable.bind_im_message);
                }
            }
        }


        // The counts are set as strings straight from the response, with no number formatting.
        totalBrowseText.setText(customerDynamic.TotalBrowseCount);
        todayBrowseText.setText(customerDynamic.TodayBrowseCount);

        return customerDynamic;
    }

    @Override
    protected void requestData(String url, JSONObject object) {
        // The url passed in is ignored and always replaced with the customer dynamic list
        // endpoint. Pages hold 10 items and are indexed by the base class's pageIndex.
        url = ApiUrls.CUSTOMER_DYNAMIC_LIST;
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, getActivity());
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 10);
        map.put("AppSkbUserId", getArguments().getString("AppSkbUserId"));
        map.put("CustomerId", getArguments().getString("CustomerId"));
        map.put("FilterType", "0");
        final JSONObject jsonObject = new JSONObject(map);
        super.requestData(url, jsonObject);
    }

    /**
     * 开通提示对话框
     *
     * @param content 提示内容
     */
    public CommonDialog showOpenAppDialog(String content) {
        // Builds the dialog without showing it; the caller calls show(). Its button opens the
        // exclusive-app application page and then closes the dialog.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.textview, null);
        TextView text = (TextView) contentView.findViewById(R.id.textv_content);
        text.setText(content);
        dialog = new CommonDialog(getActivity(), "提示", contentView, true, "申请开通",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openExclusiveAppShouke(getActivity());
                        dialog.dismiss();
                    }
                });
        return dialog;
    }

    /**
     * 邀请提示框
     *
     * @param content      内容
     * @param phoneNumber  手机号
     * @param InviteInfo   邀请函信息
     * @param customerAuth 客户ID
     */
    public CommonDialog showInviteDialog(String content, final String phoneNumber,
                                         final String InviteInfo, final String customerAuth) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.textview, null);
        TextView text = (TextView) contentView.findViewById(R.id.textv_content);
        text.setText(content);
        dialog = new CommonDialog(getActivity(), "提示", contentView, true, "邀请",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the SMS composer addressed to phoneNumber with InviteInfo as the
                        // body. It then records customerAuth through AppPreferences.setIsDialog,
                        // which is the flag getIsDialog reads to hide the chat red dot on the next
                        // header refresh.
                        Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
                        Intent sendIntent = new Intent(
                                Intent.ACTION_SENDTO, smsToUri);
                        sendIntent.putExtra("sms_body", InviteInfo);
                        startActivity(sendIntent);
                        dialog.dismiss();
                        AppPreferences.setIsDialog(getActivity(), customerAuth,
                                true);
                    }
                });
        return dialog;
    }


    @SuppressLint("InflateParams")
    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Header views reach this handler only after
        // parseExtra has registered it on them.
        switch (view.getId()) {
            case R.id.iv_header:
                //客户才可以查看其详情
                if (null != customerDynamic && customerDynamic.IsCustomerType.equals("0")) {
                    Navigator.openCustomerDetail(getActivity(),getArguments().getString("AppSkbUserId"));
                }
                break;
            case R.id.rv_toolbar_left:
                //返回按钮
                setAnimType(0);
                finishWithAnim();
                getActivity().finish();
                break;
            case R.id.iv_header_call:
                //拨打电话
                if (!TextUtils.isEmpty(phoneNumber)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + phoneNumber)));

                }
                break;
            case R.id.btn_addcustomer:
                //添加客户
                addCustomer();
                break;
            case R.id.iv_chat:
                //底部聊天
                Navigator.dispatchAction(getActivity(),getArguments().getString("AppSkbUserId"));
                break;
            case R.id.tv_button:
                //底部邀请或发红包
                String tvbuttontext = buttonText.getText().toString();
                if (tvbuttontext.equals("邀请")) {
                    // The invite flow does nothing without an IM argument. If the consultant app
                    // is not opened ("0"), it prompts the user to apply for it; otherwise it
                    // builds the SMS invite from the mobile, InvitationInfo and customerId
                    // arguments.
                    if(!TextUtils.isEmpty(getArguments().getString("IM"))) {
                        String isOpen = AppPreferences
                                .getIsOpenConsultantApp(getActivity());
                        if (isOpen.equals("0")) {
                            showOpenAppDialog(
                                    "您还未开通专属App，暂时无法使用客户通讯功能")
                                    .show();
                        } else {
                            showInviteDialog(
                                    "TA还未绑定您的专属APP，赶快邀请TA来绑定吧！",
                                    getArguments().getString("mobile"),
                                    getArguments().getString("InvitationInfo"),
                                    getArguments().getString("customerId")
                            ).show();
                        }
                    }
                } else {
                    // If the consultant app is not opened, only RedPacketDialog is shown.
                    // Otherwise the send-red-envelope page opens with a one-element list holding
                    // this customer's AppSkbUserId.
                    String isOpen = AppPreferences
                            .getIsOpenConsultantApp(getActivity());
                    if (isOpen.equals("0")) {
                        RedPacketDialog dialog = new RedPacketDialog(getActivity());
                        dialog.show();
                    } else {
                        ArrayList<String> customerIds = new ArrayList<>();
                        customerIds.add(getArguments().getString("AppSkbUserId"));
                        Navigator.openSendRedEnvelope(getActivity(), 1,customerIds,"characterDetail");
                    }
                }
                break;
            case R.id.rv_content:
                //足迹区
                Navigator.openCustomerDetail(getActivity(),getArguments().getString("AppSkbUserId"));
                break;
        }

    }

}
