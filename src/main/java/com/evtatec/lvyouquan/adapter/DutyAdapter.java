/*
 * Binds on-duty service staff to list rows, showing name, role or area, mobile number, and a
 * service line split into its body and last four characters. Each row reuses a DutyViewHolder
 * cached in its tag. Tapping the call icon opens a DutyDialog whose confirm button places a direct
 * call to the service line.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.DutyInfo;
import com.evtatec.lvyouquan.view.DutyDialog;

import java.util.List;

/**
 * 值班信息适配器
 */

public class DutyAdapter extends BaseAdapter {
	private Context context;
	private List<DutyInfo.Duty> duties;
	/**
	 * Static, so all instances share one inflater, and each new adapter replaces it with one built
	 * from its own context.
	 */
	private static LayoutInflater inflater;

	public DutyAdapter(Context context, List<DutyInfo.Duty> duties) {
		super();
		this.context = context;
		this.duties = duties;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return duties.size();
	}

	@Override
	public Object getItem(int position) {
		return duties.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		DutyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_duty_layout, null);
			holder = new DutyViewHolder();
			holder.callIcon = (ImageView) convertView.findViewById(R.id.iv_duty_call);
			holder.name = (TextView) convertView.findViewById(R.id.tv_duty_name);
			holder.area = (TextView) convertView.findViewById(R.id.tv_duty_area);
			holder.serviceTel = (TextView) convertView.findViewById(R.id.tv_duty_mobile);
			holder.serviceTelSuffix = (TextView) convertView.findViewById(R.id.tv_duty_mobile_later);
			holder.mobile = (TextView) convertView.findViewById(R.id.tv_duty_tel);
			convertView.setTag(holder);
		} else {
			holder = (DutyViewHolder) convertView.getTag();
		}
		// 客服人员手机号
		if (duties.get(position).Mobile.equals("")) {
			holder.mobile.setVisibility(View.GONE);
		} else {
			holder.mobile.setVisibility(View.VISIBLE);
			holder.mobile.setText("手机:"+duties.get(position).Mobile);
		}
		//客服人员名称
		holder.name.setText(duties.get(position).Name);
		// 是否是管理人员
		if (duties.get(position).Managertype.equals("1")) {
			holder.area.setText(duties.get(position).ManagertypeName);
			holder.area.setTextColor(context.getResources().getColor(R.color.duty_blue));
		} else {
			holder.area.setText(duties.get(position).Area);
			holder.area.setTextColor(context.getResources().getColor(R.color.duty_black));
		}
		// Telephone must hold at least four characters. "12345678" shows "客服:1234" in one view and
		// "5678" in the other.
		String serviceTelPrefix = duties.get(position).Telephone.substring(0, duties.get(position).Telephone.length() - 4);
		String serviceTelSuffix = duties.get(position).Telephone.substring(duties.get(position).Telephone.length()-4);
		holder.serviceTel.setText("客服:"+serviceTelPrefix);
		holder.serviceTelSuffix.setText(serviceTelSuffix);

		holder.callIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final DutyDialog dialog = new DutyDialog(context, "是否拨打客服电话", duties.get(position).Telephone, "取消", "确定");
				dialog.show();
				dialog.setSureListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_CALL dials at once without the dialer screen and needs the
						// CALL_PHONE permission. The dialog is dismissed after the call activity
						// starts.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+duties.get(position).Telephone));
						context.startActivity(intent);
						dialog.dismiss();
					}
				});
				dialog.setCancelListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		return convertView;
	}

	public static class DutyViewHolder {
		//打电话图标
		ImageView callIcon;
		//客服人员名称
		TextView name;
		//职务名称或区域
		TextView area;
		//客服电话
		TextView serviceTel;
		//客服电话后4位
		TextView serviceTelSuffix;
		//客服人员手机号
		TextView mobile;
	}
}
