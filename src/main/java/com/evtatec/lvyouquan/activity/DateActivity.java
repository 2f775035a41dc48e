/*
 * Lets the user pick an earliest and a latest departure date on a seven-column calendar grid, then
 * passes the pair on as a "GoDate" filter item. onCreate runs setupData, which reads the saved
 * pair from preferences, chooses which end is being edited (goType), and builds the day list and
 * adapter; only then are the header and toolbar listeners bound. Each tap on a day starts a fly
 * animation into the matching header label. Its end callback stores the date, switches goType to
 * the other end and counts the pick. Two picks in a row, or the toolbar button, call submitResult,
 * which saves, posts over RxBus and closes.
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.tools.utils.SharePrefrenceHelper;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CalendarAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.CalendarDateBean;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;
import com.evtatec.lvyouquan.listener.AnimationEndListener;
import com.evtatec.lvyouquan.listener.OnItemClickListener;
import com.evtatec.lvyouquan.util.CalendarUtil;
import com.evtatec.lvyouquan.util.FlyTextAnimator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat") public class DateActivity extends BaseActivity
{

    private SimpleDateFormat dateFormat;
    /**
     * Dates are strings in the form dateFormat parses. saved* come from preferences. selected* are
     * set only when a pick's animation ends and may still be null at submit time, in which case
     * submitResult falls back to the saved value.
     */
    private String todayDate, savedEarlyTime, savedLateTime, selectedEarlyTime, selectedLateTime;
    List<CalendarDateBean> dayList;
    private RecyclerView recyclerView;
    private CalendarAdapter adapter;
    private TextView earlyTimeView, lateTimeView;
    private View topLayout;
    /**
     * Which end the next tap sets: "early" or "late". It flips to the other end after each pick
     * and is set directly by tapping a header label.
     */
    private String goType = "early";
    /**
     * earlyIndex and lateIndex hold the positions of cells flagged when the list was built, or -1;
     * picks clear them but never set them. clickCount counts picks finished since the last header
     * tap, and at 2 the result is submitted.
     */
    private int earlyIndex = -1, lateIndex = -1, clickCount;
    /**
     * True from a tap until its fly animation ends, so taps in between are ignored and only one
     * animation runs at a time.
     */
    private boolean busy;
    private SharePrefrenceHelper prefHelper;
    private FrameLayout frameLayout;

    /**
     * Reuses the shared menu and retitles its right-hand item as the confirm button; a click on
     * any menu item submits through menuClickListener.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_right).setTitle("确定");
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.data_order, "出发日期", 1);
        setupData();
        bindListeners();
    }

    private void initRecycler()
    {
        adapter = new CalendarAdapter(this, dayList);
        adapter.setOnItemClickListener(dateClickListener);
        // Seven cells per row, laid out straight from dayList order.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners()
    {
        // Switches editing to the earliest date. It re-enables every cell, highlights the early
        // label and resets clickCount, so the next automatic submit needs two fresh picks.
        earlyTimeView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                clearUnclickable();
                goType = "early";
                //将早出发时间颜色变蓝，晚出发恢复灰色
                earlyTimeView.setTextColor(Color.parseColor("#00A8FF"));
                lateTimeView.setTextColor(Color.parseColor("#C8C8D5"));
                topLayout.setBackground(getResources().getDrawable(R.drawable.top_godate_early));

                clearUnclickable();
                adapter.notifyDataSetChanged();
                clickCount = 0;
            }
        });

        // Mirror of the early label for the latest date. It also drops every unclickable flag, so
        // limits set by earlier picks no longer apply.
        lateTimeView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                goType = "late";
                //将晚出发时间颜色变蓝，早出发恢复灰色
                earlyTimeView.setTextColor(Color.parseColor("#C8C8D5"));
                lateTimeView.setTextColor(Color.parseColor("#00A8FF"));
                topLayout.setBackground(getResources().getDrawable(R.drawable.top_godate_late));
                clearUnclickable();
                adapter.notifyDataSetChanged();
                clickCount = 0;
            }
        });
        toolbar.setOnMenuItemClickListener(menuClickListener);
    }

    private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            submitResult();
            return true;
        }
    };

    /**
     * Editing starts on "late" only when a latest date is saved without an earliest one. Every
     * other mix keeps "early": nothing saved, both saved, or only an earliest date saved (no
     * branch matches, so the default stays). This must run before initViews, which styles the
     * header by goType.
     */
    private void loadConfig()
    {
        prefHelper = new SharePrefrenceHelper(this);
        prefHelper.open("all_config_sp");
        savedEarlyTime = prefHelper.getString("early_go_time");
        savedLateTime = prefHelper.getString("late_go_time");
        if (TextUtils.isEmpty(savedEarlyTime) && TextUtils.isEmpty(savedLateTime))
        {
            goType = "early";
        } else if (!TextUtils.isEmpty(savedEarlyTime) && !TextUtils.isEmpty(savedLateTime))
        {
            goType = "early";
        } else if (!TextUtils.isEmpty(savedLateTime) && TextUtils.isEmpty(savedEarlyTime))
        {
            goType = "late";
        }
    }

    /**
     * Styles the header for the current goType and shows the saved dates. A missing or "不限" saved
     * value shows the placeholder label instead.
     */
    private void initViews()
    {
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        recyclerView = (RecyclerView) findViewCast(R.id.date_recyclerView);
        earlyTimeView = (TextView) findViewCast(R.id.early_time);
        lateTimeView = (TextView) findViewCast(R.id.late_time);
        topLayout = findViewCast(R.id.top_tv_layout);

        if ("early".equals(goType))
        {
            topLayout.setBackground(getResources().getDrawable(R.drawable.top_godate_early));
            earlyTimeView.setTextColor(Color.parseColor("#00A8FF"));
            lateTimeView.setTextColor(Color.parseColor("#C8C8D5"));
            topLayout.setBackground(getResources().getDrawable(R.drawable.top_godate_early));
        } else if ("late".equals(goType))
        {
            topLayout.setBackground(getResources().getDrawable(R.drawable.top_godate_late));
            earlyTimeView.setTextColor(Color.parseColor("#C8C8D5"));
            lateTimeView.setTextColor(Color.parseColor("#00A8FF"));
            topLayout.setBackground(getResources().getDrawable(R.drawable.top_godate_late));
        }

        String earlyTime = formatRangeText(savedEarlyTime);
        if (!TextUtils.isEmpty(earlyTime)) earlyTimeView.setText(earlyTime);
        else earlyTimeView.setText("最早出发时间");

        String lateTime = formatRangeText(savedLateTime);
        if (!TextUtils.isEmpty(lateTime)) lateTimeView.setText(lateTime);
        else lateTimeView.setText("最晚出发时间");
    }

    /**
     * todayDate is formatted with the same dateFormat as the cell dates, so the click listener can
     * compare them. findSelectedIndexes reads the early and late flags from the list built here
     * from the saved pair.
     */
    private void initData()
    {
        dateFormat = CalendarUtil.dateFormat;
        todayDate = dateFormat.format(new Date());
        dayList = CalendarUtil.buildCalendarList(savedEarlyTime, savedLateTime);
    }

    /**
     * Runs from the toolbar or after the second pick. An earliest date after the latest is refused
     * with a toast and the page stays open; equal dates pass. Otherwise it saves both ends, posts
     * two RxBus events and finishes.
     */
    private void submitResult()
    {
        boolean error = false;
        // An end not picked this session keeps its saved value.
        if (TextUtils.isEmpty(selectedEarlyTime)) selectedEarlyTime = savedEarlyTime;
        if (TextUtils.isEmpty(selectedLateTime)) selectedLateTime = savedLateTime;
        try
        {
            // Compared only when both ends have a date, picked or saved. If parsing fails, error
            // stays false and the submit goes ahead.
            if (!TextUtils.isEmpty(selectedEarlyTime) && !TextUtils.isEmpty(selectedLateTime) && dateFormat.parse(selectedEarlyTime).getTime() > dateFormat.parse(selectedLateTime)
                    .getTime())
            {
                error = true;
            }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        if (error)
        {
            Toast.makeText(this, "最早出发时间不能大于最晚出发时间!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored before the fallbacks below fill in the gaps, so "不限" only goes into the posted
        // bean.
        prefHelper.putString("early_go_time", selectedEarlyTime);
        prefHelper.putString("late_go_time", selectedLateTime);

        // Posted before the filter item, with the payload true, whatever the chosen dates.
        RxBus.getInstance().post("finish_startDateActivity", true);
        ProductConditionListBean.ListChildBean bean = new ProductConditionListBean.ListChildBean();
        // Still empty only when nothing was picked or saved.
        if (TextUtils.isEmpty(selectedEarlyTime)) selectedEarlyTime = "不限";
        if (TextUtils.isEmpty(selectedLateTime)) selectedLateTime = "不限";
        // Text and value share the form "early~late". For example, a pick with no latest date
        // picked or saved gives "<early>~不限".
        bean.setText(selectedEarlyTime + "~" + selectedLateTime);
        bean.setValue(selectedEarlyTime + "~" + selectedLateTime);

        bean.setType("GoDate");
        bean.setSavaPosition(-1);
        bean.setSelected(true);
        RxBus.getInstance().post("sort_activity_to_product_filter_activity", bean);
        finish();
    }

    /**
     * Flags every cell whose date is strictly after the given one. The given day itself stays
     * clickable, so both ends may fall on the same day. Flags are only ever added here;
     * clearUnclickable, run from the header labels, removes them. A cell whose string does not
     * parse is skipped by the catch.
     */
    private void disableDatesAfter(String date)
    {
        for (CalendarDateBean bean : dayList)
        {
            try
            {
                String cellDate = toDateString(bean.getDayOfString());
                if (dateFormat.parse(cellDate).getTime() > dateFormat.parse(date).getTime())
                {
                    // 不可点击
                    bean.setUnClickable(true);
                }
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of disableDatesAfter: flags cells strictly before the given date and leaves that day
     * clickable.
     */
    private void disableDatesBefore(String date)
    {
        for (CalendarDateBean bean : dayList)
        {
            try
            {
                String cellDate = toDateString(bean.getDayOfString());
                if (dateFormat.parse(cellDate).getTime() < dateFormat.parse(date).getTime())
                {
                    bean.setUnClickable(true);
                }
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the positions of flagged cells in the freshly built list. If more than one cell is
     * flagged the last one wins; if none is, the index stays -1.
     */
    private void findSelectedIndexes()
    {
        for (int i = 0; i < dayList.size(); i++)
        {
            CalendarDateBean bean = dayList.get(i);
            if (bean.isEarlyGoTime()) earlyIndex = i;
            if (bean.isLateGoTime()) lateIndex = i;
        }
    }

    private void clearEarlyFlags()
    {
        for (CalendarDateBean bean : dayList)
        {
            bean.setEarlyGoTime(false);
        }
    }

    private void clearLateFlags()
    {
        for (CalendarDateBean bean : dayList)
        {
            bean.setLateGoTime(false);
        }
    }

    /**
     * Handles a day tap. A cell before today is refused with a toast. Otherwise the end named by
     * goType is set on that cell and cells on the wrong side are disabled. The animation's end
     * callback then commits the date and hands over to the other end. If a cell string fails to
     * parse, the ParseException is caught and the tap does nothing.
     */
    private OnItemClickListener dateClickListener = new OnItemClickListener()
    {
        @Override public void onItemClick(RecyclerView.ViewHolder holder, int position)
        {

            try
            {
                if (busy) return;

                final CalendarDateBean dateBean = dayList.get(position);

                final String cellDate = toDateString(dateBean.getDayOfString());

                // Compared in milliseconds, so today itself passes.
                if (dateFormat.parse(cellDate).getTime() < dateFormat.parse(todayDate).getTime())
                {
                    Toast.makeText(getApplicationContext(), "不能选择今天之前的日期!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("early".equals(goType))
                {
                    busy = true;
                    // Only one cell may carry the early flag, so all are cleared before this one
                    // is marked. Days before the new earliest date can no longer be chosen as the
                    // latest.
                    clearEarlyFlags();
                    disableDatesBefore(cellDate);

                    // The indexes only point at the cells flagged at load time, so these branches
                    // act only until the first pick clears them. The latest-date label returns to
                    // its placeholder in either branch.
                    if (earlyIndex != -1)
                    {
                        dayList.get(earlyIndex).setEarlyGoTime(false);
                        earlyIndex = -1;
                        lateTimeView.setText("最晚出发时间");
                    }
                    if (lateIndex != -1)
                    {
                        dayList.get(lateIndex).setLateGoTime(false);
                        lateIndex = -1;
                        lateTimeView.setText("最晚出发时间");
                    }
                    dayList.get(position).setEarlyGoTime(true);

                    // Redraws before the animation so the new flag and disabled cells show at
                    // once.
                    adapter.notifyDataSetChanged();
                    FlyTextAnimator.startFlyAnimation(DateActivity.this, cellDate, frameLayout, holder.itemView, earlyTimeView, new AnimationEndListener()
                    {
                        @Override public void onAnimationEnd(Animator animation)
                        {
                            // The date is committed only here, once the animation ends; until then
                            // busy stays true.
                            selectedEarlyTime = cellDate;
                            earlyTimeView.setText(formatDisplayDate(dateBean.getDayOfString()));

                            //将早出发时间颜色变灰色，晚出发颜色变蓝
                            earlyTimeView.setTextColor(Color.parseColor("#C8C8D5"));
                            lateTimeView.setTextColor(Color.parseColor("#00A8FF"));
                            topLayout.setBackground(getResources().getDrawable(R.drawable.top_godate_late));
                            clickCount++;
                            goType = "late";
                            // For example, pick an early day (clickCount 1, goType becomes late),
                            // then pick a late day (clickCount 2). The second callback submits
                            // without the toolbar button.
                            if (clickCount >= 2)
                            {
                                submitResult();
                            }
                            // Cleared after submitResult, so if validation refuses the pair, the
                            // page accepts taps again.
                            busy = false;
                        }
                    });

                } else if ("late".equals(goType))
                {
                    busy = true;
                    // Only one cell keeps the late flag. Days after the new latest date can no
                    // longer be chosen as the earliest.
                    clearLateFlags();

                    disableDatesAfter(cellDate);

                    // As in the early branch, these act only on the flags from load time. Here
                    // both branches reset the earliest-date label to its placeholder.
                    if (earlyIndex != -1)
                    {
                        dayList.get(earlyIndex).setEarlyGoTime(false);
                        earlyIndex = -1;
                        earlyTimeView.setText("最早出发时间");
                    }
                    if (lateIndex != -1)
                    {
                        dayList.get(lateIndex).setLateGoTime(false);
                        lateIndex = -1;
                        earlyTimeView.setText("最早出发时间");
                    }
                    dayList.get(position).setLateGoTime(true);

                    adapter.notifyDataSetChanged();
                    FlyTextAnimator.startFlyAnimation(DateActivity.this, cellDate, frameLayout, holder.itemView, lateTimeView, new AnimationEndListener()
                    {
                        @Override public void onAnimationEnd(Animator animation)
                        {
                            selectedLateTime = cellDate;
                            lateTimeView.setText(formatDisplayDate(dateBean.getDayOfString()));
                            //将晚出发时间颜色变灰，早出发颜色变蓝
                            earlyTimeView.setTextColor(Color.parseColor("#00A8FF"));
                            lateTimeView.setTextColor(Color.parseColor("#C8C8D5"));
                            topLayout.setBackground(getResources().getDrawable(R.drawable.top_godate_early));
                            earlyIndex = -1;
                            clickCount++;
                            goType = "early";
                            if (clickCount >= 2)
                            {
                                submitResult();
                            }
                            busy = false;
                        }
                    });
                }
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Turns a cell string "<year>-<month>,<day>" into "<year>年<month>月<day>日", leaving the day
     * unpadded; an empty string gives "". The input must hold a comma and, before it, a dash.
     */
    private String formatDisplayDate(String date)
    {
        if (!TextUtils.isEmpty(date))
        {
            String[] split = date.split(",");
            String day = split[1];
            String firstPart = split[0];
            String[] yearMonth = firstPart.split("-");
            return yearMonth[0] + "年" + yearMonth[1] + "月" + day + "日";
        } else return "";
    }

    /**
     * Joins a cell string "<prefix>,<day>" into "<prefix>-<day>", padding the day to two digits.
     * For example, "<prefix>,7" gives "<prefix>-07" and "<prefix>,12" gives "<prefix>-12". A day
     * of a single space comes back as " ", and an empty input as "".
     */
    private String toDateString(String date)
    {
        String result = "";
        if (!TextUtils.isEmpty(date))
        {
            String[] split = date.split(",");
            String day = split[1];
            if (" ".equals(day))
            {
                result = day;
            } else
            {
                if (Integer.parseInt(day) < 10)
                {
                    day = "0" + split[1];
                }
                result = split[0] + "-" + day;
            }
        }
        return result;
    }

    /**
     * Order matters. loadConfig sets goType and the saved dates that initViews and initData read,
     * and findSelectedIndexes and initRecycler need the dayList that initData builds.
     */
    private void setupData()
    {
        loadConfig();
        initViews();
        initData();
        findSelectedIndexes();
        initRecycler();
    }

    /**
     * Splits a saved value on "-" into year, month and day, so "Y-M-D" gives "Y年M月D日". Empty or
     * "不限" gives "", which callers replace with the placeholder label.
     */
    private String formatRangeText(String rangeValue)
    {
        if (!TextUtils.isEmpty(rangeValue) && !TextUtils.equals("不限", rangeValue))
        {
            String[] split = rangeValue.split("-");
            return split[0] + "年" + split[1] + "月" + split[2] + "日";
        }
        return "";
    }

    /**
     * Re-enables every cell. It is called from the header labels, because picks only ever add
     * unclickable flags.
     */
    private void clearUnclickable()
    {
        for (CalendarDateBean bean : dayList)
        {
            bean.setUnClickable(false);
        }
    }

}
