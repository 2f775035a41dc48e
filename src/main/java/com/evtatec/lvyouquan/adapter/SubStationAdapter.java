/*
 * Lists substations by their StartCityName and shows a radio icon on each one whose name occurs in
 * the selectedCity string. The selection is fixed when the adapter is built, so marking a
 * different city requires a new adapter.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.SubStationInfo;

import java.util.List;

/**
 * 子站选择适配器
 */
public class SubStationAdapter extends BaseAdapter {

	private Context context;
	private List<SubStationInfo.SubstationList> subStations;
	/**
	 * The match is a substring test. With "AB,CD" as selectedCity, the names "AB", "CD" and also
	 * "B" would all be marked.
	 */
	private String selectedCity;

	public static class SubStationViewHolder {
		ImageView radioImage;
		TextView nameText;
	}

	public SubStationAdapter(Context context, List<SubStationInfo.SubstationList> subStations, String selectedCity) {
		this.subStations = subStations;
		this.context = context;
		this.selectedCity = selectedCity;
	}

	@Override
	public int getCount() {
		return subStations.size();
	}

	@Override
	public Object getItem(int position) {
		return subStations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubStationViewHolder holder = null;

		if (convertView == null) {
			// With a null root the item's root layout params are not applied. The list supplies
			// default ones.
			convertView = LayoutInflater.from(context).inflate(R.layout.substation_check_listview_item, null);

			holder = new SubStationViewHolder();
			holder.radioImage = (ImageView) convertView.findViewById(R.id.substation_image_radio);
			holder.nameText = (TextView) convertView.findViewById(R.id.substation_item_text);

			convertView.setTag(holder);
		} else {
			holder = (SubStationViewHolder) convertView.getTag();
		}

		// 如果item的name包含在已选择的城市里，显示图标，否则隐藏
		if (selectedCity.contains(subStations.get(position).StartCityName))
			holder.radioImage.setVisibility(View.VISIBLE);
		else
			holder.radioImage.setVisibility(View.INVISIBLE);

		// The icon is INVISIBLE rather than GONE when unselected, so names stay aligned whether or
		// not they are marked.
		holder.nameText.setText(subStations.get(position).StartCityName);

		return convertView;
	}

}
