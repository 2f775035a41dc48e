/*
 * onCreateView reads the arguments and inflates one button per entry of the two button lists.
 * Every tap goes through onButtonClick, which acts on the entry's ButtonType. A handled type acts
 * and then dismisses the sheet. Share types 1 to 4 give ShareHelper a callback that posts a share
 * record only once the share completes. Type 5 records at once, before the customer chooser opens.
 * recordShare reads the fragment's fields and arguments, including after the dismiss.
 */
package com.evtatec.lvyouquan.share;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ChoseCustomerActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ShareHelper;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.RedPacketDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bottom share sheet built from the server's share info. Arguments: "baseShareInfo" (BaseShareInfo,
 * required), "type" "2" with "path" to share the picture saved at path instead of the page,
 * "album" (or setAlbum) to open the album variant of the graphic share, and "marketingtask",
 * "dispatchType", "RecordType" that go with the share record.
 * <p>
 * The buttons of FirstButtonList and SecondButtonList act by ButtonType, whose first five follow the
 * app's share ways (ShareWay of the share record): 1 WeChat friend, 2 QQ friend, 3 QQ Zone,
 * 4 WeChat Moments, 5 exclusive customer; then 6 copy link, 7 graphic share, 8 long picture,
 * 9 single picture. Other types show but do nothing.
 */
public class ProductShareNew extends DialogFragment implements View.OnClickListener {

    /**
     * Filled in onCreateView; every button action and recordShare read it.
     */
    private BaseShareInfo baseShareInfo;
    /**
     * A value set through setAlbum before the view is created wins over the argument; an empty or
     * null value means the plain graphic share.
     */
    private String album;
    private String type;
    private String path;

    public void setAlbum(String album) {
        this.album = album;
    }

    /**
     * Shared by the share, link, customer and record actions; it needs both base info and share
     * info to be present.
     */
    private BaseShareInfo.BaseInfoBean.ShareInfoBean getShareInfo() {
        return baseShareInfo.getBaseInfo().getShareInfo();
    }

