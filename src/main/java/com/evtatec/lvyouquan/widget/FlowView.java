/*
 * A flow layout of tappable labels, built either from plain strings or from search results; each
 * call replaces every label and hides the view when there is no data.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.SearchAutoData;
import weight.tagflow.FlowLayout;

import java.util.List;

public class FlowView extends FlowLayout {

	public interface FlowItemClickListener {

		void onItemClick(String name, int position);
	}

	private FlowItemClickListener listener;

	public FlowView(Context context) {
		super(context);
	}

	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null or empty list hides the view and leaves the old labels in place; otherwise every
	 * label is rebuilt in list order.
	 */
	public void setTags(final List<String> data) {
		if (data == null || data.isEmpty()) {
			FlowView.this.setVisibility(GONE);
			return;
		} else {
			FlowView.this.setVisibility(VISIBLE);
		}

		FlowView.this.removeAllViews();

		for (int i = 0; i < data.size(); i++) {
			FlowView.this.addView(createItemView(data.get(i), i));
		}
	}

	/**
	 * The view is inflated with attachToRoot false, so the caller adds it itself. The listener is
	 * read at click time, so it can be set before or after the labels are built; the callback gets
	 * the label text and its index in the list.
	 */
	private View createItemView(String name, int position) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_flow_view, this, false);

		TextView tvName = (TextView) view.findViewById(R.id.id_tv_flow_view);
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

	public void setOnItemClickListener(FlowItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Same behaviour as setTags, using each item's content as the label.
	 */
	public void setSearchData(List<SearchAutoData> searchData) {
		if(searchData == null || searchData.size() == 0){
			setVisibility(GONE);
			return;
		}else{
			setVisibility(VISIBLE);
		}
		removeAllViews();
		for (int i = 0; i < searchData.size(); i++) {
			addView(createItemView(searchData.get(i).getContent(), i));
		}
	}
}
