/*
 * Builds the content of a departure-city picker as a five-column grid. Each DepartureBean
 * contributes one full-width title row for its area, followed by one cell per DistrictBean in its
 * substation list. The span lookup, the view-type lookup and the binder each map flat adapter
 * positions back to a group and district by walking the group sizes. Tapping a district writes it
 * into the saved LoginResult, refreshes the grid so the highlight moves, and notifies the
 * listener.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.DepartureBean;
import com.evtatec.lvyouquan.bean.DistrictBean;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.util.AppPreferences;

import java.util.List;

public class DeparturePopupContentView extends FrameLayout {

    /**
     * Grouped data; null until setDepartures is called, and while it is null the adapter reports
     * no items.
     */
    private List<DepartureBean> departures;

    private Context context;
    private LayoutInflater inflater;

    private DepartureAdapter adapter;

    private OnDepartureSelectedListener selectedListener;

    public DeparturePopupContentView(Context context) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        View rootView = inflater.inflate(R.layout.popup_window_departure_layout, null);
        addView(rootView);

        NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.id_scroll_view_popup);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.id_recycler_departure);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        // title rows span the full width, districts take one cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Same walk as getItemViewType: groups of 2 and 3 districts put titles at
                // positions 0 and 3, and those get all 5 columns.
                int count = 0;
                for (int i = 0; i < departures.size(); i++) {
                    if (position == count) {
                        return 5;
                    } else {
                        count += departures.get(i).getSubstationList().size() + 1;
                    }
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DepartureAdapter();
        recyclerView.setAdapter(adapter);
        // Scrolling is left to the enclosing NestedScrollView rather than the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }

    /**
     * Replaces the whole grid content; a null or empty list shows no items.
     */
    public void setDepartures(List<DepartureBean> list) {
        this.departures = list;
        adapter.notifyDataSetChanged();
    }

    public void setOnDepartureSelectedListener(OnDepartureSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface OnDepartureSelectedListener {
        void onDepartureSelected();
    }

    public class DepartureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View-type codes returned by getItemViewType; onCreateViewHolder treats anything other
         * than TYPE_DISTRICT as a title.
         */
        private final int TYPE_DISTRICT = 0x001;
        private final int TYPE_TITLE = 0x000;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_DISTRICT) {
                View rootView = inflater.inflate(R.layout.item_departure_district, parent, false);
                return new DistrictViewHolder(rootView);
            } else {
                View rootView = inflater.inflate(R.layout.item_departure_title, parent, false);
                return new TitleViewHolder(rootView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A position is a title when it equals the starting position of some group, where each
            // group takes its district count plus one; any other position is a district.
            int count = 0;
            for (int i = 0; i < departures.size(); i++) {
                if (position == count) {
                    return TYPE_TITLE;
                } else {
                    count += departures.get(i).getSubstationList().size() + 1;
                }
            }
            return TYPE_DISTRICT;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Finds the group as the first whose cumulative end is larger than position: with
            // sizes 2 and 3 the ends are 3 and 7, so position 5 is in group 1.
            int index = 0;
            int count = 0;
            for (int i = 0; i < departures.size(); i++) {
                count += departures.get(i).getSubstationList().size() + 1;

                if (position < count) {
                    index = i;
                    break;
                }
            }
            if (getItemViewType(position) == TYPE_DISTRICT) {
                // Converts to the index within the group by subtracting the districts of earlier
                // groups, then the titles up to and including this group's (index + 1). Position 5
                // gives 5 - 2 = 3, then 3 - 1 - 1 = 1, the second district of group 1.
                int p = position;
                for (int i = 0; i < index; i++) {
                    p -= departures.get(i).getSubstationList().size();
                }
                final DistrictBean district = departures.get(index).getSubstationList().get(p - index - 1);

                final DistrictViewHolder districtViewHolder = (DistrictViewHolder) holder;
                districtViewHolder.nameText.setText(district.getStartCityName());
                // The district whose start city matches the saved login's StartCityId is styled as
                // selected.
                String startCityId = AppPreferences.getLoginResult(context).StartCityId;

                if (district.getStartCityId().equals(startCityId)) {
                    districtViewHolder.nameText.setBackground(getResources().getDrawable(R.drawable.icon_chufa_choose));
                    districtViewHolder.nameText.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
                } else {
                    districtViewHolder.nameText.setBackground(getResources().getDrawable(R.drawable.shape_bg_grey_stroke_regtangle));
                    districtViewHolder.nameText.setTextColor(Color.parseColor("#333333"));
                }
                districtViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the choice by rewriting the stored LoginResult's start city and
                        // substation fields, then saving the substation separately.
                        LoginResult result = AppPreferences.getLoginResult(context);
                        result.setStartCityId(district.getStartCityId());
                        result.setStartCityName(district.getStartCityName());
                        result.setSubstationId(district.getSubstationId());
                        result.setSubstationName(district.getSubstationName());
                        AppPreferences.saveLoginResult(context, result);
                        AppPreferences.setSubstation(context, district.getSubstationId());

                        // Rebinds every row so the selected styling moves to the tapped district.
                        notifyDataSetChanged();
                        if (selectedListener != null)
                            selectedListener.onDepartureSelected();
                    }
                });
            } else {
                DepartureBean departure = departures.get(index);
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.titleText.setText(departure.getAreaName());
            }
        }

        @Override
        public int getItemCount() {
            // The total is one title per group plus every district: groups of 2 and 3 give 2 + 2 +
            // 3 = 7.
            if (departures == null || departures.size() == 0) {
                return 0;
            } else {
                int count = departures.size();
                for (int i = 0; i < departures.size(); i++) {
                    count += departures.get(i).getSubstationList().size();

                }
                return count;
            }
        }

        class TitleViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;

            public TitleViewHolder(View itemView) {
                super(itemView);

                titleText = (TextView) itemView.findViewById(R.id.id_tv_departure_title);
            }
        }

        class DistrictViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;

            public DistrictViewHolder(View itemView) {
                super(itemView);

                nameText = (TextView) itemView.findViewById(R.id.id_tv_departure_district);
            }
        }
    }
}
