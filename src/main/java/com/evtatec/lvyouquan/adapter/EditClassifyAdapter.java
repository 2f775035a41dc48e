/*
 * Shows a list of keyword strings as tappable text rows. Tapping a row removes its word from the
 * list and passes an enabled keyword bean for it to the owning EditClassifyActivity through
 * addMyClassify. setKeywords stores the caller's list by reference, so each removal also changes
 * that list.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.EditClassifyActivity;
import com.evtatec.lvyouquan.bean.KeyWordClassify;

import java.util.List;

public class EditClassifyAdapter extends RecyclerView.Adapter<EditClassifyAdapter.ClassifyViewHolder> {
    private List<String> keywords;
    private EditClassifyActivity activity;
    public EditClassifyAdapter(EditClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final ClassifyViewHolder holder, int position) {
        TextView classify = (TextView) holder.itemView;
        classify.setText(keywords.get(position));

        classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns off clicks on this view, so later taps on it do nothing.
                v.setClickable(false);
                KeyWordClassify.MySearchKeyWordClassifyBean keyword = new KeyWordClassify.MySearchKeyWordClassifyBean();
                // Reads the word through getAdapterPosition rather than the bound position,
                // because earlier removals shift the items that follow. For example, after the
                // item at index 0 is removed, the item bound at 2 now sits at 1.
                keyword.SearchKeyWord = keywords.get(holder.getAdapterPosition());
                // The word is read before it is removed from the list; after removal the same
                // index points at the next word.
                keywords.remove(holder.getAdapterPosition());
                notifyItemRemoved(holder.getAdapterPosition());
                // The bean is marked enabled before it is handed over.
                keyword.IsEnable = true;
                activity.addMyClassify(keyword);
            }
        });

    }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassifyViewHolder holder = new ClassifyViewHolder(View.inflate(parent.getContext(), R.layout.item_add_marketing_classify, null));
        return holder;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is null until setKeywords is called, so no rows are shown before that.
        return keywords == null ? 0 : keywords.size();
    }

    /**
     * Redraws all rows from the current list.
     */
    public void refreshItems(boolean isAdd) {
        this.notifyDataSetChanged();
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {

        public ClassifyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
