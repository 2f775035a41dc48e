/*
 * Shows search keywords as text items in a RecyclerView, coloring the one at selectedPosition
 * darker than the rest. setKeywords and setSelectedPosition each rebind every item, since the
 * highlight can move from any position to any other.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.MaterialInfo;

import java.util.List;

public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.KeywordViewHolder> {
    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. The layout's root must be a TextView, because both this cast
        // and onBindViewHolder rely on it.
        TextView view = (TextView) View.inflate(parent.getContext(), R.layout.marketing_classify_text, null);
        return new KeywordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KeywordViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(keywords.get(position).SearchKeyWord);
        // Both branches set a color, so a recycled view never keeps an earlier highlight.
        if (position == selectedPosition){
            textView.setTextColor(Color.parseColor("#666666"));
        }else {
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list, before setKeywords runs, counts as empty.
        return keywords == null ? 0 : keywords.size();
    }

    private List<MaterialInfo.SearchKeyWord> keywords;

    public void setKeywords(List<MaterialInfo.SearchKeyWord> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    static class KeywordViewHolder extends RecyclerView.ViewHolder {
        public KeywordViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Defaults to 0, so the first keyword appears selected until setSelectedPosition is called. A
     * value outside the list highlights nothing.
     */
    private int selectedPosition;
}
