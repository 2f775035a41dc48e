/*
 * Adds a rubber-band effect to a ScrollView. When the content is scrolled to its top or bottom,
 * further dragging moves the first child itself by a quarter of the finger movement, and on
 * release it animates back. The first move at an edge records the child's original bounds. Those
 * bounds then also act as the flag that the content has moved, until restoreContentPosition clears
 * them.
 */
package com.evtatec.lvyouquan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView {

    /**
     * Empty means the content is at rest; filled on the first move at an edge.
     */
    private Rect originalBounds = new Rect();

    private float lastTouchY;

    private View contentView;


    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 垂直方向回弹的动画
     */
    public void restoreContentPosition() {

        // Animates from the current offset back to zero over 200 ms while the layout call below
        // snaps the real position back, so the content is seen sliding home.
        TranslateAnimation ta = new TranslateAnimation(0, 0, contentView.getTop() - originalBounds.top, 0);
        ta.setDuration(200);
        contentView.startAnimation(ta);


        contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);

        originalBounds.setEmpty();

    }

    /**
     * 垂直移动内容View
     *
     * @param event
     */
    public void handleTouchMove(MotionEvent event) {

        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:

                // currentY and diffY hold vertical positions.
                float currentY = event.getY();

                float diffY = lastTouchY - currentY;

                // The cast applies before the division, so a 42.7 px move becomes 42 / 4 = 10 px
                // of displacement. A finger moving down gives a negative diffY, so the content
                // moves down.
                int distanceY = (int) diffY / 4;

                lastTouchY = currentY;

                if (isAtScrollEdge()) {
                    // The first move at an edge only records the rest position; shifting starts
                    // with the next move.
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    } else {
                        int disPlacement = contentView.getTop() - distanceY;
                        contentView.layout(contentView.getLeft(), disPlacement, contentView.getRight(), contentView.getBottom() - distanceY);
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isContentMoved()) {
                    restoreContentPosition();
                }
                break;
        }
    }

    public boolean isContentMoved() {

        return !originalBounds.isEmpty();
    }

    /**
     * 是否滚动到边界
     */
    public boolean isAtScrollEdge() {

        // Largest scrollY the content allows. If the child is shorter than the view this is
        // negative, and only the top check can match.
        final int offset = contentView.getMeasuredHeight() - getHeight();
        final int scrollY = getScrollY();

        return scrollY == 0 || scrollY == offset;
    }

    /**
     * Only the first child is handled; with no child, contentView stays null and onTouchEvent
     * skips the rubber-band handling.
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (contentView == null) {
            return super.onTouchEvent(ev);
        }

        // Runs before super, so normal ScrollView scrolling still receives every event.
        handleTouchMove(ev);

        return super.onTouchEvent(ev);
    }

}
