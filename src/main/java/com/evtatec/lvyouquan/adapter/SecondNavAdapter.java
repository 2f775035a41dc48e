/*
 * Binds second-level navigation entries to a RecyclerView, with the checked state kept in each
 * bean's own flag. Tapping an entry clears the flag on every bean and sets it on the tapped one.
 * It then redraws the list, asks the hosting IndependentTravelActivity to load that entry's
 * navigation id, and records a tracking event with the entry's name.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.IndependentTravelActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.FreeAdvertisementInfo;

import java.util.HashMap;
import java.util.List;

public class SecondNavAdapter extends RecyclerView.Adapter<SecondNavAdapter.SecondNavViewHolder> {
	private List<FreeAdvertisementInfo.FreeWalkerListDTOBean.NavigationList.SecondNavigationListBean> navList;
	/**
	 * The context is taken from the bound view on each bind and is cast to
	 * IndependentTravelActivity in the click handler, so the adapter must be shown inside that
	 * activity.
	 */
	private Context context;

	public SecondNavAdapter(List<FreeAdvertisementInfo.FreeWalkerListDTOBean.NavigationList.SecondNavigationListBean> navList) {
		this.navList = navList;
	}

	@Override
	public void onBindViewHolder(SecondNavViewHolder holder, final int position) {
		context = holder.itemView.getContext();
		holder.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing every flag first leaves only the tapped entry checked. The colors then
				// follow from the flags when notifyDataSetChanged rebinds each row.
				for (FreeAdvertisementInfo.FreeWalkerListDTOBean.NavigationList.SecondNavigationListBean nav : navList) {
					if (nav.isSecondNavChecked()) {
						nav.setSecondNavChecked(false);
					}
				}
				navList.get(position).setSecondNavChecked(true);
				notifyDataSetChanged();
				((IndependentTravelActivity)context).selectProductLevel(navList.get(position).getNavigationId());
				HashMap<String,Object> params = new HashMap<>();
				params.put("menuContent", navList.get(position).getNavigationName());
				UserTrackManager.getInstance().recordPageVisitWithParams(context,
						"lvq02408","自由行主题首页","产品推荐二级菜单",params);
			}
		});
		holder.textView.setText(navList.get(position).getNavigationName());
		// Checked entries get white text and the focus background; all others get grey text and
		// the normal background.
		holder.textView.setTextColor(Color.parseColor(navList.get(position).isSecondNavChecked() ? "#Ffffff" : "#999999"));
		holder.textView.setBackgroundResource(navList.get(position).isSecondNavChecked() ? R.drawable.shape_focus_item_destravel : R.drawable.shape_normal_item_destravel);
	}

	@Override
	public SecondNavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveldes, parent, false);

		return new SecondNavViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return navList.size();
	}

	static class SecondNavViewHolder extends RecyclerView.ViewHolder {
		TextView textView;

		public SecondNavViewHolder(View view) {
			super(view);
			textView = (TextView) view.findViewById(R.id.tv_traveldes);
		}
	}
}
