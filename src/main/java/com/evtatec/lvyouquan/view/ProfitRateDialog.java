/*
 * Lets the user enter a commission rate and submits it to the server, either as a new rate or as
 * an edit for one business. Mode 1 selects edit behavior: it changes the title and sends the
 * business id stored by setData, while any other mode sends only the rate. Saving validates the
 * text and posts a JSON request on the application's shared request queue. On a success response
 * it shows a toast, reports the rate to the callback and dismisses; a failure response keeps the
 * dialog open and shows the server's error message.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseRequst;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfitRateDialog extends Dialog {

    private String businessId;
    private RateSavedListener callback;
    /**
     * 1 means edit. Every other value, including the default 0, means a new rate.
     */
    private int mode = 0;
    private EditText rateEdit;

    public ProfitRateDialog(Context context,int mode) {
        super(context, R.style.DialogWith90Style);
        this.mode = mode;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_profit, null);
        TextView titleView = view.findViewById(R.id.title_tv);
        rateEdit = view.findViewById(R.id.rate_et);
        setContentView(view);
        if (mode == 1) {
            titleView.setText("编辑");
        }
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty.
            String rate = rateEdit.getText().toString().trim();
            if (TextUtils.isEmpty(rate)) {
                ToastUtil.showTransientToast(getContext(), "请输入分佣比例", Toast.LENGTH_SHORT);
                return;
            }
            // Only values from 0 to 100 inclusive pass. For example, 100 is submitted, while 101
            // or -1 shows the range toast and stops.
            if (Integer.parseInt(rate) > 100 || Integer.parseInt(rate) < 0) {
                ToastUtil.showTransientToast(getContext(), "分佣比例仅可以配置0～100的区间数字", Toast.LENGTH_SHORT);
                return;
            }

            if (mode == 1) {
                submitEditRate(rate);
            } else {
                submitNewRate(rate);
            }
        });
    }

    private void submitNewRate(String rate) {
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, getContext());
        map.put("CommissionRate", rate);

        // The rate is sent as the trimmed string, not as a number, together with the common
        // parameters that ApiParamUtil adds.
        JSONObject jsonObject = new JSONObject(map);
        HeaderJsonObjectRequest headerRequest = new HeaderJsonObjectRequest(ApiUrls.setCommissionRateUrl, jsonObject,
                response -> {
                    String res = response.toString();
                    BaseRequst requst = ApiParamUtil.createGson().fromJson(res, BaseRequst.class);
                    // Success means the response's IsSuccess field equals the string 1. Anything
                    // else, including a missing value, shows the server's ErrorMsg and leaves the
                    // dialog open.
                    if (TextUtils.equals("1", requst.getIsSuccess())) {
                        ToastUtil.showTransientToast(getContext(), "设置成功", Toast.LENGTH_SHORT);
                        if (callback != null) {
                            // Passes the value that was submitted.
                            callback.onSaved(rate);
                        }
                        dismiss();
                    } else {
                        ToastUtil.showTransientToast(getContext(), requst.ErrorMsg, Toast.LENGTH_SHORT);
                    }
                }, error -> {
            // On a network error the shared loading dialog is dismissed and a failure message is
            // shown. This dialog stays open.
            AppUtils.dismissLoadingDialog();
            ToastUtil.showTransientToast(getContext(), "设置失败，请检查网络后重试", Toast.LENGTH_SHORT);
        });
        LYQApplication.getInstance().getRequestQueue().add(headerRequest);
    }

    private void submitEditRate(String rate) {
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, getContext());
        // businessId comes from setData. The edit request differs from the new-rate request only
        // in this field and in the URL.
        map.put("BusinessMultilevelBusinessId", businessId);
        map.put("CommissionRate", rate);

        JSONObject jsonObject = new JSONObject(map);
        HeaderJsonObjectRequest headerRequest = new HeaderJsonObjectRequest(ApiUrls.editBusinessCommissionRateUrl, jsonObject,
                response -> {
                    String res = response.toString();
                    BaseRequst requst = ApiParamUtil.createGson().fromJson(res, BaseRequst.class);
                    if (TextUtils.equals("1", requst.getIsSuccess())) {
                        ToastUtil.showTransientToast(getContext(), "设置成功", Toast.LENGTH_SHORT);
                        if (callback != null) {
                            callback.onSaved(rate);
                        }
                        dismiss();
                    } else {
                        ToastUtil.showTransientToast(getContext(), requst.ErrorMsg, Toast.LENGTH_SHORT);
                    }
                }, error -> {
            AppUtils.dismissLoadingDialog();
            ToastUtil.showTransientToast(getContext(), "设置失败，请检查网络后重试", Toast.LENGTH_SHORT);
        });
        LYQApplication.getInstance().getRequestQueue().add(headerRequest);
    }

    /**
     * Stores the id used in edit mode and fills in the field. A null or empty rate leaves the
     * field as it was. Returns this so calls can be chained with setCallback.
     */
    public ProfitRateDialog setData(String businessId, String rate) {
        this.businessId = businessId;
        if(!TextUtils.isEmpty(rate)) {
            rateEdit.setText(rate);
            rateEdit.setSelection(rate.length());
        }
        return this;
    }

    public ProfitRateDialog setCallback(RateSavedListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Fills in the field the same way setData does, but leaves businessId unchanged.
     */
    public ProfitRateDialog setRate(String rate){
        if(!TextUtils.isEmpty(rate)) {
            rateEdit.setText(rate);
            rateEdit.setSelection(rate.length());
        }
        return this;
    }

    /**
     * Receives the rate exactly as submitted after trimming, and only after the server reports
     * success.
     */
    public interface RateSavedListener {
        void onSaved(String rate);
    }
}
