/*
 * Lays out RecyclerView items left to right in wrapping rows and scrolls them vertically.
 * onMeasure attaches and measures a view for every position, computes each item's rectangle, and
 * sets the total and visible content heights. onLayoutChildren places every stored view at its
 * rectangle minus the vertical offset. scrollVerticallyBy moves the attached children and keeps
 * that offset between 0 and totalHeight - availableHeight.
 */
package com.evtatec.lvyouquan.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final String TAG = FlowLayoutManager.class.getName();
    /**
     * 保存所有的Item的上下左右的偏移量信息
     */
    private SparseArray<Rect> childRects;

    //保存所有的Item的视图
    private SparseArray<View> childViews;

    /**
     * 所有Item的总高度
     */
    private int totalHeight;

    /**
     * RecyclerView的可用高度，除去了padding部分
     */
    private int availableHeight;

    /**
     * 竖直方向的偏移量
     */
    private int verticalOffset;

    //为true时滚动方法直接返回请求的滚动距离
    private boolean unboundedScroll;


    public FlowLayoutManager(){
        this(false);
    }

    public FlowLayoutManager(boolean unboundedScroll){
        this.unboundedScroll = unboundedScroll;
        childViews = new SparseArray<>();
        childRects = new SparseArray<>();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Drops the old adapter's views; the next measure pass builds fresh ones.
        removeAllViews();
    }

    /**
     * 按onMeasure中计算好的位置布局所有Item
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //将所有item依次在屏幕布局
        verticalOffset = Math.max(0, Math.min(verticalOffset, totalHeight - availableHeight));
        // Needs onMeasure to have filled childViews and childRects for every position first. The
        // clamp above keeps a stale offset valid: offset 400 with 1000 total and 800 visible
        // becomes 200.
        for (int i = 0; i < getItemCount(); i++) {
            //读取指定索引处的子view
            View childView = childViews.get(i);
            //读取指定索引处的子view的边距信息
            Rect rect = childRects.get(i);
            //使用边距信息进行布局
            layoutDecoratedWithMargins(childView, rect.left, rect.top - verticalOffset, rect.right, rect.bottom - verticalOffset);
        }
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);

        //得到宽测量模式
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        //得到高测量模式
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        //得到宽大小
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        //得到高大小
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        //detach and scrap所有的view到scrapHeap中，预备重新布局
        removeAndRecycleAllViews(recycler);

        //模拟一下itemView的布局，把itemView的属性全部计算好存到不同的集合中去
        //将RecyclerView的测量宽高、测量到的子View的宽高记录下来
        recycler.clear();
        childViews.clear();
        //记录所有Item的总高度
        totalHeight = 0;
        // offsetX1 is the right content edge, offsetY1 is the x where the next item goes, and maxH1 is
        // the top of the current row.
        int offsetX1 = widthSize - getPaddingRight();
        int offsetY1 = getPaddingLeft();
        int maxH1 = getPaddingTop();
        //将RecyclerView的所有子View按照流的顺序，全部存起来【主要是为了将子View的测量全部记录响应的属性】
        for (int i = 0; i < getItemCount(); i++) {
            //从缓存中获取View
            View view = recycler.getViewForPosition(i);
            //将View加入到RecyclerView中
            addView(view);
            //测量Item的宽高
            measureChildWithMargins(view,0,0);
            childViews.put(i, view);
        }

        int i = 0;

        // tmpW holds the lowest item bottom seen so far, and a new row starts there, so rows never
        // overlap when items differ in height.
        int tmpW = getPaddingTop();
        //所有的ItemView的属性都已经存起来
        while (i < getItemCount()) {
            //取出一个Item，测量计算
            View view = childViews.get(i);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);

            //换行
            if (w > offsetX1 - offsetY1) {
                // Wraps when the item is wider than the space left on the row. With a 300 px
                // content width, items of 120, 120 and 100 put the third on a new row. An item
                // wider than the whole row gets its own row and extends past the right edge.
                offsetY1 = getPaddingLeft();
                maxH1 = tmpW;
            }

            //创建一个虚拟的Rect记录所有Item在屏幕中的位置
            Rect rect = new Rect(offsetY1, maxH1, offsetY1 + w, maxH1 + h);
            childRects.put(i, rect);
            if (rect.bottom >= tmpW)
                tmpW = rect.bottom;
            offsetY1 += w;
            i++;
        }
        //记录一总的Item的高度
        totalHeight = tmpW - getPaddingTop();

        //根据测量模式计算RecyclerView的高度
        int sumHeight = totalHeight + getPaddingTop() + getPaddingBottom();
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                sumHeight = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                sumHeight = sumHeight > heightSize ? heightSize : sumHeight;
                break;
            default:
                break;
        }
        // availableHeight is the visible height the scroll clamp compares against. EXACTLY takes
        // the given size, AT_MOST caps the content height at it, and an unspecified spec shows all
        // the content.
        availableHeight = sumHeight - getPaddingTop() - getPaddingBottom();
        //设置RecyclerView的测量宽高
        setMeasuredDimension(widthSize,sumHeight);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Reports the whole distance as consumed without moving any views.
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int travel = 0;
        if (totalHeight - availableHeight > 0) { //内容高度超过可用高度
            if (verticalOffset + dy >= 0) {
                // Travel is clipped so the offset stays between 0 and totalHeight -
                // availableHeight. With 1000 total, 600 visible and offset 350, dy 100 gives
                // travel 50, and dy -500 gives travel -350.
                travel = verticalOffset + dy > totalHeight - availableHeight ? totalHeight - availableHeight - verticalOffset : dy;
            } else { //到顶了
                travel = -verticalOffset;
            }
            verticalOffset += travel;//累计偏移量
            offsetChildrenVertical(-travel);
        }

        // With unboundedScroll, the caller is told the full dy was used even when the content
        // moved less or not at all.
        return unboundedScroll ? dy : travel;
    }
}
