/*
 * Shows a customer's stored document pictures as square grid cells sized four across, in one of
 * two modes fixed at construction. In selectable mode, a tap makes that picture the single choice
 * and records its full-size URL in OrderPassPortAactivity.selectedPics under passportKey.
 * Otherwise, a tap opens ImageZoomActivity at that picture. Cells load thumbnails from minPicUrls,
 * while picUrls supplies full-size URLs. Both lists and checked are filled in the same order from
 * the picture list, so one index means the same picture in all three.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ImageZoomActivity;
import com.evtatec.lvyouquan.activity.OrderPassPortAactivity;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示历史卡列表中的证件照图片
 */
public class PictureGridAdapter extends BaseAdapter {

    private CustomerInfoNew customer;
	private LayoutInflater inflater;
	/**
	 * One flag per picture, all false at first.
	 */
	private List<Boolean> checked = new ArrayList<Boolean>();
	int itemSize;
	private ImageLoader imageLoader;
	/**
	 * -1 means no picture has been chosen yet.
	 */
	private int selectedIndex = -1;
	private boolean selectable;
	private Context context;
	private String passportKey;

	private ArrayList<String> picUrls = new ArrayList<String>(); // 图片url列表
	private ArrayList<String> minPicUrls = new ArrayList<String>(); // 缩略图url列表

	public PictureGridAdapter(Context context, String passportKey, CustomerInfoNew customer, boolean selectable, int width) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.selectable = selectable;
		this.passportKey = passportKey;
		this.customer = customer;
		// Four square cells across width, minus 15dp padding on each side and three 7dp gaps.
		// E.g. width=1080 at density 3: (1080-90-63)/4 = 231 px.
		itemSize = (width - (dpToPx(context, 15) * 2) - (dpToPx(context, 7) * 3)) / 4;
		imageLoader = ImageLoader.getInstance();
		// 初始化图片url列表和选取状态列表
		for (int i = 0; i < customer.getPictureList().size(); i++) {
			picUrls.add(customer.getPictureList().get(i).getPicUrl());
			minPicUrls.add(customer.getPictureList().get(i).getMinPicUrl());
			checked.add(false);
			// Empties the whole static map, entries under other passport keys included. It runs
			// inside the loop, so it only happens when the customer has at least one picture.
			OrderPassPortAactivity.selectedPics.clear(); // 清除证件信息类内静态变量记住的上一次选取图片
		}
	}
	/**
	 * Rounds to the nearest pixel. 7dp at density 1.5 gives 10.5 + 0.5 = 11 px.
	 */
	public static int dpToPx(Context context, float f) {
		return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public int getCount() {
		return customer.getPictureList().size();
	}

	@Override
	public Object getItem(int i) {
		return customer.getPictureList().get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, so size, checkbox state and listener are all set
		// from scratch.
		View view = inflater.inflate(R.layout.history_card_grid_view_item, null);
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		ImageView checkBox = (ImageView) view.findViewById(R.id.check_box);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemSize, itemSize);
		view.setLayoutParams(param);

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.cacheOnDisc(true);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.considerExifParams(true);
		builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
		DisplayImageOptions displayOptions = builder.build();
		// Only the thumbnail is loaded here; the full-size URL is used just for selection and
		// zoom.
		imageLoader.displayImage(minPicUrls.get(position), photo, displayOptions);


		// 启用选择功能则为图片设置点击监听
		if (selectable) {
			checkBox.setVisibility(View.VISIBLE);
			// 显示选择按钮的状态
			checkBox.setBackgroundResource(checked.get(position) ? R.drawable.check : R.drawable.uncheck);
			// 设置点击事件
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 如果有选取取消上一次选取，没有则跳过
					if (selectedIndex != -1) {
	    				checked.set(selectedIndex, false);
		    		}
					// 切换选择按钮状态
		    		boolean checkState = checked.get(position);
		    		checked.set(position, !checkState);
		    		selectedIndex = position;
		    		// 记住对应图片（证件信息，url）
		    		OrderPassPortAactivity.selectedPics.remove(passportKey);
		    		// The map keeps one URL per passport key, and it stores the full-size URL
		    		// rather than the thumbnail.
		    		OrderPassPortAactivity.selectedPics.put(passportKey, picUrls.get(position));
		    		// Rebinds every cell, so the previously chosen cell's box switches to
		    		// unchecked.
		    		notifyDataSetChanged();
				}
			});
		} else { // 未启用选择功能因此隐藏按钮并为缩略图设置点击事件放大显示原图
			checkBox.setVisibility(View.GONE);
			// 为缩略图设置点击事件
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 启动图片放大界面
					Intent i = new Intent(context, ImageZoomActivity.class);
					i.putExtra("picPosition", position);
					// Passes the full-size list together with the tapped index, so the zoom screen
					// can open at that picture.
					i.putStringArrayListExtra("dataList", picUrls);
					context.startActivity(i);
				}
			});
		}
		return view;
	}
}
