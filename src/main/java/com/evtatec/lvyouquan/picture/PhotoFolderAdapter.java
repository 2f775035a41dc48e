/*
 * Shows PhotoFolder entries as rows with a cover thumbnail, name and photo count. getView reuses
 * rows through a view holder kept as the view's tag, shades the selected folder, and asks the
 * shared ImageLoader for the folder's first photo as cover. Because the scanner adds photos
 * newest-first, that cover is the most recently modified image.
 */
package com.evtatec.lvyouquan.picture;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.PhotoInfo;

import java.util.List;
import com.evtatec.lvyouquan.util.DensityUtil;

public class PhotoFolderAdapter extends BaseAdapter {

	/**
	 * The list is kept by reference, not copied, so the caller's changes show after
	 * notifyDataSetChanged; a null list gives zero rows.
	 */
	List<PhotoFolder> folders;
	Context context;

	public PhotoFolderAdapter(Context context, List<PhotoFolder> folders) {
		this.folders = folders;
		this.context = context;
		DensityUtil.dip2px(context, 90f);
	}

	@Override
	public PhotoFolder getItem(int position) {
		// Returns null for a null or empty list instead of throwing; other out-of-range positions
		// still throw from List.get.
		return folders == null || folders.size() == 0 ? null : folders.get(position);
	}

	@Override
	public int getCount() {
		return folders == null ? 0 : folders.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		if (convertView == null) {
			holder = new FolderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_folder_layout, null);

			holder.folderImage = (ImageView) convertView.findViewById(R.id.imageview_folder_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.textview_folder_name);
			holder.countText = (TextView) convertView.findViewById(R.id.textview_photo_num);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.imageview_folder_select);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_photo_folder_item);

			// Keeping the holder as the tag lets a recycled row skip the findViewById lookups next
			// time.
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}

		PhotoFolder folder = getItem(position);
		if (folder == null) {
			return convertView;
		}

		// A folder with no photos has no cover to load, so the row is returned without binding.
		if (folder.getPhotoList() == null || folder.getPhotoList().size() == 0) {
			return convertView;
		}

		holder.selectImage.setVisibility(View.GONE);
		// The placeholder goes in first so a recycled row does not show the previous folder's
		// cover while the new one loads.
		holder.folderImage.setImageResource(R.drawable.bg_upload_photo);
		
		if (folder.isSelected()) {
			holder.itemLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
			holder.selectImage.setVisibility(View.GONE);
		} else {
			holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
		holder.nameText.setText(folder.getName());

		// Count is the list size followed by the unit 张, e.g. 12 photos show "12张".
		holder.countText.setText(folder.getPhotoList().size() + "张");
		
		// 展示第一张作为小图片
		ImageLoader.getInstance().displayImage(folder.getPhotoList().get(0).getPicUrl(), holder.folderImage);
		return convertView;
	}

	private static class FolderViewHolder {

		private LinearLayout itemLayout;
		
		private ImageView folderImage;
		private TextView nameText;
		private TextView countText;

		private ImageView selectImage;
	}

	
}
