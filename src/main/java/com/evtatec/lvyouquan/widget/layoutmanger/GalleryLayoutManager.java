package com.evtatec.lvyouquan.widget.layoutmanger;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gallery over a RecyclerView: items in one row (or column) that snap to the centre. The item
 * nearest the centre is the selected one; the listener hears each change of selection, and the
 * item transformer is given each item's distance from the centre, in item sizes (0 at the centre,
 * negative before it), after every layout and scroll.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager manager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int curSelectedPosition = -1;

    /**
     * @param orientation HORIZONTAL (0) or VERTICAL (1)
     */
    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Sets this manager on the RecyclerView and makes its items snap to the centre.
     */
    public void attach(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformItems();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelection();
                }
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * The selected adapter position, 0 before any layout.
     */
    public int getCurSelectedPosition() {
        return Math.max(curSelectedPosition, 0);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformItems();
        updateSelection();
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size == 0) {
                continue;
            }
            float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            itemTransformer.transformItem(this, child, (childCenter - center) / size);
        }
    }

    private void updateSelection() {
        View centerView = snapHelper.findSnapView(this);
        if (centerView == null) {
            return;
        }
        int position = getPosition(centerView);
        if (position != curSelectedPosition) {
            curSelectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(position);
            }
        }
    }
}
