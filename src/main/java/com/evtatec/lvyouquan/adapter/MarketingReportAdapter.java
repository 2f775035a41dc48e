/*
 * Drives a marketing report list made of one header row followed by one row per report entry.
 * getItemViewType marks adapter position 0 as the header and every other position as an entry, and
 * onBindViewHolder shifts entry positions down by one to index listBeans. The header draws from a
 * separately supplied header bean and opens links through Navigator. Entry rows show a date block
 * only where the day changes from the row above, and a bottom divider only where it changes to the
 * row below, comparing parsed calendar days of neighbouring entries.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.MarketingReportHeaderBean;
import com.evtatec.lvyouquan.bean.MarketingReportModel;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 营销报告
 */

public class MarketingReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by the header click handlers to open links through Navigator.
     */
    private Context context;
    /**
     * Entry data; when null, only the header row is counted.
     */
    private List<MarketingReportModel.ListBean> listBeans;
    /**
     * Set through setHeaderBean; while null, the header binds nothing.
     */
    private MarketingReportHeaderBean headerBean;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public MarketingReportAdapter(Context context, List<MarketingReportModel.ListBean> listBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listBeans = listBeans;
        // Shared loader; the header image load passes no per-call options, so the loader's
        // configured defaults apply.
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.shape_flash_sales_pic_default)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the header, e.g. 5 entries give 6 rows; a null list still
        // yields the header alone.
        return listBeans != null ? listBeans.size() + 1 : 1;
    }

    /**
     * Only stores the reference and triggers no rebind, so the caller has to refresh the header
     * row for new data to appear.
     */
    public void setHeaderBean(MarketingReportHeaderBean headerBean) {
        this.headerBean = headerBean;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            bindHeader((HeaderHolder) holder);
        }
        else if (type == 1) {
            // Adapter position 3 maps to listBeans index 2 because the header occupies position 0.
            bindItem((NormalItemHolder) holder, position - 1);
        }

    }

    private void bindHeader(HeaderHolder holder) {
        LogUtil2.log("营销报告header数据 = " + headerBean);
        // With no header data, the header row keeps whatever its views last showed.
        if (headerBean == null) {
            return;
        }
        // With an image URL, the image is shown and wired to its link, and the top divider
        // replaces the bottom one. Without a URL, the image is hidden and the dividers swap.
        if (!TextUtils.isEmpty(headerBean.getImgUrl())) {
            imageLoader.displayImage(headerBean.getImgUrl(), holder.headerImage);
            holder.headerImage.setVisibility(View.VISIBLE);

            // The handler reads headerBean when tapped, so a bean set later changes where it goes.
            holder.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil2.log("LinkUrl = " + headerBean.getImgLinkUrl());
                    Navigator.handleSchemeLink(context, headerBean.getImgLinkUrl());
                }
            });

            holder.headerDividerTop.setVisibility(View.VISIBLE);
            holder.headerDividerBottom.setVisibility(View.GONE);
        }
        else {
            holder.headerImage.setVisibility(View.GONE);

            holder.headerDividerTop.setVisibility(View.GONE);
            holder.headerDividerBottom.setVisibility(View.VISIBLE);
        }
        // The three counts are written on every header bind, whether or not an image is present.
        holder.shareCountText.setText(headerBean.getShareCount());
        holder.viewCountText.setText(headerBean.getViewCount());
        holder.storeCustomerCountText.setText(headerBean.getStoreCustomerCount());

        // The today block appears only when the list has entries, and both buttons use only the
        // first entry's links, looked up at tap time.
        if (headerBean.getTodayList() == null || headerBean.getTodayList().size() == 0) {
            holder.todayItemView.setVisibility(View.GONE);
        }
        else {
            holder.todayItemView.setVisibility(View.VISIBLE);
            holder.generalizeStoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String LinkUrl = headerBean.getTodayList().get(0).getShopLink();
                    LogUtil2.log("LinkUrl = " + LinkUrl);
                    Navigator.handleSchemeLink(context, LinkUrl);
                }
            });

            holder.generalizeMaterialText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String LinkUrl = headerBean.getTodayList().get(0).getMaterialLink();
                    LogUtil2.log("LinkUrl = " + LinkUrl);
                    Navigator.handleSchemeLink(context, LinkUrl);
                }
            });
        }

    }

    /**
     * position here is the listBeans index, already shifted past the header.
     */
    private void bindItem(NormalItemHolder holder, final int position) {
        MarketingReportModel.ListBean listBean = listBeans.get(position);
        holder.contentText.setText(listBean.getTitle());
        holder.tagText.setText(listBean.getRember());
        holder.viewCountText.setText(listBean.getVisitCount());
        // bindDate reads neighbouring entries from listBeans rather than from other views, so the
        // result holds under recycling.
        bindDate(listBean.getDay(), position, holder);
    }

    /**
     * 检测日期与前一天是否一致
     */
    private boolean isDateDifferentFromPrevious(int position, String currentDay, NormalItemHolder holder) {
        // The first entry, and any entry whose day has no '-', report no change; for a non-first
        // row, that makes bindDate hide the date block.
        if (position <= 0) return false;
        if (!currentDay.contains("-")) {
            return false;
        }
        String lastDay = listBeans.get(position - 1).getDay();
        // A fresh formatter is made on each call because SimpleDateFormat keeps mutable parse
        // state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date currentDate = simpleDateFormat.parse(currentDay);

            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(currentDate);
            int year = currentCal.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so January gives 0 and the label becomes 1月.
            int month = currentCal.get(Calendar.MONTH) + 1;
            int dayOfMonth = currentCal.get(Calendar.DAY_OF_MONTH);

            // Besides comparing, this also writes the current row's month and day labels whenever
            // the current day parses, even when the date block ends up hidden or the previous day
            // does not parse.
            holder.monthText.setText(month + "月");
            holder.dayText.setText(dayOfMonth + "");

            // If the previous day fails to parse, the catch falls through and the method returns
            // true, so the date block shows.
            Date lastDate = simpleDateFormat.parse(lastDay);
            Calendar lastCal = Calendar.getInstance();
            lastCal.setTime(lastDate);
            int lastYear = lastCal.get(Calendar.YEAR);
            int lastMonth = lastCal.get(Calendar.MONTH) + 1;
            int lastDayOfMonth = lastCal.get(Calendar.DAY_OF_MONTH);
            // Comparing year, month and day after parsing means day strings that differ only in
            // zero padding count as the same day.
            return lastYear != year || lastMonth != month || lastDayOfMonth != dayOfMonth;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 检测日期与下一天是否相同
     */
    private boolean isDateDifferentFromNext(int position, String currentDay) {
        // The last entry has no next row, so it reports no change.
        if (listBeans != null && position >= listBeans.size() - 1) return false;

        String nextDay = listBeans.get(position + 1).getDay();
        // A next day without '-' counts as the same day. The current day is not checked this way,
        // so if it fails to parse, the method returns true.
        if (!nextDay.contains("-")) {
            return false;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date nextDate = simpleDateFormat.parse(nextDay);
            Date currentDate = simpleDateFormat.parse(currentDay);

            Calendar nextCal = Calendar.getInstance();
            nextCal.setTime(nextDate);
            int nextYear = nextCal.get(Calendar.YEAR);
            int nextMonth = nextCal.get(Calendar.MONTH) + 1;
            int nextDayOfMonth = nextCal.get(Calendar.DAY_OF_MONTH);

            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(currentDate);
            int year = currentCal.get(Calendar.YEAR);
            int month = currentCal.get(Calendar.MONTH) + 1;
            int dayOfMonth = currentCal.get(Calendar.DAY_OF_MONTH);
            return nextYear != year || nextMonth != month || nextDayOfMonth != dayOfMonth;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * For days X, X, Y: row 0 shows its date, row 1 hides it and row 2 shows it. The bottom
     * divider appears only under row 1, the last row of the X group.
     */
    private void bindDate(String day, int position, NormalItemHolder holder) {
        if (position == 0) {
            // At the first entry, a day without '-' is shown as-is in the day label with a blank
            // month.
            if (!day.contains("-")) {
                holder.dayText.setText(day);
                holder.monthText.setText("");
                holder.dateView.setVisibility(View.VISIBLE);
            }
            else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = simpleDateFormat.parse(day);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int month = cal.get(Calendar.MONTH) + 1;
                    int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                    holder.monthText.setText(month + "月");
                    holder.dayText.setText(dayOfMonth + "");
                    holder.dateView.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // isDateDifferentFromPrevious has already written the month and day labels whenever
            // this day parses.
            if (isDateDifferentFromPrevious(position, day, holder)) {
                holder.dateView.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the block's space, so entry text stays aligned with rows that
                // show a date.
                holder.dateView.setVisibility(View.INVISIBLE);
            }
        }

        // The last entry never gets a divider, so the list ends without one.
        if (listBeans != null && position < listBeans.size() - 1 && isDateDifferentFromNext(position, day)) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        else {
            holder.bottomDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 and 1 match the values returned by getItemViewType.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_header_marketing_report, parent, false);
            return new HeaderHolder(view);
        }
        else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_normal_marketing_report, parent, false);
            return new NormalItemHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, even when listBeans is null or empty.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Caches the header's child views once per inflated header.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        ImageView headerImage;
        TextView shareCountText;
        TextView viewCountText;
        TextView storeCustomerCountText;
        View todayItemView;
        TextView generalizeStoreText;
        TextView generalizeMaterialText;
        View headerDividerTop;
        View headerDividerBottom;


        public HeaderHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.id_iv_header_marketing_report);
            shareCountText = (TextView) itemView.findViewById(R.id.id_tv_share_num_marketing_report);
            viewCountText = (TextView) itemView.findViewById(R.id.id_tv_view_num_marketing_report);
            storeCustomerCountText = (TextView) itemView.findViewById(R.id.id_tv_store_customer_num_marketing_report);
            todayItemView = itemView.findViewById(R.id.id_view_today_item_marketing_report);
            generalizeStoreText = (TextView) itemView.findViewById(R.id.id_tv_generalize_store);
            generalizeMaterialText = (TextView) itemView.findViewById(R.id.id_tv_generalize_material);
            headerDividerTop = itemView.findViewById(R.id.id_view_divider_header_1);
            headerDividerBottom = itemView.findViewById(R.id.id_view_divider_header_2);
        }
    }

    /**
     * Caches an entry row's child views once per inflated row.
     */
    static class NormalItemHolder extends RecyclerView.ViewHolder {

        TextView dayText;
        TextView monthText;
        View dateView;
        TextView contentText;
        TextView tagText;
        TextView viewCountText;
        View bottomDivider;


        public NormalItemHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.id_tv_day_marketing_report);
            monthText = (TextView) itemView.findViewById(R.id.id_tv_month_marketing_report);
            dateView = itemView.findViewById(R.id.id_view_date_marketing_report);
            contentText = (TextView) itemView.findViewById(R.id.id_tv_content_item_marketing_report);
            tagText = (TextView) itemView.findViewById(R.id.id_tv_tag_item_marketing_report);
            viewCountText = (TextView) itemView.findViewById(R.id.id_tv_customer_view_num_marketing_report);
            bottomDivider = itemView.findViewById(R.id.id_view_bottom_divider_marketing_report);
        }
    }

}
