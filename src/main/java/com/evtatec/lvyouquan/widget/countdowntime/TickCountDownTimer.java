/*
 * Runs a repeating countdown through a Handler. start records an end time against elapsedRealtime
 * and posts an immediate message. Each handled message either calls onFinish once the time is up,
 * or calls onTick with the remaining milliseconds and posts the next message. cancel sets a flag
 * and removes pending messages, and a later start clears the flag and begins a fresh run.
 */
package com.evtatec.lvyouquan.widget.countdowntime;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public abstract class TickCountDownTimer {
    private final long totalMillis;
    private final long intervalMillis;
    private long endTime;
    private boolean cancelled = false;
    private TimerHandler handler;
    private boolean finished = false;

    public TickCountDownTimer(long millisInFuture, long countDownInterval) {
        // Intervals longer than one second get 15 ms added to the total.
        if (countDownInterval > 1000) {//精度太低，再offset一点时间
            this.totalMillis = millisInFuture + 15;
        } else {
            this.totalMillis = millisInFuture;
        }
        this.intervalMillis = countDownInterval;
        // The no-argument Handler binds to the constructing thread's Looper, so callbacks run on
        // that thread.
        handler = new TimerHandler(this);
    }


    private synchronized TickCountDownTimer schedule(long millisOffset) {
        cancelled = false;
        // A non-positive duration calls onFinish synchronously without posting anything.
        if (millisOffset <= 0) {
            onFinish();
            return this;
        }

        endTime = SystemClock.elapsedRealtime() + millisOffset;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    public final synchronized void start() {
        schedule(totalMillis);
    }


    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private static class TimerHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the timer reachable. If the timer has been
         * collected, messages are ignored.
         */
        WeakReference<TickCountDownTimer> timerRef;

        public TimerHandler(TickCountDownTimer timer) {
            this.timerRef = new WeakReference<TickCountDownTimer>(timer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TickCountDownTimer timer = timerRef.get();
            if (timer != null) {
                synchronized (timer) {
                    // Checked under the timer's lock, so a message already queued when cancel ran
                    // does nothing.
                    if (timer.cancelled || timer.finished) {
                        return;
                    }
                    final long millisLeft = (timer.endTime - SystemClock.elapsedRealtime());

                    if (millisLeft <= 0) {
                        timer.onFinish();
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        timer.onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + timer.intervalMillis - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += timer.intervalMillis;
                        // The delay subtracts the time onTick took, rounding up to the next
                        // interval boundary. With a 100 ms interval, a 30 ms onTick gives 70; a
                        // 250 ms onTick gives -150, then -50, then 50.
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    }
}
