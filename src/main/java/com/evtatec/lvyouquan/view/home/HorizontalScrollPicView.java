/*
 * Shows a list of image URLs in a two-row horizontal grid that scrolls by itself and never reaches
 * an end. PicAdapter reports Integer.MAX_VALUE items whenever it has data and folds each position
 * back onto the list with a modulo. ScrollRunnable moves the content 2 px and reposts itself every
 * 100 ms while the shared scrolling flag is true. Attaching, detaching and setData start or stop
 * that chain, and every touch is intercepted so finger drags do not move the grid.
 */
package com.evtatec.lvyouquan.view.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/*团购列表横向滚动*/
public class HorizontalScrollPicView extends RecyclerView {

    private static class PicAdapter extends Adapter<PicAdapter.PicViewHolder> {

        private List<String> data;

        /**
         * Folds the virtual position back onto the real list: with 5 URLs, position 12 gives index
         * 2. This is only reached when the list is non-empty, because getItemCount returns 0
         * otherwise.
         */
        private String getItem(int position) {
            return data.get(position % data.size());
        }

        @Override
        public void onBindViewHolder(PicViewHolder holder, int position) {
            LayoutParams lp = (LayoutParams)
                    holder.itemView.getLayoutParams();

            // Only the very first cell is shifted 37 dp to the left. Every other position resets
            // the margin to 0, which matters because holders are recycled.
            lp.leftMargin = position == 0 ?
                    -DensityUtil.dip2px(holder.itemView.getContext(), 37f) : 0;

            holder.itemView.setLayoutParams(lp);

            Glide.with(holder.itemView.getContext())
                    .load(getItem(position)).into(holder.image);
        }

        @Override
        public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_group_buy_pic, parent, false));
        }

        public void setItems(List<String> mainList) {
            data = mainList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The huge count makes the grid endless. Returning 0 for null or empty data keeps
            // getItem from taking a modulo by zero.
            return data != null && !data.isEmpty() ? Integer.MAX_VALUE : 0;
        }


        private static class PicViewHolder extends ViewHolder {

            ImageView image;

            public PicViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.img);
            }
        }
    }

    private PicAdapter adapter;

    /**
     * ScrollRunnable reads this on each tick, so clearing it ends the repost chain even if a post
     * is already queued.
     */
    private boolean scrolling = false;

    /**
     * One shared instance lets removeCallbacks cancel whatever post is pending.
     */
    private ScrollRunnable scrollRunnable;

    public HorizontalScrollPicView(Context context) {
        this(context,null);
    }

    public HorizontalScrollPicView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HorizontalScrollPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        scrollRunnable = new ScrollRunnable(this);
        // Returning true sends every touch to this listener, whose inherited onTouchEvent does
        // nothing, so the grid never scrolls by finger.
        addOnItemTouchListener(new SimpleOnItemTouchListener(){
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return true;
            }
        });
        // Two spans in horizontal orientation lay the pictures out in two rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter = new PicAdapter());
    }

    public void startAutoScroll(){
        // Removing any pending post first stops a second call from starting a parallel chain that
        // would double the speed.
        if (scrolling){
            stopAutoScroll();
        }
        scrolling = true;
        postDelayed(scrollRunnable, 100);
    }

    public void stopAutoScroll(){
        scrolling = false;
        removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    public void setData(List<String> mainList) {
        // An empty or null list is ignored and the previous pictures stay.
        if (ListUtils.isEmpty(mainList)){
            return;
        }
        adapter.setItems(mainList);

        startAutoScroll();
    }

    static class ScrollRunnable implements Runnable {
        /**
         * The view is held weakly so a queued runnable does not keep it reachable.
         */
        private final WeakReference<HorizontalScrollPicView> viewRef;

        public ScrollRunnable(HorizontalScrollPicView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            HorizontalScrollPicView view = viewRef.get();
            // Each tick scrolls 2 px and reposts, about 20 px per second at 100 ms spacing. A
            // collected view or a cleared flag ends the chain.
            if (view != null && view.scrolling){
                view.scrollBy(2,0);
                view.postDelayed(view.scrollRunnable, 100);
            }
        }
    }
}
