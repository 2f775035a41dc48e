/*
 * A RecyclerView that lets the user reorder a backing list by long-press drag. setDragDatas stores
 * the list and adds a touch listener whose long-press callback starts a drag. It then builds and
 * attaches an ItemTouchHelper, which that callback uses only later, once a long press happens.
 * During a drag, onMove rearranges the same list the caller passed and notifies the adapter, so
 * the adapter must display that list for rows and data to stay in step.
 */
package com.evtatec.lvyouquan.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.List;

public class DragRecycleView<T> extends RecyclerView {

    private List<T> items;
    private ItemTouchHelper itemTouchHelper;

    public DragRecycleView(Context context) {
        this(context, null);
    }

    public DragRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call adds another touch listener and creates and attaches another ItemTouchHelper.
     */
    public void setDragDatas(final Activity activity, List<T> datas) {
        this.items = datas;
        addOnItemTouchListener(new RecyclerItemTouchListener(this) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder vh) {
                // Only enabled rows can start a drag. The 70 ms vibration marks the pickup and
                // uses the activity to reach the vibrator service.
                if (vh.itemView.isEnabled()){
                    itemTouchHelper.startDrag(vh);
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }
        });
        setItemTouchHelper();
    }

    public void setItemTouchHelper() {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Returning false keeps ItemTouchHelper from starting drags on its own long press,
                // so drags begin only through startDrag after the enabled check.
                return false;
            }

            // 判断拖动方向
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Grid layouts allow moves in all four directions and any other layout only up and
                // down. The swipe flags are 0, so no swipe starts and onSwiped stays empty.
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // 上下左右
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlags, 0);
                } else {
                    // 上下
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // A disabled target refuses the move and returns false, so no swap or notify
                // happens and the dragged row cannot take a disabled row's place.
                if(target.itemView.isEnabled()){
                    // Adjacent swaps move the dragged item one step at a time. Moving from 1 to 4
                    // swaps (1,2), (2,3) and (3,4), which puts the item at 4 and shifts the old
                    // items 2 to 4 up by one, matching what notifyItemMoved animates.
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(items, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(items, i, i - 1);
                        }
                    }
                    getAdapter().notifyItemMoved(fromPosition, toPosition);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Once the drag or its settle animation ends, the row background is reset to
                // transparent.
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        itemTouchHelper.attachToRecyclerView(DragRecycleView.this);
    }
}
