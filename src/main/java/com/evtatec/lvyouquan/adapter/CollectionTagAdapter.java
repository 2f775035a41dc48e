/*
 * Shows a row of sorting tags for the collection screen, drawing each one checked or unchecked
 * from the flag stored on its bean. A tap logs a tracking event, moves the checked flag from the
 * previously selected index to the tapped one, redraws the list and reports the index to the
 * owning activity through onSortSelected. Selection state is therefore kept both in the beans and
 * in selectedIndex.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.CollectionProductActivty;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.analytics.UserTrackManager;

import java.util.List;

public class CollectionTagAdapter extends RecyclerView.Adapter<CollectionTagAdapter.TagViewHolder> {
	private CollectionProductActivty activity;

	public CollectionTagAdapter(CollectionProductActivty activity, List<CollectionProductInfo.ProductSortingTypeBean> sortingTypeList) {
		sortingTypes = sortingTypeList;
		this.activity = activity;
	}

	private List<CollectionProductInfo.ProductSortingTypeBean> sortingTypes;
	/**
	 * This index is the one whose flag is cleared on the next tap. It starts at 0, so the first
	 * tap always clears item 0's flag, whatever the data marked as checked.
	 */
	private int selectedIndex = 0;

	@Override
	public void onBindViewHolder(final TagViewHolder holder, final int position) {
		holder.tagText.setText(sortingTypes.get(position).getText());
		holder.tagText.setTextColor(Color.parseColor(sortingTypes.get(position).isChecked() ? "#FF9F00" : "#666666"));
		holder.tagText.setBackgroundResource(
				sortingTypes.get(position).isChecked() ? R.drawable.shape_collection_focus : R.drawable.shape_collection_normal);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserTrackManager.getInstance().recordPageVisit(holder.itemView.getContext(),"lvqApp00009",sortingTypes.get(position).getText(),"我的收藏标签筛选");
				// Flags are updated before notifyDataSetChanged so that the full rebind draws the
				// old tag unchecked and the new one checked. Tapping the tag that is already
				// selected clears its flag and then sets it again, so it stays checked.
				sortingTypes.get(selectedIndex).setChecked(false);
				sortingTypes.get(position).setChecked(true);
				notifyDataSetChanged();
				selectedIndex = position;
				activity.onSortSelected(position);
			}
		});
	}

	@Override public int getItemCount() {
		return sortingTypes.size();
	}

	@Override public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view =
				LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_collection, parent, false);

		return new TagViewHolder(view);
	}

	static class TagViewHolder extends RecyclerView.ViewHolder {
		TextView tagText;

		public TagViewHolder(View itemView) {
			super(itemView);
			tagText = (TextView) itemView.findViewById(R.id.tv_active_name);
		}
	}
}
