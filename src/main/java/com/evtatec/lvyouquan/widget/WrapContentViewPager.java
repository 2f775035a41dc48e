/*
 * A ViewPager whose height follows the page at currentPosition, never less than minHeight. The
 * caller must keep currentPosition in step with the shown page through setCurrentPosition, which
 * triggers a new layout. Touch dispatch also tells the parent not to intercept while movement is
 * mostly horizontal.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

public class WrapContentViewPager extends ViewPager {

    int lastX = -1 ;
    int lastY = -1 ;

    private int currentPosition = 0;
    private int minHeight = 0;
    /** ViewPager.LayoutParams' page position, looked up once on the first measure. */
    private static Field pagePosition;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Raw screen coordinates are used, and lastX and lastY are updated on every move. Each
        // decision therefore compares only the step since the previous event, with ties counted as
        // horizontal.
        int x = (int) ev.getRawX();
        int mofiyX = 0;
        int y = (int) ev.getRawY();
        int modifyY = 0;
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // On down, the parent is always blocked, so it only regains the gesture once a
                // move step turns out to be mostly vertical.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - lastX) + mofiyX >= Math.abs(y - lastY) + modifyY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                lastY = y;
                lastX = x;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        View child = null;
        try {
            // getChildAt counts attached child views, not pages, so the child is found by the page
            // position that the pager keeps in each child's layout params.
            if (pagePosition == null) {
                pagePosition = ViewPager.LayoutParams.class.getDeclaredField("position");
                pagePosition.setAccessible(true);
            }
            for (int i = 0; i < getChildCount(); i++) {
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) getChildAt(i).getLayoutParams();
                // Decor views are skipped because they are not pages. If several children match,
                // the last one wins.
                if (!lp.isDecor && pagePosition.getInt(lp) == currentPosition) {
                    child = getChildAt(i);
                }
            }
            if(child != null){
                // The page is measured with unlimited height to get its natural height. For
                // example, h 300 with minHeight 500 gives an exact 500, and h 700 gives 700.
                child.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if(h < minHeight){
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight,MeasureSpec.EXACTLY);
                }else {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(h,MeasureSpec.EXACTLY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does not request a layout, so the new minimum takes effect on the next measure.
     */
    public void setLeftWindowHeight(int h){
        minHeight = h;
    }

}
