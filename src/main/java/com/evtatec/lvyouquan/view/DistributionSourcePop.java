/*
 * A drop-down popup that lists distribution sources in a RecyclerView. setSources stores the
 * caller's list with an extra leading entry and refreshes the adapter, which reads the outer
 * sources field directly. Tapping a row reports that row's id and name to the registered listener,
 * if one is set, and then dismisses the popup. Until setSources receives a non-null list, the list
 * shows zero rows.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.BusinessMultilevelInfo;

import java.util.List;

public class DistributionSourcePop extends PopupWindow {

    private SourceAdapter adapter;
    private List<BusinessMultilevelInfo.SourceInfo> sources;
    private OnSourceSelectedListener sourceListener;

    /**
     * Focusable plus outside-touchable with a transparent background lets a tap outside the
     * content close the popup; width and height wrap the inflated content.
     */
    public DistributionSourcePop(Context context) {
        super(context);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.pop_distribution_source, null);
        RecyclerView recycleView= view.findViewById(R.id.recycle);
        adapter = new SourceAdapter();
        recycleView.setAdapter(adapter);
        setContentView(view);
    }

    /**
     * A null list is ignored and leaves the previous data in place. The leading entry, with an
     * empty id and the label 所有, is inserted into the caller's own list. That list grows by one,
     * and a second call with the same list adds another such entry.
     */
    public void setSources(List<BusinessMultilevelInfo.SourceInfo> sources) {
        if (sources!=null){
            this.sources = sources;
            this.sources.add(0,new BusinessMultilevelInfo.SourceInfo("","所有"));
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnSourceSelectedListener(OnSourceSelectedListener listener) {
        this.sourceListener = listener;
    }

    class SourceAdapter extends RecyclerView.Adapter{

        @Override
        public int getItemCount() {
            return sources ==null?0: sources.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SourceViewHolder vHolder = (SourceViewHolder)holder;
            final BusinessMultilevelInfo.SourceInfo info = sources.get(position);
            vHolder.nameView.setText(info.getParentSkbDistributionName());
            // The divider line is hidden only for the last row: with three items, rows 0 and 1
            // show it and row 2 does not.
            vHolder.lineView.setVisibility(position==getItemCount()-1?View.GONE:View.VISIBLE);

            // The lambda captures this row's info, so the callback receives the id and name bound
            // here. The popup is dismissed even when no listener is set.
            vHolder.itemView.setOnClickListener(v->{
                if (sourceListener!=null){
                    sourceListener.onSourceSelected(info.getParentSkbDistributionId(),info.getParentSkbDistributionName());
                }
                DistributionSourcePop.this.dismiss();
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SourceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distribution_source,parent,false));
        }

        public class SourceViewHolder extends RecyclerView.ViewHolder{

            TextView nameView;
            View lineView;

            public SourceViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name_tv);
                lineView = itemView.findViewById(R.id.line);
            }
        }
    }

    public interface OnSourceSelectedListener{
        void onSourceSelected(String skb_distribution_id, String skb_distribution_name);
    }
}
