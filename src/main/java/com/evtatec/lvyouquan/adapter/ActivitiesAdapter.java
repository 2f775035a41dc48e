/*
 * Feeds a ListView-style AdapterView with notice rows. Each row shows a title, date, description
 * and a banner image loaded through Universal Image Loader. Tapping the row's container opens
 * ProductDetailActivity with the row's LinkUrl under the "Url" extra. The list passed to the
 * constructor is kept by reference and read on every getCount and getView call, so the caller owns
 * it and must call notifyDataSetChanged after changing it. Recycled row views carry their
 * ActivityViewHolder in the view tag, so findViewById runs once per inflated row.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ActivityMessage;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.List;

public class ActivitiesAdapter extends BaseAdapter {

    private Context context;
    private List<ActivityMessage.NoticeList> notices;
    /**
     * Built once in the constructor and shared by every banner load. Rows reset to empty before
     * loading, images are cached in memory and on disk, scaled exactly and decoded as RGB_565, and
     * R.drawable.icon is shown when the URL is empty.
     */
    private DisplayImageOptions imageOptions;

    public ActivitiesAdapter(Context context, List<ActivityMessage.NoticeList> notices) {
        this.context = context;
        this.notices = notices;

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        this.imageOptions = builder.build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView index the list directly, so
        // they are only reached when it is non-null.
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Object getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ActivityViewHolder holder;
        // A null view means there is nothing to recycle, so a new row is inflated with no parent
        // and its holder is stored in the tag. Otherwise the holder stored by an earlier inflate
        // is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activities_item, null);
            holder = new ActivityViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ActivityViewHolder) view.getTag();
        }
        holder.titleView.setText(notices.get(position).Title);
        holder.dateView.setText(notices.get(position).CreatedDate);
        holder.descriptionView.setText(notices.get(position).Description);
        ImageLoader.getInstance().displayImage(notices.get(position).BannerUrl, holder.bannerImage, imageOptions);

        // A new listener is attached on every bind, so a recycled container always points at the
        // current position. The LinkUrl is read from the list at click time, not at bind time.
        holder.noticeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProductDetailActivity.class);
                i.putExtra("Url", notices.get(position).LinkUrl);
                context.startActivity(i);
            }
        });
        return view;
    }

    /**
     * Caches the five child views of R.layout.activities_item, looked up once per inflated row.
     */
    static class ActivityViewHolder {
        ImageView bannerImage;
        TextView dateView, titleView, descriptionView;
        LinearLayout noticeContainer;

        public ActivityViewHolder(View view) {
            bannerImage = view.findViewById(R.id.iv_BannerUrl);
            dateView = view.findViewById(R.id.tv_CreatedDate);
            titleView = view.findViewById(R.id.tv_title);
            descriptionView = view.findViewById(R.id.tv_Description);
            noticeContainer = view.findViewById(R.id.activit_context_notic);
        }
    }
}
