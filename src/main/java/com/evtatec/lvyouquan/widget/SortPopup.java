/*
 * Shows a drop-down list of sort options, each a label with an int value, and marks the option
 * whose value is current. Options come from the caller, or from three built-in entries valued 0, 1
 * and 2 when the mode constructor receives defaultMode. setSelected stores the value to mark and
 * rebinds the list. Tapping a row reports that option's value to the OnSortListener and closes the
 * popup without changing the stored value.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SortPopup extends PopupWindow {
    private RecyclerView recyclerView;
    private View mask;
    private SortAdapter adapter;
    private List<SortOption> options;
    /**
     * The option value to mark, compared with SortOption.getValue; it is not a list index.
     */
    private int selectedValue;
    /**
     * The mode constructor compares against whatever this static holds at construction time.
     */
    public static int defaultMode = 1;

    public SortPopup(Context ctx, List<SortOption> options) {
        super(ctx);
        initView(ctx);
        setOptions(options);
    }

    public SortPopup(Context ctx, int mode) {
        super(ctx);
        initView(ctx);
        // Any other mode leaves options null, so the list shows no rows.
        if (mode == defaultMode) {
            setOptions(buildOptions());
        }
    }

    private List<SortOption> buildOptions() {
        List<SortOption> options = new ArrayList<>();
        options.add(new SortOption("不排序", 0));
        options.add(new SortOption("按录入时间由早到晚", 1));
        options.add(new SortOption("按录入时间由晚到早", 2));
        return options;
    }


    private void setOptions(List<SortOption> options) {
        this.options = options;
    }

    private void initView(Context ctx) {
        setClippingEnabled(false);
        View view = LayoutInflater.from(ctx).inflate(R.layout.popup_recycle, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mask = view.findViewById(R.id.mask);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        adapter = new SortAdapter();
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(ctx, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(divider);
        setContentView(view);
        setFocusable(true);
        setAnimationStyle(R.style.pop);
        setBackgroundDrawable(new ColorDrawable(0x00));
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    public void setSelected(int mode) {
        // A mode of -1 means "use the first option's value", which is 0 with the built-in options.
        // Any other value is stored as given; if no option matches it, no row is checked.
        if(mode==-1){
            if(options!=null){
                selectedValue=options.get(0).getValue();
            }
        }else{
            this.selectedValue = mode;
        }
        adapter.notifyDataSetChanged();
    }


    static class SortHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView checkIcon;

        public SortHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_third_des);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            int p = titleView.getPaddingTop();
            // Zeroes the left padding and copies the top padding to the right and bottom, matching
            // the destination rows.
            titleView.setPadding(0, p, p, p);
        }
    }

    class SortAdapter extends RecyclerView.Adapter<SortHolder> {

        @Override
        public void onBindViewHolder(SortHolder holder, final int position) {
            holder.titleView.setText(options.get(position).getLabel());
            // A row is checked when its value equals selectedValue.
            if (selectedValue == options.get(position).getValue()) {
                holder.titleView.setTextColor(Color.parseColor("#00A8FF"));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setTextColor(Color.parseColor("#333333"));
                holder.checkIcon.setVisibility(View.GONE);
            }
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value is reported but selectedValue is left unchanged; moving the check
                    // mark requires a later setSelected call.
                    if (listener != null) {
                        listener.onSortSelected(options.get(position).getValue());
                    }
                    dismiss();
                }
            });

        }

        @Override
        public SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Reuses the second-level destination row layout, which supplies the title and check
            // icon that SortHolder looks up.
            return new SortHolder(inflater.inflate(R.layout.item_third_destination, parent, false));
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }
    }


    private OnSortListener listener;

    public void setListener(OnSortListener listener) {
        this.listener = listener;
    }

    public interface OnSortListener {
        void onSortSelected(int value);
    }


    public static class SortOption {
        private String label;
        private int value;

        public int getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public SortOption(String label, int value) {
            this.label = label;
            this.value = value;
        }

        /**
         * Leaves the label null and the value 0.
         */
        public SortOption() {

        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Attaches the enter animations to the mask and the list before showing, so they play on
        // the first draw.
        mask.setAnimation(AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.dd_mask_in));
        recyclerView.setAnimation(AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.dd_menu_in));
        super.showAsDropDown(anchor);
    }

}
