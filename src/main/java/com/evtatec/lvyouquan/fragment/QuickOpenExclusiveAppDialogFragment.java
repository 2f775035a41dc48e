/*
 * Dialog that fetches a contact phone number from the server, shows it, and lets the user dial it
 * or close the dialog. onCreateView prepares the window, binds the number view, starts the request
 * and wires the buttons. The response fills in the number later, and onStart sets the window
 * width.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.Reinforcements;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickOpenExclusiveAppDialogFragment extends DialogFragment {

	private Reinforcements reinforcements;
	private TextView phoneText;

	/**
	 * Sends only the common parameters. When IsSuccess is "1", the Reinforcements object is parsed
	 * and its mobile number is shown; otherwise the server's ErrorMsg is toasted. A missing key
	 * raises a JSONException, which is printed and leaves the number text unchanged.
	 */
	private void loadReinforcements() {

		Map<String, Object> parameterMap = new HashMap<>();
		ApiParamUtil.fillCommonParams(parameterMap, getActivity());
		JSONObject json_data = new JSONObject(parameterMap);
		HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.GET_REINFORCEMENTS, json_data, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.dismissLoadingDialog();
				try {
					if(response.getString("IsSuccess").equals("1")){

						reinforcements = ApiParamUtil.createGson().fromJson(response.getString("Reinforcements"),Reinforcements.class);
						phoneText.setText(reinforcements.getMobile());
					}else{
						//说明请求失败
						ToastUtil.showTransientToast(getActivity(),response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showTransientToast(getActivity(), "访问服务器失败", Toast.LENGTH_SHORT);

			}
		});
		LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window features must be requested before the dialog gets its content view, so this runs
		// before the layout is returned.
		setupDialogWindow();
		View view = inflater.inflate(R.layout.dialog_quick_open_exclusive_app, null);
		// phoneText must be bound before the request starts, because the response writes into it.
		bindPhoneText(view);
		//请求接口绑定数据
		loadReinforcements();
		setupButtons(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Runs after super.onStart, once the dialog is showing. The width is the screen width
		// minus 160 pixels, and the height keeps the window's current value.
		getDialog().getWindow().setLayout(dm.widthPixels - 160, getDialog().getWindow().getAttributes().height);
	}

	/**
	 * 设置 Dialog 为对话框样式
	 */
	private void setupDialogWindow() {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void setupButtons(View view) {
		view.findViewById(R.id.btn_make_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// Dials whatever the text view shows at that moment, so before the response
					// arrives it uses the layout's initial text. ACTION_DIAL only opens the
					// dialer, and any exception from starting it is ignored.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText.getText().toString()));
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});

		view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
	}

	private void bindPhoneText(View view) {
		phoneText = view.findViewById(R.id.phone_num);
	}
}