    /**
     * showIcon decides whether the badge loads icon or is removed from the layout; buttonType is
     * final so the click listener can capture it.
     */
    private void addButton(LinearLayout parent, String name, String image, String icon, boolean showIcon,
                           final int buttonType) {
        View button = LayoutInflater.from(getActivity()).inflate(R.layout.item_product_share_button, parent, false);
        ((TextView) button.findViewById(R.id.tv_share_button)).setText(name);
        // The shared ImageLoader loads the button image from the server's URL.
        ImageLoader.getInstance().displayImage(image, (ImageView) button.findViewById(R.id.iv_share_button));
        ImageView badge = (ImageView) button.findViewById(R.id.iv_share_badge);
        if (showIcon) {
            ImageLoader.getInstance().displayImage(icon, badge);
        } else {
            badge.setVisibility(View.GONE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(buttonType);
            }
        });
        // Buttons are appended in list order, so the server's list order is the order on screen.
        parent.addView(button);
    }

    private void onButtonClick(int buttonType) {
        // The record callback captures this context, and the callback can run after the sheet is
        // gone.
        Context context = getActivity();
        // Only type "2" switches the four platform shares to the saved picture at path; the other
        // buttons ignore type.
        boolean image = "2".equals(type);
        switch (buttonType) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Maps types 1 to 4 onto the ShareSDK platform names: WeChat, QQ, QZone and WeChat
                // Moments.
                String platformName = buttonType == 1 ? Wechat.NAME : buttonType == 2 ? QQ.NAME
                        : buttonType == 3 ? QZone.NAME : WechatMoments.NAME;
                // Only a completed share is recorded; the sheet is gone by then, so the record keeps the context.
                Runnable record = new Runnable() {
                    @Override
                    public void run() {
                        recordShare(context, buttonType);
                    }
                };
                if (image) {
                    ShareHelper.shareImage(context, platformName, path, record);
                } else {
                    ShareHelper.shareWebPage(context, platformName, getShareInfo(), record);
                }
                break;
            case 5:
                // Only the exact string "1" (consultant app opened) lets the customer chooser open.
                if ("1".equals(AppPreferences.getIsOpenConsultantApp(context))) {
                    // Recorded before the chooser opens, so leaving it without a customer still
                    // counts as a share.
                    recordShare(context, buttonType);
                    Intent intent = new Intent(context, ChoseCustomerActivity.class);
                    intent.putExtra("shareJsonProductInfo", getShareInfo().getIMProductMsgValue());
                    // Started from the activity, so the result goes to the activity and not to
                    // this fragment.
                    getActivity().startActivityForResult(intent, 0);
                } else {
                    // When the consultant app is not opened, the red packet dialog shows in place
                    // of the chooser.
                    new RedPacketDialog(context).show();
                }
                break;
            case 6:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has a null label; only the share URL text is copied.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, getShareInfo().getUrl()));
                ToastUtil.showTransientToast(context, "复制成功", Toast.LENGTH_SHORT);
                break;
            case 7:
                Bundle bundle = new Bundle();
                bundle.putSerializable("ProductList", baseShareInfo.getBaseInfo());
                // An empty or null album opens the plain graphic share page, and any other value
                // opens the album page; both pages get the whole base info.
                Navigator.openSimpleBack(context, TextUtils.isEmpty(album) ? SimpleBackPage.GRAPHICSHARE.getValue()
                        : SimpleBackPage.GRAPHICSHAREALBUM.getValue(), bundle);
                break;
            case 8:
                // The long picture share opens straight from the URL in base info, with no bundle.
                Navigator.openLongPicShare(context, baseShareInfo.getBaseInfo().getLongImageShareUrl());
                break;
            case 9:
                // SingleImageType "2" and "3" pick the second and third template, anything else the first.
                String template = baseShareInfo.getBaseInfo().getSingleImageType();
                Bundle single = new Bundle();
                single.putSerializable("ProductList", baseShareInfo.getBaseInfo());
                Navigator.openSimpleBack(context, "2".equals(template) ? SimpleBackPage.SINGLEIMAGESHARETWO.getValue()
                        : "3".equals(template) ? SimpleBackPage.SINGLEIMAGESHARETHREE.getValue()
                        : SimpleBackPage.SINGLEIMAGESHAREONE.getValue(), single);
                break;
            default:
                // Unknown types return before the dismiss, so the sheet stays open.
                return;
        }
        // Every handled type reaches this, including the share types whose record runs later.
        dismiss();
    }

    /**
     * 保存分享记录。Fire-and-forget: the answer and errors are ignored.
     */
    private void recordShare(Context context, int shareWay) {
        Bundle args = getArguments();
        Map<String, Object> params = new HashMap<>();
        // Common params go in first, so a key put after them replaces a common param of the same
        // name.
        ApiParamUtil.fillCommonParams(params, context);
        params.put("ShareWay", shareWay);
        params.put("ShareUrl", getShareInfo().getUrl());
        // ShareUrl and PageUrl both take the share info URL, and ShareType is 0 for every way.
        params.put("ShareType", 0);
        params.put("PageUrl", getShareInfo().getUrl());
        // A missing task or dispatch argument is sent as an empty string.
        params.put("MaterialId", args.getString("marketingtask", ""));
        params.put("DispatchType", args.getString("dispatchType", ""));
        // RecordType is sent only when the caller put it, and it is read as an int.
        if (args.containsKey("RecordType")) {
            params.put("RecordType", args.getInt("RecordType"));
        }
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.BASE_URL + "/Common/SaveShareRecord", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Queued on the application-wide Volley queue.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button uses this listener; the share buttons have their own.
        if (v.getId() == R.id.btn_share_cancel) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the content is set, because requestWindowFeature fails once content exists.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout draw its own edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setWindowAnimations(R.style.popupAnimation);

        Bundle args = getArguments();
        // baseShareInfo must be present, because the tips line below reads it at once.
        baseShareInfo = (BaseShareInfo) args.getSerializable("baseShareInfo");
        type = args.getString("type");
        path = args.getString("path");
        if (album == null) {
            album = args.getString("album");
        }

        View view = inflater.inflate(R.layout.dialog_product_share_new, container, false);
        ((TextView) view.findViewById(R.id.tv_share_tips)).setText(baseShareInfo.getBaseInfo().getFirstTips());
        LinearLayout firstLayout = (LinearLayout) view.findViewById(R.id.ll_share_first);
        // A missing list leaves its row empty instead of failing.
        if (baseShareInfo.getFirstButtonList() != null) {
            for (BaseShareInfo.FirstButtonListBean b : baseShareInfo.getFirstButtonList()) {
                addButton(firstLayout, b.getButtonName(), b.getButtonImage(), b.getIconUrl(), b.isIsShowIcon(), b.getButtonType());
            }
        }
        LinearLayout secondLayout = (LinearLayout) view.findViewById(R.id.ll_share_second);
        if (baseShareInfo.getSecondButtonList() != null) {
            for (BaseShareInfo.SecondButtonListBean b : baseShareInfo.getSecondButtonList()) {
                addButton(secondLayout, b.getButtonName(), b.getButtonImage(), b.getIconUrl(), b.isIsShowIcon(), b.getButtonType());
            }
        }
        view.findViewById(R.id.btn_share_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full screen width, pinned to the bottom edge as a bottom sheet.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Window window = getDialog().getWindow();
        // The height keeps the window's current value; only the width is stretched.
        window.setLayout(outMetrics.widthPixels, window.getAttributes().height);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
