/*
 * Displays a countdown split across day, hour, minute and second text views inflated from a
 * layout. startCountDown builds a TickCountDownTimer ticking every 100 ms, and each tick passes
 * the remaining milliseconds to updateTime. When the timer ends, the display is zeroed and the
 * optional finish listener runs. Only one timer is held at a time: starting again, stopping, or
 * detaching from the window cancels the current one and drops the reference.
 */
package com.evtatec.lvyouquan.widget.countdowntime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class LimitCountDownView extends LinearLayout {
    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    private TickCountDownTimer countDownTimer;
    private OnFinishListener finishListener;

    public LimitCountDownView(Context context) {
        this(context, null);
    }

    public LimitCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public interface OnFinishListener {
        void onFinish();//本地倒计时结束后回调
    }

    private void initViews(Context context) {
        View container = LayoutInflater.from(context).inflate(R.layout.view_limti_count_down, this);
        dayView = container.findViewById(R.id.day);
        hourView = container.findViewById(R.id.hour);
        minuteView = container.findViewById(R.id.minute);
        secondView = container.findViewById(R.id.second);
    }

    @SuppressLint("SetTextI18n")
    private void updateTime(long msSum) {
        // Each unit is taken as the remainder of the next larger unit. For example, 90061234 ms
        // gives 1 day, 1 hour, 1 minute, 1 second and 234 ms.
        int days = (int) (msSum / (1000 * 60 * 60 * 24));
        int hours = (int) (msSum % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int minutes = (int) (msSum % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (msSum % (1000 * 60) / (1000));
        int ms = (int) (msSum % 1000);

        // Seconds are not zero-padded and carry one tenth digit, so the example above shows "1.2".
        StringBuilder s = new StringBuilder(String.valueOf(seconds));
        s.append(".");
        // tenths of a second
        s.append(ms / 100);

        dayView.setText(days + "");
        hourView.setText(hours > 9 ? hours + "" : "0" + hours);
        minuteView.setText(minutes > 9 ? minutes + "" : "0" + minutes);
        secondView.setText(s);
    }

    /**
     * The seconds field is set to "00" here, unlike the "s.t" form that ticks write.
     */
    @SuppressLint("SetTextI18n")
    public void resetDisplay() {
        dayView.setText("0");
        hourView.setText("00");
        minuteView.setText("00");
        secondView.setText("00");
    }

    public void startCountDown(long time) {
        // A zero or negative time only zeroes the display. No timer runs, so the finish listener
        // is not called.
        if (time <= 0) {
            stopCountDown();
            resetDisplay();
        } else {
            // Cancels any running timer first, so two timers never write to the same views.
            if (countDownTimer != null) {
                stopCountDown();
            }
            countDownTimer = new TickCountDownTimer(time, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateTime(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    resetDisplay();
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Reads back whatever the minute and second views currently show, with unit characters
     * appended. Days and hours are left out.
     */
    public String getDate() {
        return minuteView.getText() + "分" + secondView.getText() + "秒";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels ticks once the view leaves the window. The finish listener is not called in that
        // case.
        stopCountDown();
    }

    public void setTimerFinish(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

}
