/*
 * Renders a scrolling calendar as one RecyclerView list that mixes month title rows with day
 * cells. Each CalendarDateBean picks its row kind through isTitleMonth. When the list sits in a
 * GridLayoutManager, a span lookup stretches title rows across the full width so that day cells
 * fill the columns between them. Day cells are styled from the bean's flags in a fixed order:
 * holiday lunar text, early-go, late-go, unclickable, then today, and each stage may overwrite
 * colours set before it. Taps on day cells go to the registered OnItemClickListener with the
 * holder and the bound position.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CalendarDateBean;
import com.evtatec.lvyouquan.listener.OnItemClickListener;
import com.evtatec.lvyouquan.util.CalendarUtil;

import java.util.Date;
import java.util.List;

/**
 * RecyclerView 时间
 */
public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CalendarDateBean> dates;
    /**
     * Formatted once, when the adapter is built, so the "today" highlight follows the day of
     * construction rather than the current day.
     */
    private String todayString = CalendarUtil.dateFormat.format(new Date()); // 今天
    private OnItemClickListener listener;

    public CalendarAdapter(Context context, List<CalendarDateBean> dates) {
        this.context = context;
        this.dates = dates;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Counts title rows and day cells together, so any position given to the listener indexes into
     * dates with the titles included.
     */
    public int getItemCount() {
        return dates.size();
    }

    /**
     * View type 0 is a month title row and 1 is a day cell; onCreateViewHolder, onBindViewHolder
     * and the span lookup all branch on these two values.
     */
    @Override
    public int getItemViewType(int position) {
        if(dates.get(position).isTitleMonth()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //GridLayoutManager的设置
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup; with any other manager, title rows get no
        // special width.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //月份标题占满整行
                    if (getItemViewType(position) == 0) {
                        return gridManager.getSpanCount();
                    }
                    //单占一列即可
                    return 1;
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CalendarDateBean bean = dates.get(position);

        if (getItemViewType(position) == 0) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.monthTitle.setText(bean.getTitleYM());
        } else if(getItemViewType(position) == 1) {

            DateViewHolder viewHolder = (DateViewHolder) holder;
            // The listener captures the position at bind time and reports that value when tapped.
            viewHolder.dayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onItemClick(holder, position);
                    }
                }
            });

            // 获取当前item的日期
            String dateString = bean.getDayOfString();
            // The day string holds a prefix and a day separated by a comma; index 0 feeds the
            // today key and index 1 is the visible day number, so a string without a comma throws
            // ArrayIndexOutOfBoundsException below.
            String[] monthDay = dateString.split(",");

            boolean isUnClickable = bean.isUnClickable();

            // Restores the pixel size read from the layout, because a recycled cell may still
            // carry the size 15 set for the "今天" label.
            viewHolder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.dayTextSize);
            viewHolder.dayText.setText(monthDay[1]);
            // Lunar text is shown, in orange, only for a holiday with non-empty lunar text; every
            // other cell clears it and resets the background to white.
            if (!TextUtils.isEmpty(bean.getNongLiDate())) {
                if (bean.isHoliday()) {
                    viewHolder.lunarText.setText(bean.getNongLiDate());
                    viewHolder.lunarText.setTextColor(Color.parseColor("#FF9F00"));
                } else {
                    viewHolder.lunarText.setText("");
                    viewHolder.lunarText.setTextColor(Color.WHITE);
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                }
            } else {
                viewHolder.lunarText.setText("");
                viewHolder.lunarText.setTextColor(Color.WHITE);
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            }


            // A day of a single space marks a padding cell with no date; it keeps only the reset
            // styling above, and it never reaches Integer.parseInt, which would fail on a space.
            if(!monthDay[1].equals(" ")) {
                // month holds the day, zero-padded to two digits so that it can match todayString:
                // a day of "7" becomes "07".
                String month = monthDay[1];
                if (Integer.parseInt(monthDay[1]) < 10) {
                    month = "0" + monthDay[1];
                }
                if (bean.isEarlyGoTime()) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.sort_activity_custom_btn_shape_blue);
                    viewHolder.dayText.setTextColor(Color.WHITE);
                    viewHolder.dayText.setText(monthDay[1]);
                    viewHolder.lunarText.setTextColor(Color.WHITE);
                } else {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                    viewHolder.dayText.setTextColor(Color.BLACK);
                    viewHolder.lunarText.setTextColor(Color.parseColor("#FF9E11"));
                }

                // Late-go styling runs after early-go, so a bean flagged as both shows the yellow
                // shape. An early-go cell that is not late returns here, which keeps its blue
                // shape and skips the unclickable and today styling.
                if (bean.isLateGoTime()) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.sort_activity_custom_btn_shape_yellow);
                    viewHolder.dayText.setTextColor(Color.WHITE);
                    viewHolder.dayText.setText(monthDay[1]);
                    viewHolder.lunarText.setTextColor(Color.WHITE);
                } else if (bean.isEarlyGoTime()) {
                    return;
                } else {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);

                    viewHolder.dayText.setTextColor(Color.BLACK);
                    viewHolder.lunarText.setTextColor(Color.parseColor("#FF9E11"));
                }

                // Unclickable greys the day text and disables clicks; late or early cells keep
                // their white text and are not touched here.
                if (isUnClickable) {
                    viewHolder.dayText.setTextColor(Color.parseColor("#C2C2D0"));
                    viewHolder.itemView.setClickable(false);
                } else if (bean.isLateGoTime() || bean.isEarlyGoTime()) {

                } else {
                    viewHolder.dayText.setTextColor(Color.parseColor("#000000"));
                    viewHolder.itemView.setClickable(true);
                }

                // The key is monthDay[0], a dash and the padded day, e.g. {"X","7"} gives "X-07",
                // compared with todayString; on a match the number becomes "今天" in blue,
                // overriding the colours above.
                if ((monthDay[0] + "-" + month).equals(todayString)) {
                    viewHolder.dayText.setTextSize(15);
                    viewHolder.dayText.setText("今天");
                    viewHolder.dayText.setTextColor(Color.parseColor("#009BD1"));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated without a parent view.
        if(viewType == 0) {
            View itemView = View.inflate(context, R.layout.common_calendar_gridview_item_title, null);
            TextView groupTitle = (TextView) itemView.findViewById(R.id.month_title);
            return new TitleViewHolder(itemView);
        } else {
            View view = View.inflate(context, R.layout.common_calendar_gridview_item, null);
            return new DateViewHolder(view);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView monthTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            monthTitle = (TextView) itemView.findViewById(R.id.month_title);
        }
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        View dayView;
        TextView dayText;
        TextView lunarText;
        float dayTextSize;

        /**
         * dayTextSize is read right after inflation, before any bind changes it, so it holds the
         * layout's original size in pixels for later resets.
         */
        public DateViewHolder(View dayView) {
            super(dayView);
            this.dayView = dayView;
            LinearLayout linearLayout = (LinearLayout) dayView.findViewById(R.id.ll_date);
            dayText = (TextView) dayView.findViewById(R.id.tv_calendar_day);
            dayTextSize = dayText.getTextSize();
            lunarText = (TextView) dayView.findViewById(R.id.tv_calendar);
        }
    }
}
