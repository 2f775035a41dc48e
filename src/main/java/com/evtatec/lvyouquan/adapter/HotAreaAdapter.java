/*
 * Shows a ranked list of hot destinations; each row has a rank number, a picture, an area name, a
 * heat count and a search keyword. Rows are inflated once and reused through the HotAreaViewHolder
 * kept in the row's tag. The rank number, its background and the bottom view depend only on the
 * row's position. Every other field comes from the list entry at that position.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.HotAreaLatelyDTO;

import java.util.List;

public class HotAreaAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, so getCount always follows the caller's list.
     */
    private List<HotAreaLatelyDTO> dataList;
    private DisplayImageOptions options;

    public HotAreaAdapter(Context context, List<HotAreaLatelyDTO> list) {
        inflater = LayoutInflater.from(context);
        this.dataList = list;
        // No displayer is set, so images are shown without the rounding used in the customer list.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HotAreaViewHolder holder;
        if(convertView == null){
            holder = new HotAreaViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_destination, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_num);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.heatView = (TextView) convertView.findViewById(R.id.tv_hotnum);
            holder.bottomView = convertView.findViewById(R.id.bottom_view);
            holder.keywordView = (TextView) convertView.findViewById(R.id.tv_search_key);
            convertView.setTag(holder);
        }else {
            holder = (HotAreaViewHolder) convertView.getTag();
        }

        // Positions 0 to 2, which are ranks 1 to 3, get the first circle background and every
        // later rank gets the blue one. Both branches are needed because a recycled row keeps its
        // old background.
        if(i < 3){
            holder.numberView.setBackgroundResource(R.drawable.shape_little_circle);
        }else {
            holder.numberView.setBackgroundResource(R.drawable.shape_little_circle_blue);
        }
        // Ranks are 1-based: position 0 shows "1" and position 9 shows "10".
        holder.numberView.setText((i + 1) + "");
        holder.addressView.setText(dataList.get(i).getHotAreaName());
        // A fixed label prefix followed by the heat value.
        holder.heatView.setText("热度：" + dataList.get(i).getTotalHeat());
        holder.keywordView.setText(dataList.get(i).getSearchKeyword());
        ImageLoader.getInstance().displayImage(dataList.get(i).getPicUrl(), holder.imageView, options);
        // Only the last row shows the bottom view; with 5 entries, only position 4 does. The else
        // branch hides it again when a former last row is recycled.
        if(i == dataList.size() - 1){
            holder.bottomView.setVisibility(View.VISIBLE);
        }else {
            holder.bottomView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class HotAreaViewHolder{
        private ImageView imageView;
        private TextView numberView, addressView, heatView, keywordView;
        private View bottomView;
    }

}
