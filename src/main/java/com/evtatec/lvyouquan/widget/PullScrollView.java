/*
 * A ScrollView with an elastic pull effect on its first child. A drag that begins, or arrives, at
 * the top or bottom edge shifts the child by half the finger's travel. On release or cancel the
 * child is laid out back at its rest bounds while an animation slides it back. onLayout records
 * those rest bounds, and every touch event is still passed to the normal ScrollView handling.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView {

    private View contentView;
    private Rect originalRect = new Rect();
    private boolean isAtTop = false;
    private boolean isAtBottom = false;
    private float downY;
    private boolean isMoving = false;


    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when not scrolled, or when the content's height is less than the view's height plus the
     * scroll offset.
     */
    private boolean isAtTop() {
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * When the content is shorter than the view, e.g. 500 against 800 at scroll 0, both edge
     * checks are true and dragging either way pulls the content.
     */
    private boolean isAtBottom() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
           return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isAtTop = isAtTop();
                isAtBottom = isAtBottom();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While the drag is away from both edges, the start point keeps moving with the
                // finger, so the pull offset is measured from where an edge was first reached, not
                // from the original touch.
                if (!isAtTop && !isAtBottom) {
                    downY = ev.getY();
                    isAtTop = isAtTop();
                    isAtBottom = isAtBottom();
                } else {
                    int deltaY = (int)(ev.getY() - downY);
                    // Pull down only at the top, pull up only at the bottom, or either way when
                    // both edges hold.
                    boolean shouldMove = (isAtTop && deltaY > 0) || (isAtBottom && deltaY < 0) || (isAtBottom && isAtTop);
                    if (shouldMove) {
                        // Halving the travel gives resistance: a 100 px drag moves the content 50
                        // px from its rest bounds.
                        int offsetY = (int)(deltaY * 0.5f);
                        contentView.layout(originalRect.left, originalRect.top + offsetY, originalRect.right, originalRect.bottom + offsetY);
                        isMoving = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isMoving) {
                    // The animation starts at the current displacement and ends at zero, while the
                    // layout is restored at once, so the content appears to slide back over 300 ms
                    // from where it was released.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
                    animation.setDuration(300);
                    contentView.startAnimation(animation);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    isAtTop = false;
                    isAtBottom = false;
                    isMoving = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child inflated from XML is tracked; without a child, contentView stays
        // null and touches skip the pull logic.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }
        // Records the child's laid-out bounds as the rest position that pulling offsets from and
        // releasing restores.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }
}
