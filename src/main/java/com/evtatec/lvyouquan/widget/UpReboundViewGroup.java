/*
 * Wraps exactly one vertically scrolling child. Once that child has scrolled to its bottom,
 * dragging further up shifts it, and any registered move views, upward by 80 percent of the drag,
 * and releasing animates them back. onFinishInflate finds the child, onLayout records the resting
 * rects that pulls start from, and dispatchTouchEvent decides for each event whether it goes to
 * the child or shifts the views. reboundToOrigin restores the resting layout and notifies the
 * listeners, while isPulled links these steps by marking whether anything is currently displaced.
 */
package com.evtatec.lvyouquan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class UpReboundViewGroup extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 要实现上拉移动效果的View
     */
    private View scrollView;

    /**
     * 将scrollView回弹至此处
     */
    private Rect originalBounds = new Rect();

    private OnChildViewPulledListener pullListener;

    private OnActionUpListener actionUpListener;

    /**
     * Reference Y for the pull distance; it is reset to the current Y on every event passed to the
     * child, so a pull is measured from the point where the bottom was last reached, not from the
     * original down point.
     */
    private float touchDownY;

    /**
     * Index-aligned with originalRects: entry i of one list belongs to entry i of the other.
     */
    private List<View> moveViews = new ArrayList<>();

    /**
     * Holds null for any view whose resting rect has not been captured yet; pulls and rebounds
     * leave such views where they are.
     */
    private List<Rect> originalRects = new ArrayList<>();

    /**
     * True while the child or move views are laid out away from their resting positions;
     * reboundToOrigin does nothing when it is false.
     */
    private boolean isPulled = false;

    /**
     * Records whether the latest handled move went to the child; ACTION_UP is forwarded only then,
     * so the child receives the up that ends its own scroll but not one that ends a pull.
     */
    private boolean passToSuper = false;

    public UpReboundViewGroup(Context context) {
        this(context, null);
    }

    public UpReboundViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpReboundViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableHorizontalScrollBar();
    }

    /**
     * 关闭水平滚动条
     */
    private void disableHorizontalScrollBar() {
        this.setHorizontalScrollBarEnabled(false);
    }

    private boolean isScrolledToBottom() {
        // The bottom is reached when the child, of any accepted type, can no longer scroll down.
        return !scrollView.canScrollVertically(1);
    }

    private void reboundToOrigin() {
        if (!isPulled) {
            return;
        }
        // 回滚移动View
        for (int i = 0; i < moveViews.size(); i++) {
            // Each view is laid out back at its resting rect and animated from its current offset
            // to zero, so it slides back over 200 ms instead of jumping; a view pulled to top 420
            // from 500 starts the animation at -80.
            if (originalRects.get(i) != null) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, moveViews.get
                        (i).getTop() - originalRects.get(i).top, 0);
                animation.setDuration(200);
                moveViews.get(i).startAnimation(animation);
                moveViews.get(i).layout(originalRects.get(i).left, originalRects.get(i).top,
                        originalRects.get(i).right, originalRects.get(i).bottom);
            }
        }

        // 回滚ScrollView
        TranslateAnimation animation = new TranslateAnimation(0, 0, scrollView.getTop() -
                originalBounds.top, 0);
        animation.setDuration(200);
        scrollView.startAnimation(animation);

        // onRebound gets the same offset, which is negative after an upward pull, read before the
        // layout below resets the child.
        if (pullListener != null)
            pullListener.onRebound(scrollView.getTop() - originalBounds.top);
        scrollView.layout(originalBounds.left, originalBounds.top, originalBounds.right,
                originalBounds.bottom);
        if (pullListener != null)
            pullListener.onRestored();

        // Lets the parent intercept touches again once the views are back at rest.
        getParent().requestDisallowInterceptTouchEvent(false);
        isPulled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts; all routing happens in dispatchTouchEvent before the children see any
        // event.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollView == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Touch Y and the child's resting bounds share this view's coordinates; a touch at or
        // beyond the resting top or bottom is consumed and ends any pull, so it never reaches the
        // child.
        if (ev.getY() >= originalBounds.bottom || ev.getY() <= originalBounds.top) {
            if (isPulled) {
                reboundToOrigin();
            }
            return true;
        }

        switch (ev.getAction()) {
            // ACTION_DOWN and ACTION_MOVE both leave the switch and reach the distance check; a
            // down has distance 0, so it is passed to the child.
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                reboundToOrigin();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_UP:
                if (actionUpListener != null)
                    actionUpListener.onActionUp();
                if (isPulled)
                    reboundToOrigin();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (passToSuper)
                    return super.dispatchTouchEvent(ev);
                return true;
            // Other actions, such as extra pointers going down or up, are consumed without
            // reaching the child.
            default:
                return true;
        }

        // Negative when the finger has moved up since touchDownY.
        int distance = (int) (ev.getY() - touchDownY);

        // While the child can still scroll down, or the finger moves down or holds still, the
        // event goes to the child and any displacement is undone.
        if (!isScrolledToBottom() || distance >= 0) {
            touchDownY = ev.getY();
            passToSuper = true;
            reboundToOrigin();
            return super.dispatchTouchEvent(ev);
        }

        // Shifts by 80 percent of the drag: a 100 px upward drag gives -80, which moves the child
        // and each move view with a captured rect 80 px above its resting position.
        final int moveDistance = (int) (0.8F * distance);
        if (pullListener != null)
            pullListener.onPull(moveDistance);

        // 移动ScrollView
        scrollView.layout(originalBounds.left, originalBounds.top + moveDistance,
                originalBounds.right, originalBounds.bottom + moveDistance);

        // 移动View
        for (int i = 0; i < moveViews.size(); i++) {
            if (moveViews.get(i) != null && originalRects.get(i) != null) {
                moveViews.get(i).layout(originalRects.get(i).left, originalRects.get(i)
                                .top + moveDistance,
                        originalRects.get(i).right, originalRects.get(i).bottom
                                + moveDistance);
            }
        }

        // The event is consumed here, so the child does not scroll while it is being pulled.
        isPulled = true;
        passToSuper = false;
        return true;
    }

    @Override
    protected void onFinishInflate() {

        // Exactly one child may be a RecyclerView, NestedScrollView, ListView or ScrollView; a
        // second one, or none at all, throws during inflation.
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (getChildAt(i) instanceof RecyclerView || getChildAt(i)
                        instanceof NestedScrollView || getChildAt(i) instanceof
                        ListView || getChildAt(i) instanceof ScrollView) {
                    if (scrollView != null) {
                        throw new RuntimeException("UpReboundViewGroup 中只能存在一个RecyclerView、ListView、NestedScrollView或者ScrollView");
                    }
                    scrollView = getChildAt(i);
                }
            }
        }
        if (scrollView == null)
            throw new RuntimeException("UpReboundViewGroup 子容器中必须有一个RecyclerView、ListView或" +
                    "者ScrollView");

        // A one-time global layout listener forces one more layout pass after the first.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);

        super.onFinishInflate();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        // Removes itself after one call, so only the first global layout triggers the extra
        // requestLayout; the removal method needs API 16, hence the target annotation.
        requestLayout();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the children are laid out, so the child's current position becomes the
        // resting bounds that pulls are offset from and rebounds return to.
        originalBounds.set(scrollView.getLeft(), scrollView.getTop(), scrollView.getRight(),
                scrollView.getBottom());

        for (int i = 0; i < moveViews.size(); i++) {
            // Each listener keeps its own copy of the index so it writes to the matching slot in
            // originalRects.
            final int index = i;
            // Each listener stores its view's rect at the view's index on the view's next layout
            // change outside a pull and then removes itself.
            moveViews.get(index).addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int
                        bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Layouts made while the child is pulled are not original positions.
                    if (scrollView.getTop() != originalBounds.top) {
                        return;
                    }
                    Rect rect = new Rect();
                    rect.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    originalRects.set(index, rect);
                    v.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    public void setMoveViews(View view) {
        // A null slot is added alongside so the listener registered in the next layout has an
        // index to fill; until it is filled, the view does not move with pulls.
        moveViews.add(view);
        originalRects.add(null);
        requestLayout();
    }

    public void setOnChildViewPulledListener(OnChildViewPulledListener pullListener) {
        this.pullListener = pullListener;
    }

    public void setOnActionUpListener(OnActionUpListener listener) {
        this.actionUpListener = listener;
    }

    // 监听View松开
    public interface OnActionUpListener {

        /**
         * 手指离开屏幕
         */
        void onActionUp();

    }

    public interface OnChildViewPulledListener {

        /**
         * 上拉过程中回调的方法，distance 位移的距离
         */
        void onPull(int distance);

        /**
         * 松开手指开始回弹时回调的方法，distance 回弹的距离
         */
        void onRebound(int distance);

        /**
         * View恢复初始状态后回调的方法
         */
        void onRestored();
    }
}
