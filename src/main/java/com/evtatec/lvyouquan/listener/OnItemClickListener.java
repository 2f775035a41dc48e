/*
 * Reports a click on a list item with its holder and position.
 */
package com.evtatec.lvyouquan.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, int position);
}
