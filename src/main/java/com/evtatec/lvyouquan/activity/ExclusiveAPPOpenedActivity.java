/*
 * Screen for an already opened dedicated app. It loads an editable share title and description
 * from the server, shows live character counts while the user edits them, and shares them to
 * WeChat, Moments, a QR dialog or a generic share sheet. onCreate binds the views, starts the
 * share-info request through setupKeyboardListener, wires the listeners, then requests the
 * business card used by the QR dialog. The server responses fill shareInfo, exclusiveShareInfo and
 * businessCard, which the click handlers read later, so a button pressed before its response
 * arrives finds null. The flags edited and showLimitWarning are set only by EditWatcher, which is
 * attached after the loaded text has been placed in the inputs.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ExclusiveShareInfo;
import com.evtatec.lvyouquan.bean.MyBusinessCardInfo;
import com.evtatec.lvyouquan.bean.PersonalizedContentDTO;
import com.evtatec.lvyouquan.bean.QRCodeShareInfo;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.fragment.ExclusiveAPPUseDetailDialogFragment;
import com.evtatec.lvyouquan.fragment.PersonalizationDialogFragment;
import com.evtatec.lvyouquan.fragment.YouMengShareDialogFragment;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.StateListener;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.KeyboardLayout;
import com.evtatec.lvyouquan.widget.QrShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专属app已开通activity
 */
public class ExclusiveAPPOpenedActivity extends BaseActivity implements View.OnClickListener, PersonalizationDialogFragment.OnContentPickedListener {
    /**
     * Both panels are hidden while the soft keyboard is open and shown again when it closes,
     * driven by uiHandler.
     */
    private RelativeLayout bottomView;
    private LinearLayout topView;
    /**
     * Shows the length of whichever input last changed or gained focus over its limit, for example
     * "12/35" for a 12-character title. It is visible only while the keyboard is open.
     */
    private TextView wordLimitText;
    private EditText titleInput;
    private EditText contentInput;
    private KeyboardLayout keyboardLayout;
    private Toolbar toolbar;
    /**
     * Parsed from the response's ShareInfo string. shareToPlatform overwrites its Title, Desc and
     * Url in place before each share. While it is null, sharing does nothing.
     */
    private ShareInfo shareInfo;
    private ImageView shareHeadImage;
    /**
     * The whole load response parsed as ExclusiveShareInfo. It supplies the WeChat share URL, the
     * detail list and the personalized content list.
     */
    private ExclusiveShareInfo exclusiveShareInfo;
    private String customerName;
    private String qrCodeUrl;
    private QRCodeShareInfo qrCodeShareInfo;
    /**
     * Filled by loadBusinessCard and handed to QrShareDialog. It is null until that request
     * succeeds.
     */
    private MyBusinessCardInfo businessCard;
    private TextView moneyText;
    private BaseShareInfo baseShareInfo;
    private ProductShareNew productShare;
    private TextView titleMoneyText;
    /**
     * When true, the toolbar back arrow queues a save of both texts before closing.
     */
    private boolean edited = false;

