/*
 * Declares callbacks for reporting a page's scroll offset and setting the current index.
 */
package com.evtatec.lvyouquan.widget.binnear;

public interface PageScrollListener {
     void onPageScrolled(int scrollX, int scrollY);
     void setCurrent(int i);
}
