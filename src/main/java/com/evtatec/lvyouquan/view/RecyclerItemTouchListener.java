/*
 * Feeds each touch the RecyclerView passes in to a gesture detector and maps a tap or long press
 * to the row under the finger. That row's ViewHolder goes to the subclass. findHolder links the
 * detector's callbacks to the list.
 */
package com.evtatec.lvyouquan.view;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick / onItemLongPress with
 * the row's ViewHolder. Touches outside any row are ignored; the events still reach the list.
 */
public abstract class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public RecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder holder = findHolder(e);
                if (holder != null) {
                    onItemClick(holder);
                }
                // True only marks the tap as handled by the detector. It does not stop the event
                // from reaching the list.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder holder = findHolder(e);
                if (holder != null) {
                    onItemLongPress(holder);
                }
            }
        });
    }

    /**
     * Looks up the child at the touch point in the list's coordinates. Gaps between rows and space
     * past the last row give null, so no callback runs.
     */
    private RecyclerView.ViewHolder findHolder(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongPress(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // The detector sees the event, but returning false keeps the gesture with the list, so
        // scrolling and child clicks go on as before.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
