/*
 * Shows a drop-down panel for choosing one first-level area and any number of its second-level
 * areas, taken from a CustomRackDestination. The left list highlights the selected first-level
 * area. While it binds that row, it filters the second-level entries down to the ones with a
 * matching first-level key and hands them to the right list. Both adapters read the shared
 * selectedFirst and selectedSeconds fields at bind time, and nothing refreshes until setSelection
 * is called. Reset and confirm report the current choice to the OnFilterListener and then close
 * the popup.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomRackDestination;
import com.evtatec.lvyouquan.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DestinationPopup extends PopupWindow implements View.OnClickListener {
    private List<CustomRackDestination.FirstLevelAreaListBean> firstLevelList;
    private List<CustomRackDestination.SecondLevelAreaListBean> secondLevelList;
    private View layout, mask;
    private FirstAdapter firstAdapter;
    private SecondAdapter secondAdapter;
    /**
     * Holds the selected second-level ids. This same list instance is passed to the listener, so
     * its contents keep changing after the callback returns.
     */
    private List<String> selectedSeconds = new ArrayList<>();
    private String selectedFirst;

    public DestinationPopup(Context ctx, CustomRackDestination dest) {
        super(ctx);
        // The adapters are created before the area lists are loaded; they read those fields only
        // when binding, so the order is harmless.
        initView(ctx);
        loadDestinations(dest);
    }

    private void loadDestinations(CustomRackDestination dest) {
        this.firstLevelList = dest.getFirstLevelAreaList();
        this.secondLevelList = dest.getSecondLevelAreaList();
    }

    private void initView(Context ctx) {
        // Disables clipping so the popup window may extend past the screen edges.
        setClippingEnabled(false);
        View view = LayoutInflater.from(ctx).inflate(R.layout.popup_product_dest, null);

        RecyclerView firstList = (RecyclerView) view.findViewById(R.id.recycler_first);
        RecyclerView secondList = (RecyclerView) view.findViewById(R.id.recycler_second);

        layout = view.findViewById(R.id.lay);
        mask = view.findViewById(R.id.mask);

        view.findViewById(R.id.reset).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);

        firstAdapter = new FirstAdapter();
        secondAdapter = new SecondAdapter();

        firstList.setLayoutManager(new LinearLayoutManager(ctx));
        secondList.setLayoutManager(new LinearLayoutManager(ctx));

        firstList.setAdapter(firstAdapter);
        secondList.setAdapter(secondAdapter);

        secondList.addItemDecoration(new DividerItemDecoration(ctx, LinearLayoutManager.VERTICAL));

        setContentView(view);
        setFocusable(true);
        setAnimationStyle(R.style.pop);
        // A fully transparent background. Together with setOutsideTouchable, it lets touches
        // outside the window dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00));
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Tapping the mask closes the popup without reporting any selection to the listener.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setSelection(String first, List<String> seconds) {
        // An empty first-level key falls back to the first area, so a row is always highlighted
        // when areas exist. With an empty area list, the empty value is kept. Example:
        // setSelection("", null) with areas [A, B] selects A and clears every second-level choice.
        if (TextUtils.isEmpty(first) && firstLevelList.size() > 0) {
            selectedFirst = firstLevelList.get(0).getFirstLevelArea();
        } else {
            selectedFirst = first;
        }
        selectedSeconds.clear();
        if (seconds != null) {
            selectedSeconds.addAll(seconds);
        }
        // Only the first list is refreshed here; rebinding the selected first row is what refills
        // the second list.
        firstAdapter.notifyDataSetChanged();
    }

    public void setListener(OnFilterListener listener) {
        this.listener = listener;
    }


    class FirstAdapter extends RecyclerView.Adapter<FirstHolder> {


        @Override
        public void onBindViewHolder(FirstHolder holder, int position) {
            CustomRackDestination.FirstLevelAreaListBean model = firstLevelList.get(position);
            holder.titleView.setText(model.getFirstLevelAreaName());
            // For the selected row, this highlights the title and rebuilds the second-level list.
            // Example: with selectedFirst "A" and entries keyed A, B, A, the right list gets two
            // items.
            if (model.getFirstLevelArea().equals(selectedFirst)) {
                holder.titleView.setTextColor(Color.parseColor("#00A8FF"));
                List<CustomRackDestination.SecondLevelAreaListBean> items = new ArrayList<>();
                if (secondLevelList != null)
                    for (CustomRackDestination.SecondLevelAreaListBean bean : secondLevelList) {
                        if (selectedFirst.equals(bean.getFirstLevelArea())) {
                            items.add(bean);
                        }
                    }

                secondAdapter.setItems(items);
            } else {
                holder.titleView.setTextColor(Color.parseColor("#333333"));
            }

        }

        @Override
        public FirstHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new FirstHolder(inflater.inflate(R.layout.item_first_destination, parent, false));
        }

        @Override
        public int getItemCount() {
            return firstLevelList == null ? 0 : firstLevelList.size();
        }
    }


    class FirstHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public FirstHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_first_des);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a first-level area clears every second-level choice, even when the
                    // same area is tapped again.
                    selectedFirst = firstLevelList.get(FirstHolder.this.getAdapterPosition()).getFirstLevelArea();
                    firstAdapter.notifyDataSetChanged();
                    selectedSeconds.clear();
                }
            });

        }
    }


    class SecondAdapter extends RecyclerView.Adapter<SecondHolder> {

        /**
         * Holds the second-level entries of the current first-level area. It stays null until a
         * selected first row has been bound.
         */
        private List<CustomRackDestination.SecondLevelAreaListBean> items;


        @Override
        public void onBindViewHolder(SecondHolder holder, int position) {

            final CustomRackDestination.SecondLevelAreaListBean bean = items.get(position);
            holder.titleView.setText(bean.getSecondLevelAreaName());
            // Selection is checked by second-level id, not by the displayed name.
            if (selectedSeconds.contains(bean.getSecondLevelAreaId())) {
                holder.titleView.setTextColor(Color.parseColor("#00A8FF"));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setTextColor(Color.parseColor("#333333"));
                holder.checkIcon.setVisibility(View.GONE);
            }
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id = bean.getSecondLevelAreaId();
                    // A tap toggles the id: present ids are removed and absent ones are added. The
                    // whole list then rebinds to refresh text colours and check icons.
                    if (selectedSeconds.contains(id)) {
                        selectedSeconds.remove(id);
                    } else {
                        selectedSeconds.add(id);
                    }
                    secondAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public SecondHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new SecondHolder(inflater.inflate(R.layout.item_third_destination, parent, false));
        }


        public void setItems(List<CustomRackDestination.SecondLevelAreaListBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }


    static class SecondHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView checkIcon;

        public SecondHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_third_des);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            int p = titleView.getPaddingTop();
            // Zeroes the left padding and copies the top padding to the right and bottom; a top
            // padding of 12 gives (0, 12, 12, 12).
            titleView.setPadding(0, p, p, p);
        }
    }


    private OnFilterListener listener;

    public interface OnFilterListener {
        void onFilter(String first, List<String> seconds);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset:
                // Reset clears both choices and reports an empty first-level key together with the
                // now-empty list.
                selectedSeconds.clear();
                selectedFirst = "";
                if (listener != null) {
                    listener.onFilter("", selectedSeconds);
                }
                break;
            case R.id.confirm:
                if (listener != null) {
                    listener.onFilter(selectedFirst, selectedSeconds);
                }
                break;
        }
        // Any click on reset or confirm closes the popup, whether or not a listener is set.
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Enter animations are attached to the panel and the mask before showing, so they play
        // when the views are first drawn.
        layout.setAnimation(AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.dd_menu_in));
        mask.setAnimation(AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.dd_mask_in));
        super.showAsDropDown(anchor);
    }
}
