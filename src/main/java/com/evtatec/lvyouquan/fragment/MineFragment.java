/*
 * Builds a profile screen inside a pull-to-zoom scroll view and fills it from two server calls,
 * with the last good responses cached in AppPreferences. onCreateView calls initViews and then
 * loadData, in that order. initViews binds every view, attaches one of two header layouts based on
 * the stored login type ("1" or "2"), and redraws at once from any cached JSON. loadData then
 * posts two Volley requests whose success handlers cache the raw response, parse it with Gson into
 * the shared fields myDataInfo and distribution, and refresh the views. An avatar change runs
 * showAvatarPicker, then a gallery or camera activity, then a crop activity, then
 * onActivityResult, which stores pickedImagePath; the next onResume shows that file and uploads
 * it.
 */
package com.evtatec.lvyouquan.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AboutActivity;
import com.evtatec.lvyouquan.activity.AccountSafetyActivity;
import com.evtatec.lvyouquan.activity.CollectionProductActivty;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.MessageBoxActivity;
import com.evtatec.lvyouquan.activity.MyBrowserActivity;
import com.evtatec.lvyouquan.activity.MyShareActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CommonDictionaryDTO;
import com.evtatec.lvyouquan.bean.Distribution;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.MyDataInfo;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.bean.UploadPicture;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.BitmapSaver;
import com.evtatec.lvyouquan.util.CircleImageView;
import com.evtatec.lvyouquan.util.ExternalStorage;
import com.evtatec.lvyouquan.util.ImageUtil;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.RoundImageView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.PullToZoomScrollViewEx;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:我的
 */
@SuppressWarnings("ALL")
public class MineFragment extends Fragment implements View.OnClickListener, PullToZoomScrollViewEx.OnScrollChangedListener {
    private static final String TAG = MineFragment.class.getSimpleName();
    private RelativeLayout titleBar;
    /**
     * Avatar in the header layout used for login type "1" (frg_mine_head1); only that header is
     * attached to the scroll view for that type.
     */
    private RoundImageView headerAvatar1;
    /**
     * Avatar in the header layout used for login type "2" (frg_mine_head). It is bound for every
     * login type because onScrollChanged always measures it.
     */
    private CircleImageView headerAvatar;
    private TextView headerNameText;
    private TextView headerMobileText;
    /**
     * Name and mobile fields of the type "1" header; updateUserInfo fills them from myDataInfo,
     * while updateHeaderInfo fills only the type "2" pair.
     */
    private TextView headerNameText1;
    private TextView headerMobileText1;
    private RelativeLayout titleContent;
    /**
     * Figures shown in the content area; updateUserInfo sets all of them from myDataInfo, either
     * from cache in initViews or after loadMyData succeeds.
     */
    private TextView growthRewardText, maxRewardText, balanceText, couponText, levelText, exchangeCircleNumber, exclusiveText;
    private RelativeLayout invitePeerLayout;
    /**
     * The two configurable entry rows; updateActivityEntries shows zero, one or both depending on
     * the size of ActivityConfigInfoList.
     */
    private RelativeLayout circleClassroomLayout, oneItemLayout, twoItemLayout;
    private ImageView oneIcon, twoIcon;
    private TextView oneTitle, twoTitle, oneContent, twoContent;
    private View oneLine, twoLine;
    private LinearLayout vipServiceLayout;
    private View vipServiceLine, circleClassroomLine;
    private TextView vipServiceDescribe, circleClassroomDescribe;
    /**
     * Target URLs read by the click listeners when tapped, so each tap uses whatever
     * updateActivityButtons stored last.
     */
    private String vipServiceUrl, circleClassroomUrl;
    private ImageView levelIcon;
    private RelativeLayout activityScaleLayout;
    /**
     * Dot beside the exclusive entry; shown by loadData when the "first_click_exclusiveapp"
     * preference is "true", hidden by the first tap on that entry.
     */
    private ImageView exclusiveRedPoint;
    /**
     * Set only for the camera path; it points at the same file the camera intent was told to write
     * to.
     */
    protected File photoFile;
    /**
     * Local path of a cropped avatar image. onActivityResult sets it and onResume consumes it,
     * then resets it to null.
     */
    private String pickedImagePath;
    /**
     * Profile data parsed from the "Distribution" object of the cached or fresh response; it stays
     * null until one of them has been parsed.
     */
    private Distribution distribution;
    /**
     * Parsed top-level response of loadMyData; the click handlers check it for null because it
     * stays null until cache or network supplies it.
     */
    private MyDataInfo myDataInfo;
    /**
     * Unread-message indicator in the title bar, shown or hidden on each onResume.
     */
    private TextView dingText;
    /**
     * Read once in initViews. Its LoginType decides which header is attached and which header
     * views later updates and clicks use.
     */
    LoginResult loginResult;