    // 内容被编辑后才提示字数超限
    private boolean showLimitWarning = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the UI
     * thread, so these view changes run there. Message 16 means the keyboard opened and 32 means
     * it closed.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16: // 键盘弹出
                    wordLimitText.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.GONE);
                    topView.setVisibility(View.GONE);
                    break;
                case 32: // 键盘收起
                    wordLimitText.setVisibility(View.GONE);
                    bottomView.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Posts the current title and content with the common parameters. Only an IsSuccess of "1"
     * shows the toast and finishes; any other value leaves the screen without feedback.
     */
    private void saveShareInfo() {
        String url = ApiUrls.BASE_URL + "/Home/GetAppSkbDedicatedShare_220";
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("ShareTitle", titleInput.getText().toString());
        params.put("ShareConten", contentInput.getText().toString());
        JSONObject jsonParams = new JSONObject(params);
        LogUtil2.log("保存分享信息 url = " + url + "\n params = " + jsonParams);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // getString throws JSONException when IsSuccess is absent. That exception is
                    // caught below and only printed.
                    if (jsonObject.getString("IsSuccess").equals("1")) {
                        Toast.makeText(ExclusiveAPPOpenedActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new MyErrorListener(this));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Must run after setupPage has set the content view, because every lookup reads that layout
     * and the later setup methods use these fields.
     */
    private void bindViews() {
        wordLimitText = (TextView) findViewById(R.id.tv_word_limit);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleInput = (EditText) findViewById(R.id.et_share_title);
        contentInput = (EditText) findViewById(R.id.et_share_content);
        bottomView = (RelativeLayout) findViewById(R.id.bottom_view);
        topView = (LinearLayout) findViewById(R.id.top_view);
        keyboardLayout = (KeyboardLayout) findViewById(R.id.check_layout);
        shareHeadImage = (ImageView) findViewById(R.id.iv_share_head);
        moneyText = (TextView) findViewById(R.id.text_1);
        titleMoneyText = (TextView) findViewById(R.id.text_2);
    }

    /**
     * Requests the share data from the same endpoint and with the same parameter names as
     * saveShareInfo, sending whatever the inputs hold when it is called.
     */
    private void loadShareInfo() {
        String url = ApiUrls.BASE_URL + "/Home/GetAppSkbDedicatedShare_220";
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("ShareTitle", titleInput.getText().toString());
        params.put("ShareConten", contentInput.getText().toString());
        LogUtil2.log("网络获取分享信息 url = " + url + "\n" + "params =" + new JSONObject(params));
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String result = jsonObject.toString();
                LogUtil2.log("网络获取分享信息 result = " + result);
                try {
                    // On success the whole response becomes ExclusiveShareInfo, while the
                    // ShareInfo and QRCodeShareInfo values are read as strings and parsed
                    // separately.
                    if (jsonObject.getString("IsSuccess").equals("1")) {
                        exclusiveShareInfo = ApiParamUtil.createGson().fromJson(result, ExclusiveShareInfo.class);
                        shareInfo = ApiParamUtil.createGson().fromJson(jsonObject.getString("ShareInfo"), ShareInfo.class);
                        qrCodeShareInfo = ApiParamUtil.createGson().fromJson(jsonObject.getString("QRCodeShareInfo"), QRCodeShareInfo.class);
                        customerName = exclusiveShareInfo.getCustomerName();
                        qrCodeUrl = exclusiveShareInfo.getQRCodeUrl();
                        // These setText calls fire the counting watchers added in setupListeners,
                        // but showLimitWarning is still false, so no limit toast appears.
                        contentInput.setText(shareInfo.Desc);
                        titleInput.setText(shareInfo.Title);
                        moneyText.setText(exclusiveShareInfo.getMoney());
                        titleMoneyText.setText(exclusiveShareInfo.getTitleMoney());
                        ImageLoader.getInstance().displayImage(shareInfo.Pic, shareHeadImage);
                        // EditWatcher is attached only after the fields are filled, so the text
                        // from the server does not mark the page as edited.
                        titleInput.addTextChangedListener(new EditWatcher());
                        contentInput.addTextChangedListener(new EditWatcher());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new MyErrorListener(ExclusiveAPPOpenedActivity.this));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Keeps the keyboard hidden when the window first appears. onCreate calls it before setupPage.
     */
    private void initSoftInputMode() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Shows the loading dialog and posts the common parameters with type "5". On a response it
     * stores the parsed card without checking IsSuccess. Both listeners dismiss the dialog, so it
     * closes on success and on error.
     */
    private void loadBusinessCard() {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, ExclusiveAPPOpenedActivity.this);
        params.put("type", "5");
        JSONObject jsonObject = new JSONObject(params);
        LogUtil2.log("获取我的名片信息 url = " + ApiUrls.MY_BUSINESS_CARD_URL + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.MY_BUSINESS_CARD_URL ,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    @SuppressLint("ShowToast")
                    public void onResponse(JSONObject jsonObject) {
                        AppUtils.dismissLoadingDialog();
                        String result = jsonObject.toString();
                        LogUtil2.log("获取我的名片信息 result = " + result);
                        businessCard = ApiParamUtil.createGson().fromJson(result, MyBusinessCardInfo.class);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Starts the share-info request, hides the counter, and turns KeyboardLayout state changes
     * into handler messages: true posts 16 and false posts 32.
     */
    private void setupKeyboardListener() {
        loadShareInfo();
        wordLimitText.setVisibility(View.GONE);
        keyboardLayout.setOnSizeChangedListener(new StateListener() {
            @Override
            public void onStateChanged(boolean state) {
                if (state) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(16));
                } else {
                    uiHandler.sendMessage(uiHandler.obtainMessage(32));
                }
            }
        });
    }

    /**
     * Records one page-visit event under fixed page identifiers, with the given share type code as
     * its only extra value.
     */
    private void trackShare(String typeCode) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("shareType", typeCode);
        UserTrackManager.getInstance().recordPageVisitWithParams(this,
                "lvq00228", "邀请客户", "分享收客", data);
    }

    private void setupListeners() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any toolbar menu item opens ExclusiveAPPKnowMoreActivity, and returning true
                // marks the click as handled.
                startActivity(new Intent(ExclusiveAPPOpenedActivity.this, ExclusiveAPPKnowMoreActivity.class));
                return true;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When edited, the save request is only queued and the activity finishes at once,
                // so the save response arrives after the screen has begun closing.
                if (edited) {
                    saveShareInfo();
                    finish();
                } else {
                    finish();
                }
            }
        });
        titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining or losing focus refreshes the counter for this field. For example, a
                // 20-character title shows "20/35".
                wordLimitText.setText(titleInput.getText().toString().length() + "/35");
            }
        });
        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                wordLimitText.setText(contentInput.getText().toString().length() + "/25");
            }
        });
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable titleText = titleInput.getText();

                // The check is for equality, so the toast appears when the length becomes exactly
                // 35, not for lengths above it.
                if (titleText.length() == 35) {
                    // This watcher was added before EditWatcher, so on the first user change it
                    // still sees the flag as false and shows no toast for that change.
                    if (showLimitWarning)
                        ToastUtil.showHintToast(ExclusiveAPPOpenedActivity.this, "不能超过35个字");
                }
                wordLimitText.setText(titleText.toString().length() + "/35");

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable contentText = contentInput.getText();

                // Same rule as the title with a limit of 25: the toast appears only when the
                // length becomes exactly 25 and showLimitWarning is already true.
                if (contentText.length() == 25) {
                    if (showLimitWarning)
                        ToastUtil.showHintToast(ExclusiveAPPOpenedActivity.this, "不能超过25个字");
                }
                wordLimitText.setText(contentText.toString().length() + "/25");


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // These six buttons all route to onClick below, which picks the action by view id.
        findViewById(R.id.btn_detail).setOnClickListener(ExclusiveAPPOpenedActivity.this);
        findViewById(R.id.btn_personalization).setOnClickListener(ExclusiveAPPOpenedActivity.this);
        findViewById(R.id.btn_qr_share).setOnClickListener(ExclusiveAPPOpenedActivity.this);
        findViewById(R.id.btn_more).setOnClickListener(ExclusiveAPPOpenedActivity.this);
        findViewById(R.id.btn_share_wechat).setOnClickListener(ExclusiveAPPOpenedActivity.this);
        findViewById(R.id.btn_share_pyq).setOnClickListener(ExclusiveAPPOpenedActivity.this);
    }

    /**
     * Copies the current texts into shareInfo, sets its link and opens the chosen share. Type 1
     * shares to WeChat, 2 to Moments, and 3 shows the share dialog with the loaded Url. Any other
     * type only updates the texts.
     */
    private void shareToPlatform(int shareType) {
        // Returns without sharing until loadShareInfo has succeeded.
        if (shareInfo == null) return;
        shareInfo.Title = titleInput.getText().toString();
        shareInfo.Desc = contentInput.getText().toString();
        if (shareType == 1) {
            // exclusiveShareInfo is assigned in the same success branch just before shareInfo, so
            // it is set whenever shareInfo is.
            shareInfo.Url = exclusiveShareInfo.getWeiXinShareUrl();
            YouMengShareDialogFragment fragment = new YouMengShareDialogFragment(this, "分享您的云帆出行APP", shareInfo);
            fragment.shareToWechat();
        } else if (shareType == 2) {
            shareInfo.Url = exclusiveShareInfo.getWeiXinShareUrl();
            YouMengShareDialogFragment fragment = new YouMengShareDialogFragment(this, "分享您的云帆出行APP", shareInfo);
            fragment.shareToWechatMoments();
        } else if (shareType == 3) {
            shareInfo.Url = shareInfo.Url;
            YouMengShareDialogFragment fragment = new YouMengShareDialogFragment(this, "分享您的云帆出行APP", shareInfo);
            fragment.show(getFragmentManager(), "share_load_exclusiveapp");
        }
    }

    /**
     * Called by the personalization dialog with the chosen text. The text is cut to its first 35
     * characters, so a 40-character pick keeps characters 0 through 34. It then replaces the
     * title, and once EditWatcher is attached this counts as an edit.
     */
    @Override
    public void onContentPicked(String content) {
        if (content.length() > 35) {
            content = content.substring(0, 35);
        }
        titleInput.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Detail and personalization each need loaded data with a non-empty list; otherwise a
        // short toast reports that no data is available.
        switch (v.getId()) {
            case R.id.btn_detail:
                if (exclusiveShareInfo != null) {
                    List<String> content = exclusiveShareInfo.getDetailContentList();
                    if (content != null && content.size() != 0) {
                        ExclusiveAPPUseDetailDialogFragment detailFragment = new ExclusiveAPPUseDetailDialogFragment(content);
                        detailFragment.show(getFragmentManager(), "exclusive_detail");
                    } else {
                        Toast.makeText(this, "暂无详情数据!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "暂无详情数据!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_personalization:
                if (exclusiveShareInfo != null) {
                    List<PersonalizedContentDTO> contentData = exclusiveShareInfo.getPersonalizedContentList();
                    if (contentData != null && contentData.size() != 0) {
                        PersonalizationDialogFragment fragment = new PersonalizationDialogFragment(this, contentData, titleInput.getText().toString());
                        fragment.show(getFragmentManager(), "exclusive_personalization");
                    } else {
                        Toast.makeText(this, "暂无文案数据!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "暂无文案数据!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_qr_share:
                // Passes businessCard as it stands, which is null if the card request has not
                // finished or has failed.
                new QrShareDialog(ExclusiveAPPOpenedActivity.this, businessCard).show();
                trackShare("13");
                break;
            case R.id.btn_more:
                trackShare("12");
                // Requests generic share data with a fixed way type and custom code and an empty
                // page URL, sending the current title and content as the two general fields.
                loadProductShareDetail("2","","FX00002", titleInput.getText().toString(),
                        contentInput.getText().toString());
                break;
            case R.id.btn_share_wechat:
                // trackShare runs even when shareToPlatform returned early because shareInfo was
                // still null.
                shareToPlatform(1);
                trackShare("1");
                break;
            case R.id.btn_share_pyq:
                shareToPlatform(2);
                trackShare("4");
                break;
        }
    }

    /**
     * Order matters: soft input mode first, setupPage before bindViews, and bindViews before the
     * methods that read the view fields. The share-info request starts before the listeners are
     * wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSoftInputMode();
        setupPage(R.layout.ac_exclusiveapp_opened, "云帆出行APP收客", 1);
        bindViews();
        setupKeyboardListener();
        setupListeners();
        loadBusinessCard();
    }

    /**
     * Reuses the main menu resource, then retitles its right action and sets its icon. Returning
     * true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_right);
        item.setTitle("了解详情");
        item.setIcon(R.drawable.icon_wen);
        return true;
    }

    /**
     * Requests generic share data and shows the ProductShareNew sheet with it. The loading dialog
     * is dismissed in both the success and the error listener.
     */
    public void loadProductShareDetail(String ShareWayType,String PageUrl,String CustomCode,String GeneralFieldFirst,String GeneralFieldSecond) {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("ShareWayType", ShareWayType);
        params.put("PageUrl", PageUrl);
        params.put("CustomCode", CustomCode);
        params.put("GeneralFieldFirst", GeneralFieldFirst);
        params.put("GeneralFieldSecond", GeneralFieldSecond);
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonObject = new JSONObject(params);
        LogUtil2.log("分享信息 url = " + ApiUrls.SHARE_INFO_URL + "\n params = " + jsonObject);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SHARE_INFO_URL ,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        AppUtils.dismissLoadingDialog();
                        String result = jsonObject.toString();
                        LogUtil2.log("分享信息 result = " + result);
                        try {
                            // Only an IsSuccess of "1" shows the sheet. The parsed response goes
                            // into the fragment's arguments under the key baseShareInfo.
                            if(jsonObject.getString("IsSuccess").equals("1")){
                                baseShareInfo = ApiParamUtil.createGson().fromJson(result, BaseShareInfo.class);
                                // Each success creates a new sheet and replaces the stored one.
                                productShare = new ProductShareNew();
                                Bundle args = new Bundle();
                                args.putSerializable("baseShareInfo", baseShareInfo);
                                productShare.setArguments(args);
                                productShare.show(getFragmentManager(), "productDetail");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new MyErrorListener(ExclusiveAPPOpenedActivity.this));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Marks the page as edited and turns on limit toasts at the first change after loading. Only
     * loadShareInfo attaches it, once to each input.
     */
    private class EditWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            edited = true;
            showLimitWarning = true;
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }
}
