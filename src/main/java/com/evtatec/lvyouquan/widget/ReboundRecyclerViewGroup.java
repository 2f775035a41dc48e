/*
 * Wraps exactly one RecyclerView, ListView or ScrollView and lets the user drag it sideways past
 * its horizontal end, with any extra views moving alongside, then slides everything back when the
 * drag ends. onLayout records the resting rectangles of the scrolling child and of the views given
 * to setMoveViews. dispatchTouchEvent compares each move with the last point handed to the
 * children, and when the child can scroll no further that way it shifts all of them by a damped
 * offset instead of dispatching. restoreViews animates them back to the recorded rectangles and
 * informs the pull listener, while moves that are not pulls go to the children and report their
 * vertical offset to a separate listener.
 */
package com.evtatec.lvyouquan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.evtatec.lvyouquan.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class ReboundRecyclerViewGroup extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private OnChildViewPulledListener childPulledListener;
    private OnVerticalOffsetListener verticalOffsetListener;

    /**
     * Set once in onFinishInflate and non-null afterwards, because inflation throws if no
     * scrolling child is found.
     */
    private View scrollChild;
    /**
     * Resting bounds of scrollChild, refreshed on every layout; pull offsets and the restore
     * animation are both measured against it.
     */
    private Rect originalRect = new Rect();
    /**
     * Parallel to originalRects: the rect at index i is the resting position of the view at index
     * i, and both move by the same offset as scrollChild.
     */
    private List<View> moveViews = new ArrayList<>();
    private List<Rect> originalRects = new ArrayList<>();

    private float downX;
    private float downY;
    /**
     * True while the views are displaced; restoreViews does nothing unless it is set.
     */
    private boolean isPulled = false;
    /**
     * Records whether the last move went to the children, which decides whether ACTION_UP is
     * passed on or turned into a cancel.
     */
    private boolean dispatchToSuper = false;


    /**
     * Off by default, so isAtTop returns false and only leftward pulls happen.
     */
    private boolean canPullRight = false;

    public void setCanPullRight(boolean canPullRight) {
        this.canPullRight = canPullRight;
    }

    public ReboundRecyclerViewGroup(Context context) {
        this(context, null);
    }

    public ReboundRecyclerViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReboundRecyclerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        disableHorizontalScrollBar();
    }

    // 禁用水平滚动条
    private void disableHorizontalScrollBar() {
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        // 在 xml 完成解析后，初始化 scrollChild
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView || getChildAt(i) instanceof ListView || getChildAt(i) instanceof ScrollView) {
                    if (scrollChild != null) {
                        // A second scrolling child makes inflation fail, so the pull logic always
                        // has one target.
                        throw new RuntimeException("ReboundRecyclerViewGroup 中只能存在一个RecyclerView、ListView或者ScrollView");
                    }
                    scrollChild = getChildAt(i);
                }
            }
        }
        if (scrollChild == null) {
            throw new RuntimeException("ReboundRecyclerViewGroup 子容器中必须有一个RecyclerView、ListView或者ScrollView");
        }

        // Registered here and removed in onGlobalLayout, so it fires for the first global layout
        // only.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        super.onFinishInflate();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // Forces one more layout pass after the tree is first laid out; TargetApi is needed
        // because removeOnGlobalLayoutListener exists from API 16.
        requestLayout();  //重新测量
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


    // 在 onLayout 中更新 originalRect
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout has just placed the children at their layout positions, overwriting any
        // offset applied with layout() during a pull, so these are resting bounds.
        originalRect.set(scrollChild.getLeft(), scrollChild.getTop(), scrollChild.getRight(), scrollChild.getBottom());
        for (int i = 0; i < moveViews.size(); i++) {
            View view = moveViews.get(i);
            // The rect list grows lazily to match moveViews; existing Rect objects are reused
            // rather than replaced.
            if (originalRects.size() <= i) {
                originalRects.add(new Rect());
            }
            originalRects.get(i).set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollChild == null) {
            return super.dispatchTouchEvent(ev);
        }
        boolean dispathEventDirectly = false;
        // Touches on or beyond the left or right edge of the child's resting bounds are swallowed:
        // pulled views snap back and nothing reaches the children.
        if (ev.getX() >= originalRect.right || ev.getX() <= originalRect.left) {
            dispathEventDirectly = true;
        }
        // 特殊情况下直接消费事件
        if (dispathEventDirectly) {
            if (isPulled) {
                restoreViews();
            }
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                LogUtil2.log("MotionEvent.ACTION_DOWN --> getParent().requestDisallowInterceptTouchEvent(true);");
                downX = ev.getX();
                downY = ev.getY();
            // ACTION_DOWN falls through here with x equal to downX, so both offsets are 0, no pull
            // condition matches, and the down takes the dispatch path below, which also clears the
            // disallow request made above.
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Offsets are measured from the last event handed to the children, because the
                // dispatch path resets downX and downY on every move it passes on.
                int scrollX = (int) (x - downX);
                int scrollY = (int) (y - downY);
                // 已经到底（到右边）彼此滑动，松手恢复
                if ((Math.abs(scrollX) >= Math.abs(scrollY) && isAtEnd() && scrollX < 0) || (isAtTop() && scrollX > 0)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Damping example: a 50 px drag to the left gives scrollX -50, scaled to -40,
                    // so every view is laid out 40 px left of rest.
                    scrollX = (int) (scrollX * 0.8f);

                    if (childPulledListener != null) {
                        childPulledListener.onPulling(scrollX);
                    }
                    // Uses layout() rather than a translation so getLeft() reflects the
                    // displacement, which restoreViews uses as the animation start.
                    scrollChild.layout(
                            originalRect.left + scrollX,
                            originalRect.top,
                            originalRect.right + scrollX,
                            originalRect.bottom
                    );
                    for (int i = 0; i < moveViews.size(); i++) {
                        if (moveViews.get(i) != null) {

                            moveViews.get(i).layout(
                                    originalRects.get(i).left + scrollX,
                                    originalRects.get(i).top,
                                    originalRects.get(i).right + scrollX,
                                    originalRects.get(i).bottom
                            );

                        }
                    }
                    isPulled = true;
                    // Clearing this makes the following ACTION_UP reach the children as a cancel,
                    // since they never saw the pulling moves.
                    dispatchToSuper = false;
                    LogUtil2.log("getParent().requestDisallowInterceptTouchEvent(true) + return true");
                    return true;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                // restoreViews returns early unless isPulled, so the second call below does
                // nothing after this one.
                if (isPulled) {
                    LogUtil2.log("===== scrollX = " + scrollX + " , scrollY = " + scrollY);
                    restoreViews();
                }
                downX = ev.getX();
                downY = ev.getY();
                isPulled = false;
                dispatchToSuper = true;
                restoreViews();
                // Reported only for moves that are not pulls; positive means the finger moved down
                // since the last handed-on event.
                if (scrollY != 0) {
                    if (verticalOffsetListener != null) {
                        LogUtil2.log("onVerticalOffset");
                        verticalOffsetListener.onVerticalOffset(scrollY);
                    }
                }
                // 没有拉动，分发事件
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                // The up event reaches the children only if the last move was handed to them.
                // After a pull the children get a cancel instead.
                if (isPulled) {
                    restoreViews();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dispatchToSuper) {
                    return super.dispatchTouchEvent(ev);
                }
                // A copy is changed to a cancel so the incoming event stays untouched; recycle
                // returns the copy to the pool.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Restores any pull and still passes the cancel on so the children reset their own
                // touch state.
                restoreViews();
                getParent().requestDisallowInterceptTouchEvent(false);
                super.dispatchTouchEvent(ev);

                LogUtil2.log("MotionEvent.ACTION_CANCEL -->  getParent().requestDisallowInterceptTouchEvent(false); + return true");

                return true;
            // Other actions, such as a second finger going down or up, are consumed without
            // reaching the children.
            default:
                LogUtil2.log("default --> return true");
                return true;
        }
        // Reached only after an ACTION_UP that followed a pull.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，拉动在 dispatchTouchEvent 中处理
        return false;
    }

    /**
     * Non-RecyclerView children count as at the end when they cannot scroll right; a RecyclerView
     * with no adapter always does. Otherwise the layout manager must be a LinearLayoutManager or
     * the cast throws. When the last adapter item is visible, its child index is last minus first
     * visible position, capped at the last child, and the end is reached only if that child's
     * right edge fits in the view's width: first 3, last 7 of 8 items gives child 4, and a right
     * edge of 1090 in a 1080-wide view returns false.
     */
    private boolean isAtEnd() {
        if (!(scrollChild instanceof RecyclerView)) {
            return !scrollChild.canScrollHorizontally(1);
        }
        int lastItemIndex;
        RecyclerView.Adapter adapter = ((RecyclerView) scrollChild).getAdapter();
        if (adapter == null) {
            return true;
        }
        lastItemIndex = adapter.getItemCount() - 1;
        int lastVisiblePosition = ((LinearLayoutManager) ((RecyclerView) scrollChild).getLayoutManager()).findLastVisibleItemPosition();


        if (lastVisiblePosition >= lastItemIndex) {
            int childIndex = lastVisiblePosition - ((LinearLayoutManager) ((RecyclerView) scrollChild).getLayoutManager()).findFirstVisibleItemPosition();
            int childCount = ((RecyclerView) scrollChild).getChildCount() - 1;
            childIndex = Math.min(childIndex, childCount);
            View lastVisibleChild = ((RecyclerView) scrollChild).getChildAt(childIndex);
            if (lastVisibleChild != null) {
                if (lastVisibleChild.getRight() > scrollChild.getRight() - scrollChild.getLeft()) {

                    return false;
                } else {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false unless canPullRight is set; then a non-RecyclerView child must be unable to
     * scroll left, and a RecyclerView must show adapter position 0 completely.
     */
    private boolean isAtTop() {
        if (!canPullRight) {
            return false;
        }
        if (!(scrollChild instanceof RecyclerView)) {
            return !scrollChild.canScrollHorizontally(-1);
        }
        // 获取第一个可见条目
        int firstItemIndex = ((LinearLayoutManager) ((RecyclerView) scrollChild).getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (firstItemIndex == 0) {
            return true;
        }
        return false;
    }


    /**
     * Snaps each view back to its resting rect with layout() while a 200 ms TranslateAnimation
     * starts at its displacement and ends at 0, so it appears to slide back: a child left 40 px
     * short starts the animation at -40.
     */
    private void restoreViews() {
        if (!isPulled) {
            return;
        }

        for (int i = 0; i < moveViews.size(); i++) {
            if (originalRects.get(i) != null) {
                TranslateAnimation animation = new TranslateAnimation(
                        moveViews.get(i).getLeft() - originalRects.get(i).left,
                        0,
                        0,
                        0);
                animation.setDuration(200);
                moveViews.get(i).startAnimation(animation);
                moveViews.get(i).layout(
                        originalRects.get(i).left,
                        originalRects.get(i).top,
                        originalRects.get(i).right,
                        originalRects.get(i).bottom
                );
            }
        }
        // 恢复位置
        // 使用动画快速恢复
        TranslateAnimation animation = new TranslateAnimation(scrollChild.getLeft() - originalRect.left, 0, 0, 0);
        animation.setDuration(200);
        scrollChild.startAnimation(animation);
        if (childPulledListener != null) {
            // The displacement is read here, before the layout below returns it to 0.
            childPulledListener.onOffsetChanged(scrollChild.getLeft() - originalRect.left);
        }
        // 重新布局
        scrollChild.layout(
                originalRect.left,
                originalRect.top,
                originalRect.right,
                originalRect.bottom
        );
        if (childPulledListener != null) {
            childPulledListener.onRelease();
        }

        // 父布局恢复事件传输流程
        getParent().requestDisallowInterceptTouchEvent(false);

        isPulled = false;
    }




    public void setOnChildViewPulledListener(OnChildViewPulledListener listener) {
        childPulledListener = listener;
    }


    /**
     * Appends rather than replaces. requestLayout() lets onLayout capture the view's
     * resting rect.
     */
    public void setMoveViews(View view) {
        moveViews.add(view);
        requestLayout();
    }

    /**
     * onPulling gets the damped offset on each pulling move (negative left, positive right);
     * onOffsetChanged gets the displacement at release and onRelease follows once the views are
     * back in place.
     */
    public interface OnChildViewPulledListener {
        void onPulling(int offset);

        void onRelease();

        void onOffsetChanged(int offset);
    }

    public void setmOnVerticalOffsetListener(OnVerticalOffsetListener onVerticalOffsetListener) {
        this.verticalOffsetListener = onVerticalOffsetListener;
    }

    /**
     * Receives the vertical distance of each non-pull move; zero distances are not reported.
     */
    public interface OnVerticalOffsetListener {
        void onVerticalOffset(int scrollY);
    }
}
