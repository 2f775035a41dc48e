package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CalendarDTOList;
import com.evtatec.lvyouquan.bean.CalendarDateBean;
import com.evtatec.lvyouquan.bean.CalendarDateBeanList;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.CalendarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

/**
 * 邮轮日历: the coming months' days with their sailings and lowest price. Tapping a day opens
 * ActivityCruiseShipLine with the whole calendar ("cruiseship_date") and that day selected. The
 * optional "selected_date" extra (a day string as in CalendarDateBean.getDayOfString) marks the day
 * chosen before.
 */
public class ActivityCruiseShipDate extends BaseActivity {

    /** Months shown, from the current one. */
    private static final int MONTHS = 12;

    private QuickAdapter<CalendarDateBean> adapter;
    private List<CalendarDateBean> dates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_cruise_ship_date, "选择出发日期", 1);
        RecyclerView recyclerView = findViewCast(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        // A month title takes the whole row; every day takes one of the seven columns.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItem(position).isTitleMonth() ? 7 : 1;
            }
        });
        adapter = new QuickAdapter<CalendarDateBean>(this, R.layout.item_activity_cruiseship_date_title) {
            @Override
            protected void convert(BaseViewHolder helper, final CalendarDateBean item) {
                bindDate(helper, item);
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        loadCalendar();
    }

    private void loadCalendar() {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CRUISE_CALENDAR_URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        CalendarDTOList calendar = ApiParamUtil.createGson().fromJson(response.toString(), CalendarDTOList.class);
                        showCalendar(calendar.getCalendarDTOList());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(ActivityCruiseShipDate.this, "访问服务器失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private void showCalendar(List<CalendarDTOList.CalendarDTOListBean> days) {
        dates = CalendarUtil.buildCalendarDates(MONTHS, days);
        String selectedDate = getIntent().getStringExtra("selected_date");
        for (CalendarDateBean date : dates) {
            date.setSelected(date.getDayOfString() != null && date.getDayOfString().equals(selectedDate));
        }
        adapter.replaceAll(dates);
    }

    private void bindDate(BaseViewHolder helper, final CalendarDateBean date) {
        boolean hasSailing = date.getCruiseShipProductList() != null && !date.getCruiseShipProductList().isEmpty();
        helper.getTextView(R.id.schedule_tv).setVisibility(hasSailing ? View.VISIBLE : View.GONE);
        helper.getTextView(R.id.price_tv).setVisibility(hasSailing ? View.VISIBLE : View.GONE);
        helper.getView(R.id.bottom_line).setVisibility(date.isSelected() ? View.VISIBLE : View.GONE);
        if (date.isTitleMonth()) {
            helper.setText(R.id.date_tv, date.getThisYear() + "年" + date.getThisMonth());
        } else if (!TextUtils.isEmpty(date.getThisDay())) {
            helper.setText(R.id.date_tv, date.isToday() ? "今天" : date.getThisDay());
        } else {
            // Leading cells of the first month show the previous month's days, greyed.
            helper.setText(R.id.date_tv, date.getLastMonthDay() == null ? "" : date.getLastMonthDay());
        }
        helper.setTextColor(R.id.date_tv, getResources().getColor(
                date.isUnClickable() || TextUtils.isEmpty(date.getThisDay()) ? R.color.text_color_gray2 : R.color.share_font));
        if (hasSailing) {
            helper.setText(R.id.schedule_tv, date.getProductCount() + "班");
            helper.setText(R.id.price_tv, date.getPrice() + "起");
        }
        helper.itemView.setBackgroundColor(getResources().getColor(date.isSelected() ? R.color.background_gray1 : R.color.white));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!date.isTitleMonth() && !TextUtils.isEmpty(date.getThisDay()) && !date.isUnClickable()) {
                    openDate(date);
                }
            }
        });
    }

    /** Opens the sailings of the day; this screen leaves the back stack, as the line screen does. */
    private void openDate(CalendarDateBean date) {
        for (CalendarDateBean bean : dates) {
            bean.setSelected(bean == date);
        }
        CalendarDateBeanList list = new CalendarDateBeanList();
        list.setCalendarDateBeanList(dates);
        Intent intent = new Intent(this, ActivityCruiseShipLine.class);
        intent.putExtra("cruiseship_date", list);
        startActivity(intent);
        finish();
    }
}
