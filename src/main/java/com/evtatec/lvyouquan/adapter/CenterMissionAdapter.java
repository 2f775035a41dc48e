/*
 * Binds a list of marketing tasks to ListView rows, choosing each row's look from the task's state
 * and from its start and end times. The reference time `now` is captured once in the constructor,
 * so a task is classed as upcoming, open or expired against construction time. The countdown
 * digits, by contrast, use the clock at bind time. Timestamps arrive as decimal strings of seconds
 * and are turned into milliseconds by parseDate and formatTime. Every click handler set in a row
 * calls openProductDetail, which launches ProductDetailActivity with a dispatchType naming the
 * branch the tap came from.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.MissionCenterInfo;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CenterMissionAdapter extends BaseAdapter {

    /**
     * Held by reference; positions given to getView and openProductDetail index straight into this
     * list.
     */
    private List<MissionCenterInfo.UserCenterMarketingTasksList> tasks;
    /**
     * Fixed at construction. A row is upcoming while now is before StartTime, open while now is at
     * or before EndTime, and expired otherwise.
     */
    private Date now;

    public CenterMissionAdapter(List<MissionCenterInfo.UserCenterMarketingTasksList> tasks) {
        this.tasks = tasks;
        now = new Date();
    }

    //秒级时间戳字符串转化为Date
    private Date parseDate(String time) {
        // Long.valueOf throws NumberFormatException for text that is not a decimal integer, which
        // fails the whole getView call. Multiplying by 1000 turns seconds into milliseconds, so
        // "3600" becomes 3,600,000 ms.
        Long seconds = Long.valueOf(time);
        Date date = new Date(seconds.longValue() * 1000);
        return date;
    }

    //秒级时间戳字符串转化为HH:mm
    private String formatTime(String time) {
        // Formats in the device's default time zone, so the same seconds value shows different
        // clock times in different zones; 3600 seconds shows 01:00 under UTC.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        long millis = Long.parseLong(time)*1000;
        return format.format(new Date(millis));
    }

    //打开产品详情
    private void openProductDetail(Context context, int position, String from) {
        // MaterialId and Url come from the task at position, and dispatchType carries the caller's
        // from argument; the other extras are constants shared by every task.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("MaterialId", tasks.get(position).TaskId);
        intent.putExtra("Url", tasks.get(position).CustomLink);
        intent.putExtra("dispatchType", from);
        intent.putExtra("shouke", false);
        intent.putExtra("isRequest", "1");
        intent.putExtra("isshow", true);
        intent.putExtra("from", "from_main_gallery");
        intent.putExtra("store", "store");
        context.startActivity(intent);
    }

    /**
     * Values 0 to 9 are zero-padded (7 shows "07"). A negative value shows "00" because the inner
     * check overwrites the padded text. Values of 10 or more print unchanged, so 125 shows "125".
     */
    public void setTwoDigitText(TextView textView, long value) {
        if (value < 10) {
            textView.setText("0" + value);
            if(value < 0){
                textView.setText("00" );
            }
        } else {
            textView.setText(String.valueOf(value));
        }
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CenterMissionViewHolder holder = null;
        View view = null;
        // A fresh inflation gets a new holder stored as the view tag; a recycled convertView
        // supplies its holder from the tag. Because rows are reused, each branch below must set
        // every visibility, text and listener it depends on, or values from an earlier task
        // remain.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_centermission, null);
            holder = new CenterMissionViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CenterMissionViewHolder) convertView.getTag();
            view = convertView;
        }

        // TaskState "2" takes the finished branch; equals is called on TaskState, so it must be
        // non-null.
        if (tasks.get(position).TaskState.equals("2")) {

            holder.buttonAgain.setVisibility(View.VISIBLE);//已完成，再去领一单
            // setFlags replaces all paint flags with the underline flag alone, which is why
            // anti-aliasing is switched back on in the next step.
            holder.buttonAgain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.buttonAgain.getPaint().setAntiAlias(true);//抗锯齿

            holder.rewardTimeText.setVisibility(View.GONE);//已完成不显示奖励时间
            holder.rewardNameText.setVisibility(View.GONE);//已完成不显示奖励的描述信息
            holder.taskRewardText.setVisibility(View.GONE);//已完成不显示奖励的成长值
            holder.button.setText("已完成");//已完成，按钮变成已完成
            holder.button.setBackgroundResource(R.drawable.shape_centertask_complete1);
            // Clearing matters because a recycled row may still carry a listener from a task bound
            // earlier.
            holder.button.setOnClickListener(null);//已完成，按钮不再打开详情

            holder.goldLayout.setVisibility(View.GONE);//已完成不显示倒计时
            //再领一单可点击
            holder.completeAgainIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetail(parent.getContext(), position, "centermissionActivity_complete");//打开产品详情
                }
            });

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductDetail(parent.getContext(), position, "centermissionActivity_complete");//打开产品详情
                }
            });

        } else {

            // A default for unfinished rows; the upcoming and expired branches replace it with
            // another drawable, so it remains only for open tasks.
            holder.button.setBackgroundResource(R.drawable.shape_centertask_complete);
            holder.buttonAgain.setVisibility(View.GONE);//没有再领一单
            holder.rewardNameText.setVisibility(View.VISIBLE);//显示奖励的描述信息


            // Both timestamps are parsed before branching, so a malformed EndTime fails even for
            // an upcoming task.
            Date endDate = parseDate(tasks.get(position).EndTime);
            Date startDate = parseDate(tasks.get(position).StartTime);
            // Example: StartTime 1000 and EndTime 4600 seconds become 1,000,000 and 4,600,000 ms.
            // A now of 500,000 ms is upcoming, 2,000,000 is open and 5,000,000 is expired.
            if(now.getTime() < startDate.getTime()){//当前时间小于开始时间，即将开始
                holder.button.setText("领任务");
                holder.rewardNameText.setText("奖励时间");
                holder.taskRewardText.setVisibility(View.GONE);//奖励的成长值
                holder.rewardTimeText.setVisibility(View.VISIBLE);//显示时间
                holder.goldLayout.setVisibility(View.GONE);//不显示倒计时
                // Shows the window as HH:mm-HH:mm; start 3600 and end 7200 seconds give
                // 01:00-02:00 under UTC.
                holder.rewardTimeText.setText(formatTime(tasks.get(position).StartTime)+"-"+formatTime(tasks.get(position).EndTime));//显示时间
                holder.button.setBackgroundResource(R.drawable.shape_centertask_complete2);
                // Upcoming tasks still open the detail page, tagged
                // centermissionActivity_obsolete, the same tag that expired tasks use.
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(parent.getContext(), position, "centermissionActivity_obsolete");//打开产品详情
                    }
                });

                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(parent.getContext(), position, "centermissionActivity_obsolete");//打开产品详情
                    }
                });
            }else if(now.getTime() <= endDate.getTime()){
                holder.rewardNameText.setText("奖励倒计时");
                holder.button.setText("领任务");//可接的任务
                holder.taskRewardText.setVisibility(View.VISIBLE);//奖励的成长值
                holder.rewardTimeText.setVisibility(View.GONE);//不显示时间
                holder.goldLayout.setVisibility(View.VISIBLE);//显示倒计时
                // The remaining time is read from the live clock for each digit, so the values can
                // straddle a second boundary. Example: 3,725,000 ms left gives 1 hour, 2 minutes
                // ((3,725,000/60000)%60) and 5 seconds (3725%60), shown as 01, 02, 05. Hours do
                // not wrap at 24, and the digits change only when the row is bound again.
                holder.minuteText.setText(String.valueOf((endDate.getTime() - new Date().getTime())/60/1000%60));
                setTwoDigitText(holder.hourText,(endDate.getTime() - new Date().getTime())/60/1000/60);
                setTwoDigitText(holder.minuteText,(endDate.getTime() - new Date().getTime())/60/1000%60);
                setTwoDigitText(holder.secondText,(endDate.getTime() - new Date().getTime())/1000%60);
                // Open tasks send dispatchType centermissionActivity, which sets them apart from
                // the finished and obsolete tags.
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(parent.getContext(), position, "centermissionActivity");//打开产品详情

                    }
                });

                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(parent.getContext(), position, "centermissionActivity");//打开产品详情
                    }
                });

            }else{
                // Past EndTime relative to now: the HH:mm window is shown in place of the
                // countdown.
                holder.button.setText("已超时");//已超时，按钮变成已超时
                holder.rewardNameText.setText("奖励时间");
                holder.taskRewardText.setVisibility(View.GONE);//奖励的成长值
                holder.rewardTimeText.setVisibility(View.VISIBLE);//显示时间
                holder.goldLayout.setVisibility(View.GONE);//不显示倒计时
                holder.rewardTimeText.setText(formatTime(tasks.get(position).StartTime)+"-"+formatTime(tasks.get(position).EndTime));//显示时间
                holder.button.setBackgroundResource(R.drawable.shape_centertask_complete2);
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(parent.getContext(), position, "centermissionActivity_obsolete");//打开产品详情
                    }
                });

                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(parent.getContext(), position, "centermissionActivity_obsolete");//打开产品详情
                    }
                });
            }
        }
        // Filled for every state after the branches; the reward text is set even in the states
        // where it is hidden.
        holder.title.setText(tasks.get(position).Title);
        holder.taskRewardText.setText("成长值 +" + tasks.get(position).TaskReward);
        holder.detailText.setText(tasks.get(position).Description);

        return view;
    }

    /**
     * Caches the row's child views, looked up once at inflation, so rebinding skips repeated
     * findViewById calls.
     */
    static class CenterMissionViewHolder {
        TextView title, hourText, minuteText, secondText, button, buttonAgain, detailText, rewardNameText, rewardTimeText, taskRewardText;
        LinearLayout goldLayout;//倒计时
        ImageView completeAgainIcon;
        RelativeLayout contentLayout;

        public CenterMissionViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            goldLayout = (LinearLayout) view.findViewById(R.id.ll_gold);//倒计时
            hourText = (TextView) view.findViewById(R.id.tv_hour);
            minuteText = (TextView) view.findViewById(R.id.tv_minute);
            minuteText = (TextView) view.findViewById(R.id.tv_minute);
            secondText = (TextView) view.findViewById(R.id.tv_second);
            taskRewardText = (TextView) view.findViewById(R.id.tv_taskreward);//成长值
            detailText = (TextView) view.findViewById(R.id.tv_detail);
            rewardTimeText = (TextView) view.findViewById(R.id.tv_reward_time);//奖励时间
            rewardNameText = (TextView) view.findViewById(R.id.tv_reward_name);//奖励描述
            contentLayout = (RelativeLayout) view.findViewById(R.id.rv_content);
            completeAgainIcon = (ImageView) view.findViewById(R.id.iv_complete_again);
            ImageView goldIcon = (ImageView) view.findViewById(R.id.iv_gold);
            button = (TextView) view.findViewById(R.id.button);
            buttonAgain = (TextView) view.findViewById(R.id.button_again);//再去领任务
        }
    }
}
