/*
 * Shows first-level travel navigation entries with a single selection: the checked entry gets an
 * underline and a blue title, and the others a grey one. A tap moves the checked flag from the
 * previous entry to the tapped one and redraws every item. It then hands the entry to the hosting
 * IndependentTravelActivity and records a page-visit event carrying the entry's name. The checked
 * state lives on the entries themselves; selectedPosition only remembers which entry to uncheck on
 * the next tap.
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

/**
 * 自由行主题导航列表适配器
 */
public class TravelTypeAdapter extends RecyclerView.Adapter<TravelTypeAdapter.TravelTypeViewHolder> {

    private List<FreeAdvertisementInfo.FreeWalkerListDTOBean.NavigationList> navigationList;
    /**
     * Assumes entry 0 is selected at first; the first tap unchecks entry 0 whatever its flag was.
     */
    private int selectedPosition = 0;
    private Context context;

    public TravelTypeAdapter(List<FreeAdvertisementInfo.FreeWalkerListDTOBean.NavigationList> navigationList) {
        this.navigationList = navigationList;
    }

    @Override
    public void onBindViewHolder(final TravelTypeViewHolder holder, final int position) {
        // Captured on each bind and cast to IndependentTravelActivity in the click handler, so
        // this adapter works only inside that activity.
        context = holder.itemView.getContext();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先将之前选中的取消勾选
                navigationList.get(selectedPosition).setChecked(false);
                //设置当前选中项
                navigationList.get(position).setChecked(true);
                //记录当前选中的位置，便于下次取消勾选
                selectedPosition = position;
                // Rebinds every item so that both the old and the new entry repaint their line and
                // colour.
                notifyDataSetChanged();
                //把选中的导航项传给页面
                ((IndependentTravelActivity) context).onNavigationSelected(navigationList.get(position));
                HashMap<String, Object> map = new HashMap<>();
                map.put("menuContent", navigationList.get(position).getFirstNavigationName());
                // The event carries the tapped entry's first-level name under menuContent.
                UserTrackManager.getInstance().recordPageVisitWithParams(context, "lvq02407", "自由行主题首页", "产品推荐一级菜单",map);

            }
        });
        holder.typeName.setText(navigationList.get(position).getFirstNavigationName());
        // Visibility and colour are both set on every bind, so a recycled holder never keeps an
        // earlier entry's look; INVISIBLE keeps the line's space.
        holder.checkLine.setVisibility(navigationList.get(position).isChecked() ? View.VISIBLE : View.INVISIBLE);
        holder.typeName.setTextColor(Color.parseColor(navigationList.get(position).isChecked() ? "#00A8FF" : "#333333"));
    }

    @Override
    public int getItemCount() {
        return navigationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types come from the entries, but onCreateViewHolder inflates the same layout for
        // every type.
        return navigationList.get(position).getItemViewType();
    }

    @Override
    public TravelTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_type, parent, false);
        return new TravelTypeViewHolder(view);
    }

    static class TravelTypeViewHolder extends RecyclerView.ViewHolder {

        TextView typeName;
        View checkLine;

        public TravelTypeViewHolder(View view) {
            super(view);
            typeName = (TextView) view.findViewById(R.id.tv_travel_type);
            checkLine = view.findViewById(R.id.line_check);
            TextView tvTraveldes = (TextView) view.findViewById(R.id.tv_traveldes);

        }
    }
}
