/*
 * Lists plain strings for a share pop-up, one text row per item.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

import java.util.List;

public class SharePopAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> items;

	public SharePopAdapter(Context context, List<String> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused, so each bind
		// costs a full layout inflation.
		View itemView = LayoutInflater.from(context).inflate(R.layout.my_share_pop_item, null);
		((TextView)itemView.findViewById(R.id.tv_text)).setText(items.get(position));
		return itemView;
	}

}
