package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.evtatec.lvyouquan.R;

import java.math.BigDecimal;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 * The range value types can be one of Long, Double, Integer, Float, Short, Byte or BigDecimal.
 */
public class RangeSeekBar<T extends Number> extends AppCompatImageView{
    private static final String TAG = RangeSeekBar.class.getSimpleName();
    private final T absoluteMinValue, absoluteMaxValue;
    private final NumberType numberType;
    private final double minDouble, maxDouble;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Instance field initializers run after super(context) returns, so getResources() and instance
     * methods are usable here.
     */
    private final Paint valuePaint = getThumbValuePaint();
    private final Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbarpressure_thumb);
    private final Bitmap pressedThumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbarpressure_thumb);
    private final float thumbWidth = thumbBitmap.getWidth();
    /**
     * With padding equal to half the thumb width, a thumb centred at normalized 0 or 1 stays fully
     * inside the view. For example, a 40px thumb in a 400px view gives a track from x=20 to x=380.
     */
    private final float halfThumbWidth = thumbWidth * 0.5f;
    private final float halfThumbHeight = thumbBitmap.getHeight() * 0.5f;
    private final float padding =  halfThumbWidth;

    private int touchSlop;
    private static final int INVALID_POINTER_ID = 255;
    private boolean dragging;
    /**
     * Normalized positions stay within 0..1, and normalizedMin <= normalizedMax holds because
     * every write from a touch or public setter goes through the clamping setters.
     */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private Thumb pressedThumb = null;
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;
    private int activePointerId = INVALID_POINTER_ID;
    private float downX;
    private Bitmap leftBackground;
    private Bitmap middleBackground;
    private Bitmap middleBackgroundSource;
    private Bitmap selectedRangeBar;

    private Bitmap rightBackground;
    private Matrix scaleMatrix;
    private Bitmap scaledMiddleBackground;

    static {
        Color.argb(0xFF, 0x33, 0xB5, 0xE5);
    }

  
    private static enum Thumb {
        MIN, MAX
    }

    
    /**
     * Callback listener interface to notify about changed range values.
     *
     * @param <T> the Number type the RangeSeekBar has been declared with
     */
    public interface OnRangeSeekBarChangeListener<T> {

        /**
         * Called on each ACTION_MOVE only when notifyWhileDragging is set. The final values arrive
         * through onStopTrackingTouch.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
        /**
         * 开始拖动回调
         */
        void onStartTrackingTouch();
        /**
         * 停止拖动回调
         * @param min
         * @param max
         */
        void onStopTrackingTouch(RangeSeekBar<?> rangeSeekBar, T min, T max);
    }
    
    /**
     * Creates a new RangeSeekBar instance.
     *
     * @param absoluteMinValue the minimum value of the selectable range
     * @param absoluteMaxValue the maximum value of the selectable range
     * @param context
     * @throws IllegalArgumentException Will be thrown if min/max value type is not one of
     *         Long, Double, Integer, Float, Short, Byte or BigDecimal
     */
    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        minDouble = absoluteMinValue.doubleValue();
        maxDouble = absoluteMaxValue.doubleValue();
        // The number type comes from absoluteMinValue alone. An unsupported type throws
        // IllegalArgumentException, and a null throws NullPointerException, before init() runs.
        numberType = NumberType.fromNumber(absoluteMinValue);

        // make RangeSeekBar focusable
        setFocusable(true);
        setFocusableInTouchMode(true);
        init();
    }
    
    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        leftBackground = BitmapFactory.decodeResource(getResources(),
                R.drawable.range_seek_bar_bg_l);
        middleBackground = BitmapFactory.decodeResource(getResources(),
                R.drawable.range_seek_bar_bg_m);
        rightBackground = BitmapFactory.decodeResource(getResources(),
                R.drawable.range_seek_bar_bg_r);

        middleBackgroundSource = BitmapFactory.decodeResource(
                getResources(), R.drawable.range_seek_bar_bg_m);
        scaleMatrix = new Matrix();
    }

    private void disallowParentIntercept() {
        // Prevent ScrollView from intercepting touch events. Children's touch events take priority
        // over parent. Forbid ScrollView to intercept when child is getting dragged
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } 
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 背景图左端中心定位
        canvas.drawBitmap(leftBackground, padding - halfThumbWidth, (getHeight() - leftBackground.getHeight()) * 0.5f, bitmapPaint);

        float middleStart = padding - halfThumbWidth + leftBackground.getWidth();
        // 中间背景的右边
        float middleEnd = getWidth() - padding + halfThumbWidth - rightBackground.getWidth();
        // 中间部分的横向缩放比例
        float xProportion = (middleEnd - middleStart) / middleBackgroundSource.getWidth();
        scaleMatrix.reset();// 重置
        scaleMatrix.postScale(xProportion, 1);// 设置缩放
        if (scaledMiddleBackground == null
                || scaledMiddleBackground.getWidth() != Math.round(middleEnd - middleStart)) {
            scaledMiddleBackground = Bitmap.createBitmap(middleBackground, 0, 0,
                    middleBackgroundSource.getWidth(), middleBackgroundSource.getHeight(),
                    scaleMatrix, true);
        }
        // 中间背景图左端中心定位
        canvas.drawBitmap(scaledMiddleBackground, middleStart,
                (getHeight() - middleBackground.getHeight()) * 0.5f, bitmapPaint);

        // 背景图右端中心定位
        canvas.drawBitmap(rightBackground, middleEnd, (getHeight() - rightBackground.getHeight())
                * 0.5f, bitmapPaint);

        // draw seek bar active range line
        float leftX = normalizedToX(normalizedMin);
        float rightX = normalizedToX(normalizedMax);
        // 选中区域的缩放比例
        float pro_scale = (rightX - leftX) / middleBackgroundSource.getWidth();
        // A zero scale, with both thumbs at the same x, would ask createBitmap for a zero-width
        // bitmap, which throws IllegalArgumentException. This guard skips drawing the bar in that
        // case.
        if (pro_scale > 0) {
            scaleMatrix.reset();// 重置
            scaleMatrix.postScale(pro_scale, 1);// 设置缩放
            try {
                if (selectedRangeBar == null
                        || selectedRangeBar.getWidth() != Math.round(rightX - leftX)) {
                    selectedRangeBar = Bitmap.createBitmap(middleBackgroundSource, 0, 0,
                            middleBackgroundSource.getWidth(), middleBackgroundSource.getHeight(),
                            scaleMatrix, true);
                }
                canvas.drawBitmap(selectedRangeBar, leftX, (getHeight() -
                        middleBackgroundSource.getHeight()) * 0.5f, bitmapPaint);
            } catch (Exception e) {
                Log.e(TAG, "IllegalArgumentException--width=" + middleBackgroundSource.getWidth()
                        + "Height=" + middleBackgroundSource.getHeight()
                        + "pro_scale=" + pro_scale, e);
            }
        }

        // draw minimum value label
        drawMinValueLabel(normalizedToX(normalizedMin),
                "￥" + getSelectedMinValue() , canvas);
        // draw maximum value label
        drawMaxValueLabel(normalizedToX(normalizedMax),
                "￥" +getSelectedMaxValue() , canvas);

        drawThumb(normalizedToX(normalizedMin), Thumb.MIN.equals(pressedThumb), canvas);
        drawThumb(normalizedToX(normalizedMax), Thumb.MAX.equals(pressedThumb), canvas);
    }

    /**
     * The label starts at the thumb's left edge, with its baseline 3px above the thumb's top. If
     * its right end reaches the max thumb's left edge while MIN is dragged, it is right-aligned to
     * that edge. Otherwise textRight minus the text width equals textLeft, so the label stays in
     * place.
     */
    private void drawMinValueLabel(float screenCoord, String buffer, Canvas canvas) {
        float textLeft = screenCoord - halfThumbWidth;
        float textRight = screenCoord - halfThumbWidth + measureTextWidth(valuePaint, buffer);

        float maxThumb = normalizedToX(normalizedMax);

        float maxThumbleft = maxThumb -  halfThumbWidth ;
        if (textRight >= maxThumbleft) {
            if (pressedThumb == Thumb.MIN) {
                canvas.drawText(buffer, maxThumbleft - measureTextWidth(valuePaint, buffer), (getHeight() * 0.5f) - halfThumbHeight-3, valuePaint);
            } else {
                canvas.drawText(buffer, textRight-measureTextWidth(valuePaint, buffer), (getHeight() * 0.5f) - halfThumbHeight-3, valuePaint);
            }
            Log.e(TAG, "textRight>=maxThumbleft***"+"textRight="+textRight  + "maxThumbleft=" + maxThumbleft);
        }  else {
            canvas.drawText(buffer,  textLeft, (getHeight() * 0.5f) - halfThumbHeight-3, valuePaint);
        }
    }

    /**
     * Here maxThumbleft is the right end of the min label as drawn at the min thumb's left edge.
     * The max label is pulled back inside the view's right edge. While MAX is dragged, it is
     * pushed right so it starts where the min label ends.
     */
    private void drawMaxValueLabel(float screenCoord, String buffer, Canvas canvas) {
        float maxThumb = normalizedToX(normalizedMin);
        // 第一个滑块范围文字的左侧 左侧要加上价格的宽度重新计算
        float maxThumbleft = maxThumb - halfThumbWidth  + measureTextWidth(valuePaint, "￥" +getSelectedMinValue());
        float textRight = screenCoord - halfThumbWidth + measureTextWidth(valuePaint, buffer);
        if ((textRight )>= getWidth()) {// 超出右边
                canvas.drawText(buffer, getWidth()-measureTextWidth(valuePaint, buffer), (getHeight() * 0.5f) - halfThumbHeight-3, valuePaint);
        }  else if (screenCoord- halfThumbWidth <= maxThumbleft){
            if (pressedThumb == Thumb.MAX) {
                canvas.drawText(buffer, maxThumbleft, (getHeight() * 0.5f) - halfThumbHeight-3, valuePaint);
            } else {
                canvas.drawText(buffer, screenCoord- halfThumbWidth, (getHeight() * 0.5f) - halfThumbHeight-3, valuePaint);
            }

        }else {
            canvas.drawText(buffer, screenCoord - halfThumbWidth, (getHeight() * 0.5f) - halfThumbHeight-3, valuePaint);
        }
    }
    

    /**
     * Draws the thumb image on canvas.
     *
     * @param screenCoord the x-coordinate of the thumb's center on screen
     * @param pressed     is the thumb currently in "pressed" state?
     * @param canvas      the canvas to draw upon
     */
    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
        // Centres the thumb vertically. The pressed state only chooses between the two bitmap
        // fields.
        canvas.drawBitmap(pressed ? pressedThumbBitmap : thumbBitmap, screenCoord - halfThumbWidth, (getHeight() * 0.5f) - halfThumbHeight, bitmapPaint);
    }


    private Paint getThumbValuePaint() {
        Paint paint = new Paint();

        paint.setColor(Color.parseColor("#00a8ff"));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Paint.setTextSize takes raw pixels, so the labels are not scaled by screen density.
        paint.setTextSize(50);


        return paint;
    }
    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param touchX The x-coordinate of a touch event in screen space.
     * @return The pressed thumb or null if none has been touched.
     */
    private Thumb getPressedThumb(float touchX) {
        // Each thumb's hit zone is its centre plus or minus halfThumbWidth. When the thumbs
        // overlap, a touch in the right half picks MIN so it can move left, and a touch in the
        // left half picks MAX.
        boolean minThumbPressed = isNearThumb(touchX, normalizedMin);
        boolean maxThumbPressed = isNearThumb(touchX, normalizedMax);
        if (minThumbPressed && maxThumbPressed) {
            // if both thumbs are pressed (they lie on top of each other), choose the one with more room to drag. this avoids "stalling" the thumbs in a corner, not being able to drag them apart anymore.
            return (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed) {
            return Thumb.MIN;
        } else if (maxThumbPressed) {
            return Thumb.MAX;
        }
        return null; // neither thumb
    }

  
    
    private boolean isNearThumb(float touchX, double normalizedThumbValue) {
        float screenCoord = normalizedToX(normalizedThumbValue);
        return Math.abs(touchX - screenCoord) <= halfThumbWidth;
    }



    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        // Takes the given width for EXACTLY and AT_MOST, and uses 200px when unspecified.
        int defaultWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(widthMeasureSpec) : 200;
        
        int defaultHeight = thumbBitmap.getHeight();
        // The thumb height is capped by the spec, then two text heights are added for the labels.
        // In UNSPECIFIED mode no label room is added.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            defaultHeight = Math.min(defaultHeight, MeasureSpec.getSize(heightMeasureSpec));
            defaultHeight += (int) getTextHeight(valuePaint) * 2;
        }
        setMeasuredDimension(defaultWidth, defaultHeight);
    }

    private float getTextHeight(Paint paint){
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this is the full line height of the label font.
        return fm.descent - fm.ascent;
    }

    private float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // This expects the Bundle built by onSaveInstanceState. The keys "SUPER", "MIN" and "MAX"
        // must match there. The values are assigned directly, without the clamping setters.
        final Bundle bundle = (Bundle) parcelable;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // Normalized positions are saved rather than typed values, so the number type does not
        // matter here.
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes no events, so the parent receives them.
        if (!isEnabled())
            return false;
        int pointerIndex;
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                pointerIndex = event.findPointerIndex(activePointerId);

                downX = event.getX(pointerIndex);
                pressedThumb = getPressedThumb(downX);
                // Only handle thumb presses.
                if (pressedThumb == null)
                    return super.onTouchEvent(event);
                setPressed(true);
                invalidate();
                // Dragging starts at once when a thumb is hit. The touch-slop branch in
                // ACTION_MOVE therefore runs only while pressedThumb is set and dragging is off,
                // for example after ACTION_CANCEL, which leaves pressedThumb set.
                startDragging();
                moveThumb(event);
                disallowParentIntercept();
                if (listener != null) {
                    listener.onStartTrackingTouch();
                }
                break;
        case MotionEvent.ACTION_POINTER_DOWN://多点触碰
        {
            // The pointer at the last index becomes active, and downX is reset so slop is measured
            // from it.
            final int index = event.getPointerCount() - 1;
            downX = event.getX(index);
            activePointerId = event.getPointerId(index);
            invalidate();
            break;
        }
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {

                    if (dragging) {
                        moveThumb(event);// 移动模块
                    } else {
                        // Scroll to follow the motion event
                        pointerIndex = event.findPointerIndex(activePointerId);
                        final float x = event.getX(pointerIndex);

                        if (Math.abs(x - downX) > touchSlop) {
                            setPressed(true);
                            Log.e(TAG, "没有拖住最大最小值");
                            invalidate();
                            startDragging();
                            
                            moveThumb(event);
                            disallowParentIntercept();
                        }
                    }
                    // This runs on every move, even before the slop is crossed.
                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
        case MotionEvent.ACTION_UP: // 手指抬起松开
        {
            if (dragging) {
                // Applies the lift position before pressedThumb is cleared. moveThumb does nothing
                // when no thumb is pressed.
                moveThumb(event);
                stopDragging();
                    setPressed(false);
                } else {
                    startDragging();
                    moveThumb(event);
                    stopDragging();
                    // Touch up when we never crossed the touch slop threshold should
                    // be interpreted as a tap-seek to that location.
                }
            pressedThumb = null;
            invalidate();
            if (listener != null) {
                // Every ACTION_UP that reaches here reports the final values, even a tap that did
                // not move a thumb.
                listener.onStopTrackingTouch(this,getSelectedMinValue(),getSelectedMaxValue());
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
            // Cancel makes no listener callback and leaves pressedThumb as it was.
            if (dragging) {
                stopDragging();
                // we also want to prevent any click events from going through while dragging.
                setPressed(false);
            }
            invalidate();
            break;
        }
        case MotionEvent.ACTION_POINTER_UP: {
            onPointerUp(event);
            invalidate();
            break;
        }
        }
        return true;
    }
    
    private void onPointerUp(MotionEvent ev) {
        // Extracts the index of the pointer going up from the action bits.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up.
            // Choose a new active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            downX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }
    
    /**
     * Moves the pressed thumb to the x-coordinate of the active pointer.
     *
     * @param ev the touch event
     */
    private void moveThumb(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        final float touchX = ev.getX(pointerIndex);
        // The setters clamp, so the thumbs cannot cross. Dragging MIN past MAX leaves it at MAX's
        // position.
        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMinValue(xToNormalized(touchX));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(xToNormalized(touchX));
        }
    }

    void stopDragging() {
        dragging = false;
    }
    void startDragging() {
        dragging = true;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }
    
    /**
     * Converts a normalized value to a Number object in the value space between absolute minimum and maximum.
     *
     * @param normalized the normalized value
     * @return the value as the Number type of this RangeSeekBar
     */
    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
	    // Linear interpolation. For example, min 100, max 600 and normalized 0.3 give 100 + 0.3 *
	    // 500 = 250. Integer types then truncate toward zero, so 250.7 becomes 250.
	    double v = minDouble + normalized * (maxDouble - minDouble);
	    return (T) numberType.toNumber(v);
    }

    /**
     * Converts the given Number value to a normalized double.
     *
     * @param value the Number value to normalize
     * @return the normalized value, or 0 if the absolute minimum and maximum are equal
     */
    private double valueToNormalized(T value) {
        // Exact comparison. Only bounds that are exactly equal as doubles take this path.
        if (0.0 == maxDouble - minDouble) {
            // prevent division by zero, simply return 0.
            return 0.0d;
        }
        // A value outside the bounds gives a result outside 0..1, which the setters later clamp.
        return (value.doubleValue() - minDouble) / (maxDouble - minDouble);
    }

    /**
     * Converts a normalized value into screen space.
     *
     * @param normalizedCoord The normalized value to convert.
     * @return The converted value in screen space.
     */
    private float normalizedToX(double normalizedCoord) {
        // For example, a 400px width with 20px padding maps 0.5 to 20 + 0.5 * 360 = 200.
        return (float) (padding  + normalizedCoord * (getWidth() - 2 * padding));
    }

    
    /**
     * Converts the given screen-space x-coordinate into a normalized value.
     *
     * @param screenCoord The screen coordinate to convert
     * @return The normalized value.
     */
    private double xToNormalized(float screenCoord) {
        final float width = getWidth();
        // Covers widths of 0, such as before layout, and views narrower than one thumb, avoiding
        // division by zero or a negative span.
        if(width <= 2*padding){
            return 0d;
        }
        // For example, x=110 in a 400px view with 20px padding gives 90 / 360 = 0.25. Touches
        // beyond the ends clamp to 0 or 1.
        double result = (screenCoord - padding) / (width - 2*padding);
        return Math.min(1d, Math.max(0d, result));
    }

    /**
     * Sets normalized max value to value so that 0 <= normalized min value <= value <= 1.
     * The View will get invalidated when calling this method.
     *
     * @param value The new normalized max value to set.
     */
    public void setNormalizedMaxValue(double value) {
        // Clamps to normalizedMin..1. For example, with min at 0.4, a request for 0.2 yields 0.4.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }
    
    /**
     * Sets normalized min value to value so that 0 <= value <= normalized max value <= 1.
     * The View will get invalidated when calling this method.
     *
     * @param value The new normalized min value to set.
     */
    public void setNormalizedMinValue(double value) {
        // Clamps to 0..normalizedMax. When both ends move, order matters: with max at 0.3, setting
        // min to 0.5 yields 0.3.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    /**
     * Sets whether the listener is notified of value changes while dragging.
     *
     * @param notifyWhileDragging true to notify while dragging
     */
    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }
    
    /**
     * Registers given listener callback to notify about changed selected values.
     *
     * @param listener The listener to notify about changed selected values.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }
    

    
    /**
     * Sets the currently selected maximum value. The Seekbar's thumb will be
     * drawn at the position accordant to the passed value.
     *
     * @param value the new selected maximum value
     */
    public void setSelectedMaxValue(T value) {
        // in case absoluteMinValue == absoluteMaxValue, avoid division by zero
        // when normalizing.
    	if (0.0 == maxDouble - minDouble) {
    		setNormalizedMaxValue(1d);    		
    	}
        else {
        	setNormalizedMaxValue(valueToNormalized(value));    		
        }
    }

    /**
     * Sets the currently selected minimum value. The Seekbar's thumb will be
     * drawn at the position accordant to the passed value.
     *
     * @param value the new selected minimum value
     */
    public void setSelectedMinValue(T value) {
    	// in case absoluteMinValue == absoluteMaxValue, avoid division by zero
        // when normalizing.
        if (0.0 == maxDouble - minDouble) {
            setNormalizedMinValue(0d);
        }
        else {
        	setNormalizedMinValue(valueToNormalized(value));
        }
    }
    /**
     * The value is recomputed on each call, so integer types return truncated values, not the
     * exact value passed to a setter.
     */
    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMax);
    }
    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    
    /**
     * Utility enumeration used to convert between Numbers and doubles.
     */
    private static enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;
        
        /**
         * Matches exact boxed classes only. Types such as BigInteger or AtomicInteger reach the
         * exception.
         */
        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        /**
         * Narrowing casts apply. long and int saturate at their limits, while short and byte
         * narrow through int and wrap, so 40000.0 as SHORT becomes -25536. new BigDecimal(double)
         * keeps the exact binary expansion of the double.
         */
        public Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return Long.valueOf((long) value);
                case DOUBLE:
                	return Double.valueOf(value);
                case INTEGER:
                	return Integer.valueOf((int) value);
                case FLOAT:
                    return Float.valueOf((float) value);
                case SHORT:
                	return Short.valueOf((short) value);
                case BYTE:
                	return Byte.valueOf((byte) value);
                case BIG_DECIMAL:
                	return new BigDecimal(value);
            }
            // Not reached while the switch covers every constant, but the compiler requires a
            // return or throw here.
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }
    
}
