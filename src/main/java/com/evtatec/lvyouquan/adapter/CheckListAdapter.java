/*
 * Shows a single-choice list of ProductBrowseTag texts and marks with a radio image the row whose
 * text equals the text given to the constructor. Rows are inflated from check_listview_item once.
 * They are then reused through a CheckListViewHolder kept as the view tag.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductBrowseTag;

import java.util.List;

public class CheckListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<ProductBrowseTag> items;
    /**
     * Compared with equals against each tag's text; it is set only in the constructor.
     */
    private String selectedText;
    public CheckListAdapter(Context context, List<ProductBrowseTag> list, String text){
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.selectedText = text;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckListViewHolder holder = null;
        View view = convertView;
        // With no recycled row the layout is inflated and its child views are looked up once; a
        // recycled row takes its holder back from the tag.
        if(view == null){
            view = inflater.inflate(R.layout.check_listview_item, null);
            holder = new CheckListViewHolder();
            holder.radioImage = (ImageView) view.findViewById(R.id.image_radio);
            holder.itemText = (TextView) view.findViewById(R.id.item_text);
            view.setTag(holder);
        }else{
            holder = (CheckListViewHolder) view.getTag();
        }

        // Radio visibility is set only when a selected text exists; non-matching rows use
        // INVISIBLE rather than GONE, so their text keeps the same place.
        if(!TextUtils.isEmpty(selectedText)){
            if(selectedText.equals(items.get(position).getText())){
                holder.radioImage.setVisibility(View.VISIBLE);
            }else{
                holder.radioImage.setVisibility(View.INVISIBLE);
            }
        }

        // Concatenating with "" turns a null tag text into the string "null" instead of passing
        // null to setText.
        holder.itemText.setText("" + items.get(position).getText());
        return view;
    }

    /**
     * Holds a row's two child views so findViewById runs only when the row is first inflated.
     */
    public static class CheckListViewHolder{

        ImageView radioImage;

        TextView itemText;

    }
}
