/*
 * Fills a ListView with platform activity notices: a banner, a time range, a view count and a
 * corner tag for each notice. getView reuses row views through a tagged holder and picks a
 * rounded-top, plain or rounded-bottom background by the row's position, so that the rows together
 * look like one card. Tapping a row opens ProductDetailActivity with the notice's LinkUrl, then
 * marks the notice as read so that its red tag is no longer chosen when the list is drawn again.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ActivityMessage;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.List;

public class PlatformActivityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used directly, not copied. It must not be null, because getCount reads its size, and it must
     * be modifiable, because markAsRead removes and re-inserts an element.
     */
    private List<ActivityMessage.NoticeList> notices;
    private DisplayImageOptions options;

    public PlatformActivityAdapter(Context context, List<ActivityMessage.NoticeList> notices) {

        this.context = context;
        this.notices = notices;
        // These banner options clear a reused ImageView before loading, cache in memory and on
        // disk, and show R.drawable.icon for an empty URI. RGB_565 stores 2 bytes per pixel
        // instead of 4 for ARGB_8888.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);// 完美适配
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        options = builder.build();
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PlatformActivityViewHolder viewHolder;

        // A new row is inflated only when the ListView has no view to recycle. The holder is
        // stored as the view's tag so that later calls skip findViewById.
        if (convertView == null) {

            // Inflating with a null parent causes the lint warning suppressed above, and the
            // root's layout params from the XML are dropped.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_platform_activity, null);
            viewHolder = new PlatformActivityViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (PlatformActivityViewHolder) convertView.getTag();
        }

        viewHolder.timeText.setText(notices.get(position).AppStartTimeAndAppEndTime);
        ImageLoader.getInstance().displayImage(notices.get(position).BannerUrl, viewHolder.iconImage, options);

        viewHolder.viewCountText.setText(notices.get(position).VistCount);


        // 设置背景
        if (position == 0) {

            viewHolder.contentView.setBackgroundResource(R.drawable.shape_4dp_corner_white_top);

            // Both visibilities are set in every branch because a recycled row keeps whatever an
            // earlier position gave it.
            viewHolder.dividerView.setVisibility(getCount() == 1 ? View.GONE : View.VISIBLE);
            viewHolder.spaceView.setVisibility(getCount() == 1 ? View.VISIBLE : View.GONE);

        } else if (position == getCount() - 1) {

            viewHolder.contentView.setBackgroundResource(R.drawable.shape_4dp_corner_white_bottom);

            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.spaceView.setVisibility(View.VISIBLE);

        } else {

            viewHolder.contentView.setBackgroundResource(R.color.white);

            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.spaceView.setVisibility(View.GONE);

        }

        String tagUrl;
        // A notice whose IsShowRed is "1" gets a fixed drawable URI as its tag. Otherwise its
        // Corner URL is used when present, and failing both an empty URI is passed.
        if (!TextUtils.isEmpty(notices.get(position).IsShowRed) && "1".equals(notices.get(position).IsShowRed)) {
            tagUrl = "drawable://2131231937";
        } else if (!TextUtils.isEmpty(notices.get(position).Corner)) {
            tagUrl = notices.get(position).Corner;
        } else {
            tagUrl = "";
        }
        // This call passes no options, so the loader's defaults apply here and not the adapter's
        // options field.
        ImageLoader.getInstance().displayImage(tagUrl, viewHolder.tagImage);

        // 设置已读
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("Url", notices.get(position).LinkUrl);
                context.startActivity(intent);

                markAsRead(position);
            }
        });

        return convertView;
    }

    /**
     * 标记为已读
     */
    private void markAsRead(int position) {

        // The same object goes back to the same index after its flag is cleared, so the order of
        // the list does not change. notifyDataSetChanged then redraws the rows, and the tag for
        // this row is resolved from Corner or left empty.
        ActivityMessage.NoticeList activity = notices.get(position);
        notices.remove(position);
        activity.IsShowRed = "0";
        notices.add(position, activity);

        notifyDataSetChanged();
    }

    /**
     * 用来加速的ViewHolder
     */
    static class PlatformActivityViewHolder {

        /**
         * Row views found once per inflated row and reused on every rebind through the view's tag.
         */
        ImageView iconImage;
        TextView timeText;
        TextView viewCountText;
        View dividerView;
        View contentView;
        ImageView tagImage;
        View spaceView;

        public PlatformActivityViewHolder(View view) {
            iconImage = (ImageView) view.findViewById(R.id.id_item_iv);
            timeText = (TextView) view.findViewById(R.id.id_item_tv_platform_activity_time);
            viewCountText = (TextView) view.findViewById(R.id.id_tv_platform_view_count);
            dividerView = view.findViewById(R.id.id_view_divider_platform);
            contentView = view.findViewById(R.id.id_item_view_platform);
            tagImage = (ImageView) view.findViewById(R.id.id_iv_benefit_tag);
            spaceView = view.findViewById(R.id.id_space_platform);
        }
    }
}
