/*
 * Builds four swipeable share cards for one product and fills them all from a single server
 * response. It turns the visible card into a picture that is either saved to the gallery or handed
 * to QQ, WeChat or WeChat Moments. onCreateView wires the views through initPages and then calls
 * loadShareInfo, whose callback fills every card; onViewCreated then fixes the reusable share file
 * path. The pager position kept in currentPage decides which card's ScrollView
 * saveScrollViewAsImage renders. The share and download buttons stay disabled until the main
 * picture of one card has loaded. Each choice is reported to the server on click, and chat shares
 * are reported again when the share SDK calls back with success.
 */
package com.evtatec.lvyouquan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ImageTextInfoNew;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.BitmapBlurUtils;
import com.evtatec.lvyouquan.util.CircleImageView;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.BitmapSaver;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.DialogWithEdittext;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ImageTextShareFragment extends Fragment implements View.OnClickListener {

    /**
     * Product share descriptor read from the "ProductList" argument in initPages. Its share URL is
     * the key for the card data request and for both reporting calls, so none of those may run
     * before initPages.
     */
    private BaseShareInfo.BaseInfoBean shareInfo;
    /**
     * Folder for saved pictures, built once when the class loads from the external storage root
     * plus tourapp/download. It ends with a separator, and both the reusable share picture and the
     * timestamped downloads are created in it.
     */
    private final static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + File.separator + "tourapp" + File.separator + "download" + File.separator;
    private ImageView pageTwoBackground;
    /**
     * Each group below holds the same kind of view on all four cards. The number word matches the
     * card's layout name, not its pager position; initPages shows the mapping.
     */
    private ImageView pageFourCityPic, pageTwoCityPic, pageThreeCityPic, pageOneCityPic;
    private TextView pageFourCityName, pageTwoCityName, pageThreeCityName, pageOneCityName;
    private TextView pageFourCityInfo, pageTwoCityInfo, pageThreeCityInfo, pageOneCityInfo;
    private TextView pageFourCityPrice, pageTwoCityPrice, pageThreeCityPrice, pageOneCityPrice;
    private TextView pageFourDate, pageTwoDate, pageThreeDate, pageOneDate;
    private TextView pageOnePriceLabel;
    private TextView pageFourShareReason, pageTwoShareReason, pageThreeShareReason, pageOneShareReason;
    private TextView pageThreeDays, pageFourDays, pageTwoDays, pageOneDays;
    private CircleImageView pageFourPersonPic, pageTwoPersonPic, pageThreePersonPic, pageOnePersonPic;
    private TextView pageTwoPersonName, pageThreePersonName, pageFourPersonName, pageOneCustomerName;
    private TextView pageFourPersonPhone, pageTwoPersonPhone, pageThreePersonPhone, pageOnePersonPhone;
    private ImageView pageFourQrCode, pageTwoQrCode, pageThreeQrCode, pageOneQrCode;
    /**
     * Row of dot buttons, one per card, whose backgrounds mark the selected pager position.
     */
    private LinearLayout pageIndicatorLayout;
    private GoDateAdapter goDateAdapter;
    /**
     * Departure dates from the response. This one list backs the adapter shared by all four date
     * RecyclerViews, and loadShareInfo only appends to it.
     */
    private List<String> goDates;
    private ImageView friendCircleButton, qqButton, wechatButton, downloadButton;
    /**
     * Index of the dot currently drawn as selected. It starts at 0 because the first dot is
     * created selected and the pager opens on position 0.
     */
    private int lastPageIndex = 0;
    /**
     * Pager position of the visible card: 0 is layout three, 1 is layout four, 2 is layout one and
     * 3 is layout two. Every save and share branch maps it to a ScrollView in that order. It stays
     * 0 until the user swipes.
     */
    private int currentPage;
    /**
     * Absolute path of share_img.jpg in the download folder, set in onViewCreated. Every chat
     * share overwrites this one file before handing it to the SDK.
     */
    private String sharePicPath;
    private TextView pageTwoStartCity, pageFourStartCity, pageOneStartCity;
    private TextView pageOneTrafficText, pageTwoTrafficText, pageFourTrafficText;
    private ImageView pageOneTrafficIcon, pageTwoTrafficIcon, pageFourTrafficIcon;
    private TextView pageThreeLine, pageThreeHotel;
    private TextView pageOneCellPoint;
    // 弹出的dialog对象
    private DialogWithEdittext editDialog;
    private RecyclerView pageOneGoDates, pageTwoGoDates, pageThreeGoDates, pageFourGoDates;
    /**
     * Options for card pictures and QR codes. They reset each view before loading and cache on
     * disk and in memory, so the same URL loaded into four cards can be served from cache.
     */
    private DisplayImageOptions imageOptions;
    /**
     * ScrollViews that wrap each card; their drawn content is what becomes the saved or shared
     * picture.
     */
    private ScrollView pageOneScrollView, pageTwoScrollView, pageThreeScrollView, pageFourScrollView;
    /**
     * The four inflated card views in pager order. They are created once, and SharePagerAdapter
     * only attaches and detaches them, so text set on a card survives swiping away from it.
     */
    private List<View> pageViews;
    /**
     * Host activity, set in onAttach and again in onCreateView, and cleared in onDetach. Callbacks
     * that may outlive the view use it instead of getActivity(), and the blur task checks it for
     * null before touching views.
     */
    private Activity activity;

    /**
     * Runs after onAttach, so the activity field is already set for the permission check. When
     * write access to storage is denied, it asks for it with request code 0, and the answer
     * arrives in onRequestPermissionsResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }


    /**
     * 获取焦点 及 获取输入文字功能实现
     */
    private void showEditShareReasonDialog() {
        // A new dialog is built on every open. Its text is seeded from card one's reason, which
        // save keeps equal on all four cards, so editing starts from what is shown.
        editDialog = new DialogWithEdittext(getActivity());
        final EditText editText = (EditText) editDialog.getEditText();
        final TextView numView = (TextView) editDialog.getNumView();
        editText.setText(pageOneShareReason.getText().toString());
        // 将光标设置到文字后面
        int len = editText.getText().toString().length();
        // Puts the cursor after the last character; for example, a 12-character text gets
        // selection 12. Empty text is skipped.
        if (len != 0) {
            editText.setSelection(len);
        }
        // Counter shown as current length over the 40-character limit; for example, 12 characters
        // shows "12/40" followed by the unit suffix.
        numView.setText(editText.getText().length() + "/40个字");
        editDialog.addTextWatcher(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Hides the cursor when the text is empty. The counter is refreshed only up to 40
            // characters: at exactly 40 it shows 40/40 plus the limit toast, and at 41 only the
            // toast appears while the counter keeps its last value. Whether the editor itself
            // stops input past 40 is up to DialogWithEdittext.
            public void afterTextChanged(Editable s) {
                String content = editText.getText().toString();
                if (content.length() != 0) {
                    editText.setCursorVisible(true);
                } else {
                    editText.setCursorVisible(false);
                }
                if (content.length() <= 40) {
                    numView.setText(content.length() + "/40个字");
                    if (content.length() == 40) {
                        ToastUtil.showTransientToast(getActivity(), "最多可编辑40个字符", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.showTransientToast(getActivity(), "最多可编辑40个字符", Toast.LENGTH_SHORT);
                }
            }
        });
        editDialog.setSaveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Newlines become spaces, so "sea\nsun" is stored as "sea sun". The text is
                // written to all four cards, so whichever card is selected renders the same
                // reason.
                String content = editText.getText().toString().replace("\n", " ");
                pageOneShareReason.setText(content);
                pageTwoShareReason.setText(content);
                pageThreeShareReason.setText(content);
                pageFourShareReason.setText(content);
                // Hides the keyboard through the edit field's window token before dismissing,
                // since the dialog's window goes away with dismiss.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editDialog.dismiss();
            }
        });
        editDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editDialog.dismiss();
            }
        });
        editDialog.show();  // 显示dialog
    }


    /**
     * 获取分享图片所需数据
     */
    private void loadShareInfo() {
        // Shows the loading dialog; both the response and the error callback dismiss it. The
        // request carries the common parameters, the product URL as ReqUrl and ReqType "1".
        AppUtils.showLoadingDialog(getActivity());
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, getActivity());
        params.put("ReqUrl", shareInfo.getShareInfo().getUrl());
        params.put("ReqType", "1");

        // Volley delivers both listeners on the main thread, so the response callback updates
        // views directly.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.IMAGE_TEXT_INFO_URL, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                final String json = response.toString();
                // Parses the whole response with the app's Gson instance into the field-per-value
                // bean that all four cards read from.
                final ImageTextInfoNew infoNew = ApiParamUtil.createGson().fromJson(json, ImageTextInfoNew.class);
                goDates.addAll(infoNew.GoDates);
                // With no dates, every card shows its static date text and hides its horizontal
                // date list instead.
                if (goDates.size() == 0) {
                    pageOneDate.setVisibility(View.VISIBLE);
                    pageTwoDate.setVisibility(View.VISIBLE);
                    pageThreeDate.setVisibility(View.VISIBLE);
                    pageFourDate.setVisibility(View.VISIBLE);
                    pageTwoGoDates.setVisibility(View.GONE);
                    pageOneGoDates.setVisibility(View.GONE);
                    pageThreeGoDates.setVisibility(View.GONE);
                    pageFourGoDates.setVisibility(View.GONE);
                }

                // Chooses the transport icon for cards one, two and four, since card three has no
                // traffic icon. Codes "1" and "3" both use the fly icon, and any other code leaves
                // the icon set by the layout.
                switch (infoNew.TrafficType) {
                    case "1":
                        pageOneTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_fly);
                        pageTwoTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_fly);
                        pageFourTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_fly);
                        break;
                    case "2":
                        pageOneTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_train);
                        pageTwoTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_train);
                        pageFourTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_train);
                        break;
                    case "3":
                        pageOneTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_fly);
                        pageTwoTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_fly);
                        pageFourTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_fly);
                        break;
                    case "4":
                        pageOneTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_bus);
                        pageTwoTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_bus);
                        pageFourTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_bus);
                        break;
                    case "5":
                        pageOneTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_other);
                        pageTwoTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_other);
                        pageFourTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_other);
                        break;
                    case "6":
                        pageOneTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_liner);
                        pageTwoTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_liner);
                        pageFourTrafficIcon.setBackgroundResource(R.drawable.icon_imgtxt_share_liner);
                        break;
                    default:
                        break;
                }

                //加载图片
                ImageLoader.getInstance().displayImage(infoNew.QRCodeUrl, pageOneQrCode, imageOptions);
                // The avatar is loaded only when its URL is non-empty and without the shared
                // options, so otherwise the layout's default picture stays.
                if (!TextUtils.isEmpty(infoNew.HeadUrl))
                    ImageLoader.getInstance().displayImage(infoNew.HeadUrl, pageOnePersonPic);
                // The listener on card one's main picture is what enables the download and the
                // three share buttons. If loading fails or is cancelled they stay disabled, so
                // saving and sharing remain unavailable until that picture is shown.
                ImageLoader.getInstance().displayImage(infoNew.ImageUrl, pageOneCityPic, imageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        downloadButton.setClickable(true);
                        friendCircleButton.setClickable(true);
                        qqButton.setClickable(true);
                        wechatButton.setClickable(true);
                    }

                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                pageOneCityInfo.setText(infoNew.Title);
                pageOneCityName.setText(infoNew.ThirdLevelAreaName);
                // Only card one has a price label, and a colon is appended to it; for example, a
                // label "From" is shown as "From:".
                pageOnePriceLabel.setText(infoNew.PriceLabel + ":");
                pageOneCityPrice.setText(infoNew.Price);
                pageOneShareReason.setText(infoNew.Label);
                pageOneCustomerName.setText(infoNew.CustomerName);
                pageOnePersonPhone.setText(infoNew.Mobile);
                pageOneStartCity.setText(infoNew.StartCity);
                pageOneTrafficText.setText(infoNew.TrafficTypeText);
                pageOneDays.setText(infoNew.JourneyDays);
                pageOneCellPoint.setText(infoNew.SellPoint);
                // Every card's date list gets the same adapter and list, so all four show
                // identical dates.
                pageOneGoDates.setAdapter(goDateAdapter);

                ImageLoader.getInstance().displayImage(infoNew.ImageUrl, pageTwoCityPic, imageOptions);
                ImageLoader.getInstance().displayImage(infoNew.QRCodeUrl, pageTwoQrCode, imageOptions);
                if (!TextUtils.isEmpty(infoNew.HeadUrl))
                    ImageLoader.getInstance().displayImage(infoNew.HeadUrl, pageTwoPersonPic);
                pageTwoCityInfo.setText(infoNew.Title);
                pageTwoCityName.setText(infoNew.ThirdLevelAreaName);
                pageTwoCityPrice.setText(infoNew.Price);
                pageTwoShareReason.setText(infoNew.Label);
                pageTwoPersonName.setText(infoNew.CustomerName);
                pageTwoPersonPhone.setText(infoNew.Mobile);
                pageTwoStartCity.setText(infoNew.StartCity);
                pageTwoTrafficText.setText(infoNew.TrafficTypeText);
                pageTwoDays.setText(infoNew.JourneyDays);
                pageTwoGoDates.setAdapter(goDateAdapter);

                // 在后台线程生成模糊背景图，再回到主线程显示
                final String imageUrl = infoNew.ImageUrl;
                // A single-thread executor is created for this response. Calling shutdown right
                // after execute still lets the queued blur task run, and the thread ends when it
                // finishes. The bitmap is produced off the main thread and applied through
                // runOnUiThread.
                ExecutorService blurExecutor = Executors.newSingleThreadExecutor();
                blurExecutor.execute(() -> {
                    final Bitmap bitmap = BitmapBlurUtils.loadBlurredBitmapFromUrl(imageUrl, 10);
                    // Reads the activity field once. If the fragment was detached while blurring,
                    // the field is null and the background is left unset.
                    final Activity host = activity;
                    if (null != host) {
                        host.runOnUiThread(() -> {
                            pageTwoBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            pageTwoBackground.setImageBitmap(bitmap);
                        });
                    }
                });
                blurExecutor.shutdown();

                ImageLoader.getInstance().displayImage(infoNew.ImageUrl, pageThreeCityPic, imageOptions);
                ImageLoader.getInstance().displayImage(infoNew.QRCodeUrl, pageThreeQrCode, imageOptions);
                if (!TextUtils.isEmpty(infoNew.HeadUrl))
                    ImageLoader.getInstance().displayImage(infoNew.HeadUrl, pageThreePersonPic);
                pageThreeCityInfo.setText(infoNew.Title);
                pageThreeCityName.setText(infoNew.ThirdLevelAreaName);
                pageThreeCityPrice.setText(infoNew.Price);
                pageThreeShareReason.setText(infoNew.Label);
                pageThreePersonName.setText(infoNew.CustomerName);
                pageThreePersonPhone.setText(infoNew.Mobile);
                pageThreeDays.setText(infoNew.JourneyDays);
                pageThreeLine.setText(infoNew.LineFeature);
                // Shows the "none" placeholder when the hotel standard is empty or null.
                pageThreeHotel.setText(TextUtils.isEmpty(infoNew.HotelStandard) ? "无" : infoNew.HotelStandard);
                pageThreeGoDates.setAdapter(goDateAdapter);

                ImageLoader.getInstance().displayImage(infoNew.ImageUrl, pageFourCityPic, imageOptions);
                ImageLoader.getInstance().displayImage(infoNew.QRCodeUrl, pageFourQrCode, imageOptions);
                if (!TextUtils.isEmpty(infoNew.HeadUrl))
                    ImageLoader.getInstance().displayImage(infoNew.HeadUrl, pageFourPersonPic);
                pageFourCityInfo.setText(infoNew.Title);
                pageFourCityName.setText(infoNew.ThirdLevelAreaName);
                pageFourCityPrice.setText(infoNew.Price);
                pageFourShareReason.setText(infoNew.Label);
                pageFourPersonName.setText(infoNew.CustomerName);
                pageFourPersonPhone.setText(infoNew.Mobile);
                pageFourStartCity.setText(infoNew.StartCity);
                pageFourTrafficText.setText(infoNew.TrafficTypeText);
                pageFourDays.setText(infoNew.JourneyDays);
                pageFourGoDates.setAdapter(goDateAdapter);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(getActivity(), "网络连接失败", Toast.LENGTH_SHORT);

            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Pager adapter over the pre-built card views; it creates nothing and only adds or removes the
     * existing views in the container.
     */
    public class SharePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the view from the pager but keeps it in pageViews, so a later
            // instantiateItem re-adds the same instance with its data already filled.
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity test works because instantiateItem returns the page view itself as the key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    private void initPages(View view) {
        // initPages must run before loadShareInfo: it reads shareInfo, finds every card view, and
        // creates the date list and adapter that the response callback fills.
        shareInfo = (BaseShareInfo.BaseInfoBean) getArguments().getSerializable("ProductList");
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        imageOptionsBuilder.resetViewBeforeLoading(true);
        imageOptionsBuilder.cacheOnDisk(true);
        imageOptionsBuilder.cacheInMemory(true);
        imageOptions = imageOptionsBuilder.build();
        ViewPager vp = (ViewPager) view.findViewById(R.id.viewpager);
        LinearLayout sharButton = (LinearLayout) view.findViewById(R.id.ll_share_edit);
        downloadButton = (ImageView) view.findViewById(R.id.iv_download);
        friendCircleButton = (ImageView) view.findViewById(R.id.iv_friend_circle);
        qqButton = (ImageView) view.findViewById(R.id.iv_qq);
        wechatButton = (ImageView) view.findViewById(R.id.iv_wechat);
        ImageView clickBackButton = (ImageView) view.findViewById(R.id.iv_back);
        ImageView helpButton = (ImageView) view.findViewById(R.id.iv_wen);
        pageIndicatorLayout = (LinearLayout) view.findViewById(R.id.ll_vp_point);
        sharButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        friendCircleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        clickBackButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // These calls must follow setOnClickListener, because setOnClickListener makes a view
        // clickable again. Reversing the order would enable the buttons before the card picture
        // loads.
        downloadButton.setClickable(false);
        friendCircleButton.setClickable(false);
        qqButton.setClickable(false);
        wechatButton.setClickable(false);

        pageViews = new ArrayList<>();
        // The inflation order fixes the pager order (layouts three, four, one, two), and the same
        // index is used below to find each layout's views.
        pageViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.image_text_share_three, null));
        pageViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.image_text_share_four, null));
        pageViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.image_text_share_one, null));
        pageViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.image_text_share_two, null));

        // Index 0 is layout three. It has no start city or traffic views but adds route feature
        // and hotel text.
        pageThreeCityPic = (ImageView) pageViews.get(0).findViewById(R.id.iv_cityPic_three);
        pageThreeCityName = (TextView) pageViews.get(0).findViewById(R.id.tv_cityName_three);
        pageThreeCityInfo = (TextView) pageViews.get(0).findViewById(R.id.tv_cityInfo_three);
        pageThreeCityPrice = (TextView) pageViews.get(0).findViewById(R.id.tv_cityPrice_three);
        pageThreeDate = (TextView) pageViews.get(0).findViewById(R.id.tv_cityDate_three);
        pageThreeShareReason = (TextView) pageViews.get(0).findViewById(R.id.tv_share_reason_three);
        pageThreePersonPic = (CircleImageView) pageViews.get(0).findViewById(R.id.iv_personPic_three);
        pageThreePersonName = (TextView) pageViews.get(0).findViewById(R.id.tv_personName_three);
        pageThreePersonPhone = (TextView) pageViews.get(0).findViewById(R.id.tv_personPhone_three);
        pageThreeQrCode = (ImageView) pageViews.get(0).findViewById(R.id.iv_qrcode_three);
        pageThreeDays = (TextView) pageViews.get(0).findViewById(R.id.tv_day_three);
        pageThreeLine = (TextView) pageViews.get(0).findViewById(R.id.tv_line_three);
        pageThreeHotel = (TextView) pageViews.get(0).findViewById(R.id.tv_hotel_three);
        pageThreeScrollView = (ScrollView) pageViews.get(0).findViewById(R.id.scrollView_three);
        pageThreeGoDates = (RecyclerView) pageViews.get(0).findViewById(R.id.rv_go_date_three);

        // Index 1 is layout four.
        pageFourCityPic = (ImageView) pageViews.get(1).findViewById(R.id.iv_cityPic_four);
        pageFourCityName = (TextView) pageViews.get(1).findViewById(R.id.tv_cityName_four);
        pageFourCityInfo = (TextView) pageViews.get(1).findViewById(R.id.tv_cityInfo_four);
        pageFourCityPrice = (TextView) pageViews.get(1).findViewById(R.id.tv_cityPrice_four);
        pageFourDate = (TextView) pageViews.get(1).findViewById(R.id.tv_cityDate_four);
        pageFourShareReason = (TextView) pageViews.get(1).findViewById(R.id.tv_share_reason_four);
        pageFourPersonPic = (CircleImageView) pageViews.get(1).findViewById(R.id.iv_personPic_four);
        pageFourPersonName = (TextView) pageViews.get(1).findViewById(R.id.tv_personName_four);
        pageFourPersonPhone = (TextView) pageViews.get(1).findViewById(R.id.tv_personPhone_four);
        pageFourQrCode = (ImageView) pageViews.get(1).findViewById(R.id.iv_qrcode_four);
        pageFourStartCity = (TextView) pageViews.get(1).findViewById(R.id.tv_start_city_four);
        pageFourTrafficText = (TextView) pageViews.get(1).findViewById(R.id.tv_traffic_type_four);
        pageFourTrafficIcon = (ImageView) pageViews.get(1).findViewById(R.id.iv_traffic_type_four);
        pageFourDays = (TextView) pageViews.get(1).findViewById(R.id.tv_day_four);
        pageFourScrollView = (ScrollView) pageViews.get(1).findViewById(R.id.scrollView_four);
        pageFourGoDates = (RecyclerView) pageViews.get(1).findViewById(R.id.rv_go_date_four);

        // Index 2 is layout one, the only card with a price label and a sell point line.
        pageOneCityPic = (ImageView) pageViews.get(2).findViewById(R.id.iv_cityPic_one);
        pageOneCityName = (TextView) pageViews.get(2).findViewById(R.id.tv_cityName_one);
        pageOneCityInfo = (TextView) pageViews.get(2).findViewById(R.id.tv_cityInfo_one);
        pageOneCityPrice = (TextView) pageViews.get(2).findViewById(R.id.tv_cityPrice_one);
        pageOneDate = (TextView) pageViews.get(2).findViewById(R.id.tv_cityDate_one);
        pageOneShareReason = (TextView) pageViews.get(2).findViewById(R.id.tv_share_reason_one);
        pageOnePersonPic = (CircleImageView) pageViews.get(2).findViewById(R.id.iv_personPic_one);
        pageOneCustomerName = (TextView) pageViews.get(2).findViewById(R.id.tv_personName_one);
        pageOnePersonPhone = (TextView) pageViews.get(2).findViewById(R.id.tv_personPhone_one);
        pageOneQrCode = (ImageView) pageViews.get(2).findViewById(R.id.iv_qrcode_one);
        pageOneStartCity = (TextView) pageViews.get(2).findViewById(R.id.tv_start_city_one);
        pageOneTrafficText = (TextView) pageViews.get(2).findViewById(R.id.tv_traffic_type_one);
        pageOneTrafficIcon = (ImageView) pageViews.get(2).findViewById(R.id.iv_traffic_type_one);
        pageOneDays = (TextView) pageViews.get(2).findViewById(R.id.tv_day_one);
        pageOnePriceLabel = (TextView) pageViews.get(2).findViewById(R.id.tv_cityPrice_label_one);
        pageOneScrollView = (ScrollView) pageViews.get(2).findViewById(R.id.scrollView_one);
        pageOneCellPoint = (TextView) pageViews.get(2).findViewById(R.id.iv_cell_point);
        pageOneGoDates = (RecyclerView) pageViews.get(2).findViewById(R.id.rv_go_date_one);


        // Index 3 is layout two, which also holds the view for the blurred background picture.
        pageTwoCityPic = (ImageView) pageViews.get(3).findViewById(R.id.iv_cityPic_two);
        pageTwoCityName = (TextView) pageViews.get(3).findViewById(R.id.tv_cityName_two);
        pageTwoCityInfo = (TextView) pageViews.get(3).findViewById(R.id.tv_cityInfo_two);
        pageTwoCityPrice = (TextView) pageViews.get(3).findViewById(R.id.tv_cityPrice_two);
        pageTwoDate = (TextView) pageViews.get(3).findViewById(R.id.tv_cityDate_two);
        pageTwoShareReason = (TextView) pageViews.get(3).findViewById(R.id.tv_share_reason_two);
        pageTwoPersonPic = (CircleImageView) pageViews.get(3).findViewById(R.id.iv_personPic_two);
        pageTwoPersonName = (TextView) pageViews.get(3).findViewById(R.id.tv_personName_two);
        pageTwoPersonPhone = (TextView) pageViews.get(3).findViewById(R.id.tv_personPhone_two);
        pageTwoQrCode = (ImageView) pageViews.get(3).findViewById(R.id.iv_qrcode_two);
        pageTwoStartCity = (TextView) pageViews.get(3).findViewById(R.id.tv_start_city_two);
        pageTwoTrafficText = (TextView) pageViews.get(3).findViewById(R.id.tv_traffic_type_two);
        pageTwoTrafficIcon = (ImageView) pageViews.get(3).findViewById(R.id.iv_traffic_type_two);
        pageTwoDays = (TextView) pageViews.get(3).findViewById(R.id.tv_day_two);
        pageTwoScrollView = (ScrollView) pageViews.get(3).findViewById(R.id.scrollView_two);
        pageTwoBackground = (ImageView) pageViews.get(3).findViewById(R.id.iv_imgtxt_two_bg);
        pageTwoGoDates = (RecyclerView) pageViews.get(3).findViewById(R.id.rv_go_date_two);

        // Each RecyclerView gets its own horizontal LayoutManager, since one LayoutManager
        // instance can be attached to only one RecyclerView at a time.
        LinearLayoutManager goDateLayoutManager = new LinearLayoutManager(getActivity());
        goDateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager goDateLayoutManager2 = new LinearLayoutManager(getActivity());
        goDateLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager goDateLayoutManager3 = new LinearLayoutManager(getActivity());
        goDateLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager goDateLayoutManager4 = new LinearLayoutManager(getActivity());
        goDateLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);

        pageOneGoDates.setLayoutManager(goDateLayoutManager);
        pageTwoGoDates.setLayoutManager(goDateLayoutManager2);
        pageThreeGoDates.setLayoutManager(goDateLayoutManager3);
        pageFourGoDates.setLayoutManager(goDateLayoutManager4);
        // The adapter and its list are created here, empty, so the response callback can append
        // dates and attach the adapter.
        goDateAdapter = new GoDateAdapter();
        goDates = new ArrayList<>();


        // The dot drawable is decoded only to read its width and height for the first layout
        // params.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_vp_point);
        //创建viewpager指示图标
        for (int i = 0; i < pageViews.size(); i++) {
            Button pointImg = new Button(getActivity());
            ViewGroup.LayoutParams pointParams = new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            pointImg.setLayoutParams(pointParams);
            pointImg.setBackgroundResource(R.drawable.icon_vp_point);
            // Each dot is added as a 25 by 25 pixel button with 5 pixel margins on the left and
            // right, and only the first one starts selected, matching lastPageIndex 0.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(25, 25);
            linearParams.setMargins(5, 0, 5, 0);
            pageIndicatorLayout.addView(pointImg, linearParams);
            if (i == 0) {
                pointImg.setBackgroundResource(R.drawable.icon_vp_point_selected);
            } else {
                pointImg.setBackgroundResource(R.drawable.icon_vp_point);
            }
        }

        SharePagerAdapter pagerAdapter = new SharePagerAdapter();
        // Leaves a 20 pixel gap between neighbouring cards while swiping.
        vp.setPageMargin(20);
        vp.setAdapter(pagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swaps the selected dot; for example, swiping from position 0 to 1 turns dot 0
                // plain, dot 1 selected and sets lastPageIndex to 1. currentPage then decides
                // which card is rendered on the next save or share.
                currentPage = position;
                pageIndicatorLayout.getChildAt(lastPageIndex).setBackgroundResource(R.drawable.icon_vp_point);
                pageIndicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.icon_vp_point_selected);
                lastPageIndex = position;
            }
        });
    }

    /**
     * 保存分享记录
     */
    private void saveShareRecord(int shareWay) {
        // Posts a completed share to the base API path. ShareType is always 0, ShareWay is 1 for
        // both WeChat targets and 2 for QQ, and ShareUrl and PageUrl both carry the product URL.
        // The error listener is null, and a response is only logged.
        String url = ApiUrls.BASE_URL + "/Common/SaveShareRecord";
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, getActivity());
        params.put("ShareUrl", shareInfo.getShareInfo().getUrl());
        params.put("ShareType", 0);
        params.put("ShareWay", shareWay);
        params.put("PageUrl", shareInfo.getShareInfo().getUrl());

        HeaderJsonObjectRequest objectRequest = new HeaderJsonObjectRequest(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil2.log(jsonObject.toString());
                AppUtils.logLongString(jsonObject.toString());
            }
        }, null);
        LYQApplication.getInstance().getRequestQueue().add(objectRequest);
    }

    /**
     * Shows each departure date as one item. The count follows goDates, so an empty list gives no
     * items, and appending dates needs a notify call or a new setAdapter before they appear.
     */
    class GoDateAdapter extends RecyclerView.Adapter<GoDateAdapter.GoDateViewHolder> {

        @Override
        public void onBindViewHolder(GoDateViewHolder goDateViewHolder, int position) {
            // Each item binds the date string at its position in the shared list.
            goDateViewHolder.dateText.setText(goDates.get(position).toString());
        }

        @Override
        public GoDateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_go_date_imgtxt, null);
            GoDateViewHolder goDateViewHolder = new GoDateViewHolder(view);
            return goDateViewHolder;
        }

        @Override
        public int getItemCount() {
            return goDates.size();
        }

        class GoDateViewHolder extends RecyclerView.ViewHolder {

            TextView dateText;

            public GoDateViewHolder(View itemView) {
                super(itemView);
                // The holder keeps the date TextView found once, so binding needs no lookup.
                dateText = (TextView) itemView.findViewById(R.id.tv_go_date);
            }
        }
    }

    /**
     * Returns early when no product descriptor was passed. The current card is written to the
     * share file before the QQ client check, so the file is updated even when the "install QQ"
     * toast is shown.
     */
    private void shareToQq() {
        if (shareInfo == null || shareInfo.equals("")) return;
        // There is no default branch, because the four cards give only positions 0 to 3.
        switch (currentPage) {
            case 0:
                saveScrollViewAsImage(pageThreeScrollView, sharePicPath);
                break;
            case 1:
                saveScrollViewAsImage(pageFourScrollView, sharePicPath);
                break;
            case 2:
                saveScrollViewAsImage(pageOneScrollView, sharePicPath);
                break;
            case 3:
                saveScrollViewAsImage(pageTwoScrollView, sharePicPath);
                break;
        }
        // Stops without sharing when BitmapSaver reports that the picture was not saved.
        if (!BitmapSaver.pictureSaved(getActivity(), sharePicPath)) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(sharePicPath);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {  // 判断是否存在QQ客户端
            ToastUtil.showTransientToast(getActivity(), "请安装QQ客户端", Toast.LENGTH_SHORT);
            return;
        }
        qq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

                ToastUtil.showTransientToast(activity, "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {

                // Only a completed share is reported, with way code 2; errors and cancels just
                // show a toast through the activity field.
                saveShareRecord(2);
                ToastUtil.showTransientToast(activity, "分享成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showTransientToast(activity, "分享取消", Toast.LENGTH_SHORT);
            }
        });
        qq.share(sp);
    }

    /**
     * Same flow as the QQ share, with three differences: there is no shareInfo guard, the file is
     * media-scanned, and the share type is set to image. Completion reports way code 1.
     */
    private void shareToWechat() {
        switch (currentPage) {
            case 0:
                saveScrollViewAsImage(pageThreeScrollView, sharePicPath);
                break;
            case 1:
                saveScrollViewAsImage(pageFourScrollView, sharePicPath);
                break;
            case 2:
                saveScrollViewAsImage(pageOneScrollView, sharePicPath);
                break;
            case 3:
                saveScrollViewAsImage(pageTwoScrollView, sharePicPath);
                break;
        }
        if (!BitmapSaver.pictureSaved(getActivity(), sharePicPath)) {
            return;
        }
        // Registers the rewritten file with the media store so other apps can see its current
        // contents.
        MediaScannerConnection.scanFile(getActivity(), new String[]{sharePicPath}, null, null);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(sharePicPath);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {  // 判断是否存在微信客户端
            ToastUtil.showTransientToast(getActivity(), "请安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtil.showTransientToast(activity, "分享失败", Toast.LENGTH_SHORT);

            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> result) {
                saveShareRecord(1);
                ToastUtil.showTransientToast(activity, "分享成功", Toast.LENGTH_SHORT);


            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showTransientToast(activity, "分享取消", Toast.LENGTH_SHORT);


            }
        });
        wechat.share(sp);
    }

    /**
     * 上报所选的分享方式
     */
    public void recordShare(int method) {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, activity);
        params.put("ShareWay", method);
        params.put("ShareUrl", shareInfo.getShareInfo().getUrl());
        HeaderJsonObjectRequest objectRequest = new HeaderJsonObjectRequest(ApiUrls.RECORD_SHARE_URL, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(objectRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked and the request code is ignored; a granted result needs
        // no action.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // A true rationale means the user denied but may be asked again, so the dialog offers
            // to ask again or closes the host. Otherwise the system will not show the prompt
            // again, and the dialog sends the user to this app's details screen in Settings
            // through a package URI.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage("进行图片分享需要文件读写的权限");
                alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        requestPermissions(new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                });
                alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        getActivity().finish();
                    }
                });
                alertDialogBuilder.create().show();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage("没有文件读写的权限，需要您手动打开");
                alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        dialogInterface.dismiss();
                    }
                });
                alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        getActivity().finish();
                    }
                });
                alertDialogBuilder.create().show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the tapped button.
        switch (v.getId()) {
            case R.id.iv_download:
                recordShare(0);
                File downloadDir = new File(DOWNLOAD_DIR);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                // A timestamped name keeps downloads from overwriting each other; for example, a
                // time of 123 ms gives TourApp_123.jpg. The empty file is created first and then
                // overwritten by the render, and a creation failure is only printed.
                final File downloadFile = new File(downloadDir, "TourApp_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
                if (!downloadFile.exists()) {
                    try {
                        downloadFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                switch (currentPage) {
                    case 0:
                        saveScrollViewAsImage(pageThreeScrollView, downloadFile.toString());
                        break;
                    case 1:
                        saveScrollViewAsImage(pageFourScrollView, downloadFile.toString());
                        break;
                    case 2:
                        saveScrollViewAsImage(pageOneScrollView, downloadFile.toString());
                        break;
                    case 3:
                        saveScrollViewAsImage(pageTwoScrollView, downloadFile.toString());
                        break;
                }
                // When the picture is not reported as saved, break skips the media scan and the
                // success toast.
                if (!BitmapSaver.pictureSaved(getActivity(), downloadFile.toString())) {
                    break;
                }
                // Scanning the new file makes it appear in the gallery right away.
                MediaScannerConnection.scanFile(getActivity(), new String[]{downloadFile.toString()}, null, null);
                ToastUtil.showTransientToast(getActivity(), "保存成功", Toast.LENGTH_SHORT);

                break;

            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_wechat:
                recordShare(1);
                shareToWechat();
                break;
            case R.id.iv_qq:
                recordShare(2);
                shareToQq();
                break;
            case R.id.iv_friend_circle:
                // Moments reports way code 1 like WeChat, then follows the same render, check and
                // share steps inline. return here has the same effect as break, because nothing
                // follows the switch.
                recordShare(1);

                switch (currentPage) {
                    case 0:
                        saveScrollViewAsImage(pageThreeScrollView, sharePicPath);
                        break;
                    case 1:
                        saveScrollViewAsImage(pageFourScrollView, sharePicPath);
                        break;
                    case 2:
                        saveScrollViewAsImage(pageOneScrollView, sharePicPath);
                        break;
                    case 3:
                        saveScrollViewAsImage(pageTwoScrollView, sharePicPath);
                        break;
                }

                if (!BitmapSaver.pictureSaved(getActivity(), sharePicPath)) {
                    return;
                }
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImagePath(sharePicPath);
                sp.setShareType(Platform.SHARE_IMAGE);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                if (!wechatMoments.isClientValid()) {  // 判断是否存在微信客户端
                    ToastUtil.showTransientToast(getActivity(), "请安装微信客户端", Toast.LENGTH_SHORT);
                    return;
                }
                wechatMoments.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        ToastUtil.showTransientToast(activity, "分享失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete(Platform platform, int action,
                                           HashMap<String, Object> result) {
                        saveShareRecord(1);
                        ToastUtil.showTransientToast(activity, "分享成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        ToastUtil.showTransientToast(activity, "分享取消", Toast.LENGTH_SHORT);
                    }
                });
                wechatMoments.share(sp);
                break;
            case R.id.iv_wen:
                // Opens the help page inside ProductDetailActivity, passing its address, a title
                // and the isshow flag.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductDetailActivity.class);
                intent.putExtra("Url", "http://m.tourapp.example/App/AppImageTextShareInfo");
                intent.putExtra("name", "图文分享介绍");
                intent.putExtra("isshow", true);
                startActivity(intent);
                break;
            case R.id.ll_share_edit:
                showEditShareReasonDialog();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView returns, so sharePicPath is unset until this point. The share
        // file is created up front and reused by every chat share.
        File file = new File(DOWNLOAD_DIR);
        if (!file.exists())
            file.mkdirs();
        File filePic = new File(file, "share_img.jpg");
        if (!filePic.exists()) {
            try {
                filePic.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        sharePicPath = filePic.getAbsolutePath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initPages runs before loadShareInfo because the response callback writes into the views,
        // list and adapter it sets up. The activity field is refreshed before the request is
        // queued.
        View rootView = inflater.inflate(R.layout.ac_image_text_share, null);
        // 初始化组件
        initPages(rootView);
        activity = getActivity();
        loadShareInfo();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field lets late callbacks, such as the blur task, see that the fragment is
        // gone.
        activity = null;
    }


    // 将 ScrollView 中的所有内容拼接为一个 Bitmap 图片并保存到文件
    // If the file cannot be written, it is deleted, so callers can check that it exists.
    public void saveScrollViewAsImage(ScrollView scrollView, String fileName) {
        // The bitmap height is the sum of the children's heights, which is the full content height
        // rather than the visible window; for example, one 2400 pixel child in a 1200 pixel window
        // gives a 2400 pixel bitmap. At ARGB_8888 that is 4 bytes per pixel, so a width of 1080
        // needs about 10 MB. createBitmap throws when width or height is 0, so the ScrollView must
        // already be laid out.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        boolean saved = false;
        if (out != null) {
            try {
                // For PNG the quality argument is ignored, since the format is lossless. saved
                // stays true only when compress returns true and neither flush nor close throws.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } catch (IOException ignored) {
                saved = false;
            } finally {
                try {
                    out.close();
                } catch (IOException ignored) {
                    saved = false;
                }
            }
        }
        // A failed save also covers the case where the stream could not be opened. The file is
        // removed in both cases.
        if (!saved) {
            new File(fileName).delete();
        }
    }
}