    /**
     * 获取个人详情
     */
    @SuppressLint("ShowToast")
    private void loadDistribution() {
        // Both listeners below dismiss this dialog, so every completed request closes it whether
        // it succeeds or fails.
        AppUtils.showLoadingDialog(getActivity());
        HashMap<String, Object> map = new HashMap<>();
        // The shared request fields are added to the map, and the map becomes the JSON body of the
        // POST.
        ApiParamUtil.fillCommonParams(map, getActivity());

        HeaderJsonObjectRequest objectRequest = new HeaderJsonObjectRequest(
                ApiUrls.DISTRIBUTION_URL, new JSONObject(map),
                new Response.Listener<JSONObject>() {

                    // Volley delivers this callback on the main thread, so the view updates below
                    // can run directly.
                    @Override
                    @SuppressLint("ShowToast")
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();

                        try {
                            // The flag arrives as a string; only "1" counts as success. A missing
                            // key throws JSONException, which is caught below after the dialog is
                            // already closed.
                            boolean isSuccess = response.getString("IsSuccess").equals("1") ? true : false;

                            if (isSuccess) {
                                // The whole response is cached, not just the nested object, which
                                // is why initViews reads it back with getString("Distribution")
                                // before parsing.
                                AppPreferences.setDistribution(growthRewardText.getContext(), json);
                                // The nested "Distribution" value is read as a string and handed
                                // to Gson, so the parsed object is built from that inner JSON
                                // only.
                                distribution = ApiParamUtil.createGson().fromJson(response.getString("Distribution"),
                                        Distribution.class);
                                // Must come after the assignment above: updateHeaderInfo
                                // dereferences distribution without checking it.
                                updateHeaderInfo();
                            } else {
                                // On a server-side failure the server's own message is shown, and
                                // both the cache and the current fields keep their earlier values.
                                ToastUtil.showTransientToast(getActivity(), response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                // Transport failures, timeouts included, show a fixed network error toast instead
                // of a server message.
                ToastUtil.showTransientToast(getActivity(), "网络访问失败", Toast.LENGTH_SHORT);
            }
        });
        // Volley timeout of 10000 ms with one retry; with a backoff multiplier of 1.0 the retry's
        // timeout becomes 10000 + 10000 × 1.0 = 20000 ms.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // The request goes on the application-wide queue, so it can finish after the user has left
        // this screen.
        LYQApplication.getInstance().getRequestQueue().add(objectRequest);
    }

    /**
     * Fetches the figures and switches behind the content area; unlike loadDistribution, its error
     * listener only closes the dialog and shows no toast.
     */
    private void loadMyData() {
        AppUtils.showLoadingDialog(getActivity());
        HashMap<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, getActivity());

        HeaderJsonObjectRequest objectRequest = new HeaderJsonObjectRequest(ApiUrls.MY_DATA_URL, new JSONObject(map),
                new Response.Listener<JSONObject>() {

                    @Override
                    @SuppressLint("ShowToast")
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();

                        try {
                            boolean isSuccess = response.getString("IsSuccess").equals("1") ? true : false;

                            if (isSuccess) {
                                // Unlike the profile call, this response is parsed whole:
                                // MyDataInfo maps its top-level fields, and initViews parses the
                                // cached copy the same way.
                                AppPreferences.setMyDataInfo(growthRewardText.getContext(), json);
                                myDataInfo = ApiParamUtil.createGson().fromJson(json, MyDataInfo.class);
                                // updateUserInfo also runs updateActivityButtons; the config
                                // entries are refreshed afterwards from the same myDataInfo.
                                updateUserInfo();
                                updateActivityEntries();
                            } else {
                                ToastUtil.showTransientToast(getActivity(), response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
            }
        });
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(objectRequest);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String fileStreamData) {
        AppUtils.showLoadingDialog(getActivity());
        Map<String, Object> maps = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(maps, getActivity());
        // The encoded image travels as one string field next to the common parameters in the JSON
        // body.
        maps.put("FileStreamData", fileStreamData);
        // The endpoint is built by appending a fixed path to ApiUrls.BASE_URL, not taken from a
        // named ApiUrls constant.
        HeaderJsonObjectRequest objectRequest = new HeaderJsonObjectRequest(ApiUrls.BASE_URL + "Business/UploadBusinessHeader", new JSONObject(maps),
                new Response.Listener<JSONObject>() {

                    @Override
                    @SuppressLint("ShowToast")
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();
                        // The success toast shows only once IsSuccess reads "1".
                        try {
                            boolean isSuccess = response.getString("IsSuccess").equals("1") ? true : false;
                            if (isSuccess) {
                                ToastUtil.showTransientToast(getActivity(), "上传成功", Toast.LENGTH_LONG);
                                // The same response is parsed again with Gson to read PicUrl, the
                                // server-side address of the stored avatar.
                                UploadPicture uploadPicture = ApiParamUtil.createGson().fromJson(json,
                                        UploadPicture.class);
                                // With an empty PicUrl nothing is stored, so the header keeps
                                // showing the local file that onResume displayed.
                                if (TextUtils.isEmpty(uploadPicture.PicUrl)) {
                                } else {
                                    // The new URL is kept in preferences and copied into
                                    // distribution, so later header refreshes and the profile
                                    // screen show the uploaded avatar.
                                    AppPreferences.setPhotoImgUrl(getActivity(), uploadPicture.PicUrl);
                                    if (distribution != null) distribution.setAvatar(uploadPicture.PicUrl);
                                }
                            } else {
                                ToastUtil.showTransientToast(getActivity(), response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            @SuppressLint("ShowToast")
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                // Network failure leaves the local image in the header even though no upload took
                // place.
                ToastUtil.showTransientToast(getActivity(), "网络访问失败", Toast.LENGTH_SHORT);
            }
        });
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(objectRequest);
    }

    /**
     * Mirrors ActivityConfigInfoList onto the two fixed rows: an empty list hides both, one item
     * shows only the first row, and two or more items show both rows.
     */
    private void updateActivityEntries() {
        List<MyDataInfo.ActivityConfigInfoList> list = myDataInfo.ActivityConfigInfoList;
        if (list.size() > 0) {
            if (list.size() == 1) {
                oneItemLayout.setVisibility(View.VISIBLE);
                oneLine.setVisibility(View.VISIBLE);
                twoItemLayout.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);

                // With exactly one item only index 0 is read, and the second row and its divider
                // stay hidden.
                oneTitle.setText(list.get(0).ConfigActivityTitle);
                oneContent.setText(list.get(0).ConfigActivityDescribe);
                try {
                    // Color.parseColor throws IllegalArgumentException on a malformed value such
                    // as "orange1", and the catch leaves the text in its previous color. A value
                    // like "#FF6600" parses normally.
                    oneContent.setTextColor(Color.parseColor(list.get(0).ConfigActivityDescribeColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Universal Image Loader loads the icon asynchronously from the item's URL into
                // the row's ImageView.
                ImageLoader.getInstance().displayImage(list.get(0).ConfigActivityIConUrl, oneIcon);
            } else {
                // Reached for two or more items; with three entries, indices 0 and 1 fill the rows
                // and the third is never shown.
                oneItemLayout.setVisibility(View.VISIBLE);
                oneLine.setVisibility(View.VISIBLE);
                oneTitle.setText(list.get(0).ConfigActivityTitle);
                oneContent.setText(list.get(0).ConfigActivityDescribe);
                try {
                    oneContent.setTextColor(Color.parseColor(list.get(0).ConfigActivityDescribeColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageLoader.getInstance().displayImage(list.get(0).ConfigActivityIConUrl, oneIcon);

                twoItemLayout.setVisibility(View.VISIBLE);
                twoLine.setVisibility(View.VISIBLE);
                twoTitle.setText(list.get(1).ConfigActivityTitle);
                twoContent.setText(list.get(1).ConfigActivityDescribe);
                try {
                    twoContent.setTextColor(Color.parseColor(list.get(1).ConfigActivityDescribeColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageLoader.getInstance().displayImage(list.get(1).ConfigActivityIConUrl, twoIcon);
            }
        } else {
            // An empty list hides both rows and both dividers, so the section disappears.
            oneItemLayout.setVisibility(View.GONE);
            oneLine.setVisibility(View.GONE);
            twoItemLayout.setVisibility(View.GONE);
            twoLine.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the avatar, and for type "2" also the name and mobile, preferring distribution
     * values and falling back to the stored login result or mobile number when a value is empty.
     */
    private void updateHeaderInfo() {
        // Type "1" updates only the avatar here; its name and mobile come from myDataInfo in
        // updateUserInfo. A LoginType other than "1" or "2" changes nothing.
        if (loginResult.LoginType.equals("1")) {
            ImageLoader.getInstance().displayImage(TextUtils.isEmpty(distribution.getAvatar()) ? AppPreferences.getLoginResult(getActivity()).getLoginAvatar() : distribution.getAvatar(), headerAvatar1);
        } else if (loginResult.LoginType.equals("2")) {
            // TextUtils.isEmpty is true for both null and "", so a missing name and an empty name
            // both fall back to the login result's name.
            headerNameText.setText(TextUtils.isEmpty(distribution.getName()) ? AppPreferences.getLoginResult(getActivity()).getLoginName() : distribution.getName());
            ImageLoader.getInstance().displayImage(TextUtils.isEmpty(distribution.getAvatar()) ? AppPreferences.getLoginResult(getActivity()).getLoginAvatar() : distribution.getAvatar(), headerAvatar);
            headerMobileText.setText(TextUtils.isEmpty(distribution.getMobile()) ? AppPreferences.getMobileNumber(getActivity()) : distribution.getMobile());
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {

        // Runs first so the VIP and classroom rows are set from the same myDataInfo before the
        // figures are written.
        updateActivityButtons();
        // 0xFF333333 is an opaque dark gray, applied to the balance, coupon and bean count after
        // their text is set.
        ColorStateList colorList = ColorStateList.valueOf(0xFF333333);
        balanceText.setText(myDataInfo.QFBAvailableBalance);
        balanceText.setTextColor(colorList);
        couponText.setText(myDataInfo.QFBCoupon);
        couponText.setTextColor(colorList);
        exchangeCircleNumber.setText(myDataInfo.QuanDouCountMoth);
        exclusiveText.setText(myDataInfo.ConsultantAppName);
        maxRewardText.setText(myDataInfo.ActivityName);
        exchangeCircleNumber.setTextColor(colorList);

        // Each switch is compared with the string "1"; any other value, including "0", hides the
        // section.
        if (myDataInfo.ChooseSwitch.equals("1")) {
            invitePeerLayout.setVisibility(View.VISIBLE);
        } else {
            invitePeerLayout.setVisibility(View.GONE);
        }

        if (myDataInfo.IsShowActivityButton.equals("1")) {
            activityScaleLayout.setVisibility(View.VISIBLE);
        } else {
            activityScaleLayout.setVisibility(View.GONE);
        }

        // The monthly count is inserted into a fixed sentence, so an empty count still leaves the
        // sentence text around a blank.
        growthRewardText.setText("您本月累计兑换圈豆" + myDataInfo.QuanDouCountMonthPeople + " ，立即查看 >");
        // Only the type "1" header's name and mobile are filled here, falling back to the login
        // result and the stored mobile number when the server values are empty.
        if (loginResult.LoginType.equals("1")) {
            headerNameText1.setText(TextUtils.isEmpty(myDataInfo.ShowName) ? AppPreferences.getLoginResult(getActivity()).getShowName() : myDataInfo.ShowName);
            headerMobileText1.setText(TextUtils.isEmpty(myDataInfo.Mobile) ? AppPreferences.getMobileNumber(getActivity()) : myDataInfo.Mobile);
        }

        CommonDictionaryDTO dto = myDataInfo.Level;

        // The level's value picks the badge drawable and its text is shown beside it; an unknown
        // value gives resource id 0, which leaves the ImageView with no drawable.
        levelIcon.setImageResource(levelToIconRes(dto.getValue()));
        levelText.setText(dto.getText());
    }

    /**
     * Maps level codes in steps of 1000 to six badge drawables. For example "3000" selects
     * icon_huangjin, and "3500" or any other unlisted value falls through to 0.
     */
    private int levelToIconRes(String value) {
        switch (value) {
            case "1000":
                return R.drawable.icon_tongpai;
            case "2000":
                return R.drawable.icon_yinpai;
            case "3000":
                return R.drawable.icon_huangjin;
            case "4000":
                return R.drawable.icon_baijin;
            case "5000":
                return R.drawable.icon_zuanshi;
            case "6000":
                return R.drawable.icon_jinzuan;
        }

        return 0;
    }

    @SuppressLint("InflateParams")
    private void initViews(View v) {
        ApiParamUtil.getHeaders(getActivity());
        // Loaded before anything else because the header choice below, and later onScrollChanged
        // and onResume, branch on LoginType.
        loginResult = AppPreferences.getLoginResult(getActivity());
        titleBar = (RelativeLayout) v.findViewById(R.id.rv_title);
        titleContent = (RelativeLayout) v.findViewById(R.id.rv_title_content);
        // Alpha 0 makes the title bar start fully transparent, the same state onScrollChanged
        // restores while the header is in view.
        titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        ImageView iv_exclusive = (ImageView) v.findViewById(R.id.iv_toolbar_right);
        ImageView ivScale = (ImageView) v.findViewById(R.id.iv_scale);
        activityScaleLayout = (RelativeLayout) v.findViewById(R.id.rl_title_scale);
        AnimationSet set = new AnimationSet(true);
        // Scales from 80% to 100% about the view's own center; with a 1000 ms duration and
        // infinite repeat the icon pulses without end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // fillAfter keeps the last frame applied between repeats and after the set ends.
        set.setFillAfter(true);
        set.addAnimation(scaleAnimation);
        ivScale.startAnimation(set);

        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) v.findViewById(R.id.scrollView);

        // Both header layouts are inflated and bound whatever the login type, so every header
        // field is non-null even though only one header is attached.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_mine_head, null, false);
        headerNameText = (TextView) headView.findViewById(R.id.tv_name);
        headerMobileText = (TextView) headView.findViewById(R.id.tv_mobile);
        growthRewardText = (TextView) headView.findViewById(R.id.tv_GrowthReward);
        LinearLayout nameLinearLayout = (LinearLayout) headView.findViewById(R.id.lv_name_content);
        RelativeLayout levelRelativeLayout = (RelativeLayout) headView.findViewById(R.id.rv_level);
        levelIcon = (ImageView) headView.findViewById(R.id.type_icon);
        levelText = (TextView) headView.findViewById(R.id.tv_level);
        headerAvatar = (CircleImageView) headView.findViewById(R.id.iv_header);

        View headView1 = LayoutInflater.from(getActivity()).inflate(R.layout.frg_mine_head1, null, false);
        headerNameText1 = (TextView) headView1.findViewById(R.id.tv_name);
        headerMobileText1 = (TextView) headView1.findViewById(R.id.tv_mobile);
        TextView moreTV = (TextView) headView1.findViewById(R.id.tv_more);
        headerAvatar1 = (RoundImageView) headView1.findViewById(R.id.iv_header1);
        headerAvatar1.setType(1);
        LinearLayout nameLinearLayout1 = (LinearLayout) headView1.findViewById(R.id.lv_name_content1);

        // The zoom view is the part the scroll view enlarges when pulled; it holds no bound
        // fields.
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_mine_zoom, null, false);

        // Every list, figure and entry row below comes from this content layout, which is later
        // handed to the scroll view as its body.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_mine_content, null, false);

        oneItemLayout = (RelativeLayout) contentView.findViewById(R.id.ll_one_item);
        twoItemLayout = (RelativeLayout) contentView.findViewById(R.id.ll_two_item);
        oneIcon = (ImageView) contentView.findViewById(R.id.iv_one_icon);
        twoIcon = (ImageView) contentView.findViewById(R.id.iv_two_icon);
        oneTitle = (TextView) contentView.findViewById(R.id.tv_one_title);
        twoTitle = (TextView) contentView.findViewById(R.id.tv_two_title);
        oneContent = (TextView) contentView.findViewById(R.id.tv_one_content);
        twoContent = (TextView) contentView.findViewById(R.id.tv_two_content);
        oneLine = (View) contentView.findViewById(R.id.view_one_line);
        twoLine = (View) contentView.findViewById(R.id.view_two_line);
        // The two config rows go to the shared onClick, which opens the matching list entry's URL
        // by index 0 or 1.
        oneItemLayout.setOnClickListener(this);
        twoItemLayout.setOnClickListener(this);
        TextView versionText = (TextView) contentView.findViewById(R.id.tv_version);
        exchangeCircleNumber = (TextView) contentView.findViewById(R.id.tv_exchange_circle_number);

        invitePeerLayout = (RelativeLayout) contentView.findViewById(R.id.ll_invite_peer);
        LinearLayout exchangeCircleLayout = (LinearLayout) contentView.findViewById(R.id.lv_exchange_circle);
        circleClassroomLine = (View) contentView.findViewById(R.id.view_line_circle_classroom);
        vipServiceDescribe = (TextView) contentView.findViewById(R.id.tv_vip_service_describe);
        circleClassroomDescribe = (TextView) contentView.findViewById(R.id.tv_circle_classroom_describe);
        vipServiceLine = (View) contentView.findViewById(R.id.view_line_vip_service);
        vipServiceLayout = (LinearLayout) contentView.findViewById(R.id.lv_vip_service);
        circleClassroomLayout = (RelativeLayout) contentView.findViewById(R.id.lv_circle_classroom);
        maxRewardText = (TextView) contentView.findViewById(R.id.tv_max_reward);
        // The installed version name from AppUtils is appended to a fixed label.
        versionText.setText("版本号" + AppUtils.getAppVersionName(getActivity()));

        TextView rechargeTV = (TextView) contentView.findViewById(R.id.btn_chongzhi);
        LinearLayout myCollectionLayout = (LinearLayout) contentView.findViewById(R.id.lv_mycollection);

        LinearLayout customerBrowseLayout = (LinearLayout) contentView.findViewById(R.id.lv_customer_browse);
        RelativeLayout settingsLayout = (RelativeLayout) contentView.findViewById(R.id.lv_settings);
        RelativeLayout marketingCenterLayout = (RelativeLayout) contentView.findViewById(R.id.lv_marketing_center);
        LinearLayout myShareLayout = (LinearLayout) contentView.findViewById(R.id.lv_myshare);

        RelativeLayout aboutLayout = (RelativeLayout) contentView.findViewById(R.id.lv_about);

        RelativeLayout vipLevelLayout = (RelativeLayout) contentView.findViewById(R.id.lv_vipLevel);

        exclusiveRedPoint = (ImageView) contentView.findViewById(R.id.icon_exclusive_red_point);
        RelativeLayout exclusiveLayout = (RelativeLayout) contentView.findViewById(R.id.lv_exclusive);

        LinearLayout myBrowserLayout = (LinearLayout) contentView.findViewById(R.id.lv_mybrowser);

        LinearLayout qfbCouponLayout = (LinearLayout) contentView.findViewById(R.id.lv_QFBCoupon);
        RelativeLayout qfbLayout = (RelativeLayout) contentView.findViewById(R.id.lv_QFB);
        LinearLayout singleInquiryLayout = (LinearLayout) contentView.findViewById(R.id.lv_SingleInquiry);

        balanceText = (TextView) contentView.findViewById(R.id.tv_qfbAvailableBalance);
        couponText = (TextView) contentView.findViewById(R.id.tv_QFBCoupon);
        exclusiveText = (TextView) contentView.findViewById(R.id.tv_exclusive);

        LinearLayout availableBalanceLayout = (LinearLayout) contentView.findViewById(R.id.lv_available_balance);

        RelativeLayout moneyTreeLayout = (RelativeLayout) contentView.findViewById(R.id.lv_moneyTree);

        // The message button lives in the root layout, not the content view, and is always made
        // visible here.
        RelativeLayout messageLayout = (RelativeLayout) v.findViewById(R.id.message_layout);
        messageLayout.setVisibility(View.VISIBLE);
        dingText = (TextView) v.findViewById(R.id.dingtext);
        messageLayout.setOnClickListener(this);
        // All these views send taps to onClick, which dispatches on view id; the VIP and classroom
        // rows get their own listeners in updateActivityButtons.
        myCollectionLayout.setOnClickListener(this);
        customerBrowseLayout.setOnClickListener(this);
        availableBalanceLayout.setOnClickListener(this);
        qfbLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        levelRelativeLayout.setOnClickListener(this);
        qfbCouponLayout.setOnClickListener(this);

        singleInquiryLayout.setOnClickListener(this);
        myShareLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        moneyTreeLayout.setOnClickListener(this);
        myBrowserLayout.setOnClickListener(this);
        vipLevelLayout.setOnClickListener(this);
        exclusiveLayout.setOnClickListener(this);
        headerAvatar.setOnClickListener(this);
        headerAvatar1.setOnClickListener(this);
        nameLinearLayout.setOnClickListener(this);
        nameLinearLayout1.setOnClickListener(this);
        marketingCenterLayout.setOnClickListener(this);

        moreTV.setOnClickListener(this);


        scrollView.setOnScrollChangedListener(this);
        rechargeTV.setOnClickListener(this);
        invitePeerLayout.setOnClickListener(this);
        iv_exclusive.setOnClickListener(this);
        exchangeCircleLayout.setOnClickListener(this);
        // Only the header that matches the login type is attached; if LoginType is neither "1" nor
        // "2", no header view is set.
        if (loginResult.LoginType.equals("1")) {
            scrollView.setHeaderView(headView1);
        } else if (loginResult.LoginType.equals("2")) {
            scrollView.setHeaderView(headView);
        }
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);


        // Cached responses let the screen show the last known values at once, before loadData's
        // requests return.
        String myDataJson = AppPreferences.getMyDataInfo(getActivity());
        String distributionJson = AppPreferences.getDistribution(getActivity());
        // An empty or missing cache skips parsing, leaving myDataInfo null until loadMyData
        // succeeds.
        if (!TextUtils.isEmpty(myDataJson)) {
            myDataInfo = ApiParamUtil.createGson().fromJson(myDataJson, MyDataInfo.class);
            updateUserInfo();
        }
        if (!TextUtils.isEmpty(distributionJson)) {
            try {
                // The cache holds the whole response, so the nested "Distribution" string is
                // pulled out first, the same way loadDistribution parses its response.
                distribution = ApiParamUtil.createGson().fromJson(new JSONObject(distributionJson).getString("Distribution"), Distribution.class);
                updateHeaderInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Must run after initViews, since it touches exclusiveRedPoint and both requests' handlers
     * write to bound views.
     */
    private void loadData() {
        // The dot appears only while the stored flag reads exactly "true"; the exclusive entry's
        // click handler writes "false" and hides it.
        if (LYQApplication.createPreferences(getActivity()).getString("first_click_exclusiveapp").equals("true")) {
            exclusiveRedPoint.setVisibility(View.VISIBLE);
        }

        // Both requests go out at once; they complete independently and each refreshes only the
        // views fed by its own data.
        loadMyData();
        loadDistribution();
    }

    /**
     * Offers two sources in a list dialog: index 0 opens the gallery picker with request code 11,
     * index 1 opens the camera with request code 101.
     */
    private void showAvatarPicker() {
        String[] items = {"手机相册", "相机拍摄"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择头像").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (ExternalStorage.isAvailable(getActivity())) {
                            Intent photoChoose = new Intent(Intent.ACTION_PICK, null);
                            // Limits the picker to images from the shared external media store;
                            // the chosen item's Uri comes back in onActivityResult as
                            // data.getData().
                            photoChoose.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(photoChoose, 11);
                        }
                        break;
                    case 1:
                        if (ExternalStorage.isAvailable(getActivity())) {
                            // The storage directory is created before capture; the camera writes
                            // to a fixed file, which onActivityResult rebuilds from the same path.
                            ExternalStorage.directory.mkdirs();
                            RxPermissions rxPermissions = new RxPermissions(getActivity());
                            // RxPermissions emits true only when CAMERA is granted; on denial
                            // nothing happens and the dialog is already gone.
                            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    if (aBoolean) {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The capture goes to external storage under
                                        // "bodoo/zhaopian.jpg", so each new photo overwrites the
                                        // previous one.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bodoo", "zhaopian.jpg")));
                                        startActivityForResult(intent, 101);
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });
        Dialog dialog = builder.create();
        // A tap outside the dialog dismisses it without choosing a source.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void readPickedImage(Intent data) {
        // The crop activity returns its bitmap in the extras; without extras the path stays as it
        // was and onResume uploads nothing new.
        if (data.getExtras() != null) pickedImagePath = BitmapSaver.saveHeadImage(data);
    }

    /**
     * Applies ActivityInfoList to the VIP and classroom rows. Type "1" drives the VIP row and type
     * "2" the classroom row, other types are ignored, and a later entry of the same type overrides
     * an earlier one.
     */
    private void updateActivityButtons() {
        if (myDataInfo.ActivityInfoList != null) {
            for (int i = 0; i < myDataInfo.ActivityInfoList.size(); i++) {
                if (myDataInfo.ActivityInfoList.get(i).ActivityType.equals("1")) {
                    // A switch of "1" shows the row and stores its URL; any other value hides the
                    // row and its divider but keeps the old URL field.
                    if (myDataInfo.ActivityInfoList.get(i).ActivitySwitch.equals("1")) {
                        vipServiceLayout.setVisibility(View.VISIBLE);
                        vipServiceLine.setVisibility(View.VISIBLE);
                        vipServiceDescribe.setText(myDataInfo.ActivityInfoList.get(i).ActivityDescribe);
                        vipServiceUrl = myDataInfo.ActivityInfoList.get(i).ActivityUrl;
                        // A new listener replaces the old one on each refresh; it reads
                        // vipServiceUrl when tapped, not when it is created.
                        vipServiceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00081", "我", "vip服务");
                                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                                intent.putExtra("Url", vipServiceUrl);
                                intent.putExtra("name", "VIP服务");
                                intent.putExtra("isshow", true);
                                getActivity().startActivity(intent);
                            }
                        });
                    } else {
                        vipServiceLayout.setVisibility(View.GONE);
                        vipServiceLine.setVisibility(View.GONE);
                    }
                } else if (myDataInfo.ActivityInfoList.get(i).ActivityType.equals("2")) {
                    if (myDataInfo.ActivityInfoList.get(i).ActivitySwitch.equals("1")) {
                        circleClassroomLayout.setVisibility(View.VISIBLE);
                        circleClassroomLine.setVisibility(View.VISIBLE);
                        circleClassroomDescribe.setText(myDataInfo.ActivityInfoList.get(i).ActivityDescribe);
                        circleClassroomUrl = myDataInfo.ActivityInfoList.get(i).ActivityUrl;
                        // Same pattern as the VIP row: the listener reads circleClassroomUrl when
                        // tapped, so the latest refresh decides the target.
                        circleClassroomLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00082", "我", "圈课堂");
                                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                                intent.putExtra("Url", circleClassroomUrl);
                                intent.putExtra("name", "圈课堂");
                                intent.putExtra("isshow", true);
                                getActivity().startActivity(intent);
                            }
                        });
                    } else {
                        circleClassroomLayout.setVisibility(View.GONE);
                        circleClassroomLine.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        // A non-empty path means a crop just finished. The local file goes into the header that
        // matches the login type, then the same file is uploaded.
        if (pickedImagePath != null && !pickedImagePath.equals("")) {
            if (loginResult.LoginType.equals("1")) {
                ImageLoader.getInstance().displayImage("file://" + pickedImagePath, headerAvatar1);
            } else if (loginResult.LoginType.equals("2")) {
                ImageLoader.getInstance().displayImage("file://" + pickedImagePath, headerAvatar);
            }


            uploadAvatar(ImageUtil.encodeBitmap(ImageUtil.downloadBitmap("file://" + pickedImagePath)));
        }
        // Cleared whether or not an upload started, so a later onResume call does not upload the same
        // image again. A new path is only set by onActivityResult.
        pickedImagePath = null;
        super.onResume();
        // The cast needs the object to be a MainActivity, or a ClassCastException is thrown. The
        // unread-message dot follows hasMessages() on every onResume call.
        dingText.setVisibility(((MainActivity) getActivity()).hasMessages() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The title bar turns opaque blue and shows its content once the scroll offset passes the
        // avatar's bottom edge. For login type "2" only the headerAvatar check runs. Otherwise the
        // headerAvatar1 check, which runs last, decides what stays.
        if (t > headerAvatar.getHeight() + headerAvatar.getTop()) {
            // Color.rgb(0, 168, 255) is the opaque blue. For example, with the avatar's top at 40
            // px and height 80 px, the threshold is 120, so t = 121 turns the bar blue and t = 120
            // leaves it transparent.
            titleBar.setBackgroundColor(Color.rgb(0, 168, 255));
            titleContent.setVisibility(View.VISIBLE);
        } else {
            titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            titleContent.setVisibility(View.GONE);
        }
        if (!loginResult.LoginType.equals("2")) {
            if (t > headerAvatar1.getHeight() + headerAvatar1.getTop()) {
                titleBar.setBackgroundColor(Color.rgb(0, 168, 255));
                titleContent.setVisibility(View.VISIBLE);
            } else {
                titleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                titleContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the picked image to the system crop action at a 1:1 aspect, scaled to 300 × 300.
     * return-data asks for the bitmap in the result extras, which request code 12 then reads.
     */
    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 12);
    }

    /**
     * Handles the avatar chain: 101 (camera) leads to a 350 × 350 crop with code 3, 11 (gallery)
     * leads to startCrop with code 12, and 12, 3 and 4 save the cropped bitmap to pickedImagePath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // A cancelled or failed capture stops here without opening the crop step.
                if (resultCode != Activity.RESULT_OK) break;
                // Rebuilds the same path the capture intent wrote to, because the camera result
                // carries no reference to the file.
                photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bodoo" + File.separator + "zhaopian.jpg");
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
                // This crop request passes "crop" as the string "true" and asks for JPEG output,
                // while startCrop passes a boolean and 300 × 300.
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 350);
                intent.putExtra("outputY", 350);
                intent.putExtra("outputFormat", "JPEG");
                intent.putExtra("noFaceDetection", true);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 3);
                break;
            case 11:
                // Unlike break, this return also skips the result-code check below when the
                // gallery returned nothing.
                if (data == null || data.getData() == null) return;
                startCrop(data.getData());
                break;
            case 12:
                if (data != null) readPickedImage(data);
                break;
            case 4:
                pickedImagePath = BitmapSaver.saveHeadImage(data);
                break;
            case 3:
                // BitmapSaver turns the returned crop data into a saved file and returns its path,
                // which onResume picks up.
                if (data != null) pickedImagePath = BitmapSaver.saveHeadImage(data);
                break;
        }
        // the edited name and mobile come back in the result
        if (resultCode == 4899) {
            // Only the type "2" header views (headerNameText, headerMobileText) are refreshed
            // here: 4899 comes from SettingDistributionActivity, which MyInformationActivity opens
            // for login type "2" alone.
            Distribution mDistribution = (Distribution) data.getSerializableExtra("mDistribution");
            // Only mobile and name are copied into the existing distribution; avatar and the other
            // fields keep their loaded values.
            distribution.setMobile(mDistribution.getMobile());
            distribution.setName(mDistribution.getName());
            headerMobileText.setText(distribution.getMobile());
            headerNameText.setText(distribution.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every tap by view id. Most entries open ProductDetailActivity with "Url",
        // "name" and "isshow" extras, using URLs from myDataInfo, and do nothing while that data
        // has not loaded.
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_chongzhi:
                if (myDataInfo != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("name", "圈付宝 ");
                    intent.putExtra("Url", myDataInfo.QFBRechargeUrl);
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                    UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq02447", "我", "充值");

                }
                break;
            case R.id.message_layout:
                Navigator.startClass(getActivity(), MessageBoxActivity.class);
                break;

            // This view exists only in the type "1" header. Its URL comes from a stored
            // preference, yet the tap is still ignored until distribution has loaded.
            case R.id.tv_more:
                if (distribution != null) {
                    String linkurl = AppPreferences.getSkbLinkUrl(getActivity());
                    Intent intents = new Intent(getActivity(), ProductDetailActivity.class);
                    intents.putExtra("Url", linkurl);
                    intents.putExtra("name", "旅游顾问");
                    intents.putExtra("isshow", true);
                    startActivity(intents);
                }
                break;
            // Only records the visit; this entry opens no screen.
            case R.id.rv_level:
                //我的会员
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq02444", "我", "头部会员等级");
                break;
            case R.id.lv_vipLevel:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq02443", "我", "我的会员成长中心");
                // Type "1" uses the stored link preference; type "2" uses the consultant URL from
                // distribution, and only once distribution has loaded.
                if (loginResult.LoginType.equals("1")) {
                    String linkurls1 = AppPreferences.getSkbLinkUrl(getActivity());
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("Url", linkurls1);
                    intent.putExtra("name", "旅游顾问");
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                } else if (loginResult.LoginType.equals("2") && distribution != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("Url", distribution.getConsultantUrl());
                    intent.putExtra("name", "旅游顾问");
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                }
                break;
            case R.id.lv_available_balance:
                //可用余额进入圈付宝
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("searchname", "可用余额");
                UserTrackManager.getInstance().recordPageVisitWithParams(getActivity(), "lvq02448", "我", "资金查询", map);
                if (myDataInfo != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("name", "圈付宝");
                    // The stored link is cleared and then set to the current QFB URL before the
                    // page opens.
                    AppPreferences.clearQfbLinkUrl(getActivity());
                    AppPreferences.setQfbLinkUrl(getActivity(), myDataInfo.QFBUrl);
                    intent.putExtra("Url", myDataInfo.QFBUrl);
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                }
                break;
            case R.id.lv_exchange_circle:
                //可用圈豆进资金查询
                Map<String, Object> maps = new HashMap<String, Object>();
                maps.put("searchname", "可用圈豆");
                UserTrackManager.getInstance().recordPageVisitWithParams(getActivity(), "lvq02448", "我", "资金查询", maps);

                if (myDataInfo != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("Url", myDataInfo.QuanDouCountUrl);
                    intent.putExtra("name", "圈豆");
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                }

                break;
            case R.id.ll_invite_peer:
                if (myDataInfo != null) {
                    UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00084", "我", "邀请同行");
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("name", "邀请同行有礼");
                    intent.putExtra("Url", myDataInfo.ChooseSwitchUrl);
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                }
                break;
            case R.id.ll_one_item:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq02445", "我", "vip会员");
                if (myDataInfo != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    // Index 0 exists whenever this row is visible, since updateActivityEntries
                    // shows it only for a non-empty list.
                    intent.putExtra("Url", myDataInfo.ActivityConfigInfoList.get(0).ConfigActivityUrl);
                    intent.putExtra("name", myDataInfo.ActivityConfigInfoList.get(0).ConfigActivityTitle);
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                }
                break;
            case R.id.ll_two_item:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq02446", "我", "增值服务");
                if (myDataInfo != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    // Index 1 exists whenever this row is visible, since updateActivityEntries
                    // shows the second row only for two or more entries.
                    intent.putExtra("Url", myDataInfo.ActivityConfigInfoList.get(1).ConfigActivityUrl);
                    intent.putExtra("name", myDataInfo.ActivityConfigInfoList.get(1).ConfigActivityTitle);
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                }
                break;
            case R.id.lv_mycollection:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00023", "我", "账户信息");
                Navigator.startClass(getActivity(), CollectionProductActivty.class);
                break;
            case R.id.lv_mybrowser:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00045", "我", "账户信息");
                Navigator.startClass(getActivity(), MyBrowserActivity.class);
                break;
            case R.id.iv_header:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00021", "我", "头像");
                // Both header avatars open the same source picker, so the upload path does not
                // depend on which header is attached.
                showAvatarPicker();
                break;
            case R.id.iv_header1:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00021", "我", "头像");
                showAvatarPicker();
                break;
            case R.id.lv_name_content:
                if (distribution != null) {
                    UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00022", "我", "个人信息");
                    // For the type "2" header, name and mobile come straight from distribution,
                    // and the avatar falls back to the login result's avatar when distribution has
                    // none.
                    Navigator.openMyInformation(this, distribution.getName(),
                            TextUtils.isEmpty(distribution.getAvatar()) ? AppPreferences.getLoginResult(getActivity()).LoginAvatar : distribution.getAvatar(),
                            distribution.getMobile());
                }

                break;
            case R.id.lv_name_content1:
                // The type "1" header needs both objects, because name and mobile come from
                // myDataInfo and the avatar from distribution.
                if (distribution != null && myDataInfo != null) {
                    Navigator.openMyInformation(this,
                            TextUtils.isEmpty(myDataInfo.ShowName) ? AppPreferences.getLoginResult(getActivity()).ShowName : myDataInfo.ShowName,
                            TextUtils.isEmpty(distribution.getAvatar()) ? AppPreferences.getLoginResult(getActivity()).LoginAvatar : distribution.getAvatar(),
                            TextUtils.isEmpty(myDataInfo.Mobile) ? AppPreferences.getMobileNumber(getActivity()) : myDataInfo.Mobile);
                }
                break;
            case R.id.lv_settings:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00026", "我", "手机安全设置");
                Navigator.startClass(getActivity(), AccountSafetyActivity.class);
                break;
            case R.id.lv_marketing_center:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00024", "我", "营销中心");
                Navigator.openSimpleBack(getActivity(), SimpleBackPage.MARKETINGCORE.getValue(), null);
                break;
            case R.id.lv_myshare:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00044", "我", "账户信息");
                Navigator.startClass(getActivity(), MyShareActivity.class);
                break;
            case R.id.lv_about:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00027", "我", "了解旅游圈");
                Navigator.startClass(getActivity(), AboutActivity.class);
                break;
            case R.id.iv_toolbar_right:
                Navigator.openExclusiveAppShouke(getActivity());
                break;
            case R.id.lv_exclusive:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00025", "我", "专属APP");
                // The first tap flips the stored flag to "false" and hides the dot, so loadData
                // will not show it again; later taps only navigate.
                if (LYQApplication.createPreferences(getActivity()).getString("first_click_exclusiveapp").equals("true")) {
                    exclusiveRedPoint.setVisibility(View.GONE);
                    LYQApplication.createPreferences(getActivity()).putString("first_click_exclusiveapp", "false");
                }
                // Opens the same target as the toolbar icon at iv_toolbar_right, but only this
                // path clears the dot.
                Navigator.openExclusiveAppShouke(getActivity());
                break;
            case R.id.lv_QFB:
                if (myDataInfo != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("name", "圈付宝");
                    intent.putExtra("Url", myDataInfo.QFBUrl);
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                    UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq02447", "我", "充值");
                }
                break;
            case R.id.lv_QFBCoupon:
                Map<String, Object> mapQFBCoupon = new HashMap<String, Object>();
                mapQFBCoupon.put("searchname", "现金券");
                UserTrackManager.getInstance().recordPageVisitWithParams(getActivity(), "lvq02448", "我", "资金查询", mapQFBCoupon);
                if (myDataInfo != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("name", "圈付宝");
                    intent.putExtra("Url", myDataInfo.QFBCouponUrl);
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                }
                break;

            case R.id.lv_SingleInquiry:
                if (myDataInfo != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("name", "单团询价");
                    intent.putExtra("Url", myDataInfo.SingleInquiryUrl);
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                }

                break;
            case R.id.lv_moneyTree:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq02449", "我", "摇钱树");
                if (myDataInfo != null) {
                    intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("Url", myDataInfo.MoneyTreeUrl);
                    intent.putExtra("name", "摇钱树");
                    // Besides the usual extras, this entry passes a count of 0 and sets
                    // isshowbutton.
                    intent.putExtra("count", 0);
                    intent.putExtra("isshow", true);
                    intent.putExtra("isshowbutton", true);
                    startActivity(intent);
                }

        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, then views are bound before loadData starts the
        // requests that write into them.
        View v = inflater.inflate(R.layout.frg_mine, null);
        initViews(v);
        loadData();
        return v;
    }
}
