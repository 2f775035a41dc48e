/*
 * Lets the user pick what to push (products from a picker, or one material item), who gets it (a
 * single customer or a customer tag), and one of two push channels, then sends it. Intent extras
 * set the first customer and channel widgets, and child-activity results in onActivityResult
 * replace the content list, customer ids and mode before refreshing those widgets. stateChange
 * enables the push button only when content, a customer and a channel are all set, and
 * mCheckStatus is the shared record of which channel checkbox is on. The product channel (0)
 * records a tracking event and calls Navigator.dispatchNotice per app-user id on a background
 * thread. The WeChat channel (1) posts content ids and customer ids in one Volley request whose
 * listener closes the screen.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ProductPushAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.AppSkbUserCustomerIdInfo;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.bean.MaterialInfoList;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.view.DialogPushBind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushContentActivity<T> extends BaseActivity implements View.OnClickListener {
    private TextView mChooseCustomer_tv;//选择客户
    private LinearLayout mAddProduct; //添加商品
    private List<CollectionProductInfo.ProductListBean> mListBeanList = new ArrayList<>();
    private ProductPushAdapter mPushAdapter;
    private DialogPushBind mDialogPushBind;
    private LinearLayout mPush;//推送按钮
    private ImageView mExclusive_icon; //推送channel图标
    private LinearLayout mPushChannrl_tv; //推送channel
    private TextView mInvite_tv;
    private TextView mBind_tv; //绑定文字
    private String IsOpenConsultantApp;
    private int mEnterFromPage;
    private String mWhichActivity;
    private String mCustomerNameStr;
    private String mIsOpenIM;
    private String mIphoneNum;
    /**
     * App-user ids of the targeted customers; the product channel dispatches one notice per entry,
     * and an empty list means no target is bound to the app. initView seeds it with one entry, and
     * results 200/400/300 rebuild it with blank ids dropped.
     */
    private ArrayList<String> mCustomerIdStrList;
    /**
     * mPassedCustomerId comes from the "AppSkbUserId" extra and mCustomerId from "CustomerID";
     * initView prefers the first when seeding mCustomerIdStrList.
     */
    private String  mPassedCustomerId,mCustomerId;
    private CustomerInfoNew mCustomerInfoNew;
    private int num = 0;
    /**
     * Also selects which id source getCustomerIdList reads and whether the tag-count confirmation
     * runs on push.
     */
    private int mChooseMode = 0; // 0 单个客户，1 客户标签
    private TextView mPush_tv;  //推送
    private TextView mPassedInviteTip;
    private TextView mWeChat_bind_tv;  //绑定微信
    private TextView mWeChat_invite_tv;
    private ImageView mWeChat_img;
    private CheckBox mCB_Product;
    private CheckBox mCB_WeChat;
    private LinearLayout mAddFodderPush;
    private TextView mFodderTextView;
    private TextView mMaterialRemark_tv;
    /**
     * TYPE extra from the last picker result; "0" or "1" makes the product channel refuse to push.
     */
    private String mType;
    /**
     * Read from the "isBindWx" extra; "1" shows the WeChat checkbox when opened from the customer
     * detail screen, while "0", null or empty hides it.
     */
    private String mIsIOS;
    private String mInviteInfo;
    private String mSmsContent;
    /**
     * Tag size as a string from "label_count"; it is parsed with Integer.parseInt only on a
     * tag-mode product push.
     */
    private String mTagCount;
    private CommonDialog mCommonDialog;
    /**
     * SMS recipient for invites; a single number in single mode, and in tag mode a comma-joined
     * list with a trailing comma.
     */
    private String mMobile;
    /**
     * Mobiles of the chosen tag's customers; on a product push its size is compared with
     * mTagCount.
     */
    private ArrayList<String> mCustomerList = new ArrayList<>();
    /**
     * Key 0 is the product channel and key 1 the WeChat channel; both keys are present from
     * initView on, so get() never unboxes null.
     */
    private HashMap<Integer, Boolean> mCheckStatus = new HashMap<>();//多选框的状态
    /**
     * One entry per tagged customer carrying app-user id, app customer id and WeChat binding flag;
     * set only by result 300 and read only in tag mode.
     */
    private List<AppSkbUserCustomerIdInfo> mAppSkbUserCustomerIdInfoList;
    /**
     * When true the choose-customer row is disabled, so the customer passed in cannot be replaced.
     */
    private boolean mIsFixedCustom;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_push_content, "推送内容", 1);
        // initExtra must run before initView, which reads the fields it fills (mWhichActivity,
        // mIsOpenIM, the customer ids).
        initExtra();
        initView();
        ApiParamUtil.getHeaders(this);
    }



    private void initExtra() {
        Intent intent = getIntent();
        // Defaults to -1 when absent; only 1, 2 and 3 select a tracking event in the push methods,
        // so -1 records none.
        mEnterFromPage = intent.getIntExtra("enter_from_page", -1);
        mCustomerNameStr = intent.getStringExtra("customerName");
        mIsOpenIM = intent.getStringExtra("isOpenIM");
        mWhichActivity = intent.getStringExtra("whichActivity");
        mPassedCustomerId = intent.getStringExtra("AppSkbUserId");
        mCustomerId = intent.getStringExtra("CustomerID");
        mIsIOS = intent.getStringExtra("isBindWx");
        mIsFixedCustom = intent.getBooleanExtra("IsFixedCustom", false);
        mInviteInfo = intent.getStringExtra("InvitationInfo");
        mIphoneNum = intent.getStringExtra("IphoneNum");
        intent.getStringExtra("WeiXinNameUrl");
    }

    private void initView() {
        // Both values come from app preferences once per screen; the invite SMS body and the
        // app-open flag drive the channel row and the push checks.
        mSmsContent = AppPreferences.getInviteInfo(this);
        IsOpenConsultantApp = AppPreferences.getIsOpenConsultantApp(this);
        mCustomerIdStrList = new ArrayList<>();
        // Prefer the app-user id; otherwise fall back to CustomerID. Either way the list holds
        // exactly one entry after this, possibly null if both extras are absent.
        if (!TextUtils.isEmpty(mPassedCustomerId)) {
            mCustomerIdStrList.add(mPassedCustomerId);
        } else {
            mCustomerIdStrList.add(mCustomerId);
        }
        // Normalised to empty strings so the later equals() calls on these fields cannot throw on
        // a missing extra.
        if (mIsOpenIM == null) {
            mIsOpenIM = "";
        }
        if (mWhichActivity == null) {
            mWhichActivity = "";
        }
        ListView productListView = findViewCast(R.id.lv_product_push_content);
        mAddProduct = findViewCast(R.id.ll_add_product_push);
        mPush = findViewCast(R.id.ll_push);
        mExclusive_icon = findViewCast(R.id.iv_push_exclusive_icon);
        mBind_tv = findViewCast(R.id.tv_push_exclusive_bind);
        mInvite_tv = findViewCast(R.id.tv_push_exclusive_invite);
        mPushChannrl_tv = findViewCast(R.id.ll_push_channel); // 推送channel
        LinearLayout choose_customer =
                findViewCast(R.id.ll_choose_customer); //选择客户

        mMaterialRemark_tv = findViewCast(R.id.tv_material_remark);
        // Starts disabled; stateChange is the only place that turns it back on.
        mPush.setEnabled(false);//设置按钮为不可点击的

        if (mIsFixedCustom) {
            choose_customer.setEnabled(false);
        } else {
            choose_customer.setEnabled(true);
        }

        LinearLayout weChatPush = findViewCast(R.id.ll_push_wx);
        mWeChat_bind_tv = findViewCast(R.id.tv_push_wx_bind);
        mWeChat_invite_tv = findViewCast(R.id.tv_push_wx_invite);
        mWeChat_img = findViewCast(R.id.push_wx_icon);
        mCB_Product = findViewCast(R.id.cb_isChoose_pro);
        mCB_WeChat = findViewCast(R.id.cb_isChoose_wx);
        mAddFodderPush = findViewCast(R.id.ll_add_fodder_push);
        mFodderTextView = findViewCast(R.id.select_fodder);
        mChooseCustomer_tv = (TextView) findViewById(R.id.tv_push_content_tag);
        mPush_tv = (TextView) findViewById(R.id.tv_push);
        mPassedInviteTip = (TextView) findViewById(R.id.tv_tag);
        // Shown only after a tag is chosen (result 300) and hidden again when a single customer is
        // chosen.
        mPassedInviteTip.setVisibility(View.GONE);


        // "0" selects the grey icons and any other non-empty value the coloured ones; an empty
        // preference leaves the layout's defaults.
        if (!TextUtils.isEmpty(IsOpenConsultantApp)) {
            mExclusive_icon.setImageResource(IsOpenConsultantApp.equals("0") ? R.drawable.icon_guwen_black : R.drawable.img_guwen2x);

        }

        if (!TextUtils.isEmpty(IsOpenConsultantApp)) {
            mWeChat_img.setImageResource(IsOpenConsultantApp.equals("0") ? R.drawable.icon_share_nowechat : R.drawable.icon_share_wechat);
        }

        // Only this entry point wires the channel row and channel widgets up front; other entries
        // do so once a customer result arrives in onActivityResult.
        if (mWhichActivity.equals("CustomerDetailActivity")) {
            mPushChannrl_tv.setOnClickListener(this);
            mChooseCustomer_tv.setText(mCustomerNameStr);
            mChooseCustomer_tv.setTextColor(Color.parseColor("#35353f"));
            mMobile = getIntent().getStringExtra("mobile");

            // "0" means the customer is not bound, so invite texts show and the product checkbox
            // hides; "1" is the reverse, and any other value leaves the layout state.
            if (mIsOpenIM.equals("0")) {
                mBind_tv.setVisibility(View.VISIBLE);
                mInvite_tv.setVisibility(View.VISIBLE);
                mExclusive_icon.setImageResource(R.drawable.icon_guwen_black);
                mCB_Product.setVisibility(View.GONE);
            } else if (mIsOpenIM.equals("1")) {
                mBind_tv.setVisibility(View.GONE);
                mInvite_tv.setVisibility(View.GONE);
                mExclusive_icon.setImageResource(R.drawable.ic_send_nnotice_guwen);
                mCB_Product.setVisibility(View.VISIBLE);
            }

            // INVISIBLE keeps the texts' space in the row, unlike the GONE used for the unbound
            // case.
            if (TextUtils.equals("1",mIsIOS)){
                mWeChat_bind_tv.setVisibility(View.INVISIBLE);
                mWeChat_invite_tv.setVisibility(View.INVISIBLE);
                mWeChat_img.setImageResource(R.drawable.icon_share_wechat);
                mCB_WeChat.setVisibility(View.VISIBLE);
            }else if (TextUtils.equals("0",mIsIOS)||TextUtils.isEmpty(mIsIOS)){
                mWeChat_bind_tv.setVisibility(View.VISIBLE);
                mWeChat_invite_tv.setVisibility(View.VISIBLE);
                mWeChat_img.setImageResource(R.drawable.icon_share_nowechat);
                mCB_WeChat.setVisibility(View.GONE);
            }

        }

        mInvite_tv.setOnClickListener(this);
        mAddProduct.setOnClickListener(this);
        mPush.setOnClickListener(this);
        choose_customer.setOnClickListener(this);
        // The adapter keeps this list object, so every content change below mutates mListBeanList
        // in place and then calls notifyDataSetChanged.
        productListView.setAdapter(mPushAdapter = new ProductPushAdapter(this, mListBeanList));
        weChatPush.setOnClickListener(this);
        mWeChat_invite_tv.setOnClickListener(this);
        mAddFodderPush.setOnClickListener(this);
        mCB_Product.setOnClickListener(this);
        mCB_WeChat.setOnClickListener(this);
        // Seeds both channels as unchecked; stateChange and the click handlers rely on both keys
        // existing.
        mCheckStatus.put(0, false);
        mCheckStatus.put(1, false);
    }

    /*
    * 返回选中的推送渠道，0 产品，1 微信，未选中返回 -1
    * */
    private int getPushChannel() {

        // Returns the key of the first true entry. Because the checkbox handlers and
        // resetCheckStatus keep at most one value true, this is the single selected channel; e.g.
        // {0:false,1:true} gives 1.
        for (Map.Entry<Integer, Boolean> entry : mCheckStatus.entrySet()) {
            if (entry.getValue()) {
                return entry.getKey();
            }
        }

        return -1;
    }

    /*
    * 清空两个推送渠道的选中状态
    * */
    private void resetCheckStatus() {
        // Clears any channel picked for the previous customer, whose checkbox may now be hidden,
        // and stateChange then greys out the push button.
        mCheckStatus.put(0, false);
        mCheckStatus.put(1, false);
        mCB_Product.setChecked(mCheckStatus.get(0));
        mCB_WeChat.setChecked(mCheckStatus.get(1));
        Log.e(" ", String.valueOf(mCheckStatus.get(0)) + "  : 1" + String.valueOf(mCheckStatus.get(1)));
        stateChange();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_product_push:
                // The current list is passed so the picker can show existing picks; its answer is
                // handled under result code 100.
                Intent intent = new Intent(this, AddProductPushActivity.class);
                intent.putExtra("list", (Serializable) mListBeanList);
                startActivityForResult(intent, 100);
                break;

            case R.id.ll_choose_customer:
                // The picker's result code, not this request code, decides the branch: 200 or 400
                // for a single customer, 300 for a tag.
                startActivityForResult(new Intent(this, ChooseCustomerTag.class), 200);
                break;

            case R.id.ll_push_channel:
                // "0" opens the app page; otherwise an SMS invite to mMobile with the stored
                // invite text is started, but only for an unbound target: mIsOpenIM "0" from
                // customer detail, or an empty id list elsewhere. An empty preference does
                // nothing.
                if (!TextUtils.isEmpty(IsOpenConsultantApp)) {
                    if (IsOpenConsultantApp.equals("0")) {
                        Navigator.openExclusiveApp(this);
                    } else {
                        if (mWhichActivity.equals("CustomerDetailActivity")) {
                            if (mIsOpenIM.equals("0")) {
                                Uri uri = Uri.parse("smsto:" + mMobile);
                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                it.putExtra("sms_body", mSmsContent);
                                startActivity(it);
                            }
                        } else {
                            if (mCustomerIdStrList.size() == 0) {
                                Uri uri = Uri.parse("smsto:" + mMobile);
                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                it.putExtra("sms_body", mSmsContent);
                                startActivity(it);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_push_exclusive_invite:
                // Re-reads the preference rather than using the cached field; values other than
                // "0" and "1" show no dialog.
                if (AppPreferences.getIsOpenConsultantApp(this).equals("0")) {
                    showTipDialog("您还未开通星途APP，暂时无法使用客户通讯功能").show();
                }
                else if (AppPreferences.getIsOpenConsultantApp(this).equals("1")) {
                    showTipDialog("TA还未绑定您的星途APP，赶快邀请TA来绑定吧！",mIphoneNum,mInviteInfo).show();
                }

                break;

            case R.id.ll_push:
                // The button is only enabled with a channel selected, but the channel is checked
                // again before anything is sent.
                int pushChannel = getPushChannel();

                if(pushChannel==-1){
                    ToastUtil.showTransientToast(this,"请选择一个推送渠道!",Toast.LENGTH_SHORT);
                    break;
                }

                if(pushChannel==0){
                    // Product-channel checks run in order and the first failing one toasts and
                    // returns without pushing.
                    if (TextUtils.equals("0", mType)
                            || TextUtils.equals("1", mType)) {
                        ToastUtil.showTransientToast(this, "素材不能推送APP绑定客户!", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                    if (mListBeanList.size() <= 0) {
                        ToastUtil.showTransientToast(this, "请添加内容", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The placeholder text still showing means no customer or tag has been picked
                    // yet.
                    if (mChooseCustomer_tv.getText().equals("请选择客户")) {
                        ToastUtil.showTransientToast(this, "请选择客户 ", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (IsOpenConsultantApp.equals("0")) {
                        ToastUtil.showTransientToast(this, "请开通星途APP", Toast.LENGTH_SHORT);
                        return;
                    }

                    if (mCustomerIdStrList.size() <= 0) {
                        ToastUtil.showTransientToast(this, "客户没有绑定星途APP，无法推送", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Reached only in tag mode, so parseInt is not hit otherwise. Example:
                    // label_count "10" with 6 mobiles asks for confirmation before pushing.
                    if (mChooseMode == 1 && mCustomerList.size() > 0 && (Integer.parseInt(mTagCount) > mCustomerList.size())) {
                        showPushBindDialog();
                        return;
                    }
                    // All checks passed, so the product push runs immediately without the
                    // confirmation dialog.
                    putWeChatRequest();
                }else  if(pushChannel==1){
                    // The WeChat channel skips the checks above; it relies on stateChange having
                    // enabled the button only with content, a customer and a channel.
                    sendData();
                }

                break;

            case R.id.tv_push_wx_invite:
                intent = new Intent(this, MyBusniessCardActivity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;

            case R.id.ll_add_fodder_push:
                // Request code 11111; the material screen's answer is handled under result code
                // 11112.
                startActivityForResult(new Intent(this, PushFodderActivity.class), 11111);
                break;
            case R.id.cb_isChoose_pro:

                // Toggles the product channel and forces WeChat off, so at most one channel is
                // ever selected; e.g. {0:false,1:true} becomes {0:true,1:false}.
                boolean currentStatus_pro = !(mCheckStatus.get(0));
                mCheckStatus.put(0, currentStatus_pro);
                mCheckStatus.put(1, false);

                // The widgets are set from the map so their checked state matches it after the
                // click's own toggle.
                mCB_WeChat.setChecked(mCheckStatus.get(1));
                mCB_Product.setChecked(currentStatus_pro);
                stateChange();
                break;

            case R.id.cb_isChoose_wx:

                boolean currentStatus_wx = !(mCheckStatus.get(1));
                mCheckStatus.put(0, false);
                mCheckStatus.put(1, currentStatus_wx);

                mCB_Product.setChecked(mCheckStatus.get(0));
                mCB_WeChat.setChecked(currentStatus_wx);
                stateChange();
                break;

            default:
                break;
        }

    }


    /**
     * Product channel push. It records a tracking event and dispatches the notice to each
     * targeted customer. This work runs on a new thread, not the UI
     * thread.
     */
    private void putWeChatRequest() {
        // Used only for the tracking event; it is final so the thread below can fill it.
        final Map<String, Object> map = new HashMap<>();
        AppUtils.showLoadingDialog(this);
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Every pass writes the same two keys, so the map ends with the last customer id
                // and the productId of the last content item; e.g. 2 customers and 3 products
                // leave customer 2 and product 3.
                for (int i = 0; i < mCustomerIdStrList.size(); i++) {
                    num = i;
                    for (int j = 0; j < mListBeanList.size(); j++) {
                        CollectionProductInfo.ProductListBean productListBean = mListBeanList.get(j);
                        CollectionProductInfo.ProductListBean.ShareInfoBean shareInfo = productListBean.getShareInfo();
                        // Round-trips the share info through Gson to turn
                        // ProductListBean.ShareInfoBean into a ShareInfo, copying the fields whose
                        // JSON names match.
                        String jsonData_shareInfo = ApiParamUtil.createGson().toJson(shareInfo);
                        ShareInfo bean_shareInfo = ApiParamUtil.createGson().fromJson(jsonData_shareInfo, ShareInfo.class);
                        map.put("appSkbUserId", mCustomerIdStrList.get(i));
                        map.put("productId", bean_shareInfo.getProductId());
                    }
                }

               map.put("pushType","0");//0推送商品，1推送微信
                // The entry page selects the tracking event code and labels; any other value,
                // including the default -1, records nothing.
                if (mEnterFromPage == 1) {

                    UserTrackManager.getInstance().recordPageVisitWithParams(PushContentActivity.this, "lvq00070", "推送内容", "推送", map);
                } else if (mEnterFromPage == 2) {
                    UserTrackManager.getInstance().recordPageVisitWithParams(PushContentActivity.this, "lvq00223", "管客户", "推送内容（入口）", map);

                } else if (mEnterFromPage == 3) {
                    UserTrackManager.getInstance().recordPageVisitWithParams(PushContentActivity.this, "lvq00224", "客户列表", "推送内容（入口）", map);

                }

                // Navigator.dispatchNotice is called once for each targeted customer.
                for (String customerId : mCustomerIdStrList){
                    // Sends the notice with "1" for each id in mCustomerIdStrList, which holds
                    // only non-blank ids after a customer or tag result.
                    Navigator.dispatchNotice(PushContentActivity.this,customerId,"1");
                }
                // The loading dialog shown at the start closes only after every customer is
                // dispatched; unlike the WeChat path, the screen stays open.
                AppUtils.dismissLoadingDialog();
            }
        };
        thread.start();
    }




    /*
    * 通过微信渠道推送
    * */

    private void sendData() {

        Map<String, Object> map = new HashMap<>();
        AppUtils.showLoadingDialog(this);
        // Common parameters are added first, then Type and the two id arrays, to form the JSON
        // request body.
        ApiParamUtil.fillCommonParams(map, this);
        map.put("Type",mType);

        // Content ids in list order; for a material push this is the single material's id.
        ArrayList<String> strings = new ArrayList<>();
        for (CollectionProductInfo.ProductListBean productListBean : mListBeanList) {
            strings.add(productListBean.getID());
        }
        // Called while the WeChat channel is selected, so it returns app customer ids in tag mode
        // or the single customer's id.
        List<String> customerIdLists = getCustomerIdList();
        // Wrapping in JSONArray makes JSONObject(map) emit real arrays, e.g.
        // {"ListID":["a","b"],"CustomerIdList":["c"]}.
        map.put("ListID", new JSONArray(strings));
        map.put("CustomerIdList", new JSONArray(customerIdLists));
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.PUSH_CONTENT_URL, new JSONObject(map), new ProductPushListener(), new MyErrorListener(this));
        // Volley policy: 15000 ms initial timeout, one retry, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        // The tracking copy stores the same arrays as JSON strings rather than JSONArray objects.
        HashMap hashMap = new HashMap();
        hashMap.put("ListID", new JSONArray(strings).toString());
        hashMap.put("CustomerIdList", new JSONArray(customerIdLists).toString());
        hashMap.put("pushType", "1");//0推送商品，1推送微信
        if (mEnterFromPage == 1) {
            UserTrackManager.getInstance().recordPageVisitWithParams(this, "lvq00070", "推送内容", "推送", hashMap);
        } else if (mEnterFromPage == 2) {
            UserTrackManager.getInstance().recordPageVisitWithParams(this, "lvq00223", "管客户", "推送内容（入口）", hashMap);

        } else if (mEnterFromPage == 3) {
            UserTrackManager.getInstance().recordPageVisitWithParams(this, "lvq00224", "客户列表", "推送内容（入口）", hashMap);

        }
        AppUtils.showLoadingDialog(this);
        // Queues the request; ProductPushListener handles the reply and MyErrorListener handles
        // network errors.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }




    /*
    * 部分客户未绑定时，确认后继续推送
    * */
    public DialogPushBind showPushBindDialog() {


        // A new dialog is built on every call. Confirm runs the product push and then dismisses;
        // cancel only dismisses.
        mDialogPushBind = new DialogPushBind(this);
        mDialogPushBind.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putWeChatRequest();
                mDialogPushBind.dismiss();
            }
        });


        mDialogPushBind.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPushBind.dismiss();
            }
        });

        mDialogPushBind.show();
        return mDialogPushBind;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Branches on resultCode only, so the child screen's code picks the case; standard OK or
        // cancelled results fall to default and only refresh the button state.
        switch (resultCode) {

            case 11112: //通过素材传进来的
                // If the returned list is empty, the content is unchanged but the product row is
                // still hidden below.
                List<MaterialInfoList> list = (List<MaterialInfoList>) data.getSerializableExtra("PUSH_LIST");
                if (list.size() > 0) {
                    mType = data.getStringExtra("TYPE");
                    // buildMaterialList clears and refills mListBeanList itself and returns it, so
                    // the adapter keeps pointing at the same list.
                    mListBeanList = buildMaterialList(list);
                    mPushAdapter.setType(2000000);
                    mPushAdapter.notifyDataSetChanged();
                    mFodderTextView.setText("更换素材");
                    mMaterialRemark_tv.setVisibility(View.VISIBLE);
                }
                // Material and product content exclude each other: this case hides the product row
                // and case 100 hides the material row.
                mAddProduct.setVisibility(View.GONE);
                break;

            case 100://通过选择产品传进来的
                mType = data.getStringExtra("TYPE");
                // Cleared and refilled in place rather than replaced, because the adapter holds
                // this list object.
                mListBeanList.clear();
                String list1 = "list";
                list1 += data.getSerializableExtra("list");
                List<CollectionProductInfo.ProductListBean> productList =
                        (List<CollectionProductInfo.ProductListBean>) data.getSerializableExtra("list");
                mListBeanList.addAll(productList);
                mAddFodderPush.setVisibility(View.GONE);
                mPushAdapter.setType(1000000);
                mPushAdapter.notifyDataSetChanged();
                break;

            case 200: //通过客户列表点进来
            case 400:

                // Single-customer mode; getCustomerIdList later reads mCustomerInfoNew in this
                // mode.
                mChooseMode = 0;
                mCustomerInfoNew = (CustomerInfoNew) data.getSerializableExtra("CustomerInfoNew");
                mCustomerIdStrList.clear();
                // A blank app-user id means the customer is not bound to the app, leaving the list
                // empty.
                if (!TextUtils.isEmpty(mCustomerInfoNew.getAppSkbUserId())) {
                    mCustomerIdStrList.add(mCustomerInfoNew.getAppSkbUserId());
                }
                mMobile = mCustomerInfoNew.getMobile();

                mPassedInviteTip.setVisibility(View.GONE);
                String tagName = mCustomerInfoNew.getName();
                mChooseCustomer_tv.setText(tagName);
                mChooseCustomer_tv.setTextColor(Color.parseColor("#35353f"));
                // Derived from the list: no bound id gives "0", otherwise "1".
                mIsOpenIM = mCustomerIdStrList.size() <= 0 ? "0" : "1";

                // Widgets are updated first, then the channel choice is cleared because a checkbox
                // may just have been hidden, and resetCheckStatus re-runs stateChange.
                updateExclusiveState();
                stateChange_WX();
                resetCheckStatus();

                // The channel row becomes clickable once a customer is known.
                mPushChannrl_tv.setOnClickListener(this);
                break;

            case 300: //通过客户标签点进来

                // Tag mode; the extras give the tag name, its count, its mobiles and per-customer
                // id info.
                mChooseMode = 1;
                String labelName = data.getStringExtra("label_name");
                mTagCount = data.getStringExtra("label_count");
                mCustomerList = data.getStringArrayListExtra("mobileList");

                mAppSkbUserCustomerIdInfoList = (List<AppSkbUserCustomerIdInfo>) data.getSerializableExtra("appSkbUserCustomerIdList");

                // Joins the mobiles with a trailing comma, e.g. ["a","b"] becomes "a,b,", which is
                // then used as the SMS recipient.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < mCustomerList.size(); i++) {
                    String s = mCustomerList.get(i);
                    stringBuffer.append(s).append(",");

                }
                mMobile = stringBuffer.toString();
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("appSkbUserIdList");
                mCustomerIdStrList.clear();
                // Blank ids are skipped, so the list counts only customers bound to the app.
                for (String s : stringArrayListExtra) {
                    if (!TextUtils.isEmpty(s)) {
                        mCustomerIdStrList.add(s);
                    }
                }
                mPassedInviteTip.setVisibility(View.VISIBLE);
                mChooseCustomer_tv.setText(labelName + "(" + mTagCount + ")");
                mChooseCustomer_tv.setTextColor(Color.parseColor("#35353f"));
                // Shows the product checkbox if at least one tagged customer is bound;
                // updateExclusiveIcon sets the matching icon just after.
                if(mCustomerIdStrList.size()>0){
                    mBind_tv.setVisibility(View.GONE);
                    mInvite_tv.setVisibility(View.GONE);
                    mCB_Product.setVisibility(View.VISIBLE);
                }else{
                    mBind_tv.setVisibility(View.VISIBLE);
                    mInvite_tv.setVisibility(View.VISIBLE);
                    mCB_Product.setVisibility(View.GONE);
                }
                mIsOpenIM = mCustomerIdStrList.size() <= 0 ? "0" : "1";

                updateExclusiveIcon();
                updateTagWeChatState();
                resetCheckStatus();

                mPushChannrl_tv.setOnClickListener(this);


                break;

            default:
                break;
        }

        // Runs after every result, including default ones, so the push button always reflects the
        // current content, customer and channel.
        stateChange();
    }

    /*
  * 获取客户id列表
  * */
    private List<String> getCustomerIdList() {
        // Which id each case sends: product channel single mode uses the customer ID, product tag
        // mode uses AppSkbUserId. WeChat single mode uses the customer ID, or the intent's
        // CustomerID when no customer was picked. WeChat tag mode uses AppCustomerId. With no
        // channel the list is empty.
        List<String> customerIdList = new ArrayList<>();
        int pushChannel = getPushChannel();
        switch (pushChannel) {
            case -1:
                break;
            case 0://推送产品
                if (mChooseMode == 0) {
                    customerIdList.add(mCustomerInfoNew.getID());
                } else if (mChooseMode == 1) {
                    for (AppSkbUserCustomerIdInfo appSkbUserCustomerIdInfo : mAppSkbUserCustomerIdInfoList) {
                        String appSkbUserId = appSkbUserCustomerIdInfo.getAppSkbUserId();
                        customerIdList.add(appSkbUserId);
                    }
                }
                break;
            case 1://微信推送
                if (mChooseMode == 0) {
                    // mCustomerInfoNew is null until a single customer is picked, so ids from the
                    // intent are used instead: CustomerID first, then the seeded app-user id list.
                    if (mCustomerInfoNew != null) {
                        customerIdList.add(mCustomerInfoNew.getID());
                    } else if (!TextUtils.isEmpty(mCustomerId)) {
                        customerIdList.add(mCustomerId);
                    } else {
                        customerIdList.addAll(mCustomerIdStrList);
                    }
                } else if (mChooseMode == 1) {
                    for (AppSkbUserCustomerIdInfo appSkbUserCustomerIdInfo : mAppSkbUserCustomerIdInfoList) {
                        String AppCustomerId = appSkbUserCustomerIdInfo.getAppCustomerId();
                        customerIdList.add(AppCustomerId);
                    }
                }

                break;
            default:
                break;
        }

        return customerIdList;
    }

    /**
     * Enables the button only when the list is non-empty, the customer label is not the
     * placeholder, and a channel is checked; otherwise it greys the button out and disables it.
     */
    private void stateChange() {
        boolean enable = getPushState();
        if (mListBeanList.size() > 0
                && !TextUtils.equals("请选择客户", mChooseCustomer_tv.getText().toString())
                && enable) {
            mPush.setBackgroundColor(Color.parseColor("#00a8ff"));
            mPush_tv.setTextColor(Color.parseColor("#ffffff"));
            mPush.setEnabled(true);
        } else {
            mPush.setBackgroundColor(Color.parseColor("#DEDEDE"));
            mPush_tv.setTextColor(Color.parseColor("#9B9B9B"));
            mPush.setEnabled(false);
        }
    }
    /*
    * 是否选中了推送渠道
    * */


    private boolean getPushState() {

        // True when any channel is checked, the same test as getPushChannel() != -1.
        for (Map.Entry<Integer, Boolean> entry : mCheckStatus.entrySet()) {
            if (entry.getValue()) {
                return true;
            }
        }
        return false;
    }

    /*
    * 根据是否有绑定APP的客户更新产品渠道
    * */
    private void updateExclusiveState() {
        // A non-empty id list means at least one target is bound to the app, so the product
        // checkbox is shown; otherwise the invite texts are shown.
        if (mCustomerIdStrList.size() > 0) {
            mBind_tv.setVisibility(View.GONE);
            mInvite_tv.setVisibility(View.GONE);
            mCB_Product.setVisibility(View.VISIBLE);
            mExclusive_icon.setImageResource(R.drawable.ic_send_nnotice_guwen);
        } else {
            mBind_tv.setVisibility(View.VISIBLE);
            mInvite_tv.setVisibility(View.VISIBLE);
            mCB_Product.setVisibility(View.GONE);
            mExclusive_icon.setImageResource(R.drawable.icon_guwen_black);
        }
    }

    /**
     * Changes only the icon; the tag branch in onActivityResult sets the text and checkbox
     * visibility itself.
     */
    private void updateExclusiveIcon() {
        if (mCustomerIdStrList.size() > 0) {
            mExclusive_icon.setImageResource(R.drawable.ic_send_nnotice_guwen);
        } else {
            mExclusive_icon.setImageResource(R.drawable.icon_guwen_black);
        }
    }

    /**
     * Builds but does not show the dialog; the caller calls show(). The "邀请" button opens an SMS
     * to phone with content as the body.
     */
    private CommonDialog showTipDialog(String tips,final String phone,final String content) {
        final Context mContext = this;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.textview, null);
        TextView textv_content = (TextView) view.findViewById(R.id.textv_content);
        textv_content.setText(tips);
        // Stored in a field so the button handler can dismiss it; building another tip dialog
        // replaces this reference.
        mCommonDialog = new CommonDialog(mContext, "提示", view, true, "邀请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("smsto:" + phone);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", content);
                startActivity(it);

                mCommonDialog.dismiss();
            }

        });

        return mCommonDialog;
    }

    /**
     * Same layout as the invite dialog, but its button opens the app page through
     * Navigator.openExclusiveApp.
     */
    private CommonDialog showTipDialog(String tips) {
        final Context mContext = this;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.textview, null);
        TextView textv_content = (TextView) view.findViewById(R.id.textv_content);
        textv_content.setText(tips);
        mCommonDialog = new CommonDialog(mContext, "提示", view, true, "申请开通", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openExclusiveApp(PushContentActivity.this);
                mCommonDialog.dismiss();
            }

        });

        return mCommonDialog;
    }

    /*
    * 根据所选客户是否绑定公众号更新微信渠道
    * */
    private void stateChange_WX() {
        // Requires mCustomerInfoNew to be set, so it is called only from the single-customer
        // result branch. "1" counts as bound; any other value shows the bind and invite texts.
        if (TextUtils.equals("1", mCustomerInfoNew.getIsWeiXinPublicNamebinding())) {
            mWeChat_bind_tv.setVisibility(View.GONE);
            mWeChat_invite_tv.setVisibility(View.GONE);
            mCB_WeChat.setVisibility(View.VISIBLE);
            mWeChat_img.setImageResource(R.drawable.icon_share_wechat);
        } else {
            mWeChat_bind_tv.setVisibility(View.VISIBLE);
            mWeChat_invite_tv.setVisibility(View.VISIBLE);
            mCB_WeChat.setVisibility(View.GONE);
            mWeChat_img.setImageResource(R.drawable.icon_share_nowechat);
        }
    }

    /*
    * 标签下有任一客户绑定公众号时开放微信渠道
    * */
    private void updateTagWeChatState() {
        // The WeChat channel opens if any one tagged customer has flag "1" and returns at the
        // first match; an empty list falls through to the unbound state.
        for (AppSkbUserCustomerIdInfo appSkbUserCustomerIdInfo : mAppSkbUserCustomerIdInfoList) {
            if (TextUtils.equals(appSkbUserCustomerIdInfo.getIsBindWeiXinPublicName(), "1")) {
                mWeChat_bind_tv.setVisibility(View.INVISIBLE);
                mWeChat_invite_tv.setVisibility(View.INVISIBLE);
                mWeChat_img.setImageResource(R.drawable.icon_share_wechat);
                mCB_WeChat.setVisibility(View.VISIBLE);
                return;
            }
        }
        mWeChat_bind_tv.setVisibility(View.VISIBLE);
        mWeChat_invite_tv.setVisibility(View.VISIBLE);
        mWeChat_img.setImageResource(R.drawable.icon_share_nowechat);
        mCB_WeChat.setVisibility(View.GONE);
    }


    /**
     * Handles the WeChat push response for sendData.
     */
    private class ProductPushListener implements Response.Listener<JSONObject> {


        @Override
        public void onResponse(JSONObject response) {

            try {
                // getString throws when IsSuccess is missing, which leads to the failure toast;
                // the screen then stays open.
                String isSuccess = response.getString("IsSuccess");
                if ("1".equals(isSuccess)) {
                    Toast.makeText(PushContentActivity.this, "推送成功", Toast.LENGTH_SHORT).show();
                }

                // The screen closes whenever IsSuccess is present, but the success toast shows
                // only for "1".
                finish();
                AppUtils.dismissLoadingDialog();
            } catch (Exception e) {
                ToastUtil.showTransientToast(getApplicationContext(), "服务器返回失败", Toast.LENGTH_SHORT);
                AppUtils.dismissLoadingDialog();
                e.printStackTrace();
            }


        }
    }

    /*
    * 从素材库传过来添加一条数据
    * */

    private List<CollectionProductInfo.ProductListBean> buildMaterialList(List<MaterialInfoList> list) {
        // Clears the shared list, then adds only the material at the index stored under
        // CHECKED_POSITION; e.g. a stored 2 with five materials takes the third.
        mListBeanList.clear();
        SharedPreferences preferences = getSharedPreferences("CHECKED_POSITION", MODE_PRIVATE);
        int checked_position = preferences.getInt("CHECKED_POSITION", -1);
        MaterialInfoList materialInfoList = list.get(checked_position);
        // Material fields are copied onto a product bean so the same adapter can render them.
        CollectionProductInfo.ProductListBean productListBean = new CollectionProductInfo.ProductListBean();
        productListBean.setPicUrl(materialInfoList.getMarketingIndustryImgUrl());
        productListBean.setName(materialInfoList.getTitle());
        productListBean.setID(materialInfoList.getId());
        productListBean.setType(materialInfoList.getType());
        mListBeanList.add(productListBean);

        return mListBeanList;
    }


}
