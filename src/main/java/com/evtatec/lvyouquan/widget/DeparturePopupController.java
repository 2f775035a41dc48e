/*
 * Wraps an AnchorPopupWindow around a DeparturePopupContentView that lists departure stations. The
 * constructor builds the popup and at once loads the list chosen by type from LYQApplication's
 * cached lists. If that list is empty, one request goes to the departure API. A successful
 * response is handed to DepartureClassifier and the lists are read again. On a network error the
 * Volley cache entry for the same URL is used instead. Station picks and popup dismissal are
 * passed on to the listeners the caller sets, and showAt drops the popup below an anchor view.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.DepartureBean;
import com.evtatec.lvyouquan.bean.DepartureModel;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.DepartureClassifier;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能:封装了发出站城市的popupWindow
 */
public class DeparturePopupController
{
	private AnchorPopupWindow	popupWindow;
	private DeparturePopupContentView
			contentView;
	
	private Context context;
	
	/**
	 * Set before the request is sent, so the reload after a response cannot start a second fetch
	 * even if the list is still empty.
	 */
	private boolean departuresFetched;
	
	/**
	 * Should be set before the popup is shown, because the selection callback calls it with no
	 * null check.
	 */
	private SelectionListener selectionListener;
	/**
	 * Optional; it is checked for null before use.
	 */
	private DismissCallback dismissListener;
	
	/**
	 * Loading starts inside the constructor, so a network request may already be in flight before
	 * any listener is set.
	 */
	public DeparturePopupController(Context context, int type)
	{
		this.context = context;
		
		initPopup();
		loadDepartures(type);
	}
	
	private void initPopup()
	{
		// Created first because the popup window is built around this view.
		contentView = new DeparturePopupContentView(context);
		contentView.setOnDepartureSelectedListener(new DeparturePopupContentView.OnDepartureSelectedListener()
		{
			@Override
			public void onDepartureSelected()
			{
				LogUtil2.log("测试");
				selectionListener.onSelected();
			}
		});
		
		// Full width and only as tall as the station list needs.
		popupWindow = new AnchorPopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background together with outside-touchable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.useAnimationStyle(-1);
		popupWindow.setOverlayColor(Color.parseColor("#a0000000"));
		popupWindow.clearAnchors();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (dismissListener != null)
				{
					dismissListener.onDismiss();
				}
			}
		});
	}
	
	private void showDepartures(List<DepartureBean> departures)
	{
		contentView.setDepartures(departures);
	}
	
	/**
	 * Called from the constructor and again after each fetch with the same type.
	 */
	private void loadDepartures(int type)
	{
		LYQApplication application = LYQApplication.getInstance();
		List<DepartureBean> departureCaches = new ArrayList<>();
		departureCaches.clear();
		
		// type 0 to 3 selects which of the application's departure lists to show. Any other value
		// yields an empty list and triggers one fetch.
		switch (type)
		{
			case 0:
				departureCaches.addAll(application.getDepartures());
				break;
			case 1:
				departureCaches.addAll(application.getOtherDepartures());
				break;
			case 2:
				departureCaches.addAll(application.getBackDepartures());
				break;
			case 3:
				departureCaches.addAll(application.getTransferDepartures());
				break;
			default:
				break;
		}
		
		// An empty list after a fetch shows nothing and leaves the content view as it was.
		if (departureCaches.size() > 0)
		{
			showDepartures(departureCaches);
		}
		else if (!departuresFetched)
		{
			LogUtil2.log("站点弹窗数据为空，重新加载");
			fetchDepartures(type);
		}
	}
	
	private void fetchDepartures(final int type)
	{
		// A second fetch is blocked from this point on, whether the request succeeds or fails.
		departuresFetched = true;
		Map<String, Object> params = new HashMap<>();
		ApiParamUtil.fillCommonParams(params, context);
		// StartCityId is sent only when a saved login result exists.
		if(AppPreferences.getLoginResult(context)!=null){
			params.put("StartCityId",AppPreferences.getLoginResult(context).StartCityId);
		}
		JSONObject paramsObject = new JSONObject(params);
		
		LogUtil2.log("url  = " + ApiUrls.DEPARTURE_LIST_URL + "\n params = " + paramsObject);
		
		HeaderJsonObjectRequest departuresRequest = new HeaderJsonObjectRequest(
				ApiUrls.DEPARTURE_LIST_URL, paramsObject,
				new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject result)
					{
						String json = result.toString();
						LogUtil2.log("result = " + json);
						
						// The whole JSON body is mapped into DepartureModel with the app's shared
						// Gson setup.
						DepartureModel data = ApiParamUtil.createGson().fromJson(json, DepartureModel.class);
						
						if (data.isSuccess())
						{
							LogUtil2.log("@@@@@@ MainActivity DeparturePopupWindow");
							// After classifying, loadDepartures reads the application's lists
							// again; departuresFetched is already true, so a still-empty list ends
							// there.
							DepartureClassifier.classifyDepartures(context, data.getListSubstationArea());
							loadDepartures(type);
						}
						else
						{
							// On a failed result only the server's message is shown, and the popup
							// stays empty.
							ToastUtil.showTransientToast(context, data.getErrorMsg(), Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				// With no cached entry for this URL, an error does nothing.
				if (LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.DEPARTURE_LIST_URL) != null)
				{
					// The cached bytes are decoded with the platform's default charset.
					String result = new String(LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.DEPARTURE_LIST_URL).data);
					DepartureModel data = ApiParamUtil.createGson().fromJson(result, DepartureModel.class);
					LogUtil2.log("@@@@@@ MainActivity DeparturePopupWindow");
					DepartureClassifier.classifyDepartures(context, data.getListSubstationArea());
					loadDepartures(type);
				}
			}
		});
		// Volley delivers both callbacks on the main thread, so they may update the view directly.
		LYQApplication.getInstance().getRequestQueue().add(departuresRequest);
	}
	
	public void dismiss()
	{
		popupWindow.dismiss();
	}
	
	public void setDismissCallback(DismissCallback dismissCallback)
	{
		this.dismissListener = dismissCallback;
	}
	
	public void setSelectionListener(SelectionListener selectionListener)
	{
		this.selectionListener = selectionListener;
	}
	
	/**
	 * The anchor is recorded before the popup is shown as a drop-down under that same view.
	 */
	public void showAt(View anchor)
	{
		popupWindow.setTopAnchor(anchor);
		popupWindow.showAsDropDown(anchor);
	}
	
	public interface SelectionListener
	{
		void onSelected();
	}
	
	public interface DismissCallback
	{
		void onDismiss();
	}
}
