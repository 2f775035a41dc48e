/*
 * Presents four ways to add a customer and sends each tap to a different screen or dialog.
 * onCreate builds the page, binds the four buttons and registers this activity as their click
 * listener. It then starts two background requests, whose parsed results are stored in the
 * exclusiveShareInfo and businessCard fields. onClick picks the path by view id and records a page
 * visit first; contact import and photo capture are started for a result, and onActivityResult
 * closes this screen when a child returns code 200 with data. The QR path reads businessCard,
 * which stays null until the card request answers.
 */
package com.evtatec.lvyouquan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ExclusiveShareInfo;
import com.evtatec.lvyouquan.bean.MyBusinessCardInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.QrShareDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能:添加客户界面
 */
public class AddCustomerActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btnAddByHand, btnAddByContact, btnAddByTakePhoto, btnAddByQr;
	private Intent intent;
	/**
	 * Passed unchanged to CameraActivity as the "loginStatus" extra on both photo paths.
	 */
	private String loginStatus = "cardloginon";

	/**
	 * Labels for the photo-type dialog. The dialog handler compares the tapped label with these
	 * same literals, so renaming an entry means changing its comparison too, or that choice will
	 * only dismiss the dialog.
	 */
	String[] photoTypes = new String[] { "身份证识别", "护照识别" };
	private MyBusinessCardInfo businessCard;
	private ExclusiveShareInfo exclusiveShareInfo;

	private void bindViews() {
		btnAddByContact = (LinearLayout) findViewById(R.id.btn_add_by_contact);
		btnAddByHand = (LinearLayout) findViewById(R.id.btn_add_by_hand);
		btnAddByTakePhoto = (LinearLayout) findViewById(R.id.btn_add_by_take_photo);
		btnAddByQr = (LinearLayout) findViewById(R.id.btn_add_by_qr);
	}

	/**
	 * Posts the common parameters plus id as "ShareTitle" and title as "ShareConten"; the parsed
	 * reply is kept in exclusiveShareInfo.
	 */
	private void requestExclusiveShare(final String id, final String title, final String shareType ){
		final String url = ApiUrls.baseUrl+"/Home/GetAppSkbDedicatedShare_220";

		Map<String, Object> params = new HashMap<>();
		ApiParamUtil.fillCommonParams(params, this);
		params.put("ShareTitle", id);
		params.put("ShareConten", title);
		final JSONObject jsonParams = new JSONObject(params);
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, jsonParams, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String json = response.toString();
				try {
					// Only an IsSuccess of "1" replaces exclusiveShareInfo, and any other value
					// leaves the field as it was. A missing IsSuccess key throws JSONException,
					// which is only printed.
					if (response.getString("IsSuccess").equals("1")) {
						exclusiveShareInfo = ApiParamUtil.createGson().fromJson(json, ExclusiveShareInfo.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request only shows a short toast and leaves exclusiveShareInfo
				// unchanged.
				ToastUtil.showTransientToast(AddCustomerActivity.this, "访问服务器失败", Toast.LENGTH_SHORT);
			}
		});
		LYQApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Shows the loading dialog and requests the card with type "6". Both the success and the error
	 * callback dismiss the dialog, so it closes however the request ends.
	 */
	private void requestBusinessCard(){
		AppUtils.showLoadingDialog(this);
		Map<String, Object> params = new HashMap<>();
		ApiParamUtil.fillCommonParams(params, this);
		params.put("type", "6");
		final JSONObject jsonParams = new JSONObject(params);
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.businessCardUrl, jsonParams, new Response.Listener<JSONObject>() {
			@SuppressLint("ShowToast")
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.dismissLoadingDialog();

				String json = response.toString();
				// The whole response is parsed into businessCard without checking IsSuccess, so
				// any reply replaces the field with whatever Gson can map.
				businessCard = ApiParamUtil.createGson().fromJson(json, MyBusinessCardInfo.class);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.dismissLoadingDialog();

			}
		});
		LYQApplication.getInstance().getRequestQueue().add(request);
	}

	private void setListeners() {
		btnAddByContact.setOnClickListener(this);
		btnAddByTakePhoto.setOnClickListener(this);
		btnAddByHand.setOnClickListener(this);
		btnAddByQr.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any child started for a result that returns code 200 with
		// a non-null Intent closes this screen; other codes or null data keep it open.
		if (resultCode == 200) {
			if (data != null) {
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_add_by_contact:
				UserTrackManager.getInstance().recordPageVisit(this, "lvq00072", "添加客户", "导入手机联系人");
				int hasReadContactPermission = ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_CONTACTS);
				// With READ_CONTACTS granted, the contact list opens under request code 2682.
				// Otherwise only the permission prompt is shown (request code 0), and this tap
				// launches nothing.
				if (hasReadContactPermission == PackageManager.PERMISSION_GRANTED) {
					intent = new Intent(this, AddressListActivity.class);
					startActivityForResult(intent, 2682);
				} else {
					ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS },
							0);
				}

				break;
			case R.id.btn_add_by_hand:
				UserTrackManager.getInstance().recordPageVisit(this, "lvq00071", "添加客户", "手动添加");
				// Started without a result, so finishing the edit screen never reaches
				// onActivityResult here.
				intent = new Intent(AddCustomerActivity.this, CustomerDetailEditActivity.class);
				intent.putExtra("title", "添加客户");
				startActivity(intent);
				break;
			case R.id.btn_add_by_qr:
				UserTrackManager.getInstance().recordPageVisit(this, "lvq00074", "添加客户", "我的二维码");
				// businessCard is still null if this button is tapped before the card request has
				// returned.
				QrShareDialog qrShareDialog = new QrShareDialog(this, businessCard);
				qrShareDialog.show();
				break;
			case R.id.btn_add_by_take_photo:
				UserTrackManager.getInstance().recordPageVisit(this, "lvq00073", "添加客户", "拍照录入");
				AlertDialog.Builder builder = new AlertDialog.Builder(AddCustomerActivity.this);
				builder.setTitle("请选择类型");
				// Item 0 is preselected, but the listener runs only on a tap. The first label
				// opens CameraActivity with status "0" and from 3, the second with status "1" and
				// from 4. Both share request code 2682 with the contact import.
				builder.setSingleChoiceItems(photoTypes, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (photoTypes[which].equals("身份证识别")) {
							intent = new Intent(AddCustomerActivity.this, CameraActivity.class);
							intent.putExtra("loginStatus", loginStatus);
							intent.putExtra("status", "0");
							intent.putExtra("fragment", "0");
							AppPreferences.setFrom(AddCustomerActivity.this, 3);
							startActivityForResult(intent, 2682);
						} else if (photoTypes[which].equals("护照识别")) {
							intent = new Intent(AddCustomerActivity.this, CameraActivity.class);
							intent.putExtra("loginStatus", loginStatus);
							intent.putExtra("status", "1");
							intent.putExtra("fragment", "0");
							AppPreferences.setFrom(AddCustomerActivity.this, 4);
							startActivityForResult(intent, 2682);
						}
						dialog.dismiss();

					}
				});

				builder.show();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setupPage(R.layout.ac_add_customer, "添加客户", 1);
		bindViews();
		setListeners();
		// Views must be bound before setListeners, which dereferences the button fields. The two
		// requests run in parallel, and their results are read only later, on button taps.
		requestExclusiveShare("", "", "1");
		requestBusinessCard();
	}
}
