/*
 * Shows a countdown as separate day, hour, minute and second text views, inflated from the layout
 * named by the countDownLayout attribute. start creates a TickCountDownTimer. Each tick passes the
 * remaining milliseconds to updateTime, which splits them into fields. On finish the display is
 * reset and the listener set through setTimerFinish is called. Only one timer is held at a time:
 * start and stop cancel the previous one, and detaching from the window stops the countdown
 * without resuming it later.
 */
package com.evtatec.lvyouquan.widget.countdowntime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

public class BaseCountDownView extends FrameLayout {

    /**
     * Default layout, kept when the countDownLayout attribute is absent.
     */
    private int layoutResId = R.layout.home_count_down;
    private TextView dayView, hourView, minuteView, secondView;
    private TextView dayHintView;

    private TickCountDownTimer timer;

    private LimitCountDownView.OnFinishListener finishListener;

    public BaseCountDownView(Context context) {
        this(context, null);
    }

    public BaseCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseCountDownView);
        layoutResId = ta.getResourceId(R.styleable.BaseCountDownView_countDownLayout, layoutResId);
        ta.recycle();

        // With attachToRoot true, the layout's children are added into this FrameLayout. Any
        // custom layout therefore needs every count_down_* id looked up below, since updateTime
        // and resetDisplay call methods on them.
        View contentView = LayoutInflater.from(context).inflate(layoutResId, this, true);
        dayView = contentView.findViewById(R.id.count_down_day);
        hourView = contentView.findViewById(R.id.count_down_hour);
        minuteView = contentView.findViewById(R.id.count_down_minute);
        secondView = contentView.findViewById(R.id.count_down_second);

        dayHintView = contentView.findViewById(R.id.count_down_day_hint);
        TextView h = contentView.findViewById(R.id.count_down_hour_hint);
        TextView m = contentView.findViewById(R.id.count_down_minute_hint);
    }

    @SuppressLint("SetTextI18n")
    private void updateTime(long time) {
        // Worked example: 90061500 ms gives d=1, h=1, m=1, s=1 and tenths=5. Each field takes the
        // remainder below the next larger unit, then divides by its own unit.
        int d = (int) (time / (1000 * 60 * 60 * 24));
        int h = (int) (time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int m = (int) (time % (1000 * 60 * 60) / (1000 * 60));
        int s = (int) (time % (1000 * 60) / 1000);
        // tenths of a second
        int ms = (int) (time % (1000) / 100);

        StringBuilder ssb = new StringBuilder();
        // Seconds are padded to two digits and followed by the tenths digit, so 5 s 300 ms shows
        // as "05.3".
        ssb.append(s > 9 ? s : ("0" + s)).append(".").append(String.valueOf(ms).charAt(0));

        // The day value and its hint are both hidden while less than one full day remains.
        if (d > 0) {
            dayView.setVisibility(View.VISIBLE);
            dayHintView.setVisibility(View.VISIBLE);
            dayView.setText(d + "");
        } else {
            dayView.setVisibility(View.GONE);
            dayHintView.setVisibility(View.GONE);
        }
        hourView.setText(h > 9 ? (h + "") : new StringBuilder().append("0").append(h));
        minuteView.setText(m > 9 ? (m + "") : new StringBuilder().append("0").append(m));
        secondView.setText(ssb);
    }

    @SuppressLint("SetTextI18n")
    public void resetDisplay() {
        dayView.setText("0");
        hourView.setText("00");
        minuteView.setText("00");
        secondView.setText("00");
    }

    public void start(long time) {
        // A zero or negative duration cancels any running timer and shows zeros instead of
        // starting.
        if (time <= 0) {
            stop();
            resetDisplay();
            return;
        }
        if (timer != null) {
            stop();
        }
        // The 100 ms interval argument matches the tenths-of-a-second resolution shown by
        // updateTime.
        timer = new TickCountDownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The display is zeroed before the listener runs, so the listener sees the final
                // state.
                resetDisplay();
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        };
        timer.start();
    }


    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so ticks stop updating a detached view. Nothing restarts it on
        // reattach, so the caller must call start again.
        stop();
    }

    public void onCountDownFinished(){
    }

    /**
     * A null listener simply disables the finish callback.
     */
    public void setTimerFinish(LimitCountDownView.OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
