/*
 * Shows a list of state tabs, each with a label and a count, and keeps one of them selected.
 * selectedFlags runs parallel to stateList and is true only at the selected index. Binding styles
 * each row from its flag, and a click resets every flag, sets the clicked one, redraws, and then
 * notifies the listener. initSelection makes the first tab the selected one again.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.StateList;
import com.evtatec.lvyouquan.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.StateViewHolder> {

    private List<StateList> stateList;
    private LayoutInflater inflater;
    private OnStateClickListener listener = null;
    /**
     * One flag per state, indexed by adapter position; onBindViewHolder reads it by position, so
     * whenever it is non-empty it must be as long as stateList.
     */
    private List<Boolean> selectedFlags;


    public StateListAdapter(Context context, List<StateList> list) {
        inflater = LayoutInflater.from(context);
        this.stateList = list;
        selectedFlags = new ArrayList<>();
        // A null or empty list leaves selectedFlags empty, and onBindViewHolder then skips the
        // selection styling.
        if (list == null || list.size() <= 0) {
        } else {
            // Adds size-1 false flags and then inserts true at index 0, giving one flag per state
            // with only the first selected: 3 states yield [true, false, false].
            for (int i = 0; i < list.size() - 1; i++) {
                selectedFlags.add(false);
            }
            selectedFlags.add(0, true);
        }
        LogUtil2.log("isClicks.size = " + selectedFlags.size());
    }


    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final StateListAdapter.StateViewHolder holder = new StateListAdapter.StateViewHolder(
                inflater.inflate(R.layout.item_recycle, parent, false));
        holder.lineView = (ImageView) holder.itemView
                .findViewById(R.id.iv_recycle_order_line);
        holder.contentText = (TextView) holder.itemView
                .findViewById(R.id.tv_recycle_order_content);
        holder.countText = (TextView) holder.itemView
                .findViewById(R.id.tv_recycle_order_count);
        holder.itemLayout = (RelativeLayout) holder.itemView
                .findViewById(R.id.rl_recycle_item);
        return holder;
    }


    @Override
    public void onBindViewHolder(final StateViewHolder holder, final int position) {
        LogUtil2.log("getItemCount = " + getItemCount() + ", i = " + position);
        String number = stateList.get(position).Number;
        // A count of "0" is shown as blank text, so only non-zero counts appear.
        if (number.equals("0")) {
            number = "";
        }
        holder.countText.setText(number);
        holder.contentText.setText(stateList.get(position).Text);

        // With no flags, the text style and line visibility are left as the layout or a recycled
        // row had them.
        if (selectedFlags.size() > 0) {
            if (selectedFlags.get(position)) {
                holder.contentText.setTextColor(Color.parseColor("#00a8ff"));
                // setTextSize(float) uses sp, so the selected label is 16sp and the others are
                // 13sp.
                holder.contentText.setTextSize(16);
                holder.lineView.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setTextColor(Color.parseColor("#35353e"));
                holder.contentText.setTextSize(13);
                holder.lineView.setVisibility(View.INVISIBLE);
            }
        }


        // Only the last row gets 60 pixels of right padding.
        if (position == stateList.size() - 1) {
            holder.itemLayout.setPadding(0, 0, 60, 0);
        } else {
            holder.itemLayout.setPadding(0, 0, 0, 0);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int j = 0; j < selectedFlags.size(); j++) {
                    selectedFlags.set(j, false);
                }
                // position is the one captured at bind time. notifyDataSetChanged rebinds every row,
                // so listeners are refreshed along with the styling.
                selectedFlags.set(position, true);
                notifyDataSetChanged();

                if (listener != null) {
                    // The state passed is looked up by the position captured at bind time, while
                    // the reported position comes from the holder's current layout position.
                    listener.onStateClick(v, stateList.get(position), holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return stateList == null ? 0 : stateList.size();
    }


    public void setOnStateClickListener(OnStateClickListener listener) {
        this.listener = listener;
    }

    public interface OnStateClickListener {
        void onStateClick(View v, StateList stateList, int position);
    }


    public static class StateViewHolder extends RecyclerView.ViewHolder {

        ImageView lineView;
        TextView contentText;
        TextView countText;
        RelativeLayout itemLayout;

        public StateViewHolder(View itemView) {
            super(itemView);
        }
    }




    /**
     * Refills selectedFlags from scratch the same way the constructor does, putting true
     * at index 0.
     */
    public void initSelection() {
        // Rebuilds the flags from stateList's current length. Nothing is redrawn here, so the
        // reset shows only after the adapter is notified.
        selectedFlags.clear();
        if (stateList == null || stateList.size() <= 0) {
        } else {
            for (int i = 0; i < stateList.size() - 1; i++) {
                selectedFlags.add(false);
            }
            selectedFlags.add(0, true);
        }

    }


}
