/*
 * Displays a countdown as zero-padded day, hour, minute and second fields from an inflated layout.
 * A Handler that holds only a weak reference to the view drives the ticks. Each message of type 0
 * renders remainingSeconds, decrements it and queues the next tick one second later; the chain
 * ends once the value goes negative. The finish listener is told when the counter reaches zero.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;

import java.lang.ref.WeakReference;

public class CountDownView extends LinearLayout {

    private LayoutInflater inflater;

    private OnCountDownFinishListener finishListener;

    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;

    private CountDownHandler handler;
    /**
     * Seconds left; only the handler's ticks read and decrement it.
     */
    private long remainingSeconds;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context.getApplicationContext());
        handler = new CountDownHandler(this);
        initViews();
    }

    private void initViews() {
        View rootView = inflater.inflate(R.layout.widget_count_down_view, null);
        addView(rootView);
        dayText = (TextView) rootView.findViewById(R.id.id_tv_flash_sales_time_day);
        hourText = (TextView) rootView.findViewById(R.id.id_tv_flash_sales_time_hour);
        minuteText = (TextView) rootView.findViewById(R.id.id_tv_flash_sales_time_minute);
        secondText = (TextView) rootView.findViewById(R.id.id_tv_flash_sales_time_second);
    }

    /**
     * Pads single digits to two characters, so 5 becomes "05" and 12 stays "12".
     */
    private void setTimeText(TextView textView, long number) {
        if(number < 10)
            textView.setText("0" + String.valueOf(number));
        else
            textView.setText(String.valueOf(number));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Static with a WeakReference, so queued messages do not keep a released view from being
     * collected; if the view is gone, the message is ignored.
     */
    static class CountDownHandler extends Handler {
        private final WeakReference<CountDownView> viewRef;

        CountDownHandler(CountDownView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountDownView view = viewRef.get();


            if(view != null) {
                if(msg.what == 0){

                    // Splits the total: for 90061 s, days are 90061/86400 = 1, hours 25 % 24 = 1,
                    // minutes 1501 % 60 = 1 and seconds 90061 % 60 = 1.
                    view.setTimeText(view.dayText, view.remainingSeconds / 60 / 60 / 24);
                    view.setTimeText(view.hourText, view.remainingSeconds / 60 / 60 % 24);
                    view.setTimeText(view.minuteText, view.remainingSeconds / 60 % 60);
                    view.setTimeText(view.secondText, view.remainingSeconds % 60);

                    view.remainingSeconds -= 1;
                    if (view.remainingSeconds >= 0) {
                        view.handler.sendEmptyMessageDelayed(0, 1000);
                        // The listener fires on the tick that shows 1 second left, right after the
                        // decrement to 0; one more tick follows to display 00 before the countdown
                        // ends.
                        if (view.remainingSeconds == 0 && view.finishListener != null) {
                            view.finishListener.onCountDownFinished();
                        }
                    } else {
                        // Clears every pending message on this handler, which ends the chain.
                        view.handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        }
    }

    public interface OnCountDownFinishListener {
        void onCountDownFinished();
    }
}
