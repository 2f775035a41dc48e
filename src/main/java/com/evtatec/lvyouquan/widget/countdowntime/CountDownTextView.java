/*
 * Shows a countdown as one line of text, such as "1天2:3:4.5\n后结束", driven by a TickCountDownTimer
 * whose ticks call updateTime. start takes the remaining milliseconds and records the absolute
 * wall-clock end. startCountDownTo converts a timestamp in seconds and also picks the suffix.
 * Detaching pauses the countdown and notes whether one was running. Reattaching restarts it from
 * endTime, so time spent off screen is still counted.
 */
package com.evtatec.lvyouquan.widget.countdowntime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountDownTextView extends AppCompatTextView {

    private TickCountDownTimer timer;
    private long endTime;
    private boolean resumeOnAttach;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Index 3 is the suffix. startCountDownTo overwrites it, and the new value stays in effect for
     * later start calls.
     */
    private String[] unitTexts = {"天", ":", ":","\n后结束"};
    @SuppressLint("SetTextI18n")
    private void updateTime(long time) {
        int d = (int) (time / (1000 * 60 * 60 * 24));
        int h = (int) (time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int m = (int) (time % (1000 * 60 * 60) / (1000 * 60));
        int s = (int) (time % (1000 * 60) / 1000);
        // tenths of a second
        int ms = (int) (time % (1000) / 100);

        StringBuilder ssb = new StringBuilder();
        // No field is zero-padded, so 3 min 7.2 s shows as "0:3:7.2\n后结束".
        ssb.append(s).append(".").append(String.valueOf(ms).charAt(0));

        if (d > 0) {
            setText( new StringBuilder().append(d).append(unitTexts[0]).append(h).append(unitTexts[1])
                    .append(m).append(unitTexts[2]).append(ssb).append(unitTexts[3]));
        } else {
            setText( new StringBuilder().append(h).append(unitTexts[1])
                    .append(m).append(unitTexts[2]).append(ssb).append(unitTexts[3]));
        }
    }

    public void showFinishedText(boolean isEnd){
        setText(isEnd?"已结束":"");
    }

    public void start(long time) {
        // A new start replaces a countdown paused on detach, e.g. when a recycled row is rebound.
        resumeOnAttach = false;
        if (time <= 0) {
            stop();
            showFinishedText(true);
            return;
        }
        if (timer != null) {
            stop();
        }
        // The absolute end time lets onAttachedToWindow work out how much time is left after a
        // pause.
        endTime = System.currentTimeMillis() + time;
        timer = new TickCountDownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showFinishedText(true);
            }
        };
        timer.start();
    }

    /** 开始倒计时
     * @param timestamp 时间戳（秒）
     * @param isSale true 显示“后结束”，false 显示“后开始”
     * */
    public void startCountDownTo(long timestamp,boolean isSale){
        unitTexts[3] = isSale?"\n后结束":"\n后开始";
        // Seconds are scaled to milliseconds before subtracting the current time. A timestamp
        // already in the past gives a non-positive value, so start shows 已结束.
        start(timestamp*1000 - System.currentTimeMillis());
    }



    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            // If endTime passed while detached, start receives a value of zero or less and shows
            // the finished text.
            start(endTime - System.currentTimeMillis());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This must be read before stop() clears the timer. Otherwise it would always be false and
        // the countdown would never resume.
        resumeOnAttach = timer != null;
        stop();
    }
}
