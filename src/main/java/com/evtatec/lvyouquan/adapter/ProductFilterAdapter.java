/*
 * Shows product filter tags as buttons in a grid and keeps one button drawn as selected. The
 * starting highlight comes from the int stored under price_range_gv. A tap recolors the previously
 * selected button, highlights the tapped one and stores its position under last_price_range_gv.
 * The adapter tracks the highlighted button itself in selectedButton, shared across all rows it
 * binds.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductBrowseTag;
import com.evtatec.lvyouquan.util.PrefsHelper;

import java.util.List;

public class ProductFilterAdapter extends BaseAdapter {

    /**
     * This is the button currently drawn as selected, or null before any match or tap; the click
     * handler resets its colors before highlighting another.
     */
    private Button selectedButton = null;
    private LayoutInflater inflater;
    private List<ProductBrowseTag> tags;
    private PrefsHelper prefs;

    public ProductFilterAdapter(Context context, List<ProductBrowseTag> tags) {
        this.tags = tags;
        inflater = LayoutInflater.from(context);
        prefs = LYQApplication.createPreferences(context);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductFilterViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_filter_gv,null);
            holder = new ProductFilterViewHolder();
            holder.button = (Button)convertView.findViewById(R.id.gv_btn);
            convertView.setTag(holder);
        } else {
            holder = (ProductFilterViewHolder)convertView.getTag();
        }
        holder.button.setText(tags.get(position).getText());
        // Only the row whose position equals the stored price_range_gv value gets the selected
        // colors here. For example, a stored 2 highlights the third tag.
        if (prefs.getInt("price_range_gv") == position) {
            holder.button.setTextColor(Color.parseColor("#ff6600"));
            holder.button.setBackgroundResource(R.drawable.filter_bt_bg_selected);
            selectedButton = holder.button;
        }
        
        // A final copy lets the anonymous listener reach this row's button.
        final ProductFilterViewHolder clickHolder = holder;
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedButton != null) {
                    selectedButton.setTextColor(Color.parseColor("#666666"));
                    selectedButton.setBackgroundResource(R.drawable.filter_bt_bg);
                }
                clickHolder.button.setTextColor(Color.parseColor("#ff6600"));
                clickHolder.button.setBackgroundResource(R.drawable.filter_bt_bg_selected);
                // The tap is stored under last_price_range_gv, while the bind step above reads
                // price_range_gv.
                prefs.putInt("last_price_range_gv", position);
                selectedButton = clickHolder.button;
            }
        });
        return convertView;
    }

    static class ProductFilterViewHolder{
        Button button;
    }
}
