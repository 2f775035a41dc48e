/*
 * A bottom-sheet style popup for picking a departure substation from areas that each hold a list
 * of substations. The areas are flattened into one five-column grid: every area becomes a
 * full-width title row followed by one cell per substation, and the count, type, span and bind
 * methods all walk the same cumulative offsets to map a flat position back to an area and
 * substation. Callers must pass the list with setAreas before the popup is shown or setSelectedId
 * is called. Tapping a cell reports the substation's name and id to the listener and dismisses the
 * popup.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.PartnerProductShelfList;

import java.util.List;

public class PartnerPlacePop extends PopupWindow {

    private List<PartnerProductShelfList.DataArea> areas;
    private Context context;
    private LayoutInflater inflater;
    private PlaceSelectListener listener;
    private PlaceAdapter adapter;
    private int selectedId;

    public PartnerPlacePop(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated with a null parent because the popup window itself hosts the view, not a layout
        // in the activity.
        View rootView = inflater.inflate(R.layout.popup_window_departure_layout, null);
        setContentView(rootView);
        TextView id_title = (TextView) rootView.findViewById(R.id.title);
        id_title.setText("选择出发站点");
        RecyclerView id_recycler_departure = (RecyclerView) rootView.findViewById(R.id.id_recycler_departure);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        id_recycler_departure.setLayoutManager(layoutManager);
        adapter = new PlaceAdapter();
        id_recycler_departure.setAdapter(adapter);
        id_recycler_departure.setNestedScrollingEnabled(false);
        id_recycler_departure.setFocusable(false);
        // Focus plus a non-null transparent background and outside-touchable let a tap outside the
        // grid or the back key close the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    }

    /** Lists each area as a full-width title row followed by its substations. */
    public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Counts one row per area title plus one per substation; with areas A (3 substations) and
         * B (2), this returns 2 + 5 = 7.
         */
        @Override
        public int getItemCount() {
            if (areas == null || areas.size() == 0) {
                return 0;
            }
            int size = areas.size();
            for (int i = 0; i < areas.size(); i++) {
                PartnerProductShelfList.DataArea area = areas.get(i);
                size += area.getSubstationList().size();
            }
            return size;
        }

        /**
         * Title rows (type 0) sit where an area block starts, at offsets 0, 0+3+1=4, and so on;
         * any position between these is a substation cell (type 1).
         */
        @Override
        public int getItemViewType(int position) {
            int size = 0;
            for (int i = 0; i < areas.size(); i++) {
                if (position == size) {
                    return 0;
                }
                size += areas.get(i).getSubstationList().size() + 1;
            }
            return 1;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                // Same offset walk as getItemViewType: title rows take the whole span count so
                // each area starts on its own line, and substations take one of the five columns.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int size = 0;
                        for (int i = 0; i < areas.size(); i++) {
                            if (position == size) {
                                return gridManager.getSpanCount();
                            }
                            size += areas.get(i).getSubstationList().size() + 1;
                        }
                        return 1;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // First finds which area block holds the position: for position 5 with blocks of sizes
            // 4 and 3, the running end reaches 7 at i=1, so index is 1.
            int size = 0;
            int index = 0;
            for (int i = 0; i < areas.size(); i++) {
                size += areas.get(i).getSubstationList().size() + 1;
                if (position < size) {
                    index = i;
                    break;
                }
            }

            if (getItemViewType(position) == 1) {
                // Turns the flat position into a 1-based offset inside the area by removing one
                // title per earlier area and every earlier area's substations; position 5 becomes
                // 5-1-3 = 1, so get(0) is the first substation of B.
                position = position - index;
                for (int i = 0; i < index; i++) {
                    position = position - areas.get(i).getSubstationList().size();
                }
                final PartnerProductShelfList.Substation substation = areas.get(index).getSubstationList().get(position - 1);
                DistrictViewHolder viewHolder = (DistrictViewHolder) holder;
                viewHolder.districtText.setText(substation.getName());
                // Only the cell whose id equals selectedId gets the highlighted background and
                // colour; every other cell is reset explicitly because recycled holders keep their
                // old styling.
                if (substation.getId() == selectedId) {
                    viewHolder.districtText.setBackground(context.getResources().getDrawable(R.drawable.icon_chufa_choose));
                    viewHolder.districtText.setTextColor(context.getResources().getColor(R.color.colorPrimary_blue));
                } else {
                    viewHolder.districtText.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_grey_stroke_regtangle));
                    viewHolder.districtText.setTextColor(Color.parseColor("#333333"));
                }
                viewHolder.districtText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPlaceSelected(substation.getName(), substation.getId());
                        }
                        // The popup closes after every tap, whether or not a listener is set.
                        dismiss();
                    }
                });
            } else {
                final PartnerProductShelfList.DataArea area = areas.get(index);
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                viewHolder.titleText.setText(area.getLargeAreaName());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = inflater.inflate(R.layout.item_departure_district, parent, false);
                return new DistrictViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_departure_title, parent, false);
                return new TitleViewHolder(view);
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
            TextView districtText;

            public DistrictViewHolder(View itemView) {
                super(itemView);
                districtText = (TextView) itemView.findViewById(R.id.id_tv_departure_district);
            }
        }
    }

    /**
     * Returns the name of the first substation across all areas whose id matches, falling back to
     * the first area's own name when none matches, and an empty string when there are no areas.
     */
    public String getNameById(int id) {
        if (areas == null || areas.isEmpty()) {
            return "";
        }
        for (PartnerProductShelfList.DataArea area : areas) {
            for (int i = 0; i < area.getSubstationList().size(); i++) {
                PartnerProductShelfList.Substation substation = area.getSubstationList().get(i);
                if (substation.getId() == id) {
                    return substation.getName();
                }
            }
        }
        return areas.get(0).getLargeAreaName();
    }

    /**
     * Only stores the list; the grid rebuilds from it on the next notifyDataSetChanged, for
     * instance through setSelectedId.
     */
    public void setAreas(List<PartnerProductShelfList.DataArea> areas) {
        this.areas = areas;
    }

    public void setPlaceSelectListener(PlaceSelectListener listener) {
        this.listener = listener;
    }

    public interface PlaceSelectListener {
        public void onPlaceSelected(String name, int id);
    }

    /**
     * Refreshes every cell so the highlight moves, and returns this so the call can be chained
     * with showing the popup.
     */
    public PartnerPlacePop setSelectedId(int id) {
        this.selectedId = id;
        adapter.notifyDataSetChanged();
        return this;
    }
}
