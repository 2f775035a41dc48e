/*
 * Lists visitor records with avatar, nickname, created date and source name, and marks the ones
 * created today. A record counts as today's when the day part of its yyyy-MM-dd HH:mm created date
 * equals today's day in the default time zone. A row that is not today's but follows a row that is
 * shows a gap label. If the list runs newest first, that label marks the boundary between today's
 * visitors and older ones.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.VisitorDynamicBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VisitorDynamicAdapter extends BaseAdapter {

	private List<VisitorDynamicBean.VisDynamicInfo> visitors;
	private Context context;
	/**
	 * Only caching and resetting the view before loading are set; no placeholder images are
	 * configured.
	 */
	private DisplayImageOptions imageOptions;

	public VisitorDynamicAdapter(Context context, List<VisitorDynamicBean.VisDynamicInfo> visitors) {
		this.context = context;
		this.visitors = visitors;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.cacheInMemory(true);
		imageOptions = builder.build();
	}

	/**
	 * Keeps the row's views so a recycled row skips the findViewById calls.
	 */
	static class VisitorDynamicViewHolder {
		ImageView picView;
		TextView nameView;
		TextView dateView;
		TextView mobileView;
		TextView typeView;
		ImageView signView;
		TextView gapView;
		ImageView arrowView;
	}

	/**
	 * 将 yyyy-MM-dd HH:mm 格式的时间字符串转为日期字符串
	 *
	 * @throws ParseException
	 */
	private String formatDateString(String date) throws ParseException {
		java.text.SimpleDateFormat dateTimeFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date dateTimes = dateTimeFormat.parse(date);

		return formatDay(dateTimes);
	}

	/**
	 * 时间转字符串
	 */
	private String formatDay(java.util.Date date) {
		// Formats in the default locale and time zone, so both sides of the today check use the
		// same calendar.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}

	@Override
	public int getCount() {
		// The count is the list's size, read on every call, so changes made by the caller show
		// after a data-set refresh.
		return visitors.size();
	}

	@Override
	public Object getItem(int position) {
		return visitors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitorDynamicViewHolder holder = null;
		if (convertView == null) {
			holder = new VisitorDynamicViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cus_dynamic, null);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_picUrl);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_customer_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_created_date);
			holder.mobileView = (TextView) convertView.findViewById(R.id.tv_mobile);
			// Hidden once when the row is created; no bind makes it visible again.
			holder.mobileView.setVisibility(View.GONE);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_from_typeName);
			LinearLayout bottomView = (LinearLayout) convertView.findViewById(R.id.bottom_view);
			holder.signView = (ImageView) convertView.findViewById(R.id.iv_sign);
			holder.gapView = (TextView) convertView.findViewById(R.id.below_gap);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (VisitorDynamicViewHolder) convertView.getTag();
		}

		VisitorDynamicBean.VisDynamicInfo item = visitors.get(position);
		// A null or empty picture URL makes the loader cancel any pending load and clear the image,
		// so a recycled row drops the previous picture, and falls back to the default icon background.
		ImageLoader.getInstance().displayImage(item.PicUrl, holder.picView, imageOptions);
		if (item.PicUrl == null || item.PicUrl.equals("")) {
			holder.picView.setBackgroundResource(R.drawable.icon);
		}

		holder.nameView.setText(item.NickName);
		holder.dateView.setText(item.CreatedDate);
		holder.typeView.setText(item.FromTypeName);
		// Both views are reset on every bind because a recycled row may still show the gap label
		// from an earlier position.
		holder.arrowView.setVisibility(View.GONE);
        holder.gapView.setVisibility(View.GONE);

			try {
				// The date is read back from the text just set on the row, which is the record's
				// created date.
				if (formatDay(Calendar.getInstance().getTime()).equals(formatDateString(holder.dateView.getText().toString()))) {
					holder.signView.setVisibility(View.VISIBLE);

				} else {
					holder.signView.setVisibility(View.GONE);
					// The position > 0 check keeps the first row from reading index -1. The label
					// shows only when the previous record is dated today.
					if (position > 0 && (formatDay(Calendar.getInstance().getTime()).equals(formatDateString(visitors.get(position - 1).CreatedDate)))) {
						holder.gapView.setVisibility(View.VISIBLE);
						holder.gapView.setText("以上为新访客");
					}
				}
			} catch (ParseException e) {
				// On a parse failure the sign is hidden. The gap stays hidden from the reset
				// above, because the exception is thrown before it could be shown.
				holder.signView.setVisibility(View.GONE);
				e.printStackTrace();
			}

		return convertView;
	}

}
