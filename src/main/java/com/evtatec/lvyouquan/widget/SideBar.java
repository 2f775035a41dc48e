/*
 * Vertical index strip that draws the entries of LETTERS top to bottom in equal slots and turns a
 * touch into the entry under the finger. dispatchTouchEvent maps the touch y to a slot and, when
 * the slot changes, tells the listener, updates the optional hint TextView and redraws with that
 * entry highlighted. Lifting or cancelling clears the highlight and hides the hint.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {

    /**
     * Holds 28 entries; both touch mapping and drawing divide the height by its length, so adding
     * or removing entries resizes every slot.
     */
    public static String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#",};

    /**
     * -1 means no entry is highlighted, which onDraw never matches.
     */
    private int currentIndex = -1;
    private OnTouchingLetterChangedListener touchingLetterListener;
    private Paint paint = new Paint();
    private TextView hintView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();

        float y = event.getY();
        int oldChoose = currentIndex;
        OnTouchingLetterChangedListener listener = touchingLetterListener;
        // Scales y to a slot: height 560 and y 100 give 100 / 560 * 28 = 5, the entry "E". The
        // cast truncates toward zero, so a touch less than one slot above the top still maps to 0.
        int touchedIndex = (int) (y / getHeight() * LETTERS.length);

        switch (action) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                currentIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                break;

            default:
                // The listener fires only when the slot changes, so sliding within one slot
                // produces a single callback.
                if (oldChoose != touchedIndex) {
                    // Touches at or below the bottom give an index of 28 or more and are ignored.
                    if (touchedIndex >= 0 && touchedIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[touchedIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(LETTERS[touchedIndex]);
                            hintView.setVisibility(VISIBLE);
                        }

                        currentIndex = touchedIndex;
                        invalidate();
                    }
                }

                break;
        }
        // Consuming every event keeps the whole gesture on this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division leaves leftover pixels below the last slot: height 570 gives slots of
        // 20 px and 10 px unused.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            if (i == currentIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float x = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The text baseline sits at the bottom of slot i, so entry 0 with 20 px slots is drawn
            // at y 20.
            float y = singleHeight * i + singleHeight;

            canvas.drawText(LETTERS[i], x, y, paint);
            // Resetting clears the highlight colour and fake bold, which is why every setting is
            // applied again at the top of the loop.
            paint.reset();
        }

    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchingLetterListener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.hintView = textView;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);
    }

}
