/*
 * Shows a list of secretary task cards in a RecyclerView and handles the clicks, deletions and
 * reward countdowns on them. getItemViewType maps each task's type string to one of five card
 * layouts, and onCreateViewHolder and onBindViewHolder dispatch on that view type to a holder
 * class and a bind method. Clicks record the card's index in selectedPosition, which the delete
 * dialog callbacks, the "market_task" broadcast and the delayed handler message later read. Server
 * calls go through the shared Volley queue, and successful deletions end in onCardDeleted, which
 * refreshes the list and posts "CARD_DELETE" on RxBus. release() must run when the host is done,
 * to stop timers and pending messages and to unregister the receiver.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CircleSecretaryInfo;
import com.evtatec.lvyouquan.fragment.DelCardDialogFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.CircleImageView;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import rxbus.RxBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DelCardDialogFragment.ActionListener so the delete dialog can report back through
 * onConfirmed and onSelected. Both act on the task at selectedPosition, so a click handler sets
 * that index before any dialog or request starts.
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DelCardDialogFragment.ActionListener {

    /**
     * Supplies the summary totals shown on general cards whose today-report flag is "1".
     */
    private CircleSecretaryInfo.SecretaryProposalBean     proposal;
    /**
     * The adapter works on this list in place: moveSelectedToEnd reorders it and onCardDeleted may
     * add a placeholder to it, so the caller's list changes too.
     */
    private List<CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean> tasks;
    private Context                                       context;
    private LayoutInflater                                inflater;
    private FragmentActivity                              activity;
    /**
     * Index of the card last clicked, deleted or expired. It is shared by the click handlers, the
     * countdown finish, the broadcast receiver and the dialog callbacks.
     */
    private int                                           selectedPosition;

    /**
     * Delivers the delayed "card deleted" refresh that onConfirmed(false) schedules with message
     * code 1.
     */
    private MainHandler                                   handler;
    /**
     * Holders whose countdown timer was started, kept so release() can cancel them. The set uses
     * weak keys, so holders that are no longer referenced drop out and are not kept alive by it.
     */
    private final Set<GeneralizeTaskHolder>               countDownHolders = Collections.newSetFromMap(new WeakHashMap<GeneralizeTaskHolder, Boolean>());
    private ImageLoader imageLoader;
    private DisplayImageOptions                           displayOptions;

    /**
     * Listens for the "market_task" action and reads the "key" extra. "待会" moves the selected card
     * to the end of the list. "完成" schedules the delayed refresh through onConfirmed(false),
     * without a server call.
     */
    BroadcastReceiver                                     marketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msgType = intent.getStringExtra("key");
            if (msgType.equals("待会")) {
                moveSelectedToEnd();
            } else if (msgType.equals("完成")) {
                onConfirmed(false);
                LogUtil2.log("删除卡片广播");
            }
        }
    };

    /**
     * The context must be a FragmentActivity, or the cast below throws ClassCastException. The
     * receiver registered here stays registered until release() is called.
     */
    public TaskAdapter(Context context, List<CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean> tasks, CircleSecretaryInfo.SecretaryProposalBean proposal) {
        this.context = context;
        this.tasks = tasks;
        this.proposal = proposal;
        activity = (FragmentActivity) this.context;
        ApiParamUtil.getHeaders(activity);



        // The handler holds the adapter only weakly, so a delayed message does not keep the
        // adapter alive.
        handler = new MainHandler(this);
        inflater = LayoutInflater.from(this.context);

        imageLoader = ImageLoader.getInstance();
        // Images reset the target before loading and are cached both in memory and on disk. The
        // same options are used for the card icons and for the video card background.
        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        displayOptionsBuilder.resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true);
        displayOptions = displayOptionsBuilder.build();

        IntentFilter filter = new IntentFilter();
        filter.addAction("market_task");
        activity.registerReceiver(marketReceiver, filter);
    }

    /**
     * Binds a share card (view type 6) with its icon, title and description. A click marks the
     * task as seen and opens its link. The delete button opens the confirm dialog with this
     * adapter as listener.
     */
    private void bindShareTask(final ShareTaskHolder shareTaskHolder, final CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean currentTask, final int currentPosition) {

        shareTaskHolder.cardIcon.setVisibility(View.VISIBLE);
        // With no icon URL the icon view stays visible but keeps whatever image the recycled
        // holder last showed, because resetViewBeforeLoading only runs when a load starts.
        if (!TextUtils.isEmpty(currentTask.getNewSaleTaskIcon()))
            ImageLoader.getInstance().displayImage(currentTask.getNewSaleTaskIcon(), shareTaskHolder.cardIcon, displayOptions);
        shareTaskHolder.title.setText(currentTask.getSaleTaskTitle());
        shareTaskHolder.desc.setText(currentTask.getSaleTaskDesc());

        shareTaskHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = currentPosition;

                /*变更为已看过*/
                currentTask.setSaleTaskIsNew("0");
                // Rebinds every card, not only this one, so the "seen" flag change is redrawn
                // wherever it shows.
                TaskAdapter.this.notifyDataSetChanged();

                String LinkUrl = currentTask.getSaleTaskShareLink();
                String MaterialId = currentTask.getTaskId();
                LogUtil2.log("LinkUrl = " + LinkUrl);

                // Links that contain the web-view prefix open ProductDetailActivity directly. Any
                // other link goes to Navigator.handleSchemeLink. A null link throws a
                // NullPointerException at contains.
                if (LinkUrl.contains("LYQ_WH://OpenWebView/URL=")) {
                    Intent intentCourseDetail = new Intent();
                    intentCourseDetail.setClass(activity, ProductDetailActivity.class);
                    intentCourseDetail.putExtra("Url", LinkUrl.substring(25, LinkUrl.length()));
                    intentCourseDetail.putExtra("MaterialId", MaterialId);
                    intentCourseDetail.putExtra("dispatchType", "cardTask");
                    intentCourseDetail.putExtra("isshow", true);
                    intentCourseDetail.putExtra("from", "from_main_gallery");
                    activity.startActivity(intentCourseDetail);
                } else {
                    Navigator.handleSchemeLink(activity, LinkUrl);
                }
            }
        });

        shareTaskHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DelCardDialogFragment dialog = new DelCardDialogFragment();
                Bundle args = new Bundle();
                // Type 2 is the dialog mode this adapter uses for both share and general cards.
                // The dialog calls back onConfirmed or onSelected on this adapter.
                args.putInt("type", 2);
                dialog.setArguments(args);
                dialog.setListener(TaskAdapter.this);
                dialog.show(activity.getFragmentManager(), "del_card");
                // Set after show() but before the user can answer, so onConfirmed(true) reads this
                // card's task id.
                selectedPosition = currentPosition;
            }
        });
    }

    /*新手卡-- 跳转新手卡*/
    private void bindRookieTask(RookieTaskHolder rookieHolder, final CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean task) {
        rookieHolder.title.setText(task.getRookieTaskTitle());
        rookieHolder.completedDesc.setText(task.getRookieTaskCompletedDesc());
        // Completed counts 0 to 4 each pick their own icon. Any other count leaves the image the
        // recycled holder already had.
        switch (task.getRookieTaskCompletedCount()) {
            case 0:
                rookieHolder.countIcon.setImageResource(R.drawable.icon_task_zero);
                break;
            case 1:
                rookieHolder.countIcon.setImageResource(R.drawable.icon_task_one);
                break;
            case 2:
                rookieHolder.countIcon.setImageResource(R.drawable.icon_task_two);
                break;
            case 3:
                rookieHolder.countIcon.setImageResource(R.drawable.icon_task_three);
                break;
            case 4:
                rookieHolder.countIcon.setImageResource(R.drawable.icon_task_four);
                break;
        }
        rookieHolder.desc.setText(task.getRookieTaskDesc());
        rookieHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each card click logs the same page event and differs only in the
                // "taskCardModule" value, which names the card kind.
                HashMap<String, Object> prop=new HashMap<String, Object>();
                prop.put("taskCardModule", "新手卡片任务");
                /*新手卡片任务点击*/
                UserTrackManager.getInstance()
                        .recordPageVisitWithParams(context,
                                "lvq00107", "圈小二", "小秘当家", prop);

                // The rookie card's link is handed straight to the scheme navigator, with no
                // web-view prefix check.
                String LinkUrl = task.getRookieTaskLinkUrl();
                LogUtil2.log("LinkUrl = " + LinkUrl);
                Navigator.handleSchemeLink(activity, LinkUrl);
            }
        });
    }

    /*替代卡--跳任务中心*/
    private void bindTidaiTask(TidaiTaskHolder tidaiHolder, CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean task) {
        // The substitute card shows no task data. A click always leads to the task center link,
        // whatever task it holds, which is why onCardDeleted can use it as a placeholder.
        tidaiHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, Object> prop=new HashMap<String, Object>();
                prop.put("taskCardModule", "替代卡片任务");

                /*替代卡片任务点击*/
                UserTrackManager.getInstance()
                        .recordPageVisitWithParams(context,
                                "lvq00107", "圈小二", "小秘当家", prop);
                Navigator.handleSchemeLink(activity, "LYQ_NH://OpenTaskCenter/");
            }
        });
    }

    /*视频卡*/
    private void bindVideoTask(VideoTaskHolder videoHolder, final int currentPosition, final CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean task) {
        // An empty or null image URL skips loading, and the recycled card keeps its previous
        // background.
        String videoTaskImg = task.getVideoTaskImg();
        if (!TextUtils.isEmpty(videoTaskImg)) {
            // The card is a layout, not an ImageView: the picture becomes its background.
            imageLoader.displayImage(videoTaskImg, new ViewAware(videoHolder.parentView) {
                @Override
                protected void setImageDrawableInto(Drawable drawable, View view) {
                    view.setBackground(drawable);
                }

                @Override
                protected void setImageBitmapInto(Bitmap bitmap, View view) {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }
            }, displayOptions);
        }
        // A video card click first reports the card to the server through onSelected("1"), then
        // opens the video link right away, without waiting for the reply.
        videoHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, Object> prop=new HashMap<String, Object>();
                prop.put("taskCardModule", "视频卡片任务");

                /*视频卡片任务点击*/
                UserTrackManager.getInstance()
                        .recordPageVisitWithParams(context,
                                "lvq00107", "圈小二", "小秘当家", prop);
                // onSelected has no position argument, so the index is stored here first.
                selectedPosition = currentPosition;

                String Url = task.getVideoTaskLink();
                onSelected("1");

                LogUtil2.log("LinkUrl = " + Url);
                Navigator.handleSchemeLink(activity, Url);
            }
        });
    }

    /**
     * Refreshes the list after a card is removed on the server and tells other components through
     * the RxBus "CARD_DELETE" event. It does not itself remove any entry from tasks.
     */
    private void onCardDeleted() {
        if (tasks.size() == 0) {
            // The placeholder has task type "4", which getItemViewType maps to view type 3, so an
            // empty list still shows one substitute card pointing at the task center.
            tasks.add(new CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean());  //如果没有任务数据，手动插入一条，继续有卡片删除
            tasks.get(0).setTaskType("4");
        }

        // The Handler binds to the calling thread's looper. Both callers, the Volley listener and
        // MainHandler, run on the main thread, so the refresh and event run later on that thread,
        // after the current callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                RxBus.getInstance().post("CARD_DELETE", true);
            }
        });
    }

    //将服务器返回时间戳转位日期类型(TimeStamp)
    private Date parseTimestamp(String timeStamp) {
        // The formatter is not used for the returned value. The result comes only from the line
        // below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.format(Long.valueOf(timeStamp));
        // The string is read as seconds since the epoch and turned into milliseconds for Date. For
        // example, "90" gives a Date 90000 ms after the epoch. A non-numeric or empty string makes
        // Long.valueOf throw NumberFormatException.
        Date date = new Date(Long.valueOf(timeStamp) * 1000);
        return date;
    }

    /**
     * Starts or refreshes the reward countdown for a general card with a timed style. An empty end
     * time does nothing here, and the countdown text keeps the visibility the caller gave it.
     */
    private void startCountDown(final GeneralizeTaskHolder generalizeHolder, final CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean task, final int currentPosition) {
        final String endTime = task.getSaleTaskEndTime();
        if (!TextUtils.isEmpty(endTime)) {

            generalizeHolder.countDownText.setVisibility(View.VISIBLE);
            long endTimeStamp = parseTimestamp(endTime).getTime();
            long currentTimeStamp = new Date().getTime();
            // An end time equal to now still starts a timer of zero length, which finishes almost
            // at once. A past end time goes to the else branch.
            if (currentTimeStamp <= endTimeStamp) {
                // A recycled holder may still run a timer for the card it showed before. Without
                // cancelling it, the old timer would keep writing into this card's text.
                if (generalizeHolder.countDownTimer != null) {
                    generalizeHolder.countDownTimer.cancel();
                    generalizeHolder.countDownTimer = null;
                }
                // Ticks once per second and counts down the milliseconds left until the end time.
                generalizeHolder.countDownTimer = new CountDownTimer(endTimeStamp - currentTimeStamp, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // For example, 3725000 ms left gives 3725 s and 62 min, so 01:02:05. Hours
                        // are not capped at 24: 90000000 ms gives 25:00:00.
                        long totalSeconds = millisUntilFinished / 1000;
                        long totalMinutes = totalSeconds / 60;
                        long hours = totalMinutes / 60;
                        long minutes = totalMinutes % 60;
                        long seconds = totalSeconds % 60;
                        generalizeHolder.countDownText.setText("  奖励倒计时 " + padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds));
                    }

                    // On finish the card shows zeros and becomes the selected one. Unless the task
                    // is already flagged as over time, "CARD_UPDATE" is posted so that other parts
                    // of the app can reload the cards.
                    @Override
                    public void onFinish() {
                        generalizeHolder.countDownText.setText("  奖励倒计时 00:00:00");
                        selectedPosition = currentPosition;
                        LogUtil2.log("卡片过时");
                        if (!task.isCardOverTime()) {
                            LogUtil2.log("卡片过时  发通知  position = " + currentPosition + "  title = " + task.getSaleTaskTitle() + " CardOverTime = " + task.isCardOverTime());
                            /*倒计时结束发通知*/
                            RxBus.getInstance().post("CARD_UPDATE", true);
                        }
                    }
                };
                generalizeHolder.countDownTimer.start();
                // Registered only after start, so release() finds every holder whose timer was
                // started and is still referenced.
                countDownHolders.add(generalizeHolder);
            } else {
                // Same handling as onFinish, used when the card is bound after its end time has
                // already passed.
                generalizeHolder.countDownText.setText("  奖励倒计时 00:00:00");
                selectedPosition = currentPosition;
                LogUtil2.log("卡片过时");
                if (!task.isCardOverTime()) {
                    LogUtil2.log("卡片过时  发通知  position = " + currentPosition + "  title = " + task.getSaleTaskTitle() + " CardOverTime = " + task.isCardOverTime());
                    /*倒计时结束发通知*/
                    RxBus.getInstance().post("CARD_UPDATE", true);
                }
            }
        }
    }

    /**
     * Binds view types 4 and 5 in a shared layout. It sets the header area or icon, then the
     * reward timing, title and description, then the product and bargain tags. Clicks open the
     * link, and the delete button opens the dialog.
     */
    private void bindGeneralizeTask(GeneralizeTaskHolder generalizeHolder, final CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean currentTask, final int currentPosition) {

        final boolean isCardTask;
        // Flag "1" shows the summary of completed tasks, total tasks and reward from the proposal
        // in place of the icon. The icon is made INVISIBLE rather than GONE, so it keeps its
        // space.
        if (TextUtils.equals(currentTask.getIsShowTodayReport(), "1")) {
            generalizeHolder.parentView.setVisibility(View.VISIBLE);
            generalizeHolder.cardIcon.setVisibility(View.INVISIBLE);

            generalizeHolder.shareCount.setText(Html.fromHtml(context.getResources().getString(R.string.str_task, proposal.getTotalTaskCompleteCount() + "", proposal.getTotalTaskCount() + "")));
            generalizeHolder.viewCount.setText(Html.fromHtml(context.getResources().getString(R.string.str_growth, proposal.getTotalTaskCompleteReward() + "")));
        } else {
            generalizeHolder.parentView.setVisibility(View.GONE);
            generalizeHolder.cardIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentTask.getNewSaleTaskIcon())) {
                ImageLoader.getInstance().displayImage(currentTask.getNewSaleTaskIcon(), generalizeHolder.cardIcon, displayOptions);
            }
        }

        // Style "1" shows the growth value and a live countdown, and it makes a click send
        // dispatchType "cardTask". Any other style shows a fixed start–end time text.
        if (TextUtils.equals(currentTask.getSaleTaskTimeStyleType(), "1")) {
            isCardTask = true;
            if (!TextUtils.isEmpty(currentTask.getSaleTaskAmt())) {
                generalizeHolder.growValue.setVisibility(View.VISIBLE);
                generalizeHolder.growValue.setText("+" + currentTask.getSaleTaskAmt() + "成长值");
            } else {
                generalizeHolder.growValue.setVisibility(View.GONE);
            }
            generalizeHolder.timeSegment.setVisibility(View.GONE);
            generalizeHolder.countDownText.setVisibility(View.VISIBLE);
            startCountDown(generalizeHolder, currentTask, currentPosition);
        } else {
            isCardTask = false;
            // A holder that is reused from a timed card must stop its timer, or it would keep
            // updating a text that is now hidden.
            if (generalizeHolder.countDownTimer != null) {
                generalizeHolder.countDownTimer.cancel();
                generalizeHolder.countDownTimer = null;
            }
            generalizeHolder.countDownText.setVisibility(View.GONE);
            generalizeHolder.growValue.setVisibility(View.GONE);
            generalizeHolder.timeSegment.setVisibility(View.VISIBLE);
            generalizeHolder.timeSegment.setText("  奖励时间：" + currentTask.getSaleTaskStartTimeText() + "-" + currentTask.getSaleTaskEndTimeText());

        }

        /*推广卡片标题和描述字段*/
        generalizeHolder.title.setText(currentTask.getSaleTaskTitle());
        generalizeHolder.desc.setText(currentTask.getSaleTaskDesc());

        // Only view type 5, which comes from task types "6" and "7", shows the price, profit and
        // self-built tags. Type 4 hides the tag row.
        if (getItemViewType(currentPosition) == 5) {    //商品推广卡片
            generalizeHolder.tagParent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentTask.getProductPrice())) {
                generalizeHolder.tag1.setVisibility(View.VISIBLE);
                generalizeHolder.tag1.setText("结算价 ￥" + currentTask.getProductPrice());
            } else {
                generalizeHolder.tag1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(currentTask.getProfit())) {
                generalizeHolder.tag2.setVisibility(View.VISIBLE);
                generalizeHolder.tag2.setText(currentTask.getProfit());
            } else {
                generalizeHolder.tag2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(currentTask.getIsSelfBuild())) { //是否自建商品
                generalizeHolder.tag3.setText(currentTask.getIsSelfBuild());
                generalizeHolder.tag3.setVisibility(View.VISIBLE);
            } else {
                generalizeHolder.tag3.setVisibility(View.GONE);
            }
        } else {
            generalizeHolder.tagParent.setVisibility(View.INVISIBLE);
        }

        // The bargain display runs after the tag block and hides tag1 and tag3 again, so on a
        // bargain card only the profit tag can remain next to the bargain label.
        if (currentTask.isBargainProduct()) {
            generalizeHolder.bargainIcon.setVisibility(View.VISIBLE);
            generalizeHolder.bargainTag.setVisibility(View.VISIBLE);
            generalizeHolder.bargainTag.setText("狂砍 ￥" + currentTask.getMaxBargainAmount());
            generalizeHolder.tag1.setVisibility(View.GONE);
            generalizeHolder.tag3.setVisibility(View.GONE);
        } else {
            generalizeHolder.bargainIcon.setVisibility(View.GONE);
            generalizeHolder.bargainTag.setVisibility(View.GONE);
        }

        /*点击卡片*/
        generalizeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same click flow as the share card, except that dispatchType depends on the
                // timing style chosen above.
                selectedPosition = currentPosition;

                /*变更为已看过*/
                currentTask.setSaleTaskIsNew("0");
                TaskAdapter.this.notifyDataSetChanged();

                String LinkUrl = currentTask.getSaleTaskShareLink();
                String MaterialId = currentTask.getTaskId();
                LogUtil2.log("LinkUrl = " + LinkUrl);

                // The 25-character prefix strip works as on the share card. A null link throws a
                // NullPointerException here.
                if (LinkUrl.contains("LYQ_WH://OpenWebView/URL=")) {
                    Intent intentCourseDetail = new Intent();
                    intentCourseDetail.setClass(activity, ProductDetailActivity.class);
                    intentCourseDetail.putExtra("Url", LinkUrl.substring(25, LinkUrl.length()));
                    intentCourseDetail.putExtra("MaterialId", MaterialId);
                    if (isCardTask) {
                        intentCourseDetail.putExtra("dispatchType", "cardTask");
                    } else {
                        intentCourseDetail.putExtra("dispatchType", "");
                    }
                    intentCourseDetail.putExtra("isshow", true);
                    intentCourseDetail.putExtra("from", "from_main_gallery");
                    activity.startActivity(intentCourseDetail);
                } else {
                    Navigator.handleSchemeLink(activity, LinkUrl);
                }
            }
        });

        /*删除按钮点击*/
        generalizeHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            // Same dialog setup as the share card. The index is stored for the onConfirmed
            // callback.
            @Override
            public void onClick(View view) {
                DelCardDialogFragment dialog = new DelCardDialogFragment();
                Bundle args = new Bundle();
                args.putInt("type", 2);
                dialog.setArguments(args);
                dialog.setListener(TaskAdapter.this);
                dialog.show(activity.getFragmentManager(), "del_card");
                selectedPosition = currentPosition;
            }
        });
    }

    /**
     * Moves the selected task to the end of the list and redraws. The index must still be valid
     * for the current list, or get throws IndexOutOfBoundsException.
     */
    private void moveSelectedToEnd() {
        CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean selectedTask = tasks.get(selectedPosition);
        tasks.remove(selectedPosition);
        tasks.add(selectedTask);
        notifyDataSetChanged();
    }

    /**
     * Reports the selected card to the delete-card endpoint with OpsType set to the given type.
     * The video card calls it with "1". The loading dialog shown here is dismissed only in the
     * success listener; the error path goes to MyErrorListener.
     */
    @Override
    public void onSelected(String type) {
        AppUtils.showLoadingDialog(activity);
        RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, activity);
        // For OpsTime, the current time is cut to whole seconds before the conversion. For
        // example, 1234567 ms becomes 1234 s, which becomes a Date at 1234000 ms, so the fraction
        // of a second is dropped.
        params.put("OpsType", type);
        // parseTimestamp expects seconds
        params.put("OpsTime", parseTimestamp(String.valueOf(new Date().getTime() / 1000)));

        LogUtil2.log("删除视频卡片 url = " + ApiUrls.deleteCardUrl + "\n" + "params = " + new JSONObject(params));
        // The card list is refreshed only when the reply's "IsSuccess" is "1". A reply without
        // that field goes to the JSONException branch and shows a failure toast.
        HeaderJsonObjectRequest myRequest = new HeaderJsonObjectRequest(ApiUrls.deleteCardUrl, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil2.log("删除视频卡片 result = " + response.toString());
                AppUtils.dismissLoadingDialog();
                try {
                    String isSuccess = response.getString("IsSuccess");
                    if (isSuccess.equals("1")) {
                        onCardDeleted();
                    }
                } catch (JSONException e) {
                    AppUtils.dismissLoadingDialog();
                    Toast.makeText(activity, "服务器访问失败！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new MyErrorListener(activity));
        // A 15-second timeout with one retry and a backoff multiplier of 1, so the retry also
        // waits 15 seconds.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        mQueue.add(myRequest);
    }

    /**
     * Called by the delete dialog with true, and by the broadcast receiver with false. The false
     * path only schedules a refresh. The true path tells the server that the selected task's
     * operation state is "1".
     */
    @Override
    public void onConfirmed(boolean fromDialog) {
        LogUtil2.log("首页弹成长值   fromDialog = " + fromDialog);
        if (!fromDialog) {
            // After 2200 ms MainHandler calls onCardDeleted. release() removes this message if the
            // adapter is released first.
            handler.sendEmptyMessageDelayed(1, 2200);
        } else {
            // Uses the index stored when the delete button was pressed.
            String id = tasks.get(selectedPosition).getTaskId();
            AppUtils.showLoadingDialog(activity);
            RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
            Map<String, Object> params = new HashMap<String, Object>();
            ApiParamUtil.fillCommonParams(params, activity);
            params.put("MarketingTaskId", id);
            params.put("OperationState", "1");
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.operationStateUrl, new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.dismissLoadingDialog();
                    LogUtil2.log("result = " + response.toString());
                    try {
                        String isSuccess = response.getString("IsSuccess");
                        // As in onSelected, only "IsSuccess" equal to "1" refreshes the list.
                        // Other values leave it unchanged, without a message.
                        if (isSuccess.equals("1")) {
                            onCardDeleted();
                        }
                    } catch (JSONException e) {
                        AppUtils.dismissLoadingDialog();
                        Toast.makeText(activity, "服务器访问失败！", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            }, new MyErrorListener(activity));
            request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
            mQueue.add(request);
        }
    }

    /**
     * A null list counts as empty, so RecyclerView binds nothing.
     */
    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Maps the task type string to a view type. The numbers are not the same: "3" gives 4, "4"
     * gives 3, "5" gives 6, and "6" and "7" both give 5. The switch on the string throws a
     * NullPointerException if the task type is null.
     */
    @Override
    public int getItemViewType(int position) {
        switch (tasks.get(position).getTaskType()) {
            case "1":   //视频
                return 1;
            case "2":   //新手卡
                return 2;
            case "3":   //推广卡
                return 4;
            case "4":   //替代卡
                return 3;
            case "5":   //分享卡
                return 6;
            case "6":   //自建商品
            case "7":   //零售商品
                return 5;
        }
        // Any other type string falls back to the base class value, 0.
        return super.getItemViewType(position);
    }

    /**
     * Pads values below 10 with a leading zero, so 7 gives "07" and 42 gives "42". Values of 100
     * or more stay as they are, so 125 gives "125".
     */
    public String padTwoDigits(long value) {
        if (value < 10) {
            return 0 + "" + value;
        } else {
            return value + "";
        }
    }

    /**
     * Binds the card by calling the bind method that matches its view type. The holder cast
     * matches because onCreateViewHolder creates the holder class for that same view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int currentPosition) {
        CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean task = tasks.get(currentPosition);
        int type = getItemViewType(currentPosition);
        switch (type) {
            case 6:     //分享卡
                bindShareTask((ShareTaskHolder) viewHolder, task, currentPosition);
                break;
            case 5:
            case 4:     // 4 5 通用
                bindGeneralizeTask((GeneralizeTaskHolder) viewHolder, task, currentPosition);
                break;
            case 3:     //替
                bindTidaiTask((TidaiTaskHolder) viewHolder, task);
                break;
            case 2:     //新手
                bindRookieTask((RookieTaskHolder) viewHolder, task);
                break;
            case 1:     //视频
                bindVideoTask((VideoTaskHolder) viewHolder, currentPosition, task);
                break;
        }
    }

    /**
     * Types 4 and 5 share one layout and holder class. bindGeneralizeTask then checks the view
     * type again to decide whether to show the product tags.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case 6: //分享卡
                view = inflater.inflate(R.layout.item_advise_for_gallery_task_nine, viewGroup, false);
                return new ShareTaskHolder(view);
            case 5:
            case 4: //推
                view = inflater.inflate(R.layout.item_advise_for_gallery_task_eight, viewGroup, false);
                return new GeneralizeTaskHolder(view);
            case 3: //替代卡
                view = inflater.inflate(R.layout.item_advise_for_gallery_task_five, viewGroup, false);
                return new TidaiTaskHolder(view);
            case 2: //新手卡
                view = inflater.inflate(R.layout.item_advise_for_gallery_task_three, viewGroup, false);
                return new RookieTaskHolder(view);
            case 1: //视频卡
                view = inflater.inflate(R.layout.item_advise_for_gallery_task_four, viewGroup, false);
                return new VideoTaskHolder(view);

            // Returns null for any view type without a layout here.
            default:
                return null;
        }
    }

    /**
     * Must be called once when the host is finished. Removing all handler messages drops a pending
     * delayed refresh. Cancelling the timers stops further ticks and finish events.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        for (GeneralizeTaskHolder holder : countDownHolders) {
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
        }
        // Unregisters the receiver registered in the constructor. A second call throws
        // IllegalArgumentException, because the receiver is no longer registered.
        activity.unregisterReceiver(marketReceiver);
    }

    /**
     * A static class with a weak reference, so a queued delayed message does not keep the adapter,
     * and through it the activity, reachable.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<TaskAdapter> adapter;

        MainHandler(TaskAdapter taskAdapter) {
            adapter = new WeakReference<TaskAdapter>(taskAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TaskAdapter taskAdapter = adapter.get();
            // If the adapter has already been collected, the message is ignored. Code 1 is the
            // only code handled.
            if (taskAdapter != null) {
                switch (msg.what) {
                    case 1:
                        taskAdapter.onCardDeleted();
                        break;
                }
            }
        }
    }

    /**
     * Holds the views of the share card layout. The share button is looked up but no listener is
     * set on it in this adapter.
     */
    public static class ShareTaskHolder extends RecyclerView.ViewHolder {
        private View deleteButton;
        private CircleImageView cardIcon;
        private TextView shareButton, title, desc;

        public ShareTaskHolder(View itemView) {
            super(itemView);
            cardIcon = (CircleImageView) itemView.findViewById(R.id.id_circle_iv_card_icon);
            title = (TextView) itemView.findViewById(R.id.sale_task_title);
            desc = (TextView) itemView.findViewById(R.id.sale_task_desc);
            shareButton = (TextView) itemView.findViewById(R.id.id_tv_card_share);
            deleteButton = itemView.findViewById(R.id.id_iv_delete);
        }
    }

    /**
     * Holds the root of the substitute card, which is the only clickable view it needs.
     */
    public static class TidaiTaskHolder extends RecyclerView.ViewHolder {
        FrameLayout parentView;

        public TidaiTaskHolder(View itemView) {
            super(itemView);
            parentView = (FrameLayout) itemView.findViewById(R.id.tidai_parent);
        }
    }

    /**
     * Holds the rookie card texts and the progress icon chosen from the completed count.
     */
    public static class RookieTaskHolder extends RecyclerView.ViewHolder {
        TextView title, completedDesc, desc;
        ImageView countIcon;
        View parentView;

        public RookieTaskHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.xinshou_parent);
            title = (TextView) itemView.findViewById(R.id.rookie_task_title);
            completedDesc = (TextView) itemView.findViewById(R.id.rookie_task_completedDesc);
            countIcon = (ImageView) itemView.findViewById(R.id.rookie_task_count);
            desc = (TextView) itemView.findViewById(R.id.rookie_task_desc);
        }
    }

    /**
     * Holds the video card root, which gets both the loaded image as its background and the click
     * listener.
     */
    public static class VideoTaskHolder extends RecyclerView.ViewHolder {
        RelativeLayout parentView;

        public VideoTaskHolder(View itemView) {
            super(itemView);
            parentView = (RelativeLayout) itemView.findViewById(R.id.video_parent);
        }
    }

    /**
     * Holds the views of the shared general and product card layout, plus the countdown timer that
     * runs for the card it currently shows.
     */
    public static class GeneralizeTaskHolder extends RecyclerView.ViewHolder {
        private View deleteButton, tagParent;
        private CircleImageView cardIcon;
        private View parentView;
        private TextView shareButton, title, desc;
        private TextView shareCount, viewCount;
        private TextView tag1, tag2, tag3;
        private ImageView bargainIcon;
        private TextView bargainTag;
        private TextView growValue;
        private TextView countDownText;
        private TextView timeSegment;
        /**
         * Owned by this holder. Binding cancels and replaces it, so at most one timer per holder
         * is active.
         */
        private CountDownTimer countDownTimer;

        public GeneralizeTaskHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.id_card_generalize_parent);
            shareCount = (TextView) itemView.findViewById(R.id.id_tv_share_count);
            viewCount = (TextView) itemView.findViewById(R.id.id_tv_view_count);
            cardIcon = (CircleImageView) itemView.findViewById(R.id.id_circle_iv_card_icon);
            countDownText = (TextView) itemView.findViewById(R.id.id_tv_count_down);    //倒计时
            bargainIcon = (ImageView) itemView.findViewById(R.id.iv_bargain);
            title = (TextView) itemView.findViewById(R.id.sale_task_title);
            desc = (TextView) itemView.findViewById(R.id.sale_task_desc);
            tagParent = itemView.findViewById(R.id.id_tag_parent);
            tag1 = (TextView) itemView.findViewById(R.id.id_tv_tag1);
            tag2 = (TextView) itemView.findViewById(R.id.id_tv_tag2);
            tag3 = (TextView) itemView.findViewById(R.id.id_tv_tag3);
            growValue = (TextView) itemView.findViewById(R.id.id_tv_grow_value);    // + xx
            bargainTag = (TextView) itemView.findViewById(R.id.tv_bargain_tag);
            timeSegment = (TextView) itemView.findViewById(R.id.id_tv_time_segment);    //活动期间
            shareButton = (TextView) itemView.findViewById(R.id.id_tv_card_share);
            deleteButton = itemView.findViewById(R.id.id_iv_delete);
        }
    }

    /**
     * Replaces the list and the proposal without notifying RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards. Old indices in selectedPosition may no longer fit the new
     * list.
     */
    public void setData(List<CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean> tasks, CircleSecretaryInfo.SecretaryProposalBean proposal) {
        this.tasks = tasks;
        this.proposal = proposal;
    }
}
