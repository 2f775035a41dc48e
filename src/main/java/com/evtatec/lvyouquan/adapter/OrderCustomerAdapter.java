/*
 * Lists customers, with each row showing a name above a nested GridView of pictures. Each bind
 * builds a fresh PictureGridAdapter for the row's customer. It passes the customer's ID, the
 * customer itself, the selectable flag and a screen width measured once in the constructor.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;

import java.util.List;

public class OrderCustomerAdapter extends BaseAdapter {

	private List<CustomerInfoNew> customers;

	private LayoutInflater inflater;

	private Activity activity;

	private int screenWidth;

	/**
	 * Passed unchanged to every PictureGridAdapter; this adapter does not otherwise use it.
	 */
	private boolean selectable = false;

	public OrderCustomerAdapter(Activity activity,List<CustomerInfoNew> customers, boolean selectable) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.customers = customers;
		this.selectable = selectable;
		// Pixel width of the default display. It is read once at construction and given to every
		// row's grid adapter.
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CustomerGridViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_customer_list_item, null);
			viewHolder = new CustomerGridViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.manager_list_Name);
			viewHolder.gridView = (GridView) convertView
					.findViewById(R.id.gridview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CustomerGridViewHolder) convertView.getTag();
		}

		// The name is written when non-empty, otherwise cleared.
		if(!TextUtils.isEmpty(customers.get(position).getName())){
			viewHolder.nameView.setText(customers.get(position).getName());
		} else {
			viewHolder.nameView.setText("");
		}

		// A new grid adapter is created on every bind, so the nested grid always shows the
		// customer now at this position, even on a recycled row.
		final PictureGridAdapter pictureAdapter = new PictureGridAdapter(activity, customers.get(position).getID(),
				customers.get(position),selectable,screenWidth);
		viewHolder.gridView.setAdapter(pictureAdapter);

		return convertView;
	}

	/**
	 * Holder for the name view and nested grid, kept in the row view's tag so lookups happen only
	 * on inflation.
	 */
	public static class CustomerGridViewHolder {

		TextView nameView;

		GridView gridView;

	}

}
