/*
 * Volley error callback that hides the shared loading dialog and shows a fixed short toast for any
 * failure; the error's details are neither shown nor logged.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** 
  * @Description: 解析Volley框架请求后的错误结果
  */
 public class MyErrorListener implements Response.ErrorListener {
	private Context context;
	public MyErrorListener(Context context) {
		super();
		this.context = context;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.dismissLoadingDialog();
		ToastUtil.showTransientToast(context, "服务器返回失败", Toast.LENGTH_SHORT);
	}
}
