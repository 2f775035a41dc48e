/*
 * Lists marketing school articles, each row showing a banner image, date, description and title.
 * Tapping a row's container opens MarketingSchoolListDetailActivity, passing the article's link
 * URL under the marketSchoolDetailURL extra. The same tap records a page visit through
 * UserTrackManager. Row views are found once and cached in the view's tag.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MarketingSchoolListDetailActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.MarketSchoolListDTO;

import java.util.List;

public class MarketingSchoolAdapter extends BaseAdapter{

    private List<MarketSchoolListDTO> schools;
    private LayoutInflater inflater;
    /**
     * Used to start the detail activity from row clicks and to reach the application context for
     * tracking.
     */
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public MarketingSchoolAdapter(Context context, List<MarketSchoolListDTO> schools){
        this.schools = schools;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Clearing the image view before loading keeps a recycled row from showing the previous
        // banner while the new one loads. Images are cached in memory and on disk.
        builder.resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true);
        displayOptions = builder.build();
    }

    @Override
    public int getCount() {
        // schools is read without a null guard, so the constructor must be given a list.
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SchoolViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SchoolViewHolder();
            convertView = inflater.inflate(R.layout.item_market_school, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.market_img);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.show_market_school);
            viewHolder.dateTime = (TextView) convertView.findViewById(R.id.marketing_school_datetime);
            viewHolder.description = (TextView)convertView.findViewById(R.id.description);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SchoolViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(schools.get(position).getBannerUrl(), viewHolder.image, displayOptions);
        viewHolder.dateTime.setText(schools.get(position).getCreatedDateText());
        viewHolder.description.setText(schools.get(position).getDescription());
        viewHolder.title.setText(schools.get(position).getTitle());
        // A listener is set on every bind, so a tap reads the link of the item now at this row's
        // position.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MarketingSchoolListDetailActivity.class);
                intent.putExtra("marketSchoolDetailURL", schools.get(position).getLinkUrl());
                context.startActivity(intent);
                // The visit is recorded after startActivity is called, with a fixed page code and
                // two fixed label strings.
                UserTrackManager.getInstance().recordPageVisit(context.getApplicationContext(), "lvq00113_list", "圈秘书", "赚钱指南列表页");
            }
        });
        return convertView;
    }

    /**
     * Holder for the five row views, kept in the row view's tag between binds.
     */
    public static class SchoolViewHolder{
        LinearLayout container;
        ImageView image;
        TextView title;
        TextView description;
        TextView dateTime;
    }

}
