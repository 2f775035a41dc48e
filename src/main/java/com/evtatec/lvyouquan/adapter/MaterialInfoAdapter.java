/*
 * Shows material entries in a RecyclerView, each with a picture, a title and a check box, and
 * keeps at most one entry checked. checkedMap maps each position to its checked state;
 * resetChecked fills it with false for every position and runs in the constructor and after
 * addItems. A row click goes to the OnItemClickListener. A check-box click flips that position,
 * clears every other one, notifies the OnItemCheckListener and rebinds all rows.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.MaterialInfoList;
import com.evtatec.lvyouquan.listener.OnItemCheckListener;
import com.evtatec.lvyouquan.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 素材Adapter
 */
public class MaterialInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	/**
	 * Held by reference; addItems appends to this same list.
	 */
	private List<MaterialInfoList> dataList;
	// 用于记录用户的选择
	private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	private OnItemClickListener itemClickListener;
	private OnItemCheckListener checkListener;

	/**
	 * Returns the live map, not a copy, so callers see the current selection and changes they make
	 * affect binding.
	 */
	public Map<Integer, Boolean> getCheckedMap() {
		return checkedMap;
	}

	/**
	 * Rebuilds keys 0 to size-1, all false; for 3 entries this gives {0=false, 1=false, 2=false}.
	 * Any earlier selection is lost.
	 */
	public void resetChecked() {
		checkedMap.clear();
		for (int i = 0; i < dataList.size(); i++) {
            checkedMap.put(i, false);
		}
	}
	
	public MaterialInfoAdapter(Context context, List<MaterialInfoList> dataList) {
		this.context = context;
		this.dataList = dataList;
		// 开始时所有的checkbox都未选中
		resetChecked();
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	/**
	 * A null list is ignored. Appending clears the current selection because resetChecked runs
	 * before the refresh.
	 */
	public void addItems(List<MaterialInfoList> list) {
		if (null != list) {
			dataList.addAll(list);
			resetChecked();
			notifyDataSetChanged();
		}
	}

	
	public void setCheckListener(OnItemCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setType(int type) {

	}
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

		// onCreateViewHolder always creates a MaterialViewHolder, so this cast matches what it
		// builds.
		final MaterialViewHolder holder = (MaterialViewHolder) viewHolder;
		
		//设置条目的点击事件
		bindClickListeners(viewHolder, position, holder);	
		
		final MaterialInfoList materialInfo = dataList.get(position);
		
		// ImageView加载图片
		String url = materialInfo.getMarketingIndustryImgUrl();
		// The options are rebuilt on every bind. An empty URI shows R.drawable.icon, and RGB_565
		// uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.icon)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(url, holder.picture, options);
		// 设置其他属性
		holder.content.setText(materialInfo.getTitle());
		// After resetChecked every bound position has a key, so get(position) finds a value. The map is
		// empty only when the list is empty.
		boolean checked = checkedMap.size() > 0 ? checkedMap.get(position) : false;
		holder.checkBox.setChecked(checked);
	}
	
	/**
	 * Listeners are reattached on each bind because the check handler captures the bind-time
	 * position.
	 */
	private void bindClickListeners(final RecyclerView.ViewHolder viewHolder, final int position, final MaterialViewHolder holder) {
		// 添加点击事件
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					// The layout position is read at click time, not taken from the captured
					// value.
					itemClickListener.onItemClick(viewHolder, viewHolder.getLayoutPosition());
				}
			}
		});

		// 添加选中事件
       holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 反选checkbox 
				boolean nowCheck = !(checkedMap.get(position));
				// 将所有选项都设置为不选中
				for (Integer key : checkedMap.keySet()) {
					checkedMap.put(key, false);
				}
				checkedMap.put(position, nowCheck);
				if (checkListener != null) {
					checkListener.onItemCheck(viewHolder, viewHolder.getLayoutPosition(),
							checkedMap.get(position));
				}
				// A full rebind is needed so the row that was checked before also redraws its box
				// as unchecked.
				notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MaterialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_push_fodder, null, false));
	}

	static class MaterialViewHolder extends RecyclerView.ViewHolder {
		private ImageView picture;
		private CheckBox checkBox;
		private TextView content;
		

		public MaterialViewHolder(View view) {
			super(view);
			picture = (ImageView) view.findViewById(R.id.push_fodder_picture);
			LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.push_fodder_item);
			checkBox = (CheckBox) view.findViewById(R.id.cb_isChoose);
			content = (TextView) view.findViewById(R.id.push_fodder_content);

		}
	}
}
