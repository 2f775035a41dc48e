/*
 * Shows the task center page: the user's growth stats, a countdown to ten o'clock today, a list of
 * marketing tasks and a grid of beginner tasks, all filled from one mission center request.
 * onResume issues that request each time the page resumes, and the success callback copies the
 * parsed MissionCenterInfo into the views and into the two task lists that the adapters share. A
 * static Handler drives two one-second loops: message 0 ticks the countdown and message 1 redraws
 * the marketing list. Sign-in, beginner-task submission and task links all read or update the
 * loaded info, so they do nothing useful until the first load succeeds. A broadcast receiver
 * registered in initViews and removed in onDestroy shows a reward dialog when a task is completed
 * elsewhere.
 */
package com.evtatec.lvyouquan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.BeginnerTaskAdapter;
import com.evtatec.lvyouquan.adapter.CenterMissionAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MissionCenterInfo;
import com.evtatec.lvyouquan.bean.MissionCenterInfo.BeginnerTaskList;
import com.evtatec.lvyouquan.bean.MissionCenterInfo.UserCenterMarketingTasksList;
import com.evtatec.lvyouquan.bean.SignInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ListViewForScrollView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.MarketingTaskIntroDialog;
import com.evtatec.lvyouquan.widget.ModifyTaskDialog;
import com.evtatec.lvyouquan.widget.SignDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MissionCenterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView headImage;
    private TextView nameText, growthDetailText, signText, hourText, minuteText, secondText, totalRewardText, growthValueText, consultantLevelText, todayShareText, todayVisitText;
    private ProgressBar progressBar;
    private LinearLayout beginnerLayout;
    /**
     * Starts at 1 so the first onResume can show a loading dialog; onResume then sets it to 2, and
     * later resumes reload without the dialog.
     */
    private int loadState = 1;
    private CenterMissionAdapter marketingAdapter;
    private BeginnerTaskAdapter beginnerAdapter;
    /**
     * Stays null until the first successful mission center response; the click handlers and
     * openTaskLink check it before reading it.
     */
    private MissionCenterInfo info;
    /**
     * These two lists are the same instances handed to the adapters in initViews, so they are
     * refilled in place rather than reassigned.
     */
    private List<UserCenterMarketingTasksList> marketingTasks = new ArrayList<>();
    private List<BeginnerTaskList> beginnerTasks = new ArrayList<>();
    /**
     * Today's date at 10:00:00, set in initViews; the countdown measures the time left until this
     * moment.
     */
    private Date eventTime;
    private MissionCenterReceiever receiver;
    DisplayImageOptions imageOptions;
    private MissionCenterHandler handler;

    /**
     * The image options and the handler are built here, before onCreate, so initViews can post the
     * first countdown message and load images with these settings.
     */
    public MissionCenterActivity() {
        super();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        // The displayer's value of 160 is the corner radius handed to RoundedBitmapDisplayer,
        // which draws the head picture with rounded corners.
        builder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(160));
        imageOptions = builder.build();
        handler = new MissionCenterHandler(this) ;
    }

    /**
     * Static, so a pending delayed message holds only the weak reference and not the activity
     * itself.
     */
    private static class MissionCenterHandler extends Handler{
        //使用弱引用持有Activity
        private WeakReference<MissionCenterActivity> activityRef;

        public MissionCenterHandler(MissionCenterActivity activity) {
            activityRef = new WeakReference<MissionCenterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped, and because no
            // new message is posted the loop ends.
            MissionCenterActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateCountdown(msg);
            }
        }
    }

    /**
     * Message 0 updates the countdown and posts the next tick one second later; this repeats until
     * the target time is reached. Message 1 redraws the marketing list and reposts itself every
     * second, and only onDestroy stops it.
     */
    private void updateCountdown(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Only a non-negative remaining time gets shown and rescheduled; once ten
                        // o'clock has passed, all three fields are set to 00 and no further tick
                        // is posted.
                        if (eventTime.getTime() - new Date().getTime() >= 0) {
                            minuteText.setText((eventTime.getTime() - new Date().getTime()) / 60 / 1000 % 60 + "");
                            // Example: 3,725,000 ms left gives 3,725,000 / 60 / 1000 = 62 whole
                            // minutes, so hours = 62 / 60 = 1 ("01"), minutes = 62 % 60 = 2
                            // ("02"), and seconds = 3,725 % 60 = 5 ("05").
                            setTwoDigitText(hourText, (eventTime.getTime() - new Date().getTime()) / 60 / 1000 / 60);
                            setTwoDigitText(minuteText, (eventTime.getTime() - new Date().getTime()) / 60 / 1000 % 60);
                            setTwoDigitText(secondText, (eventTime.getTime() - new Date().getTime()) / 1000 % 60);
                            // obtainMessage() with no argument has what 0, so this schedules the
                            // next countdown tick.
                            handler.sendMessageDelayed(handler.obtainMessage(), 1000);
                        } else {
                            hourText.setText("00");
                            minuteText.setText("00");
                            secondText.setText("00");
                        }
                        break;
                    case 1:
                        marketingAdapter.notifyDataSetChanged();
                        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                        break;
                }
    }

    /**
     * A loadFlag of 100 shows a blocking loading dialog; any other value, such as the 200 sent on
     * later resumes, reloads quietly. Both callbacks dismiss the dialog.
     */
    private void requestMissionCenter(int loadFlag) {
        if (loadFlag == 100) {
            AppUtils.showLoadingDialog(this);
        }
        final HashMap<String, Object> map = new HashMap<String, Object>();

        ApiParamUtil.fillCommonParams(map, this);

        final String url = ApiUrls.MISSION_CENTER_URL;

        HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(url, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        AppUtils.dismissLoadingDialog();
                        String json = object.toString();
                        try {
                            // The body must hold a string IsSuccess; if it is missing, getString
                            // throws, and the catch below handles it.
                            if (object.getString("IsSuccess").equals("1")) {
                                // The whole response body is parsed again with Gson into the info
                                // object that the rest of the activity reads.
                                info = ApiParamUtil.createGson().fromJson(json, MissionCenterInfo.class);

                                totalRewardText.setText(info.TotalTaskCompleteReward + "");

                                // Integer.valueOf throws NumberFormatException when the growth
                                // values are not numeric; the catch then only redraws the adapters
                                // and leaves the remaining views unchanged.
                                progressBar.setMax(Integer.valueOf(info.Totalgrowthvalue));
                                progressBar.setProgress(Integer.valueOf(info.Currentgrowthvalue));
                                growthValueText.setText(info.Currentgrowthvalue + "/" + info.Totalgrowthvalue);
                                consultantLevelText.setText(info.ConsultantlevelCount);
                                todayShareText.setText(info.TodayShareCount + "");
                                todayVisitText.setText(info.TodayVisitCount + "");
                                ImageLoader.getInstance().displayImage(info.HeadPic, headImage, imageOptions);
                                nameText.setText(info.ShowName);
                                growthDetailText.setText("还差" + info.GrowthReward + "成长值可升级为" + info.NextLevel);
                                // The greeting set in initViews stays in place unless the server
                                // reports the user as already signed in.
                                if (info.IsSign) {
                                    signText.setText("今日已签到");
                                }
                                // Both lists are emptied on success, so every reload replaces the
                                // old tasks instead of appending to them.
                                marketingTasks.clear();
                                marketingTasks.addAll(info.UserCenterMarketingTasksList);
                                marketingAdapter.notifyDataSetChanged();
                                // Starts the one-second loop that keeps redrawing the marketing
                                // list.
                                scheduleListRefresh();
                                beginnerTasks.clear();
                                beginnerTasks.addAll(info.BeginnerTaskList);
                                beginnerAdapter.notifyDataSetChanged();

                                // The beginner section is hidden when the server returns no
                                // beginner tasks.
                                if (beginnerTasks.size() == 0) {
                                    beginnerLayout.setVisibility(View.GONE);
                                } else {
                                    // 新手任务全部完成后隐藏
                                    int completeNum = 0;
                                    for (BeginnerTaskList beginnerTask : beginnerTasks) {
                                        if (beginnerTask.TaskState == 2) {
                                            completeNum++;
                                        }
                                    }
                                    // TaskState 2 counts as complete here, and the section is
                                    // hidden only when exactly four tasks have that state.
                                    if (completeNum == 4) {
                                        beginnerLayout.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Only the error message is shown here. The lists keep their
                                // previous tasks.
                                ToastUtil.showTransientToast(MissionCenterActivity.this, object.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            // A failure while reading or applying the response still redraws both
                            // lists, so whatever was cleared or added before the exception becomes
                            // visible.
                            marketingAdapter.notifyDataSetChanged();
                            beginnerAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(MissionCenterActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        // Volley delivers the response on the main thread, so both callbacks can update views
        // directly.
        LYQApplication.getInstance().getRequestQueue().add(jsObjRequest);
    }

    private void initViews() {
        // The receiver is registered first so it can be unregistered in onDestroy; it only answers
        // the completetask action.
        receiver = new MissionCenterReceiever();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evtatec.lvyouquan.MissionCenterActivity.completetask");
        registerReceiver(receiver, filter);

        ListView listView = (ListViewForScrollView) findViewById(R.id.listView);
        headImage = findViewById(R.id.iv_head);
        nameText = findViewById(R.id.tv_name);
        growthDetailText = findViewById(R.id.tv_growthdetail);
        signText = findViewById(R.id.tv_issign);
        hourText = findViewById(R.id.tv_hour);
        ImageView introductImage = findViewById(R.id.iv_introduct);
        minuteText = findViewById(R.id.tv_minute);
        secondText = findViewById(R.id.tv_second);
        TextView hitEggText = findViewById(R.id.tv_hit_egg);
        TextView hitEggInfoText = findViewById(R.id.tv_hit_egg_hint);
        totalRewardText = findViewById(R.id.tv_TotalTaskCompleteReward);
        growthValueText = findViewById(R.id.tv_growthvalue);
        consultantLevelText = findViewById(R.id.tv_ConsultantlevelCount);
        todayShareText = findViewById(R.id.tv_TodayShareCount);
        todayVisitText = findViewById(R.id.tv_TodayVisitCount);
        progressBar = findViewById(R.id.progressBar);
        RelativeLayout signLayout = findViewById(R.id.rv_sign);
        RelativeLayout hitEggLayout = findViewById(R.id.rv_hit_egg);

        GridView gridView = findViewById(R.id.gridView);
        beginnerLayout = findViewById(R.id.ll_beginnertask);
        // The adapter is given the beginnerTasks list itself, so each later clear and addAll shows
        // up after notifyDataSetChanged.
        beginnerAdapter = new BeginnerTaskAdapter(beginnerTasks);
        gridView.setAdapter(beginnerAdapter);

        // 倒计时目标为当天10点整
        eventTime = new Date();
        // The format gives only month and day, used to greet the user with today's date in the
        // sign-in text.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        // These deprecated Date setters work in the device's default time zone.
        eventTime.setHours(10);
        eventTime.setMinutes(0);
        eventTime.setSeconds(0);
        // The first countdown tick fires one second after the views are set up.
        handler.sendMessageDelayed(handler.obtainMessage(0), 1000);
        signText.setText("您好，" + format.format(new Date()));

        Date date = new Date();
        // The hint reads the hour once, when the view is built: from 10:00 up to 20:59 it shows
        // the tap-for-reward text, and at any other hour (for example 9:30 or 21:00) it shows the
        // starts-at-ten text.
        if (date.getHours() >= 10 && date.getHours() < 21) {
            hitEggInfoText.setText("点我得奖励");
        } else {
            hitEggInfoText.setText("每天10点开砸");
        }

        signLayout.setOnClickListener(this);
        hitEggLayout.setOnClickListener(this);
        introductImage.setOnClickListener(this);

        marketingAdapter = new CenterMissionAdapter(marketingTasks);
        listView.setAdapter(marketingAdapter);
    }

    /**
     * Only reached from onClick once info is loaded and not yet signed, so the success path can
     * set info.IsSign without checking for null.
     */
    private void requestSign() {
        AppUtils.showLoadingDialog(this);
        final HashMap<String, Object> map = new HashMap<String, Object>();

        ApiParamUtil.fillCommonParams(map, this);

        JSONObject jObj = new JSONObject(map);

        final String url = ApiUrls.SIGN_URL;

        LogUtil2.log("url = " + url + "\nparams = " + jObj);
        HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(url, jObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        String json = object.toString();
                        AppUtils.dismissLoadingDialog();
                        try {
                            if (object.getString("IsSuccess").equals("1")) {
                                SignInfo signInfo = ApiParamUtil.createGson().fromJson(json, SignInfo.class);
                                SignDialog dialog = new SignDialog(MissionCenterActivity.this, signInfo);
                                // Setting IsSign makes a second tap show the already-signed toast
                                // instead of sending the request again.
                                info.IsSign = true;
                                dialog.show();
                            } else {
                                ToastUtil.showTransientToast(MissionCenterActivity.this, object.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(MissionCenterActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsObjRequest);
    }

    /**
     * Posts a message with what 1; the handler then reposts it every second.
     */
    public void scheduleListRefresh() {
        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
    }

    /**
     * Does nothing until info has loaded, or for any taskType other than 1 to 4. Types 1, 2 and 4
     * open ProductDetailActivity at the matching URL from info, and type 3 opens the exclusive app
     * through Navigator.
     */
    public void openTaskLink(int taskType) {
        if (info != null) {
            Intent intent;
            switch (taskType) {
                case 1:
                    intent = new Intent(this, ProductDetailActivity.class);
                    intent.putExtra("Url", info.OpenAppUrlLink);
                    intent.putExtra("shouke", false);
                    intent.putExtra("isRequest", "1");
                    intent.putExtra("store", "store");
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(this, ProductDetailActivity.class);
                    intent.putExtra("Url", info.QFBUrlLink);
                    intent.putExtra("shouke", false);
                    intent.putExtra("isRequest", "1");
                    intent.putExtra("store", "store");
                    startActivity(intent);
                    break;
                case 3:
                    Navigator.openExclusiveApp(this);
                    break;
                case 4:
                    intent = new Intent(this, ProductDetailActivity.class);
                    intent.putExtra("Url", info.ShareUrlLink);
                    // Only the share task sends shouke true and isRequest "0"; the other web tasks
                    // send false and "1".
                    intent.putExtra("shouke", true);
                    intent.putExtra("store", "store");
                    intent.putExtra("isRequest", "0");
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Sends the task type and state to the beginner-task endpoint. On success it shows the reward
     * of the task at position, marks that task complete locally, and recounts the completed tasks
     * in the same way as the initial load.
     */
    public void submitBeginnerTask(final int taskType, final int taskState, final int position) {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> paramMap = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(paramMap, this);

        paramMap.put("TaskType", taskType);
        paramMap.put("TaskState", taskState);

        JSONObject jObj = new JSONObject(paramMap);
        HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(ApiUrls.BEGINNER_TASK_URL, jObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            if (object.getString("IsSuccess").equals("1")) {
                                // position must be a valid index in beginnerTasks when the
                                // response arrives, since the reward is read from that entry.
                                ModifyTaskDialog dialog = new ModifyTaskDialog(MissionCenterActivity.this, beginnerTasks.get(position).SendRewardValue + "");
                                dialog.show();
                                // The task is marked complete locally rather than by reloading the
                                // whole page.
                                beginnerTasks.get(position).TaskState = 2;
                                beginnerAdapter.notifyDataSetChanged();

                                int completeNum = 0;
                                for (BeginnerTaskList beginnerTask : beginnerTasks) {
                                    if (beginnerTask.TaskState == 2) {
                                        completeNum++;
                                    }
                                }
                                if (completeNum == 4) {
                                    beginnerLayout.setVisibility(View.GONE);
                                }

                            } else {
                                ToastUtil.showTransientToast(MissionCenterActivity.this, object.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(MissionCenterActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsObjRequest);

    }

    /**
     * Pads to two digits only by prefixing a zero to values below ten: 7 becomes "07", while 12
     * and 123 are left as they are.
     */
    public void setTwoDigitText(TextView textView, long value) {
        if (value < 10) {
            textView.setText("0" + value);
        } else {
            textView.setText(String.valueOf(value));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The tracking call runs on every tap of the sign row, even before info has loaded and
            // when no request is sent.
            case R.id.rv_sign:
                if (info != null) {
                    if (info.IsSign) {
                        ToastUtil.showTransientToast(this, "您已签到，明天再来~", Toast.LENGTH_SHORT);
                    } else {
                        requestSign();
                    }
                }
                UserTrackManager.getInstance().recordPageVisit(getApplicationContext(), "lvq00217", "任务中心", "签到拿成长值");
                break;
            // Opens the hit-egg page URL from info in ProductDetailActivity with the same extras
            // as link tasks 1 and 2.
            case R.id.rv_hit_egg:
                if (info != null) {
                    intent = new Intent(this, ProductDetailActivity.class);
                    intent.putExtra("Url", info.HitEggWinPacketUrlLink);
                    intent.putExtra("shouke", false);
                    intent.putExtra("isRequest", "1");
                    intent.putExtra("store", "store");
                    startActivity(intent);
                }
                break;
            case R.id.iv_introduct:
                if (info != null) {
                    MarketingTaskIntroDialog dialog = new MarketingTaskIntroDialog(this, info.MarketingSaleInfo);
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupPage has to run before initViews, which looks up views from this layout.
        setupPage(R.layout.activity_mission_center, "任务中心", 1);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, which stops both the countdown loop and the
        // list-refresh loop.
        handler.removeCallbacksAndMessages(null);
        // Balances the registerReceiver call in initViews.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * An inner, non-static class, so it can use MissionCenterActivity.this as the dialog's
     * context.
     */
    public class MissionCenterReceiever extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.evtatec.lvyouquan.MissionCenterActivity.completetask")){
                // The reward text comes straight from the broadcast's TaskReward extra.
                ModifyTaskDialog dialog = new ModifyTaskDialog(MissionCenterActivity.this, intent.getStringExtra("TaskReward"));
                dialog.show();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the page, so data changed on a page opened from here shows up after
        // returning; only the first load shows the loading dialog.
        if (loadState == 1) {
            loadState = 2;

            requestMissionCenter(100);
        } else {
            requestMissionCenter(200);
        }
    }

}
