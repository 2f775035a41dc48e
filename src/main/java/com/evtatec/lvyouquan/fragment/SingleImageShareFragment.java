/*
 * Shows one of three share-image templates, chosen by an int extra in the host activity's intent,
 * and fills it from a server request. The user can then save the rendered image or share it
 * through ShareSDK to QQ, Wechat or WechatMoments. onAttach, onCreate (storage permission
 * request), onCreateView (template choice and initViews) and onViewCreated (share file path) run
 * in that order, and each sets state the click handlers rely on. The template's view lives in
 * pageViews and is shown by ImagePagerAdapter; before a save or share, its ScrollView is drawn
 * into an image file by saveScreenshot while the first page is current. The save and share buttons
 * stay unclickable until the template's QR-code image has loaded.
 */
package com.evtatec.lvyouquan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.SingleImageShareOneBean;
import com.evtatec.lvyouquan.bean.SingleImageShareThreeBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.CircleImageView;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.BitmapSaver;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment that acts as its own click listener, so all button clicks arrive in onClick and are
 * told apart by view id.
 */
public class SingleImageShareFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Save and share buttons; initViews makes them unclickable and enableShareButtons makes them
     * clickable again once a QR code has loaded.
     */
    private ImageView downloadButton, friendCircleButton, qqButton,
            wechatButton;
    /**
     * Host activity, set in onAttach and again in onCreateView and cleared in onDetach; the share
     * result callbacks pass it to ToastUtil.
     */
    private Activity activity;
    /**
     * Index of the pager page last reported by onPageSelected; stays 0 unless a page change is
     * reported, and the screenshot is only taken while it is 0.
     */
    private int currentPage;
    private LinearLayout pointsLayout;
    /**
     * Index of the indicator dot that is currently drawn as selected, so onPageSelected can reset
     * it before marking the new one.
     */
    private int selectedPosition = 0;
    /**
     * Pager pages in order; initViews adds one inflated template view for page types 9, 10 and 11
     * and none for any other value, and every bindViews method reads index 0.
     */
    private List<View> pageViews;
    /**
     * ScrollView of the bound template; saveScreenshot draws its whole content, so it must point
     * at the layout that is actually on screen.
     */
    private ScrollView scrollView;
    private DisplayImageOptions imageOptions;
    /**
     * Built once when the class loads from the external storage root, so it is not re-read later;
     * both the share file and the downloaded files are placed here.
     */
    private static final String shareDirectory = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "tripshare"
            + File.separator + "download" + File.separator;
    /**
     * Absolute path of the reused share_img.jpg set in onViewCreated; every QQ, Wechat and moments
     * share overwrites this one file.
     */
    private String sharePicPath;
    /**
     * Serializable "ProductList" argument read in initViews; it gives the order id for the third
     * template and the URL recorded by saveShareRecord.
     */
    private BaseShareInfo.BaseInfoBean shareInfo;
    /**
     * Template selector from the intent extra BUNDLE_KEY_PAGE: 9, 10 or 11 pick templates one, two
     * and three in initViews.
     */
    private int pageType;
    private CircleImageView headImageOne, headImageTwo, headImageThree,
            productImageThree;
    private ImageView qrCodeOne, qrCodeTwo, qrCodeThree;
    private TextView nameOne, nameTwo, nameThree, travelDateThree,
            productTitleThree;
    /**
     * Parsed response for templates one and two, filled in loadShareInfo.
     */
    private SingleImageShareOneBean oneBean;
    /**
     * Parsed response for template three, filled in loadShareInfoThree.
     */
    private SingleImageShareThreeBean threeBean;

    /*
    * 绑定第一种分享页
    * */
    private void bindViewsOne() {
        // Each lookup searches the single inflated page at index 0, so bindViewsOne must run after
        // that view has been added to pageViews.
        headImageOne = (CircleImageView) pageViews.get(0).findViewById(
                R.id.iv_head_portrait_one);
        nameOne = (TextView) pageViews.get(0).findViewById(
                R.id.tv_personName_one);
        TextView depictionOne = (TextView) pageViews.get(0).findViewById(
                R.id.tv_personDes_one);
        qrCodeOne = (ImageView) pageViews.get(0).findViewById(
                R.id.iv_QRCode_one);
        // Rebinds the shared scrollView field to this layout's scroll view, which is what later
        // gets captured as the share image.
        scrollView = (ScrollView) pageViews.get(0).findViewById(
                R.id.scrollView_one);
    }

    /**
     * 绑定第二种分享图控件
     */
    private void bindViewsTwo() {
        // Same lookup pattern as bindViewsOne, but with the ids of the second layout; this
        // template has no description view.
        headImageTwo = (CircleImageView) pageViews.get(0).findViewById(
                R.id.iv_head_portrait_two);
        nameTwo = (TextView) pageViews.get(0).findViewById(
                R.id.tv_personName_two);
        qrCodeTwo = (ImageView) pageViews.get(0)
                .findViewById(R.id.iv_QRCode_two);
        // Binds the scroll view of the second layout so saveScreenshot captures it.
        scrollView = (ScrollView) pageViews.get(0).findViewById(
                R.id.scrollView_two);
    }

    /**
     * 绑定第三种分享图控件
     */
    private void bindViewsThree() {
        // Template three also shows a product picture, travel date and product title, filled from
        // threeBean in loadShareInfoThree.
        headImageThree = (CircleImageView) pageViews.get(0).findViewById(
                R.id.iv_head_portrait_three);
        productImageThree = (CircleImageView) pageViews.get(0).findViewById(
                R.id.iv_product_pic_three);
        nameThree = (TextView) pageViews.get(0).findViewById(
                R.id.tv_personName_three);
        qrCodeThree = (ImageView) pageViews.get(0).findViewById(
                R.id.iv_QRCode_three);
        travelDateThree = (TextView) pageViews.get(0).findViewById(
                R.id.tv_travel_date_three);
        productTitleThree = (TextView) pageViews.get(0).findViewById(
                R.id.tv_product_title_three);
        // Binds the scroll view of the third layout so saveScreenshot captures it.
        scrollView = (ScrollView) pageViews.get(0).findViewById(
                R.id.scrollView_three);
    }

    /**
     * Builds the page from pageType: it wires the buttons, inflates and binds one template, starts
     * its data request, and sets up the pager and its indicator dots.
     */
    private void initViews(View fragmentView) {
        // Read from the fragment arguments, while pageType is read from the activity intent in
        // onCreateView, so both sources must be filled before the view is created.
        shareInfo = (BaseShareInfo.BaseInfoBean) getArguments().getSerializable("ProductList");
        // Memory and disk caching plus EXIF orientation for every image this fragment shows
        // through ImageLoader.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        imageOptions = builder.build();
        ViewPager viewPager_share = (ViewPager) fragmentView.findViewById(R.id.viewpager);
        LinearLayout ll_share_edit = (LinearLayout) fragmentView.findViewById(R.id.ll_share_edit);
        // The edit row and the help icon are hidden on this page; the help icon still gets a click
        // listener below.
        ll_share_edit.setVisibility(View.GONE);
        downloadButton = (ImageView) fragmentView
                .findViewById(R.id.iv_download);
        friendCircleButton = (ImageView) fragmentView
                .findViewById(R.id.iv_friend_circle);
        qqButton = (ImageView) fragmentView.findViewById(R.id.iv_qq);
        wechatButton = (ImageView) fragmentView.findViewById(R.id.iv_wechat);
        ImageView backImage = (ImageView) fragmentView
                .findViewById(R.id.iv_back);
        ImageView helpImage = (ImageView) fragmentView
                .findViewById(R.id.iv_wen);
        helpImage.setVisibility(View.GONE);
        pointsLayout = (LinearLayout) fragmentView
                .findViewById(R.id.ll_vp_point);
        // The listeners are set before setClickable(false) because View.setOnClickListener makes a
        // view clickable again; in the other order the buttons would work before the QR code had
        // loaded.
        downloadButton.setOnClickListener(this);
        friendCircleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        helpImage.setOnClickListener(this);
        //初始化控件可点击状态
        downloadButton.setClickable(false);
        friendCircleButton.setClickable(false);
        qqButton.setClickable(false);
        wechatButton.setClickable(false);
        // pageViews gets at most one view: one branch per page type, each adding a single inflated
        // layout.
        pageViews = new ArrayList<View>();
        if (pageType == 9) {
            // Page type 9 maps to template number 1, which loadShareInfo uses to pick the views it
            // fills; the bind call must come after the add because it reads index 0.
            pageViews.add(LayoutInflater.from(getActivity()).inflate(
                    R.layout.fra_single_image_share_one, null));
            bindViewsOne();
            //请求分享信息
            loadShareInfo(1);
        } else if (pageType == 10) {
            // Page type 10 maps to template number 2; it uses the same request as type 9 but fills
            // the second set of views.
            pageViews.add(LayoutInflater.from(getActivity()).inflate(
                    R.layout.fra_single_image_share_two, null));
            bindViewsTwo();
            //请求分享信息
            loadShareInfo(2);
        } else if (pageType == 11) {
            // Page type 11 uses its own request, which also needs the order id from shareInfo.
            pageViews.add(LayoutInflater.from(getActivity()).inflate(
                    R.layout.fra_single_image_share_three, null));
            bindViewsThree();
            //请求分享信息
            loadShareInfoThree();
        }
        // The dot drawable is decoded only to size each indicator button to the drawable's own
        // pixel width and height.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_vp_point);
        // Indicator dots are only built for more than one page; with one page or none the dot row
        // is hidden.
        if (pageViews.size() > 1) {
            for (int i = 0; i < pageViews.size(); i++) {
                Button button = new Button(getActivity());
                button.setLayoutParams(new ViewGroup.LayoutParams(
                        bitmap.getWidth(), bitmap.getHeight()));
                button.setBackgroundResource(R.drawable.icon_vp_point);
                // The 25 by 25 LinearLayout params passed to addView replace the bitmap-sized
                // params set just above, with 5 px on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        25, 25);
                params.setMargins(5, 0, 5, 0);
                pointsLayout.addView(button, params);
                // The first dot starts as selected, matching selectedPosition and currentPage
                // starting at 0.
                if (i == 0) {
                    button.setBackgroundResource(R.drawable.icon_vp_point_selected);
                } else {
                    button.setBackgroundResource(R.drawable.icon_vp_point);
                }
            }
        } else {
            pointsLayout.setVisibility(View.GONE);
        }
        // The adapter reads pageViews each time it is asked, so the list must be filled before
        // setAdapter.
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        // 20 px gap between neighbouring pages.
        viewPager_share.setPageMargin(20);
        viewPager_share.setAdapter(adapter);
        viewPager_share
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int page) {
                        // The previous dot is reset before the new one is marked; with pages 0 and
                        // 1, selecting 1 resets child 0, marks child 1 and stores 1.
                        currentPage = page;
                        pointsLayout.getChildAt(selectedPosition)
                                .setBackgroundResource(R.drawable.icon_vp_point);
                        pointsLayout.getChildAt(page).setBackgroundResource(
                                R.drawable.icon_vp_point_selected);
                        selectedPosition = page;

                    }
                });

    }

    /**
     * 获取分享信息
     *
     * @param pageType 模板id
     */
    private void loadShareInfo(final int pageType) {
        // The loading dialog is shown here and dismissed in both the success and the error
        // listener, so it never outlives the request.
        AppUtils.showLoadingDialog(getActivity());
        Map<String, Object> parameters = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(parameters, getActivity());
        HeaderJsonObjectRequest postRequest = new HeaderJsonObjectRequest(
                ApiUrls.SHARE_ONE_INFO, new JSONObject(parameters),

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        final String json = response.toString();
                        AppUtils.dismissLoadingDialog();
                        // Both templates share one response type; the template number only decides
                        // which view fields receive the data.
                        oneBean = new Gson().fromJson(json,
                                SingleImageShareOneBean.class);
                        if (pageType == 1) {
                            ImageLoader.getInstance().displayImage(
                                    oneBean.getHeadUrl(), headImageOne,
                                    imageOptions);
                            nameOne.setText(oneBean.getName());
                            // Only the QR-code load has a listener, and the share buttons become
                            // clickable in onLoadingComplete; a failed or cancelled load leaves
                            // them unclickable.
                            ImageLoader.getInstance().displayImage(oneBean.getQrCode(),
                                    qrCodeOne, imageOptions, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s,
                                                                     View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s,
                                                                    View view, FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String s,
                                                                      View view, Bitmap bitmap) {
                                            enableShareButtons();
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s,
                                                                       View view) {

                                        }
                                    });
                        } else if (pageType == 2) {
                            ImageLoader.getInstance().displayImage(
                                    oneBean.getHeadUrl(), headImageTwo,
                                    imageOptions);
                            nameTwo.setText(oneBean.getName());
                            // Same QR-code gating as template one, applied to the second layout's
                            // image view.
                            ImageLoader.getInstance().displayImage(oneBean.getQrCode(), qrCodeTwo, imageOptions,
                                    new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s,
                                                                     View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s,
                                                                    View view, FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String s,
                                                                      View view, Bitmap bitmap) {
                                            enableShareButtons();
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s,
                                                                       View view) {

                                        }
                                    });
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed, so the template stays empty and
                // the share buttons stay unclickable.
                AppUtils.dismissLoadingDialog();
            }
        });
        // Volley runs the request on its own queue and delivers both listeners on the main thread.
        LYQApplication.getInstance().getRequestQueue().add(postRequest);
    }

    /**
     * 获取第三种分享模板的分享信息
     */
    private void loadShareInfoThree() {
        AppUtils.showLoadingDialog(getActivity());
        Map<String, Object> parameters = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(parameters, getActivity());
        // The order id makes the reply specific to this order; shareInfo must be non-null here or
        // this line throws.
        parameters.put("orderid", shareInfo.getOrderid());
        HeaderJsonObjectRequest postRequest = new HeaderJsonObjectRequest(
                ApiUrls.SHARE_THREE_INFO, new JSONObject(parameters),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        final String json = response.toString();
                        AppUtils.dismissLoadingDialog();
                        // Stops once the fragment is no longer added, because the steps below call
                        // getResources, which throws on a detached fragment; the dialog is
                        // dismissed before this check so it still closes.
                        if (!isAdded()) {
                            return;
                        }
                        threeBean = new Gson().fromJson(json,
                                SingleImageShareThreeBean.class);
                        ImageLoader.getInstance().displayImage(
                                threeBean.getHeadUrl(), headImageThree, imageOptions); //头像
                        ImageLoader.getInstance().displayImage(threeBean.getProductPic(), productImageThree, imageOptions); //产品主图
                        nameThree.setText(threeBean.getName()); //作者姓名
                        travelDateThree.setText(threeBean.getTravelDate()); //出游日期
                        productTitleThree.setText(threeBean.getProductTitle()); //产品名称
                        // Short titles get the larger font: a 12-character title uses font_xs, a
                        // 20-character one uses font_xxs; the dimension comes back in pixels, so
                        // the unit is COMPLEX_UNIT_PX.
                        if (threeBean.getProductTitle().length() < 15) {
                            productTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                                    R.dimen.font_xs));
                        } else {
                            productTitleThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                                    R.dimen.font_xxs));
                        }
                        /*
                         * 当二维码加载完成是，二维码分享按钮才可以点击
                         */
                        ImageLoader.getInstance().displayImage(threeBean.getQrCode(),
                                qrCodeThree, imageOptions,
                                new ImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String s,
                                                                 View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s,
                                                                View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String s,
                                                                  View view, Bitmap bitmap) {
                                        enableShareButtons();
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s,
                                                                   View view) {

                                    }
                                });
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the dialog is closed; the buttons stay unclickable because no QR
                // code loads.
                AppUtils.dismissLoadingDialog();
            }
        });

        LYQApplication.getInstance().getRequestQueue().add(postRequest);
    }
    /**
     * Reports a completed share to the server's SaveShareRecord endpoint; shareway is the channel
     * code, and the moments share passes 4.
     */
    private void saveShareRecord(int shareway) {
        String url = ApiUrls.BASE_URL + "/Common/SaveShareRecord";
        Map<String, Object> parameters = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(parameters, getActivity());
        // ShareUrl and PageUrl both carry the URL from shareInfo's share info, and ShareType is
        // sent as 0.
        parameters.put("ShareUrl", shareInfo.getShareInfo().getUrl());
        parameters.put("ShareType", 0);
        parameters.put("ShareWay", shareway);
        parameters.put("PageUrl", shareInfo.getShareInfo().getUrl());

        HeaderJsonObjectRequest postRequest = new HeaderJsonObjectRequest(url,
                new JSONObject(parameters),

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The reply is only logged; nothing in the page depends on it.
                        LogUtil2.log(response.toString());
                        AppUtils.logLongString(response.toString());

                    }
                }, null);


        LYQApplication.getInstance().getRequestQueue().add(postRequest);

    }

    /**
     * Called from every template's QR-code onLoadingComplete, so the buttons unlock only once the
     * captured image will contain the QR code.
     */
    private void enableShareButtons() {
        downloadButton.setClickable(true);
        friendCircleButton.setClickable(true);
        qqButton.setClickable(true);
        wechatButton.setClickable(true);

    }

    /**
     * Captures the current template to the shared file and hands its path to the QQ platform; it
     * stops early without shareInfo or when BitmapSaver.pictureSaved returns false for that path.
     */
    private void shareToQq() {
        if (shareInfo == null || shareInfo.equals("")) {
            return;
        }

        // The capture writes over the same share_img.jpg used by every share, so each share sends
        // what is on screen at that moment.
        if (currentPage == 0) {
            saveScreenshot(scrollView, sharePicPath);
        }
        if (!BitmapSaver.pictureSaved(getActivity(), sharePicPath)) {
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(sharePicPath);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The client check comes after the capture, so the file is written even when the QQ client
        // is missing.
        if (qq.isClientValid() == false) {
            ToastUtil.showTransientToast(getActivity(),
                    "请安装QQ客户端", Toast.LENGTH_SHORT);
            return;
        }

        // The listener only shows a toast for each outcome, through the stored activity field.
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showTransientToast(activity,
                        "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                ToastUtil.showTransientToast(activity,
                        "分享成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showTransientToast(activity,
                        "分享取消", Toast.LENGTH_SHORT);
            }
        });
        qq.share(sp);
    }

    /**
     * Same flow as shareToQq for a Wechat friend share, but it sets SHARE_IMAGE explicitly and
     * runs a media scan on the file first.
     */
    private void shareToWechat() {
        if (currentPage == 0) {
            saveScreenshot(scrollView, sharePicPath);
        }
        if (!BitmapSaver.pictureSaved(getActivity(), sharePicPath)) {
            return;
        }
        // Asks the media scanner to index the new file; no callback is given, so the share does
        // not wait for the scan to finish.
        MediaScannerConnection.scanFile(getActivity(), new String[]{sharePicPath},
                null,
                null);

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(sharePicPath);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isClientValid() == false) {
            ToastUtil.showTransientToast(getActivity(),
                    "请安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showTransientToast(activity,
                        "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                ToastUtil.showTransientToast(activity,
                        "分享成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showTransientToast(activity,
                        "分享取消", Toast.LENGTH_SHORT);
            }
        });
        wechat.share(sp);
    }

    /**
     * Handles the reply to the storage permission request made in onCreate or from the retry
     * dialog; the request code is not checked, and only the first result decides.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // A grant, or an empty result array from a cancelled request, shows nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // When a rationale may be shown, the user can retry with a new request for the same
            // permission; otherwise the user is sent to the app's system settings page.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("进行图片分享需要文件读写的权限");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // 再次执行权限请求
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                });

                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // 用户拒绝了权限请求，显示无法继续操作，然后退出
                        dialogInterface.dismiss();
                        // Declining closes the host activity, because saving and sharing both need
                        // to write the image file.
                        getActivity().finish();
                    }
                });
                dialog.create().show();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("没有文件读写的权限，需要您手动打开");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // 系统不再提示权限时，展示手动打开权限按钮，跳转到应用详情
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's
                        // own details page.
                        intent.setData(Uri.fromParts("package",
                                activity.getPackageName(), null));
                        activity.startActivity(intent);
                        dialogInterface.dismiss();
                    }
                });

                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // 用户拒绝了权限请求，显示无法继续操作，然后退出
                        dialogInterface.dismiss();
                        getActivity().finish();
                    }
                });
                dialog.create().show();
            }
        }
    }

    /**
     * Makes sure the share directory and share_img.jpg exist and stores the file's absolute path;
     * this runs after onCreateView, so sharePicPath is set before any button can become clickable.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mkdirs creates any missing parent folders, and a failure is not reported here.
        File sharePicDir = new File(shareDirectory);
        if (!sharePicDir.exists()) {
            sharePicDir.mkdirs();
        }
        File sharePicFile = new File(sharePicDir, "share_img.jpg");
        if (!sharePicFile.exists()) {
            try {
                // An IOException is only printed, and the path is still stored, so a later share
                // may find no saved picture.
                sharePicFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        sharePicPath = sharePicFile.getAbsolutePath();
    }

    /**
     * Stores the activity before onCreate, which needs it for the permission check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests write access only when it is currently denied; the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Draws the whole content of the scroll view into one bitmap, including the part scrolled out
     * of view, and writes it to savePath. The view must already be laid out: a zero width or a
     * zero total child height makes createBitmap throw. If the file cannot be written, it is
     * deleted, so callers can check that it exists.
     */
    public void saveScreenshot(ScrollView scrollView, String savePath) {
        //width 和 height为控件的宽度和高度，这个方法可以对超出控件可视化范围的地方均作了处理
        int height = 0;
        // The bitmap height is the sum of the children's laid-out heights, not the ScrollView's
        // own height, so content scrolled out of view is included.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Example: width 1080 px and one 2400 px child give a 1080 by 2400 ARGB_8888 bitmap of
        // 1080 × 2400 × 4 = 10,368,000 bytes.
        Bitmap bitmap = null;
        //生成相同大小的图片
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap); //缓存对应bitmap
        // Drawing the ScrollView into a canvas of the full content size renders every child, not
        // just the visible window.
        scrollView.draw(canvas);
        FileOutputStream fileOutputStream = null;
        // If the stream cannot be opened, saved stays false and the file is deleted below.
        try {
            fileOutputStream = new FileOutputStream(savePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        boolean saved = false;
        if (fileOutputStream != null) {
            try {
                // saved takes the result of compress, and a flush or close error sets it back to
                // false.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
            } catch (IOException e) {
                saved = false;
            } finally {
                // close runs in finally so the stream is released even when flush throws.
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    saved = false;
                }
            }
        }
        // Deleting on failure means pictureSaved checks later see no usable file instead of a
        // partial one.
        if (!saved) {
            new File(savePath).delete();
        }

    }

    /**
     * Routes the button clicks by view id: download, moments, QQ, Wechat, back and help.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //保存到本地
            case R.id.iv_download:
                // Downloads use a fresh file named with the current time in milliseconds, so each
                // save adds a new file instead of overwriting share_img.jpg.
                File sharePicDir = new File(shareDirectory);
                if (!sharePicDir.exists()) {
                    sharePicDir.mkdirs();
                }
                File sharePicFile = new File(sharePicDir, "行程分享_"
                        + Calendar.getInstance().getTimeInMillis() + ".jpg");
                if (!sharePicFile.exists()) {
                    try {
                        sharePicFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The capture goes to the new file's path; the share uses its own path.
                if (currentPage == 0) {
                    saveScreenshot(scrollView, sharePicFile.toString());
                }
                // The success toast and media scan only happen when BitmapSaver.pictureSaved
                // returns true for the new file.
                if (!BitmapSaver.pictureSaved(getActivity(), sharePicFile.toString())) {
                    break;
                }
                // Scanning makes the saved image show up in gallery apps.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{sharePicFile.toString()}, null, null);
                ToastUtil.showTransientToast(getActivity(), "保存成功",
                        Toast.LENGTH_SHORT);
                break;
            //分享到朋友圈
            case R.id.iv_friend_circle:
                // Captures to the shared file, then shares it to WechatMoments as an image.
                if (currentPage == 0) {
                    saveScreenshot(scrollView, sharePicPath);
                }
                if (!BitmapSaver.pictureSaved(getActivity(), sharePicPath)) {
                    break;
                }
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImagePath(sharePicPath);
                sp.setShareType(Platform.SHARE_IMAGE);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                // Returning here ends onClick the same way the break would.
                if (wechatMoments.isClientValid() == false) {
                    ToastUtil.showTransientToast(getActivity(),
                            "请安装微信客户端", Toast.LENGTH_SHORT);
                    return;
                }
                wechatMoments.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int i,
                                        Throwable throwable) {
                        ToastUtil.showTransientToast(activity, "分享失败",
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete(Platform platform, int i,
                                           HashMap<String, Object> hashMap) {
                        // Only the moments share reports a record to the server, with channel code
                        // 4, before showing the success toast.
                        saveShareRecord(4);
                        ToastUtil.showTransientToast(activity, "分享成功",
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.showTransientToast(activity, "分享取消",
                                Toast.LENGTH_SHORT);
                    }
                });
                wechatMoments.share(sp);
                break;
            //分享到qq
            case R.id.iv_qq:
                shareToQq();
                break;
            //分享到微信
            case R.id.iv_wechat:
                shareToWechat();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_wen:
                // Opens ProductDetailActivity with a fixed help page URL, a title, and the isshow
                // flag.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductDetailActivity.class);
                intent.putExtra("Url", "http://m.tripshare.example/App/AppImageTextShareInfo");
                intent.putExtra("name", "图文分享介绍");
                intent.putExtra("isshow", true);
                startActivity(intent);
                break;
        }
    }


    /**
     * Inflates the shared outer layout, reads the template type from the host activity's intent
     * extras, and builds the page; the bundle must contain BUNDLE_KEY_PAGE, or getInt returns 0
     * and no template is added.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.ac_image_text_share, null);
        Bundle bundle = getActivity().getIntent().getExtras();
        pageType = bundle.getInt("BUNDLE_KEY_PAGE");
        initViews(fragmentView);
        // Sets activity again after initViews, keeping the field pointed at the current host.
        activity = getActivity();
        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops holding the activity; share callbacks that arrive later
        // get null as their toast context.
        activity = null;
    }

    /**
     * Pager adapter that hands out the pre-built views in pageViews instead of creating pages.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the view from the container; it stays in pageViews with its bound
            // widgets for reuse.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view and returns it as the key that isViewFromObject compares
            // against.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }
}
