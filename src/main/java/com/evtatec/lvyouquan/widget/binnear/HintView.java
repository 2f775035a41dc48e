package com.evtatec.lvyouquan.widget.binnear;

/**
 * Page indicator of a RollPagerView: told the page count and which page is current.
 */
public interface HintView {

    /**
     * @param count   number of pages
     * @param gravity where the marks sit, e.g. Gravity.CENTER
     */
    void setCount(int count, int gravity);

    void setCurrent(int current);
}
