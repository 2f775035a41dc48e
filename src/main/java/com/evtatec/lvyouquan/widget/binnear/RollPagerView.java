/*
 * Places its own ViewPager full-size in a RelativeLayout, with an optional hint view pinned to the
 * bottom. Autoplay is one Runnable on a main-looper Handler. schedulePlay removes any pending copy
 * and posts a new one only with a positive delay and while attached. Each run advances a page and
 * schedules again, and touches, attach and detach stop or restart it. With a LoopPagerAdapter,
 * pager positions are mapped to real pages for the hint, and the pager is moved to the middle of
 * its long range when the adapter is set or its data change while it sits in the first round.
 */
package com.evtatec.lvyouquan.widget.binnear;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.evtatec.lvyouquan.widget.binnear.adapter.LoopPagerAdapter;

import java.lang.reflect.Field;

/**
 * Banner pager: a ViewPager with a page indicator (HintView) along its bottom edge. With a play
 * delay set it turns to the next page every delay ms; a touch pauses the play until released.
 * A LoopPagerAdapter makes it loop without end.
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager viewPager;
    /**
     * The main looper makes the play task run on the UI thread, where it may touch the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a View for layout; the same object is cast back to HintView to update it.
     */
    private View hintView;
    /**
     * The padding is stored so that a hint view set later gets it too.
     */
    private int hintLeft, hintTop, hintRight, hintBottom;
    private int playDelay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // The last position wraps to 0 with a smooth scroll. With fewer than two pages
                // there is no turn at all.
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
            }
            // Rescheduling happens even when no page turned, so play resumes by itself once the
            // adapter has pages.
            schedulePlay();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A list that was empty or single starts looping from the middle once it has pages.
            if (viewPager.getCurrentItem() < realCount()) {
                startInMiddle();
            }
            // The hint is reset on every change, since both the page count and the current page
            // may have moved.
            resetHint();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // ViewPager state is saved only for views with an id, so one is generated.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selection events arrive as pager positions; realPosition turns them into the
                // real page the hint shows.
                if (hintView != null) {
                    ((HintView) hintView).setCurrent(realPosition(position));
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * @param delay ms between automatic page turns; 0 or less stops playing
     */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        schedulePlay();
    }

    /**
     * Makes every page turn, swiped or played, take this many ms.
     */
    public void setAnimationDurtion(final int duration) {
        try {
            // mScroller is a private ViewPager field reached by reflection. If it cannot be found
            // or set, the exception is printed and the default timing stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // The duration ViewPager asks for is dropped and the fixed one is used
                    // instead.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hint view must be a View that implements HintView.
     */
    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        // A hint that is not a View fails this cast.
        hintView = (View) hint;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // Padding stored by setHintPadding is applied before the hint is added.
        hintView.setPadding(hintLeft, hintTop, hintRight, hintBottom);
        addView(hintView, params);
        resetHint();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintLeft = left;
        hintTop = top;
        hintRight = right;
        hintBottom = bottom;
        if (hintView != null) {
            hintView.setPadding(left, top, right, bottom);
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = viewPager.getAdapter();
        if (old != null) {
            // Detaching the observer from the old adapter keeps its later changes from moving this
            // pager.
            old.unregisterDataSetObserver(dataObserver);
        }
        viewPager.setAdapter(adapter);
        // The adapter must not be null, since it is registered here at once.
        adapter.registerDataSetObserver(dataObserver);
        // The position is set first, then the hint so it shows that position, then play restarts
        // with a full delay.
        startInMiddle();
        resetHint();
        schedulePlay();
    }

    private void startInMiddle() {
        if (viewPager.getAdapter() instanceof LoopPagerAdapter) {
            int realCount = realCount();
            if (realCount > 1) {
                // For example, 3 real pages give 900 positions and a middle of 450. Since 450 - 0
                // = 450, which maps to real page 0, either end is about 450 pages away.
                int middle = viewPager.getAdapter().getCount() / 2;
                viewPager.setCurrentItem(middle - middle % realCount, false);
            }
        }
    }

    private int realCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // A plain adapter reports its real count directly.
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getPageCount() : adapter.getCount();
    }

    private int realPosition(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).toRealPosition(position) : position;
    }

    private void resetHint() {
        if (hintView != null) {
            ((HintView) hintView).setCount(realCount(), Gravity.CENTER);
            ((HintView) hintView).setCurrent(realPosition(viewPager.getCurrentItem()));
        }
    }

    private void schedulePlay() {
        // Removing first keeps at most one play task pending, however often this is called.
        handler.removeCallbacks(playTask);
        // When the view is not attached, nothing is posted; onAttachedToWindow starts play later.
        if (playDelay > 0 && isAttachedToWindow()) {
            handler.postDelayed(playTask, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every touch before the ViewPager does, so a finger on the banner
        // pauses play even while the pager consumes the swipe.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(playTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release restarts the full delay, not the time that was left.
                schedulePlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The task is removed before detaching, so no play task runs against a view that has left
        // the window.
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
