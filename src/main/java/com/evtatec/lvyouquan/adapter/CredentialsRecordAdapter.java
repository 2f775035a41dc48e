/*
 * Lists saved ID-card and passport records, one row each, with an optional tap-to-select checkbox
 * per row. getView fills a recycled row from a CredentialsPicRecord and tracks selections as row
 * positions in a HashSet, which callers read through getSelectedPositions. The number, icon and
 * date are shown only when AppPreferences.getLogoff returns "0" or "1" for the context, which must
 * be an Activity; otherwise the row shows just the name.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;
import com.evtatec.lvyouquan.util.AppPreferences;

import java.util.HashSet;
import java.util.List;

public class CredentialsRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/** 数据源 */
	private List<CredentialsPicRecord> records;
	private Context context;
	/**
	 * Fixed at construction; when false the checkbox is hidden and this class never changes
	 * selectedPositions.
	 */
	private boolean showCheckBox = false;// 用于记录点击状态是否显示 checkBox

	public CredentialsRecordAdapter(Context context,
			List<CredentialsPicRecord> records, boolean showCheckBox) {
		// 设置布局填充器
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.records = records;
		this.showCheckBox = showCheckBox;

	}

	/**
	 * Holds selected row positions rather than records, so the set stops matching the records if
	 * the list is reordered or items are removed. The getter hands out this live set, so a
	 * caller's edits affect the next bind.
	 */
	private HashSet<Integer> selectedPositions = new HashSet<Integer>();

	public HashSet<Integer> getSelectedPositions() {
		return selectedPositions;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CredentialsViewHolder credentialsViewHolder;
		if (convertView == null) {
			// 获得ViewHolder对象
			convertView = inflater
					.inflate(R.layout.history_card_list_item, null);
			credentialsViewHolder = new CredentialsViewHolder();
			credentialsViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_box);
			credentialsViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			credentialsViewHolder.cardNumText = (TextView) convertView
					.findViewById(R.id.tv_card_num);
			credentialsViewHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_time);
			credentialsViewHolder.picView = (ImageView) convertView
					.findViewById(R.id.iv_pic);

			// 给convertView贴一个ViewHolder的标签
			convertView.setTag(credentialsViewHolder);

		} else {
			// 取出ViewHolder对象
			credentialsViewHolder = (CredentialsViewHolder) convertView.getTag();
		}

		// A final alias so the click listener can reach this row's views.
		final CredentialsViewHolder clickHolder = credentialsViewHolder;
		// 获取数据
		CredentialsPicRecord record = records.get(position);

		String userName = record.getUserName();
		String recordType = record.getRecordType();
		String cardNum = record.getCardNum();
		String passportNum = record.getPassportNum();
		String modifyDate = record.getModifyDate();

		// 刷新选中选项框
		if (showCheckBox) {
			clickHolder.checkBox.setVisibility(View.VISIBLE);
			// The checkbox look comes from a background drawable driven by the set, not from the
			// CheckBox's own checked state, so a recycled row is redrawn to match its new
			// position.
			if (selectedPositions.contains(position)) {

				clickHolder.checkBox
						.setBackgroundResource(R.drawable.ic_check_box);
			} else {
				clickHolder.checkBox
						.setBackgroundResource(R.drawable.ic_unchecked_box);
			}
			credentialsViewHolder.checkBox
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Toggles membership. The int is boxed, so this is Set.remove(Object)
							// and drops the value, not an index; for example, tapping row 3 twice
							// adds 3 and then removes it.
							if (selectedPositions.contains(position)) {
								selectedPositions.remove(position);
								clickHolder.checkBox
										.setBackgroundResource(R.drawable.ic_unchecked_box);
							} else {
								selectedPositions.add(position);
								clickHolder.checkBox
										.setBackgroundResource(R.drawable.ic_check_box);
							}
						}
					});
		} else {
			credentialsViewHolder.checkBox.setVisibility(View.GONE);
		}
		credentialsViewHolder.nameText.setText(userName);
		// Cleared first so a recycled row does not keep a previous record's icon, number or date
		// when the type is neither "1" nor "2" or the logoff value matches neither branch.
		credentialsViewHolder.picView.setImageDrawable(null);
		credentialsViewHolder.cardNumText.setText("");
		credentialsViewHolder.timeText.setText("");
		// 按证件类型显示图标、号码和修改时间
		if (!TextUtils.isEmpty(AppPreferences.getLogoff((Activity) context)))
			if (AppPreferences.getLogoff((Activity) context).equals("0")) {
				// Type "1" shows the ID-card icon with cardNum, and type "2" the passport icon
				// with passportNum; any other non-empty type leaves the cleared fields.
				if (recordType != null && !recordType.equals("")) {
					if (recordType.equals("1")) {
						credentialsViewHolder.picView
								.setImageResource(R.drawable.card_id);
						credentialsViewHolder.cardNumText.setText("身份证:"
								+ cardNum);
						credentialsViewHolder.timeText.setText(modifyDate);
					} else if (recordType.equals("2")) {
						credentialsViewHolder.picView
								.setImageResource(R.drawable.passport);
						credentialsViewHolder.cardNumText.setText("护照:"
								+ passportNum);
						credentialsViewHolder.timeText.setText(modifyDate);
					}
				}

			} else if (AppPreferences.getLogoff((Activity) context).equals("1")) {
				if (recordType != null && !recordType.equals("")) {
					if (recordType.equals("1")) {
						credentialsViewHolder.picView
								.setImageResource(R.drawable.card_id);
						credentialsViewHolder.cardNumText.setText("身份证:"
								+ cardNum);
						credentialsViewHolder.timeText.setText(modifyDate);
					} else if (recordType.equals("2")) {
						credentialsViewHolder.picView
								.setImageResource(R.drawable.passport);
						credentialsViewHolder.cardNumText.setText("护照:"
								+ passportNum);
						credentialsViewHolder.timeText.setText(modifyDate);
					}
				}

			}
		return convertView;
	}

	/**
	 * 封装要显示的View
	 * 
	 */
	public static class CredentialsViewHolder {
		CheckBox checkBox;
		ImageView picView;
		TextView nameText, cardNumText, timeText;

	}

}
