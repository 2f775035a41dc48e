/*
 * A flow layout of tappable group names; setGroups replaces all labels with one per GroupingInfo,
 * and a tap reports the name and its list index to the listener.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.GroupBean;
import weight.tagflow.FlowLayout;

import java.util.List;

public class GroupFlowView extends FlowLayout {
	public interface GroupItemClickListener {
		void onItemClick(String name, int position);
	}

	private GroupItemClickListener listener;

	public GroupFlowView(Context context) {
		super(context);
	}

	public GroupFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null or empty list hides the view without clearing the existing labels.
	 */
	public void setGroups(final List<GroupBean.GroupingInfo> data) {
		if (data == null || data.size() == 0) {
			setVisibility(GONE);
			return;
		} else {
			setVisibility(VISIBLE);
		}
		removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			GroupBean.GroupingInfo info = data.get(i);
			addView(createItemView(info.getProductGroupingInfoName(), i));
		}
	}

	/**
	 * The listener field is read when the label is tapped, so setting it later still takes effect.
	 */
	private View createItemView(String name, int position) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_group, this, false);
		TextView tvName = (TextView) view.findViewById(R.id.name);
		tvName.setText(name);
		tvName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onItemClick(name, position);
				}
			}
		});

		return view;
	}

	public void setOnItemClickListener(GroupItemClickListener listener) {
		this.listener = listener;
	}
}
