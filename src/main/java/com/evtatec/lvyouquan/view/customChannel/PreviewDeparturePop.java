/*
 * Offers a popup grid of departure stations grouped by area; picking a station reports it to a
 * listener and closes the popup. The departure list is taken from the application object when the
 * popup is built. The nested adapter flattens that list into one sequence: each area contributes a
 * title row spanning the whole five-column grid, then one cell per substation. setSelectedId
 * highlights the matching station and redraws the grid.
 */
package com.evtatec.lvyouquan.view.customChannel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.DepartureBean;
import com.evtatec.lvyouquan.bean.DistrictBean;

import java.util.List;

public class PreviewDeparturePop extends PopupWindow {
    public interface OnDistrictSelectListener {
        void onDistrictSelected(DistrictBean district);
    }

    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the start city id of the highlighted station. It is compared with TextUtils.equals, so
     * a null value matches only a station whose id is also null.
     */
    private String selectedId;
    private OnDistrictSelectListener listener;
    private DepartureAdapter adapter;
    /**
     * Each adapter method reads this field on every call; the adapter keeps no copy of its own.
     */
    private List<DepartureBean> departures;

    public PreviewDeparturePop(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
        // This runs after the adapter is attached. That order works because the adapter only reads
        // departures when the grid asks for rows.
        loadDepartures();
    }

    private void loadDepartures() {
        departures = LYQApplication.getInstance().getDepartures();

    }

    private void initViews() {
        View contentView = inflater.inflate(R.layout.popup_window_departure_layout, null);
        setContentView(contentView);

        TextView textView = contentView.findViewById(R.id.title);
        textView.setText("选择出发站点");
        RecyclerView recyclerView = contentView.findViewById(R.id.id_recycler_departure);
        // The grid has five columns. The span lookup below returns 5 for title rows, so the two
        // numbers must stay equal for a title to fill a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new DepartureAdapter());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        // Being focusable, having a transparent background and accepting outside touches together
        // let a tap outside the popup dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setDistrictListener(OnDistrictSelectListener listener) {
        this.listener = listener;
    }

    public PreviewDeparturePop setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        adapter.notifyDataSetChanged();
        return this;
    }

    // Each departure area is shown as one title row followed by its substations.
    public class DepartureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // Missing or empty data yields no rows, so the other adapter methods are never asked
            // for a position. Otherwise the count is the number of areas plus all their
            // substations. For example, areas with 3 and 2 stations give 2 + 5 = 7 rows.
            if (departures == null || departures.size() == 0)
                return 0;
            int count = departures.size();
            for (int i = 0; i < departures.size(); i++) {
                count += departures.get(i).getSubstationList().size();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // index steps through the flat position of each area's title row. With area sizes 3
            // and 2, the titles sit at positions 0 and 4. Every other position is a station, type
            // 1.
            int index = 0;
            for (int i = 0; i < departures.size(); i++) {
                if (position == index) {
                    return 0;
                }
                index += 1;
                index += departures.get(i).getSubstationList().size();
            }
            return 1;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Uses the same title-position walk as getItemViewType. Title rows take
                        // all 5 spans, and station cells take 1.
                        int index = 0;
                        for (int i = 0; i < departures.size(); i++) {
                            if (position == index) {
                                return 5;
                            }
                            index += 1;
                            index += departures.get(i).getSubstationList().size();
                        }
                        return 1;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // First finds the area that owns this position. index becomes the end of each area's
            // block (4, then 7, for sizes 3 and 2). The first block end greater than position
            // gives typeIndex.
            int index = 0;
            int typeIndex = 0;
            for (int i = 0; i < departures.size(); i++) {
                index += 1;
                index += departures.get(i).getSubstationList().size();
                if (position < index) {
                    typeIndex = i;
                    break;
                }
            }
            if (getItemViewType(position) == 1) {
                // Converts the flat position into an index within the area. It first removes the
                // stations of earlier areas, then their title rows (typeIndex) and this area's own
                // title (1). For example, position 6 with sizes 3 and 2: 6 - 3 = 3, then 3 - 1 - 1
                // = 1, which is the second station of the second area.
                for (int i = 0; i < typeIndex; i++) {
                    position = position - departures.get(i).getSubstationList().size();
                }
                final DistrictBean bean = departures.get(typeIndex).getSubstationList().get(position - typeIndex - 1);

                DistrictViewHolder districtViewHolder = (DistrictViewHolder) holder;
                districtViewHolder.nameText.setText(bean.getStartCityName());

                if (TextUtils.equals(bean.getStartCityId(), selectedId)) {
                    districtViewHolder.nameText.setBackground(context.getResources().getDrawable(R.drawable.icon_chufa_choose));
                    districtViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary_blue));
                } else {
                    districtViewHolder.nameText.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_grey_stroke_regtangle));
                    districtViewHolder.nameText.setTextColor(Color.parseColor("#333333"));
                }
                // The listener receives the station before the popup closes. If no listener is
                // set, a tap only dismisses the popup.
                districtViewHolder.nameText.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onDistrictSelected(bean);
                    }
                    dismiss();
                });
            } else {
                DepartureBean bean = departures.get(typeIndex);
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.titleText.setText(bean.getAreaName());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
            // Type 1 builds a station cell. Any other type, that is 0, builds an area title.
            if (type == 1) {
                View view = inflater.inflate(R.layout.item_departure_district, group, false);
                return new DistrictViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_departure_title, group, false);
                return new TitleViewHolder(view);
            }
        }

        class TitleViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;

            public TitleViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.id_tv_departure_title);
            }
        }

        class DistrictViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;

            public DistrictViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.id_tv_departure_district);
            }
        }
    }
}
