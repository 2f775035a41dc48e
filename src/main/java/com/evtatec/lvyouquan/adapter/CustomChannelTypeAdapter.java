/*
 * Renders the shutter section's tab list, where exactly one row, selectedPos, is drawn selected
 * and bold. convert reads each row's position from the item view's tag. A click stores that
 * position, records a tracking event, tells the optional listener which item was chosen, then
 * redraws all rows so the old selection clears. The first tab stays selected until a click.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomChannelBean;
import com.evtatec.lvyouquan.analytics.UserTrackManager;

import java.util.List;

/**
 * 自定义频道-百叶窗tab
 */

public class CustomChannelTypeAdapter extends QuickAdapter<CustomChannelBean.ModuleConfigData> {
    /**
     * Position of the highlighted tab; it is not reset by setData.
     */
    private int selectedPos = 0;
    private ItemSelectListener onItemClick;
    private String channelName;

    public interface ItemSelectListener {
        void onItemSelected(CustomChannelBean.ModuleConfigData item);
    }

    public CustomChannelTypeAdapter(Context context) {
        super(context, R.layout.custom_channel_type_item);
    }

    public void setData(List<CustomChannelBean.ModuleConfigData> data, String channelName) {
        this.channelName = channelName;
        replaceAll(data);
    }

    public void setOnItemClick(ItemSelectListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CustomChannelBean.ModuleConfigData item) {
        TextView type = holder.getTextView(R.id.type);
        TextView typeHint = holder.getTextView(R.id.type_hint);
        // The tag must hold an Integer position for this row, or the cast and unboxing fail.
        final int pos = (Integer) holder.itemView.getTag();
        type.setSelected(selectedPos == pos);
        type.setTypeface(selectedPos == pos ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        typeHint.setSelected(selectedPos == pos);
        // The divider is hidden only under the last tab; with four tabs, only position 3 hides it.
        holder.getView(R.id.line).setVisibility(pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        type.setText(item.getCategoryName());
        typeHint.setText(item.getCopywriting());
        holder.itemView.setOnClickListener(v -> {
            UserTrackManager.getInstance().recordPageVisit(context, "LYQ_Customchannelpage_shuttertitle", "百叶窗标题", channelName);
            //item点击
            selectedPos = pos;
            if (onItemClick != null) {
                onItemClick.onItemSelected(getItem(pos));
            }
            // Full redraw so the previously selected row loses its selected state and bold style.
            notifyDataSetChanged();
        });
    }
}
