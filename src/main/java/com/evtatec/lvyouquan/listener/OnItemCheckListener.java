/*
 * Reports a list item's checked state with its holder and position.
 */
package com.evtatec.lvyouquan.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemCheckListener {
    void onItemCheck(RecyclerView.ViewHolder holder, int position, boolean isChecked);
}
