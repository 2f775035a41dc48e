/*
 * Lists search keywords for EditClassifyActivity and switches between a view mode and an edit mode
 * set through setEditable. In edit mode each enabled keyword shows a delete button and disabled
 * ones are drawn disabled. Deleting removes the item from the list given to setItems and passes
 * its keyword back through addChoosableKeyword. Both setItems and setEditable rebind every row.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.EditClassifyActivity;
import com.evtatec.lvyouquan.bean.KeyWordClassify;

import java.util.List;

public class MarketingClassifyAdapter extends RecyclerView.Adapter<MarketingClassifyAdapter.MarketingClassifyHolder>{

    private List<KeyWordClassify.MySearchKeyWordClassifyBean> items;
    /**
     * This is false until setEditable is called, so rows start in view mode with no delete
     * buttons.
     */
    private boolean editable;
    private final EditClassifyActivity activity;

    public MarketingClassifyAdapter(EditClassifyActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onBindViewHolder(final MarketingClassifyHolder holder, int position) {
        KeyWordClassify.MySearchKeyWordClassifyBean  keyWordClassify= items.get(position);
        holder.keywordText.setText(keyWordClassify.SearchKeyWord);
        // In edit mode the enabled state follows each keyword's IsEnable flag. Outside it every
        // row is enabled and the button hidden, which also resets rows recycled from edit mode.
        if (editable){
            holder.itemView.setEnabled(keyWordClassify.IsEnable);
            holder.keywordText.setEnabled(keyWordClassify.IsEnable);
            if (keyWordClassify.IsEnable){
                holder.deleteButton.setVisibility(View.VISIBLE);
            }else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }else {
            holder.itemView.setEnabled(true);
            holder.keywordText.setEnabled(true);
            holder.deleteButton.setVisibility(View.GONE);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped button stops taking clicks first, so a quick second tap on it starts
                // no further removal. getAdapterPosition gives the holder's current index, which
                // unlike the bound position follows earlier removals.
                v.setClickable(false);
                KeyWordClassify.MySearchKeyWordClassifyBean marketingClassify = items.get(holder.getAdapterPosition());
                items.remove(holder.getAdapterPosition());
                notifyItemRemoved(holder.getAdapterPosition());
                activity.addChoosableKeyword(marketingClassify.SearchKeyWord);
            }
        });
    }

    @Override
    public MarketingClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MarketingClassifyHolder(View.inflate(parent.getContext(),R.layout.item_my_marketing_classify, null));
    }

    public void setItems(List<KeyWordClassify.MySearchKeyWordClassifyBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Until setItems is first called, items is null and counts as an empty list.
        return items == null? 0 : items.size();
    }

    static class MarketingClassifyHolder extends RecyclerView.ViewHolder{

        TextView keywordText;
        ImageView deleteButton;

        public MarketingClassifyHolder(View view) {
            super(view);
            this.keywordText = (TextView) view.findViewById(R.id.tv_marketing);
            this.deleteButton = (ImageView) view.findViewById(R.id.btn_marketing_del);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }
}
