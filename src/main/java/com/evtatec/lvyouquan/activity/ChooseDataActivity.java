/*
 * Shows a customer-management statistics report for a chosen date range: share and browse counts,
 * new visitors, customers and VIPs, visitor and customer totals, and a row of shortcut icons.
 * onCreate calls initViews, which binds the views, builds the preset popup and prebuilds the
 * custom date picker, and then calls requestData for today. Tapping the content area opens the
 * preset popup. Day, week and month presets work out a range, update the title and range text, and
 * call requestData. Custom opens the picker, whose two date fields, wheels and own preset radios
 * share the click counters, the isFirstTimeSelected flag and timeRangeView's text. requestData
 * sends the range through Volley and fills the views and the icon grid from the Gson-parsed
 * response.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ManagementDataReportInfo;
import com.evtatec.lvyouquan.pickerview.OnTimeSelectListener;
import com.evtatec.lvyouquan.pickerview.OnTimeSelectWithViewListener;
import com.evtatec.lvyouquan.pickerview.TimePickerBuilder;
import com.evtatec.lvyouquan.pickerview.TimePickerView;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One onClick handles views from three sources: the page layout, the preset popup and the picker's
 * custom layout. It dispatches on the view id.
 */
public class ChooseDataActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The tappable summary area; tapping it opens datePopup.
     */
    private RelativeLayout rvContent;

    private RecyclerView recyclerView;

    /**
     * The same list object is reused for every response. It is cleared and refilled in place,
     * sorted by getSort, and then shown through iconAdapter.
     */
    private List<ManagementDataReportInfo.CustomerManagementDataReportIconListInfo> iconList = new ArrayList<>();

    private List<ManagementDataReportInfo.CustomerManagementDataReportIconListInfo> sortedIcons;
    private IconAdapter iconAdapter;
    private IconAdapter sortedAdapter;

    /**
     * Holds either one date such as "yyyy.MM.dd" or a range "start - end". The picker layout reads
     * this text back to prefill its two date fields.
     */
    private TextView timeRangeView;
    private TextView shareQuantityView;
    private TextView shareVisitQuantityView;
    private TextView shopBrowseQuantityView;

    private TextView newVisitorQuantityView;
    private TextView newCustomerQuantityView;
    private TextView newVipQuantityView;
    private TextView visitorQuantityView;
    private TextView customerQuantityView;

    /**
     * These radios live in the preset popup (pop_data). The picker layout reads their checked
     * state to mirror the active preset.
     */
    private RadioGroup radioGroup;
    private RadioButton dayRadio;
    private RadioButton weekRadio;
    private RadioButton monthRadio;
    private RadioButton customRadio;

    /**
     * These radios live inside the picker layout. Their clicks reach the radio_day, radio_week and
     * radio_month cases, which also close the picker.
     */
    private RadioButton popDayRadio;
    private RadioButton popWeekRadio;
    private RadioButton popMonthRadio;
    private TextView firstTimeView, secondTimeView;
    /**
     * Decides which field OnTimeSelectListener writes the picked date into. Tapping tv_first_time
     * sets it to true and tapping tv_second_time sets it to false.
     */
    private boolean isFirstTimeSelected = false;
    private View timePickerContainer;
    /**
     * Odd and even counts toggle the wheel container: an odd count opens it and an even count
     * closes it. For example, tapping the first field twice gives 1 (open), then 2 (closed, reset
     * to 0). Tapping first and then second gives first=1 (open), then second=1 (open), and the
     * first counter is reset to 0.
     */
    private int firstTimeClicks = 0;
    private int secondTimeClicks = 0;
    private LinearLayout timePicker;
    private TimePickerView timePickerView;
    private LinearLayout totalLayout;
    private TextView confirmView;

    /**
     * Both are set to today in initViews, and onCreate passes them to the first request.
     */
    private String startDate,endDate;
    /**
     * Built once in initViews from pop_data and shown again on every tap of rvContent.
     */
    private PopupWindow datePopup;
    private ImageView selectTimeBg;
    /**
     * initViews must run before requestData, because the response handler writes into the text
     * views it binds and startDate and endDate are assigned there. isFirstOpen is true only for
     * this first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_choose_data, "日数据", 1);

        triangleView.setVisibility(View.VISIBLE);
        initViews();
        requestData(startDate, endDate,true);
    }
    /**
     * Returns both date fields to the closed state: both counters go to zero and both arrows point
     * down, so the next tap on either field opens the wheels. This uses views created by the
     * picker's layout callback.
     */
    private void resetTimeArrows() {
        firstTimeClicks = 0;
        secondTimeClicks = 0;
        secondTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_blue, 0);
        firstTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_blue, 0);
    }
    private void dismissPopup(PopupWindow popup){
        if (null!=popup){
            popup.dismiss();
        }
    }
    /**
     * Calendar.add rolls over month and year boundaries, so a date early in a month lands in the
     * previous month. Each call reads the current time.
     */
    private String getDateThirtyDaysAgo(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-30);
        Date date=calendar.getTime();
        return formatDate(date);
    }
    /**
     * The "yyyy.MM.dd" pattern is shared with parseCalendar and with the " - " range text.
     * daysBetween swaps the dots for dashes before parsing. A new formatter is created on each
     * call.
     */
    private String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(date);
    }
    private String getDateSevenDaysAgo(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-7);
        Date date=calendar.getTime();
        return formatDate(date);
    }
    private String getYesterdayDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-1);
        Date date=calendar.getTime();
        return formatDate(date);
    }
    /**
     * Each call discards any existing picker and builds a fresh one, so the layout callback
     * re-binds every picker field to new views. The local startDate (the current moment) is the
     * initial selection and hides the field of the same name. The selectable range runs from
     * January 1 five years back up to now.
     */
    private void showTimePicker(int rb_id) {
        Calendar startDate = Calendar.getInstance();

        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);

        // 设置起始日期为当前年份减去5年，月份为1月，日期为1号
        Calendar startCalendar = Calendar.getInstance();
        // For current year Y this gives January 1 of Y-5, the lower bound passed to setRangDate.
        startCalendar.set(currentYear - 5, 0, 1); // 月份从0开始，所以1月是0

        // 结束日期（未使用）；月份 12 会进位到下一年的1月
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(currentYear, 12, 1);

        // Dismissing first keeps only one picker on screen before the new one replaces it.
        if (timePickerView!=null){
            timePickerView.dismiss();
            timePickerView=null;
        }
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(ChooseDataActivity.this, new OnTimeSelectWithViewListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Button button = (Button) v;
                button.setText(formatDate(date));

            }
        }, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The choice of target field depends on which date field was tapped last. The
                // picked date is shown in blue to mark it as chosen, while an untouched field
                // stays grey.
                if (isFirstTimeSelected) {
                    firstTimeView.setText(formatDate(date));
                    firstTimeView.setTextColor(Color.parseColor("#00A8FF"));
                } else {
                    secondTimeView.setText(formatDate(date));
                    secondTimeView.setTextColor(Color.parseColor("#00A8FF"));
                }

            }
        })
                .setLayoutRes(R.layout.pop_select_data, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Runs with the picker's inflated layout. It wires every inner view to
                        // this activity's onClick. The wheel container starts hidden with the
                        // background image showing, until a date field is tapped.
                        totalLayout = (LinearLayout) v.findViewById(R.id.ll_total);
                        totalLayout.setOnClickListener(ChooseDataActivity.this);
                        firstTimeView = (TextView) v.findViewById(R.id.tv_first_time);
                        secondTimeView = (TextView) v.findViewById(R.id.tv_second_time);
                        firstTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_blue, 0);
                        secondTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_blue, 0);
                        firstTimeView.setTextColor(Color.parseColor("#666666"));
                        secondTimeView .setTextColor(Color.parseColor("#666666"));
                        firstTimeView.setOnClickListener(ChooseDataActivity.this);
                        secondTimeView.setOnClickListener(ChooseDataActivity.this);

                        selectTimeBg = (ImageView) v.findViewById(R.id.select_time_bg);


                        popDayRadio=v.findViewById(R.id.radio_day);
                        popWeekRadio=v.findViewById(R.id.radio_week);
                        popMonthRadio=v.findViewById(R.id.radio_month);
                        popDayRadio.setOnClickListener(ChooseDataActivity.this);
                        popWeekRadio.setOnClickListener(ChooseDataActivity.this);
                        popMonthRadio.setOnClickListener(ChooseDataActivity.this);

                        confirmView = (TextView) v.findViewById(R.id.tv_confirm);
                        confirmView.setOnClickListener(ChooseDataActivity.this);
                        timePicker = (LinearLayout) v.findViewById(R.id.timepicker);
                        timePickerContainer = v.findViewById(R.id.fl_timepicker);
                        timePickerContainer.setVisibility(View.GONE);
                        selectTimeBg.setVisibility(View.VISIBLE);

                        // This mirrors the preset chosen in the main popup. When custom is active,
                        // none of the three radios is checked here.
                        if (dayRadio.isChecked()){
                            popDayRadio.setChecked(true);
                        }else if (weekRadio.isChecked()){
                            popWeekRadio.setChecked(true);
                        }else if (monthRadio.isChecked()){
                            popMonthRadio.setChecked(true);
                        }
                        // A range such as "yyyy.MM.dd - yyyy.MM.dd" is 23 characters and a single
                        // date is 10, so the length test picks the case. A range is split at " - "
                        // into start and end. A single date prefills both fields with today.
                        if (timeRangeView.getText().toString().length()>15){
                            firstTimeView.setText(timeRangeView.getText().toString().split(" - ")[0]);
                            secondTimeView.setText(timeRangeView.getText().toString().split(" - ")[1]);
                        } else {
                            firstTimeView.setText(formatDate(Calendar.getInstance().getTime()));
                            secondTimeView.setText(formatDate(Calendar.getInstance().getTime()));
                        }
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(startDate)//初始选中日期
                .setRangDate(startCalendar,currentCalendar)
                .setTextColorOut(Color.parseColor("#848484"))//设置外部文字的颜色
                .setOutSideCancelable(true);//点击外部dismiss

        // The builder above shows only year, month and day wheels with Chinese labels, limits
        // selection to startCalendar through the current moment, and lets an outside tap cancel
        // the picker.
        timePickerView = pickerBuilder.build();
        // Non-cyclic wheels stop at their ends rather than wrapping around.
        timePickerView.setCyclic(false);

    }
    /**
     * Binds the page views and the preset popup, sets the default range to today, and prebuilds
     * the picker. It binds the popup radios before showTimePicker because the picker's layout
     * callback reads their checked state.
     */
    private void initViews() {

        RelativeLayout rvVisitor = (RelativeLayout) findViewById(R.id.rv_visitor);
        RelativeLayout rvCus = (RelativeLayout) findViewById(R.id.rv_cus);
        rvVisitor.setOnClickListener(this);
        rvCus.setOnClickListener(this);
        rvContent = (RelativeLayout) findViewById(R.id.rv_content);
        rvContent.setOnClickListener(this);

        timeRangeView = ((TextView) findViewById(R.id.tv_time_range));
        ((TextView) findViewById(R.id.tv_edit_time)).setOnClickListener(this);
        // Today's single date matches the default "日数据" title set by onCreate.
        timeRangeView.setText(formatDate(Calendar.getInstance().getTime()));
        shareQuantityView = (TextView) findViewById(R.id.tv_share_quantity);
        shareVisitQuantityView = (TextView) findViewById(R.id.tv_share_visit_quantity);
        shopBrowseQuantityView = (TextView) findViewById(R.id.tv_shop_browse_quantity);

        newVisitorQuantityView = ((TextView) findViewById(R.id.tv_newadd_visitor_quantity));
        newCustomerQuantityView = ((TextView) findViewById(R.id.tv_newadd_customer_quantity));
        newVipQuantityView = ((TextView) findViewById(R.id.tv_newadd_directuservip));
        visitorQuantityView = ((TextView) findViewById(R.id.tv_visitor_quantity));
        customerQuantityView = ((TextView) findViewById(R.id.tv_customer_quantity));


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The popup is inflated with the application context and no parent. The PopupWindow is
        // created focusable, so it takes input while shown.
        View popView = LayoutInflater.from(LYQApplication.getAppContext()).inflate(R.layout.pop_data, null);
        datePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        radioGroup = popView.findViewById(R.id.radio_group);
        dayRadio = popView.findViewById(R.id.rb_day);
        weekRadio = popView.findViewById(R.id.rb_week);
        monthRadio = popView.findViewById(R.id.rb_month);
        customRadio = popView.findViewById(R.id.rb_custom);
        dayRadio.setOnClickListener(this);
        weekRadio.setOnClickListener(this);
        monthRadio.setOnClickListener(this);
        customRadio.setOnClickListener(this);
        startDate = formatDate(Calendar.getInstance().getTime());
        endDate = formatDate(Calendar.getInstance().getTime());
        // Building the picker here makes timePickerView non-null before any click case calls
        // dismiss, setDate or show on it.
        showTimePicker(radioGroup.getCheckedRadioButtonId());
        dayRadio.setChecked(true);
    }
    /**
     * Shows a loading dialog, merges the common API params with the two date strings in
     * "yyyy.MM.dd" form and the IsFirstOpen flag, and queues a HeaderJsonObjectRequest. Views
     * change only when IsSuccess is "1". Any exception while parsing or filling the views shows a
     * failure toast, and so does a network error.
     */
    private void requestData(String StartDate,String EndDate,boolean isFirstOpen) {

        AppUtils.showLoadingDialog(ChooseDataActivity.this);
        Map<String ,Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, ChooseDataActivity.this);
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("IsFirstOpen", isFirstOpen);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.MANAGEMENT_DATA_REPORT_URL, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final String responseResult = response.toString();

                try {
                    // The dialog is closed first so it goes away whether or not IsSuccess is "1"
                    // or later parsing throws.
                    AppUtils.dismissLoadingDialog();
                    if (response.getString("IsSuccess").equals("1")) {
                        Gson gson= ApiParamUtil.createGson();
                        ManagementDataReportInfo managementDataReportInfo=gson.fromJson(responseResult, ManagementDataReportInfo.class);
                        shareQuantityView.setText(managementDataReportInfo.getCustomerManagementDataReportByDate().getShareQuantity()+"");
                        shareVisitQuantityView.setText(managementDataReportInfo.getCustomerManagementDataReportByDate().getShareVisitQuantity()+"");

                        // A zero or negative shop browse count shows "---" instead of a number.
                        shopBrowseQuantityView.setText(managementDataReportInfo.getCustomerManagementDataReportByDate().getShopBrowseQuantity()>0?(managementDataReportInfo.getCustomerManagementDataReportByDate().getShopBrowseQuantity()+""):"---");

                        newVisitorQuantityView.setText(managementDataReportInfo.getCustomerManagementDataReportByDate().getNewAddVisitorQuantity()+"");
                        newCustomerQuantityView.setText(managementDataReportInfo.getCustomerManagementDataReportByDate().getNewAddCustomerQuantity()+"");
                        newVipQuantityView.setText(managementDataReportInfo.getCustomerManagementDataReportByDate().getNewAddDirectCustomerUserVip()+"");
                        visitorQuantityView.setText(managementDataReportInfo.getCustomerManagementDataReportOtherData().getVisitorQuantity()+"");
                        customerQuantityView.setText(managementDataReportInfo.getCustomerManagementDataReportOtherData().getCustomerQuantity()+"");

                        // The list is shared with the previous iconAdapter, so it is emptied and
                        // refilled in place rather than replaced.
                        if (iconList.size()!=0){
                            iconList.clear();
                        }
                        iconList.addAll(managementDataReportInfo.getCustomerManagementDataReportIconList());
                        // One span per icon keeps all icons in a single row. GridLayoutManager
                        // rejects a span count below 1, so an empty icon list still uses one span.
                        GridLayoutManager layoutManager = new GridLayoutManager(ChooseDataActivity.this, Math.max(1, managementDataReportInfo.getCustomerManagementDataReportIconList().size()));
                        recyclerView.setLayoutManager(layoutManager);
                        sortedIcons=new ArrayList<>(iconList);
                        iconAdapter = new IconAdapter(iconList);
                        sortedAdapter=new IconAdapter(sortedIcons);
                        sortedIcons.clear();
                        recyclerView.setAdapter(sortedAdapter);
                        // Sorts ascending by getSort. Collections.sort is stable, so icons with
                        // equal sort values keep the server's order. The sorted list then shows
                        // through iconAdapter, which wraps iconList itself.
                        Collections.sort(iconList, new Comparator<ManagementDataReportInfo.CustomerManagementDataReportIconListInfo>() {
                            @Override
                            public int compare(ManagementDataReportInfo.CustomerManagementDataReportIconListInfo o1, ManagementDataReportInfo.CustomerManagementDataReportIconListInfo o2) {
                                if (o1.getSort() > o2.getSort()) {
                                    return 1;
                                } else if (o1.getSort() < o2.getSort()) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                        // This adapter is the one left attached, so the grid shows iconList in
                        // sorted order.
                        recyclerView.setAdapter(iconAdapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ChooseDataActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                Toast.makeText(ChooseDataActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();

            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);

    }

    /**
     * Binds each icon's image and title. A tap records an analytics visit for three known titles
     * and then opens the icon's scheme link. It keeps the list it is given, not a copy, so later
     * changes to that list show after a rebind.
     */
    private class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

        private List<ManagementDataReportInfo.CustomerManagementDataReportIconListInfo> icons;
        DisplayImageOptions options;

        public IconAdapter(List<ManagementDataReportInfo.CustomerManagementDataReportIconListInfo> icons) {
            // Images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of
            // 4. resetViewBeforeLoading clears a recycled view so it does not briefly show the
            // previous icon.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
            options = builder.build();
            this.icons = icons;
        }

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cusmsg_getmorecus, parent, false);
            return new IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(IconViewHolder holder, int position) {
            // Both image and title come from the item at this adapter position.
            ImageLoader.getInstance().displayImage(icons.get(position).getIconUrl(), holder.icon, options);
            holder.title.setText(icons.get(position).getIconTitile());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only these three titles are tracked. Any other title navigates without a
                    // record.
                    if ("APP收客".equals(icons.get(position).getIconTitile())) {
                        UserTrackManager.getInstance().recordPageVisit(ChooseDataActivity.this, "LYQ_Customer_DataStatistics_AppPullCustomers", "管客户-访客总数", "管客户-访客总数/会员总数页面APP收客");
                    } else if ("砍价裂变".equals(icons.get(position).getIconTitile())) {
                        UserTrackManager.getInstance().recordPageVisit(ChooseDataActivity.this, "LYQ_Customer_DataStatistics_BargainList", "管客户-访客总数", "管客户-访客总数/会员总数页面砍价裂变");
                    } else if ("会员卡".equals(icons.get(position).getIconTitile())) {
                        UserTrackManager.getInstance().recordPageVisit(ChooseDataActivity.this, "LYQ_Customer_DataStatistics_VIPCard", "管客户-访客总数", "管客户-访客总数/会员总数页面会员卡");

                    }
                    // The link is opened with an empty parameter map.
                    HashMap<String, String> paramMap = new HashMap<>();
                    if(icons.get(position) != null){
                        // The set is rebound before navigating to the icon's link URL.
                        notifyDataSetChanged();
                        Navigator.handleSchemeLinkWithParams(view.getContext(), icons.get(position).getIconLinkUrl(), paramMap);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return icons.size();
        }

        class IconViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            LinearLayout container;

            /**
             * The ids refer to the item_cusmsg_getmorecus layout inflated in onCreateViewHolder.
             */
            public IconViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_icon);
                title = itemView.findViewById(R.id.tv_msg);
                container = itemView.findViewById(R.id.rv_parent);
            }
        }
    }
    /**
     * A background drawable is set because PopupWindow on older Android versions uses it to handle
     * outside touches. The popup is placed at the top center of the window, shifted left by
     * triangleView's width less 35 px and down 150 px.
     */
    private void showDatePopup(View anchor) {
        datePopup.setBackgroundDrawable(new BitmapDrawable());
        datePopup.setOutsideTouchable(true);
        datePopup.setFocusable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        datePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                -triangleView.getWidth()+35, 150);
    }
    /**
     * Turns a field's "yyyy.MM.dd" text into a Calendar so the wheels can start at that date. If
     * the text does not parse, the current time is used.
     */
    private Calendar parseCalendar(String dateText) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
    /**
     * Marks the first field as open with an up arrow. It zeroes the second counter so the next tap
     * on the second field opens it rather than closing it.
     */
    private void setFirstTimeActive() {
        firstTimeClicks = 1;
        secondTimeClicks = 0;
        firstTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_blue, 0);
        secondTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_blue, 0);
    }

    /**
     * The same as setFirstTimeActive, with the two fields swapped.
     */
    private void setSecondTimeActive() {
        secondTimeClicks = 1;
        firstTimeClicks = 0;
        secondTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_blue, 0);
        firstTimeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_blue, 0);
    }
    // 计算日期间隔天数的方法
    public int daysBetween(String startDate, String endDate) throws ParseException {
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 解析日期字符串
        Date startDateParsed = sdf.parse(startDate.replace(".", "-"));
        // The dots become dashes to fit the "yyyy-MM-dd" parser, so both dates are parsed at
        // midnight.
        Date endDateParsed = sdf.parse(endDate.replace(".", "-"));
        // 将日期转换为 Calendar 对象
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDateParsed);
        long startDay = startCalendar.getTimeInMillis();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDateParsed);
        long endDay = endCalendar.getTimeInMillis();
        // 计算日期差值
        if (startDay > endDay) {

            // A start after the end shows a toast and returns -1. Equal dates give 0.
            Toast.makeText(ChooseDataActivity.this, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
            return -1;
        }
        long diff = endDay - startDay;
        // 将毫秒转换为天数
        long daysBetween = diff / (1000 * 60 * 60 * 24);
        // The long day count is converted to int through its string form.
        return Integer.parseInt(String.valueOf(daysBetween));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Any popup already showing is dismissed before it is shown again.
            case R.id.rv_content:
                dismissPopup(datePopup);
                showDatePopup(rvContent);

                break;
            // VisitorAndCusActivity receives 1 for the customer list and 0 for the visitor list.
            case R.id.rv_cus:

                UserTrackManager.getInstance().recordPageVisit(this, "LYQ_Customer_DataStatistics_Customers", "管客户-访客总数", "管客户-访客总数/会员总数页面我的客户");
                Intent intent = new Intent(this, VisitorAndCusActivity.class);
                intent.putExtra("VisitorOrCus", 1);
                startActivity(intent);
                break;
            case R.id.rv_visitor:
                UserTrackManager.getInstance().recordPageVisit(this, "LYQ_Customer_DataStatistics_Visitors", "管客户-访客总数", "管客户-访客总数/会员总数页面我的访客");
                Intent visitorIntent = new Intent(this, VisitorAndCusActivity.class);
                visitorIntent.putExtra("VisitorOrCus", 0);
                startActivity(visitorIntent);
                break;
            // Handles the picker's own week radio. It applies the same range as rb_week, but also
            // closes the picker, resets the field arrows and checks the matching popup radio. The
            // range runs from seven days ago through yesterday, so it covers 7 days and leaves out
            // today.
            case R.id.radio_week:
                timeRangeView.setText(getDateSevenDaysAgo()+" - "+getYesterdayDate());
                timePickerView.dismiss();
                resetTimeArrows();
                weekRadio.setChecked(true);
                titleView.setText("周数据");
                requestData(getDateSevenDaysAgo(), getYesterdayDate(), false);
                break;
            // The day preset covers today only, with the same date as both start and end.
            case R.id.radio_day:
                timeRangeView.setText(formatDate(Calendar.getInstance().getTime()));
                timePickerView.dismiss();
                resetTimeArrows();
                dayRadio.setChecked(true);
                titleView.setText("日数据");
                requestData(formatDate(Calendar.getInstance().getTime()), formatDate(Calendar.getInstance().getTime()), false);
                break;
            // The range runs from thirty days ago through yesterday, so it covers 30 days and
            // leaves out today.
            case R.id.radio_month:
                timePickerView.dismiss();
                resetTimeArrows();
                monthRadio.setChecked(true);

                timeRangeView.setText(getDateThirtyDaysAgo()+" - "+getYesterdayDate());
                titleView.setText("月数据");
                requestData(getDateThirtyDaysAgo(), getYesterdayDate(), false);
                break;
            // These are the main popup's presets. They close the popup and request the range
            // directly without touching the picker.
            case R.id.rb_day:
                dayRadio.setChecked(true);
                dismissPopup(datePopup);
                titleView.setText("日数据");
                timeRangeView.setText(formatDate(Calendar.getInstance().getTime()));
                requestData(formatDate(Calendar.getInstance().getTime()), formatDate(Calendar.getInstance().getTime()), false);
                break;
            case R.id.rb_week:
                weekRadio.setChecked(true);
                dismissPopup(datePopup);
                titleView.setText("周数据");
                timeRangeView.setText(getDateSevenDaysAgo()+" - "+getYesterdayDate());
                requestData(getDateSevenDaysAgo(), getYesterdayDate(), false);
                break;
            case R.id.rb_month:
                monthRadio.setChecked(true);
                dismissPopup(datePopup);
                titleView.setText("月数据");
                timeRangeView.setText(getDateThirtyDaysAgo()+" - "+getYesterdayDate());
                requestData(getDateThirtyDaysAgo(), getYesterdayDate(), false);
                break;
            // The title changes at once, but no data is requested until tv_confirm passes its
            // checks. The picker is rebuilt so its fields prefill from the current range text.
            case R.id.rb_custom:
                customRadio.setChecked(true);
                titleView.setText("自定义数据");
                dismissPopup(datePopup);
                showTimePicker(radioGroup.getCheckedRadioButtonId());
                timePickerView.show();
                break;
            // Accepts a gap of 0 to 30 days. For example, the 1st to the 31st of a month gives 30
            // and passes, while the 1st to the 1st of the next month after a 31-day month gives 31
            // and is refused. When a check fails, the picker stays open for correction. On
            // success, the range text, title and request all use the two field texts.
            case R.id.tv_confirm:
                try {
                    if (daysBetween(firstTimeView.getText().toString(),secondTimeView.getText().toString())==-1) {
                        Toast.makeText(ChooseDataActivity.this, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                    } else if (daysBetween(firstTimeView.getText().toString(),secondTimeView.getText().toString())>30) {
                        Toast.makeText(ChooseDataActivity.this, "时间范围不能超过当前一个月", Toast.LENGTH_SHORT).show();
                    } else {
                        resetTimeArrows();

                        customRadio.setChecked(true);
                        timeRangeView.setText(firstTimeView.getText() + " - " + secondTimeView.getText());
                        timePickerView.dismiss();
                        titleView.setText("自定义数据");
                        requestData(firstTimeView.getText().toString(), secondTimeView.getText().toString(), false);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Rebuilds the picker before showing it, so the fields reflect the current
            // timeRangeView text and preset.
            case R.id.tv_edit_time:
                showTimePicker(radioGroup.getCheckedRadioButtonId());
                timePickerView.show();
                break;
            // Points the wheels at this field's date. An odd tap count opens the wheels under a
            // left-tab background and marks this field active. An even count closes them and
            // restores the background image.
            case R.id.tv_first_time:
                isFirstTimeSelected = true;
                firstTimeClicks++;
                selectTimeBg.setVisibility(View.GONE);
                timePickerView.setDate(parseCalendar(firstTimeView.getText().toString()));//设置日期
                if (firstTimeClicks % 2 == 0) {
                    timePickerContainer.setVisibility(View.GONE);
                    selectTimeBg.setVisibility(View.VISIBLE);
                    resetTimeArrows();
                } else {
                    timePickerContainer.setVisibility(View.VISIBLE);
                    selectTimeBg.setVisibility(View.GONE);
                    setFirstTimeActive();
                    timePickerContainer.setBackgroundResource(R.drawable.combined_shape_left);
                }
                break;
            // The same as the first field, but the picked date goes to the end field and the
            // wheels sit under a right-tab background.
            case R.id.tv_second_time:
                isFirstTimeSelected = false;
                secondTimeClicks++;
                selectTimeBg.setVisibility(View.GONE);
                timePickerView.setDate(parseCalendar(secondTimeView.getText().toString()));//设置日期

                if (secondTimeClicks % 2 == 0) {
                    timePickerContainer.setVisibility(View.GONE);
                    selectTimeBg.setVisibility(View.VISIBLE);
                    resetTimeArrows();
                } else {
                    selectTimeBg.setVisibility(View.GONE);
                    timePickerContainer.setVisibility(View.VISIBLE);
                    setSecondTimeActive();
                    timePickerContainer.setBackgroundResource(R.drawable.combined_shape_right);
                }
                break;
        }
    }
}
