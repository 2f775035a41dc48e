/*
 * Shows a marketing task prompt with the user's avatar, name, level, task title, reward and a
 * disabled progress bar toward the next level, and reports the user's choice to the server.
 * Tapping complete, or waiting three seconds after show(), dismisses the dialog, builds
 * broadcastIntent according to dispatchType and posts OperationState 1. Tapping see-later posts
 * OperationState 2 instead. The completion request's callbacks then send broadcastIntent; on
 * success with a non-empty dispatchType they also send a reward broadcast and record the task id
 * in the shared static completedTaskIds list. When the listener field is set, it is notified of
 * each choice before the dialog closes.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MarketingTaskInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MarketingTaskDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String taskId;
    private MarketingTaskInfo taskInfo;
    private ImageView headerImage;
    private TaskDialogListener listener;
    /**
     * Process-wide record of task ids whose completion the server accepted while dispatchType was
     * non-empty. It is only ever appended to here, and nothing checks for duplicates.
     */
    public static final List<String> completedTaskIds = new ArrayList<>();
    /**
     * Built in onClick or in the auto-complete runnable just before postComplete is called, so
     * both completion callbacks always find it set.
     */
    private Intent broadcastIntent;
    /**
     * Selects the broadcast routing. Empty or null means the plain market_task flow; any other
     * value means the advise_hide flow plus the reward broadcast. "cardTask" keeps the reward
     * broadcast but switches the action back to market_task.
     */
    private String dispatchType;
    /**
     * Created anew by each show() and posted on headerImage; onClick removes it so that a manual
     * choice cancels the pending auto-complete.
     */
    private Runnable autoCompleteTask;

    DisplayImageOptions imageOptions;

    public MarketingTaskDialog(Context context, MarketingTaskInfo taskInfo, String taskId, String dispatchType) {
        super(context);
        // Avatar options: clear the view before loading, cache in memory and on disk, and draw
        // with a 160 pixel corner radius.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(160));
        imageOptions = builder.build();
        this.context = context;
        this.taskId = taskId;
        this.dispatchType = dispatchType;
        this.taskInfo = taskInfo;
    }

    /**
     * Tells the server to postpone the task (OperationState 2), along with the common parameters
     * ApiParamUtil adds. Success and failure are handled alike: both ask AppManager to finish
     * ProductDetailActivity, so that screen closes whether or not the server recorded the choice.
     */
    private void postSeeLater() {
        Map<String, Object> paramsMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramsMap, context);
        paramsMap.put("MarketingTaskId", taskId);
        paramsMap.put("OperationState", 2);
        JSONObject params = new JSONObject(paramsMap);
        LogUtil2.log("等会再看  url = " + ApiUrls.MARKETING_TASK_SEE_LATER + "\nparams = " + params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.MARKETING_TASK_SEE_LATER, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        AppManager.getInstance().finishActivity(ProductDetailActivity.class);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppManager.getInstance().finishActivity(ProductDetailActivity.class);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reports completion (OperationState 1) for taskId. It is called after dismiss(), so its
     * callbacks act only through broadcasts on context and through the static list.
     */
    private void postComplete() {

        Map<String, Object> paramsMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramsMap, context);
        paramsMap.put("MarketingTaskId", taskId);
        paramsMap.put("OperationState", 1);
        JSONObject params = new JSONObject(paramsMap);
        LogUtil2.log("已完成 url = " + ApiUrls.MARKETING_TASK_COMPLETE + "\nparams = " + params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.MARKETING_TASK_COMPLETE, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // With a dispatchType, a success sends two broadcasts: first the
                        // MissionCenterActivity completetask action carrying TaskReward, then the
                        // prepared broadcastIntent; after that the id is added to
                        // completedTaskIds. Without a dispatchType, only broadcastIntent goes out.
                        if (!TextUtils.isEmpty(dispatchType)) {
                            Intent intent = new Intent();
                            intent.setAction("com.evtatec.lvyouquan.MissionCenterActivity.completetask");
                            intent.putExtra("TaskReward", taskInfo.TaskReward);
                            context.sendBroadcast(intent);
                            context.sendBroadcast(broadcastIntent);
                            completedTaskIds.add(taskId);
                        } else {
                            context.sendBroadcast(broadcastIntent);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                context.sendBroadcast(broadcastIntent);
                dismiss();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fills the views from taskInfo. It must run after setContentView, since every view is looked
     * up by id in that layout.
     */
    private void bindViews() {

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
        // The bar only displays progress; disabling it stops the user from dragging it.
        seekBar.setEnabled(false);


        headerImage = (ImageView) findViewById(R.id.iv_header);
        TextView name = (TextView) findViewById(R.id.tv_shoukename);
        TextView level = (TextView) findViewById(R.id.tv_level);
        TextView doTask = (TextView) findViewById(R.id.tv_detail);
        TextView grow = (TextView) findViewById(R.id.tv_improve_level);
        TextView taskReward = (TextView) findViewById(R.id.tv_TaskReward);
        Button complete = (Button) findViewById(R.id.btn_complete);
        Button see = (Button) findViewById(R.id.btn_see);
        ImageLoader.getInstance().displayImage(taskInfo.HeadPic, headerImage, imageOptions);
        name.setText(taskInfo.ShowName);
        level.setText(taskInfo.Level.Text);
        grow.setText("距离下一等级还有：" + taskInfo.GrowthReward);
        doTask.setText(taskInfo.Title);
        taskReward.setText("+" + taskInfo.TaskReward + "成长值");
        // Both rewards arrive as strings. Integer.parseInt throws NumberFormatException if either
        // one is not a decimal integer, which would leave bindViews unfinished.
        int total = Integer.parseInt(taskInfo.TotalReward);
        int left = Integer.parseInt(taskInfo.GrowthReward);
        // Progress is the share of the level already earned, in percent: a total of 200 with 50
        // left gives (200 - 50) * 100 / 200 = 75. Integer division truncates, and a zero total is
        // set to 0 instead of dividing by zero.
        if (total != 0) {
            seekBar.setProgress((total - left) * 100 / total);
        } else {
            seekBar.setProgress(0);
        }
        complete.setOnClickListener(this);
        see.setOnClickListener(this);
    }

    private void requestNoTitle() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Makes the window background transparent so only the layout shows, stretches the dialog to
     * the full screen width and dims the activity behind it.
     */
    public void setupWindow(int width, int height) {
        final Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Cancels the pending auto-complete, so a manual tap is not followed by a second
        // completion.
        headerImage.removeCallbacks(autoCompleteTask);
        switch (v.getId()) {
            case R.id.btn_complete:
                if (listener != null) {
                    listener.onCompleteClicked();
                }
                LogUtil2.log("首页弹成长值 dispatchType = " + dispatchType);
                // A new intent is made on each tap, and its action and extras depend on
                // dispatchType (see the field). For "cardTask" the action and key are overwritten,
                // while the taskId extra from the first branch stays.
                broadcastIntent = new Intent();
                if (!TextUtils.isEmpty(dispatchType)) {
                    LogUtil2.log("首页弹成长值 dispatchType = " + dispatchType);
                    broadcastIntent.setAction("advise_hide");
                    broadcastIntent.putExtra("key", "营销任务");
                    broadcastIntent.putExtra("taskId", taskId);
                } else {
                    broadcastIntent.setAction("market_task");
                    broadcastIntent.putExtra("key", "完成");
                }
                if ("cardTask".equals(dispatchType)) {
                    LogUtil2.log("首页弹成长值 dispatchType = " + dispatchType);
                    broadcastIntent.setAction("market_task");
                    broadcastIntent.putExtra("key", "完成");
                }
                // Dismissing before posting closes the dialog at once; the request finishes
                // afterwards.
                dismiss();
                postComplete();
                break;
            case R.id.btn_see:
                if (listener != null) {
                    listener.onSeeClicked();
                }
                // Only the plain flow broadcasts the "待会" key. With a dispatchType, only the RxBus
                // CARD_UPDATE event and the server call follow.
                if (TextUtils.isEmpty(dispatchType)) {
                    Intent intent = new Intent();
                    intent.setAction("market_task");
                    intent.putExtra("key", "待会");
                    context.sendBroadcast(intent);
                }
                dismiss();
                RxBus.getInstance().post("CARD_UPDATE", true);
                postSeeLater();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestNoTitle();
        setContentView(R.layout.dialog_marketingtask);
        setupWindow(0, 0);
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        // Completes the task automatically three seconds after the dialog is shown
        autoCompleteTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompleteClicked();
                }
                LogUtil2.log("首页弹成长值 dispatchType = " + dispatchType);
                broadcastIntent = new Intent();
                if (!TextUtils.isEmpty(dispatchType)) {
                    LogUtil2.log("首页弹成长值 dispatchType = " + dispatchType);
                    broadcastIntent.setAction("advise_hide");
                    broadcastIntent.putExtra("key", "营销任务");
                    broadcastIntent.putExtra("taskId", taskId);
                } else {
                    broadcastIntent.setAction("market_task");
                    broadcastIntent.putExtra("key", "完成");
                }
                if ("cardTask".equals(dispatchType)) {
                    LogUtil2.log("首页弹成长值 dispatchType = " + dispatchType);
                    broadcastIntent.setAction("market_task");
                    broadcastIntent.putExtra("key", "完成");
                }
                dismiss();
                postComplete();
            }
        };
        // headerImage is set by bindViews, which runs through onCreate during the first
        // super.show(), so it exists before this post. The runnable repeats the complete-button
        // branch of onClick.
        headerImage.postDelayed(autoCompleteTask, 3000);
    }

    /**
     * Callbacks for the two choices, invoked before the dialog dismisses and before any request is
     * sent. The timed auto-complete also counts as onCompleteClicked.
     */
    public static interface TaskDialogListener {
        void onCompleteClicked();

        void onSeeClicked();
    }
}
