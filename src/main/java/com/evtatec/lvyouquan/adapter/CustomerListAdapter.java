/*
 * Backs an alphabetically sectioned customer ListView in which the first headerCount rows form a
 * separate leading group. getView finds each row's views once through a cached holder. It then
 * uses headerCount, the row's sort letter, the next row's sort letter and getPositionForSection to
 * decide whether to show the section header, which divider to draw, and whether to show the icon
 * or the letter. headerCount starts at zero, so until setHeaderCount is called every row is
 * treated as a lettered row. The shown name falls back to the mobile number and then to a
 * placeholder. The last row also carries a count of the non-header customers.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.view.RoundImageView;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter {

	private List<CustomerInfoNew> customers;

	private LayoutInflater inflater;

	private DisplayImageOptions displayOptions;

	/**
	 * Number of leading entries in customers that form the header group; zero means there is none.
	 */
	private int headerCount;

	/**
	 * Loading, failure and an empty URL all show the same default head drawable. Loaded images are
	 * cached both in memory and on disk.
	 */
	public CustomerListAdapter(Context context, List<CustomerInfoNew> customers) {
		this.customers = customers;
		this.inflater = LayoutInflater.from(context);
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.icon_default_head_small);
		builder.showImageOnFail(R.drawable.icon_default_head_small);
		builder.showImageForEmptyUri(R.drawable.icon_default_head_small);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		displayOptions = builder.build();
	}

	// The star section maps to the first row when header rows are present.
	@SuppressLint("DefaultLocale")
	public int getPositionForSection(String section) {
		if (section.equals("☆") && headerCount != 0) {
			return 0;
		}
		// Returns the first non-header index whose sort letter equals section, or -1 if there is
		// none. section must be non-null. Example: with headerCount 2 and letters [x, y, A, A, B],
		// section A gives 2 and section B gives 4.
		for (int i = 0; i < getCount(); i++) {
			if(i < headerCount){
				continue;
			}
			if (section.equals(customers.get(i).getSortLetters())) {
				return i;
			}
		}
		return -1;
	}

	public void setHeaderCount(int num) {
		headerCount = num;
	}

	@Override
	public int getCount() {
		// customers includes the header rows, so this count covers both groups.
		return customers.size();
	}

	@Override
	public Object getItem(int position) {
		return customers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CustomerViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_customer_list, null);
			viewHolder = new CustomerViewHolder();
			viewHolder.icon = (RoundImageView) convertView.findViewById(R.id.item_icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.item_phone);
			viewHolder.source = (TextView) convertView.findViewById(R.id.item_source);
			viewHolder.letter = (TextView) convertView.findViewById(R.id.letter);
			viewHolder.letterParent = (RelativeLayout) convertView.findViewById(R.id.letter_parent);
			viewHolder.line1 = convertView.findViewById(R.id.line1);
			viewHolder.line2 = convertView.findViewById(R.id.line2);
			viewHolder.customerId = (TextView) convertView.findViewById(R.id.tv_customer_id);
			viewHolder.appSkbUserId = (TextView) convertView.findViewById(R.id.tv_appSkbUser_id);
			viewHolder.appSkbUserName = (TextView) convertView.findViewById(R.id.tv_appSkbUser_name);
			viewHolder.isOpenIM = (TextView) convertView.findViewById(R.id.tv_appSkbUser_isOpenIM);
			viewHolder.importantIcon = (TextView) convertView.findViewById(R.id.icon_impotant);
			viewHolder.customerNum = (TextView) convertView.findViewById(R.id.tv_customer_num);
			viewHolder.isImportant = (TextView) convertView.findViewById(R.id.tv_isImportant);
			viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip_member);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CustomerViewHolder) convertView.getTag();
		}
		
		// Header rows show the icon instead of a letter; all other rows show their letter.
		if(position < headerCount){
			viewHolder.importantIcon.setVisibility(View.VISIBLE);
			viewHolder.letter.setVisibility(View.GONE);
		}else{
			viewHolder.importantIcon.setVisibility(View.GONE);
			viewHolder.letter.setVisibility(View.VISIBLE);
		}

		String currentStr = customers.get(position).getSortLetters();

		// Within the header group only row 0 shows the section header. A lettered row shows it
		// when it is the first row carrying its letter. Example: letters [A, A, B] with no headers
		// show it at rows 0 and 2.
		if(position < headerCount){
			if(position == 0){
				viewHolder.letterParent.setVisibility(View.VISIBLE);
			}else{
				viewHolder.letterParent.setVisibility(View.GONE);
			}
		}else{
			if(position == 0 || position == getPositionForSection(currentStr)){
				viewHolder.letterParent.setVisibility(View.VISIBLE);
			}else{
				viewHolder.letterParent.setVisibility(View.GONE);
			}
		}

		// line2 marks the end of a group: the last header row, the last row overall, or a row
		// whose next row has a different letter. Every other row shows line1.
		if(position < headerCount) {
			if(position + 1 == headerCount){
				viewHolder.line1.setVisibility(View.GONE);
				viewHolder.line2.setVisibility(View.VISIBLE);
			}else{
				viewHolder.line1.setVisibility(View.VISIBLE);
				viewHolder.line2.setVisibility(View.GONE);
			}
		}else {
			if (position == customers.size() - 1) {
				viewHolder.line1.setVisibility(View.GONE);
				viewHolder.line2.setVisibility(View.VISIBLE);
			} else {
				// Safe to read position + 1, because the last row was handled above. Sort letters
				// of lettered rows must be non-null for the equals call below.
				String nextSortLetter = customers.get(position + 1).getSortLetters();
				if (!nextSortLetter.equals(currentStr)) {
					viewHolder.line1.setVisibility(View.GONE);
					viewHolder.line2.setVisibility(View.VISIBLE);
				} else {
					viewHolder.line1.setVisibility(View.VISIBLE);
					viewHolder.line2.setVisibility(View.GONE);
				}
			}
		}

		if (!TextUtils.isEmpty(customers.get(position).getSortLetters())) {
			viewHolder.letter.setText(customers.get(position).getSortLetters());
		}
		
		ImageLoader.getInstance().displayImage(customers.get(position).getHeadUrl(), 
				viewHolder.icon, displayOptions);

		// The name falls back to the mobile number, then to a fixed placeholder string.
		if (!TextUtils.isEmpty(customers.get(position).getName())) {
			viewHolder.name.setText(customers.get(position).getName());
		} else if (!TextUtils.isEmpty(customers.get(position).getMobile())) {
			viewHolder.name.setText(customers.get(position).getMobile());
		} else {
			viewHolder.name.setText("未知名");
		}

		if(!TextUtils.isEmpty(customers.get(position).getCustormerFrom())){
			viewHolder.source.setVisibility(View.VISIBLE);
			viewHolder.source.setText(customers.get(position).getCustormerFrom());
		}else{
			viewHolder.source.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(customers.get(position).getMobile())) {
			viewHolder.phone.setText(customers.get(position).getMobile());
		} else {
			viewHolder.phone.setText("未知号码");
		}

		// Only the last row shows the total, which excludes header rows. For example, 12 customers
		// with 2 header rows shows 10.
		if (customers.size() == position + 1) {
			viewHolder.customerNum.setVisibility(View.VISIBLE);
			viewHolder.customerNum.setText(customers.size() - headerCount + " 位客户");
		} else {
			viewHolder.customerNum.setVisibility(View.GONE);
		}
		
		// These identifiers and flags are written into the row's text views on every bind, so they
		// always match the customer now at this position.
		viewHolder.customerId.setText(customers.get(position).getID());
		viewHolder.appSkbUserId.setText(customers.get(position).getAppSkbUserId());
		viewHolder.appSkbUserName.setText(customers.get(position).getName());
		viewHolder.isOpenIM.setText(customers.get(position).getIsOpenIM());
		viewHolder.isImportant.setText(customers.get(position).getIsConcern());
		viewHolder.vipIcon.setVisibility(customers.get(position).isDirectCustomerVip() ? View.VISIBLE : View.GONE);

		return convertView;
	}

	/**
	 * Plain holder stored in the row view's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	private static class CustomerViewHolder {

		RoundImageView icon;

		TextView name;

		TextView phone;
		
		TextView source;

		TextView letter;
		
		RelativeLayout letterParent;
		
		TextView importantIcon;
		
		View line1;
		
		View line2;
		
		TextView customerId;
		TextView appSkbUserId;
		TextView appSkbUserName;
		TextView isOpenIM;
		
		TextView customerNum;
		TextView isImportant;
		ImageView vipIcon;
	}

}
