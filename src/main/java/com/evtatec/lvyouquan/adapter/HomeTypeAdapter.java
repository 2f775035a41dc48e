/*
 * Binds a row of recommendation module tabs in which one position is selected. Each bind reads the
 * item's position from the view tag. The selected tab gets the module's own tag color, bold text
 * and a filled hint badge; the others get gray text and a clear badge. setSelectedPos changes the
 * selection and rebinds every row.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.HomeData;

public class HomeTypeAdapter extends QuickAdapter<HomeData.BlendRecommendProductModule> {

    private int selectedPos = 0;

    public HomeTypeAdapter(Context context) {
        super(context, R.layout.custom_channel_type_item);
    }

    /**
     * Falls back to #00A8FF when the string cannot be parsed. A null or malformed value throws
     * inside Color.parseColor and lands in the catch.
     */
    private int parseColorOrDefault(String colorStr){
        int colorInt;
        try {
            colorInt = Color.parseColor(colorStr);
        }catch (Exception e){
            colorInt = Color.parseColor("#00A8FF");
        }
        return colorInt;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeData.BlendRecommendProductModule bean) {
        TextView tvType = holder.getTextView(R.id.type);
        TextView tvHint = holder.getTextView(R.id.type_hint);
        // Relies on the item view's tag holding the position as an Integer; a missing tag would
        // fail on unboxing.
        int position = (Integer) holder.itemView.getTag();
        // The background is reset and mutated on each bind, so color changes stay on this view and
        // do not spread through the shared resource.
        tvHint.setBackgroundResource(R.drawable.fpl_shape_10);
        GradientDrawable gradientDrawable = (GradientDrawable) tvHint.getBackground();
        gradientDrawable.mutate();
        if (selectedPos == position) {
            tvType.setTextColor(parseColorOrDefault(bean.getAdvertisingTagColor()));
            tvHint.setTextColor(Color.parseColor("#FFFFFF"));
            gradientDrawable.setColor(parseColorOrDefault(bean.getAdvertisingTagColor()));
        } else {
            tvType.setTextColor(Color.parseColor("#333333"));
            tvHint.setTextColor(Color.parseColor("#333333"));
            gradientDrawable.setColor(Color.parseColor("#00000000"));
        }
        tvType.setTypeface(selectedPos == position ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        // The divider is hidden only after the last tab.
        holder.getView(R.id.line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.getView(R.id.line).setBackgroundColor(Color.parseColor("#E3E3E3"));
        tvType.setText(bean.getTag());
        tvHint.setText(bean.getAdvertisingTag());

    }


}
