package com.evtatec.lvyouquan.widget.binnear.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtatec.lvyouquan.widget.binnear.RollPagerView;

/**
 * Pager adapter that loops: with two or more real pages it reports LOOPS rounds of them and maps
 * each pager position onto a real page (position modulo getRealCount()), so swiping or playing
 * does not reach an end in practice. RollPagerView starts such a pager in the middle. (ViewPager
 * keeps page offsets in floats and scroll positions in ints, so the count stays far below
 * Integer.MAX_VALUE.)
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOPS = 300;

    protected final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    protected abstract int getRealCount();

    /**
     * @param position a real page index, below getRealCount()
     */
    public abstract View getView(ViewGroup container, int position);

    /**
     * The number of real pages, for the pager view.
     */
    public int getPageCount() {
        return getRealCount();
    }

    /**
     * The real page shown at a pager position.
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, toRealPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
