/*
 * Lists activity notices as banner cards, each with an image, activity time, view count, corner
 * tag and share button. getCount caps how many rows show, and getView binds each row through a
 * recycled ViewHolder. Tapping a banner opens the notice's link and then calls markAsRead, which
 * clears the red flag and redraws the list so the tag falls back to the notice's Corner image. The
 * list passed in is edited in place.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.ActivityMessage;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.List;

public class BenefitAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<ActivityMessage.NoticeList> notices;

    public BenefitAdapter(BaseActivity activity, List<ActivityMessage.NoticeList> notices) {
        this.activity = activity;
        this.notices = notices;
        DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        options=builder.build();
    }

    /**
     * 标记为已读
     *
     * @param position
     */
    private void markAsRead(int position) {
        // The same object is removed and put back at the same index with IsShowRed set to "0", so
        // list order and size do not change. notifyDataSetChanged then makes getView pick the
        // Corner image for that row.
        ActivityMessage.NoticeList noticeItem = notices.get(position);
        notices.remove(position);
        noticeItem.IsShowRed = "0";
        notices.add(position, noticeItem);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        ImageView bannerView;
        View divider;
        TextView activeTime;
        TextView viewCount;
        View shareParent;
        ImageView tagIcon;
        public ViewHolder(View convertView) {
            bannerView = (ImageView) convertView.findViewById(R.id.id_iv_customer_benefit);
            divider = convertView.findViewById(R.id.id_view_divider_benefit);
            activeTime = (TextView) convertView.findViewById(R.id.id_tv_active_time);
            TextView shareCount = (TextView) convertView.findViewById(R.id.id_tv_benefit_share);
            viewCount = (TextView) convertView.findViewById(R.id.id_tv_benefit_view_count);
            tagIcon = (ImageView) convertView.findViewById(R.id.id_iv_benefit_tag);
            shareParent = convertView.findViewById(R.id.id_view_share_parent);
        }
    }

    private DisplayImageOptions options;

    /**
     * getCount uses this row cap when there are more than three notices; it defaults to 3.
     */
    private int maxVisible = 3;

    public void setMaxVisible(int maxVisible){
        this.maxVisible = maxVisible;
    }

    @Override
    public int getCount() {
        // A list of zero to three notices shows every item; a longer list shows maxVisible rows.
        // For example, five notices with maxVisible 3 give 3 rows, and two notices give 2 rows
        // whatever maxVisible is.
        if (notices == null) {
            return 0;
        } else if (notices.size() >=0 && notices.size() <=3) {//列表不超过3条时返回实际数量
            return notices.size();
        } else {
            Log.e("www",""+ maxVisible);
            return maxVisible;
        }
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_customer_benefit, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ActivityMessage.NoticeList notice = notices.get(position);
        ImageLoader.getInstance().displayImage(notice.BannerUrl,holder.bannerView,options);
        final String URI_LOGO_DRAWABLE =  "drawable://" + R.drawable.ic_icon_s;
        String resource = "";
        // IsShowRed "1" shows the bundled drawable as the tag; otherwise the Corner URL is used.
        // An empty Corner passes an empty string to the loader.
        if (!TextUtils.isEmpty(notice.IsShowRed) && "1".equals(notice.IsShowRed)) {
            resource = URI_LOGO_DRAWABLE;
        }else {
            resource = !TextUtils.isEmpty(notice.Corner) ? notice.Corner : "";
        }
        ImageLoader.getInstance().displayImage(resource,holder.tagIcon);
        holder.bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("Url", notice.LinkUrl);
                intent.putExtra("isShowLongDialog", true);
                activity.startActivity(intent);
                // position is captured when the row is bound, so the notice marked read is the one
                // at that index at bind time.
                markAsRead(position);
            }
        });
        holder.activeTime.setText("活动时间：" + notice.AppStartTimeAndAppEndTime);
        holder.viewCount.setText(notice.ShareCount);

        holder.shareParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String LinkUrl = notice.ShareUrl;
                LogUtil2.log("LinkUrl = " + LinkUrl);
                // The animation type is 1 only around the share navigation and goes back to 0
                // right after, so other transitions from this activity keep type 0.
                activity.setAnimType(1);
                Navigator.openLongPicShare(activity, LinkUrl);
                activity.setAnimType(0);
            }
        });

        // The divider is hidden on the last visible row, judged against getCount rather than the
        // list size, so a capped list hides it on row maxVisible - 1.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
