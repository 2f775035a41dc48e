/*
 * Binds a list of SkbList records to rows that show an avatar, a name, an app-open note and a VIP
 * level badge. Avatars load through the shared ImageLoader with memory and disk caching, and a
 * default icon appears while loading or on failure. The VIP code is mapped to a medal drawable by
 * getVipIconRes. Divider lines are set per row, so the last row ends differently depending on how
 * many rows there are.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.SkbList;
import com.evtatec.lvyouquan.view.RoundImageView;

import java.util.List;

public class SkbListAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SkbList> skbList;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	public SkbListAdapter2(Context context,List<SkbList> list) {
		inflater = LayoutInflater.from(context);
		skbList = list;
		imageLoader = ImageLoader.getInstance();
		// resetViewBeforeLoading clears a recycled avatar before the new image loads, so the row
		// does not keep the previous record's picture in the meantime.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.umeng_push_notification_default_large_icon)
				.showImageOnFail(R.drawable.umeng_push_notification_default_large_icon)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.cacheInMemory(true);
		imageOptions = builder.build();
	}

	@Override
	public int getCount() {
		return skbList.size();
	}

	@Override
	public Object getItem(int position) {
		return skbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SkbViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_choose_list_item, null);
			holder = new SkbViewHolder();
			holder.headImage = (RoundImageView) convertView.findViewById(R.id.user_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			holder.isOpenView = (TextView) convertView.findViewById(R.id.view_isopen);
			holder.typeText = (TextView) convertView.findViewById(R.id.user_type);
			holder.typeImage = (ImageView) convertView.findViewById(R.id.type_img);
			holder.firstLine=convertView.findViewById(R.id.line1);
			holder.secondLine=convertView.findViewById(R.id.line2);
			holder.typeParent= (LinearLayout) convertView.findViewById(R.id.type_parent);
			convertView.setTag(holder);
		} else {
			holder = (SkbViewHolder) convertView.getTag();
		}
		// An empty or null name falls back to the placeholder 无名.
		if (!TextUtils.isEmpty(skbList.get(position).getSkbName())) {
			holder.nameView.setText(skbList.get(position).getSkbName());
		} else {
			holder.nameView.setText("无名");
		}
		// A value of 1 shows the opened-app note, while 0 or an empty value blanks it.
		if(!TextUtils.isEmpty(skbList.get(position).getIsOpenConsultantApp())){
			if(skbList.get(position).getIsOpenConsultantApp().equals("1")){
				holder.isOpenView.setText("已开通皮皮旅游APP");
			}else{
				if(skbList.get(position).getIsOpenConsultantApp().equals("0")){
					holder.isOpenView.setText("");
				}
			}
		}else{
			holder.isOpenView.setText("");
		}

		// Only a null logo URL uses the default icon directly; any other value is handed to the
		// loader.
		if (skbList.get(position).getSkbLogo() != null) {
			imageLoader.displayImage(skbList.get(position).getSkbLogo(), holder.headImage, imageOptions);
		} else {
			holder.headImage.setImageResource(R.drawable.umeng_push_notification_default_large_icon);
		}
		// With no level text, the badge group is set to INVISIBLE rather than GONE, so it keeps
		// its space in the row.
		if(!TextUtils.isEmpty(skbList.get(position).getSKBVipLevelText())){
			holder.typeText.setVisibility(View.VISIBLE);
			holder.typeImage.setVisibility(View.VISIBLE);
			holder.typeParent.setVisibility(View.VISIBLE);
			holder.typeText.setText(skbList.get(position).getSKBVipLevelText());
			String vipCode = skbList.get(position).getSKBVipLevel();
			if (!TextUtils.isEmpty(vipCode)) {
				holder.typeImage.setImageResource(getVipIconRes(vipCode));
			}else{
				// Resource 0 clears the image. getVipIconRes also returns 0 for unknown codes.
				holder.typeImage.setImageResource(0);
			}
		}else{
			holder.typeText.setVisibility(View.INVISIBLE);
			holder.typeImage.setVisibility(View.INVISIBLE);
			holder.typeParent.setVisibility(View.INVISIBLE);

		}

		// Both lines are reset on every bind because rows are recycled, and only the last row
		// differs. For example, with 3 rows the last row hides line1 and shows line2, while with 5
		// or more rows the last row hides both.
		holder.firstLine.setVisibility(View.VISIBLE);
		holder.secondLine.setVisibility(View.GONE);
		if(skbList.size()-1==position){
			if(skbList.size()>=5){
				holder.secondLine.setVisibility(View.GONE);
				holder.firstLine.setVisibility(View.GONE);
			}else{
				holder.secondLine.setVisibility(View.VISIBLE);
				holder.firstLine.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public static class SkbViewHolder {
		RoundImageView headImage;
		TextView nameView;
		TextView isOpenView;
		ImageView typeImage;
		TextView typeText;
		View firstLine;
		View secondLine;
		LinearLayout typeParent;
	}
	
	/**
	 * Maps the level codes 1000 through 6000 to medal drawables. Any other code yields 0, which
	 * clears the image where it is used.
	 */
	private int getVipIconRes(String vipCode){
		int resId = 0;
		switch (vipCode) {
			case "1000":
				// 铜牌
				resId = R.drawable.icon_tongpai;
				break;
			case "2000":
				// 银牌
				resId = R.drawable.icon_yinpai;
				break;
			case "3000":
				// 黄金
				resId = R.drawable.icon_huangjin;
				break;
			case "4000":
				// 白金
				resId = R.drawable.icon_baijin;
				break;
			case "5000":
				// 钻石
				resId = R.drawable.icon_zuanshi;
				break;
			case "6000":
				// 金钻
				resId = R.drawable.icon_jinzuan;
				break;
			default:
				break;
		}
		return resId;
	}
}
