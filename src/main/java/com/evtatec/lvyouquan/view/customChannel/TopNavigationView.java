/*
 * Shows a horizontally scrolling row of navigation entries, each with an image and a caption,
 * above a MyScrollBar that tracks the scroll position. Item widths are fixed so that five entries
 * span the usable width. On each scroll callback, the list's range, extent and offset are passed
 * to the scroll bar. Tapping an entry records a menu event with the current pageId and opens the
 * entry's jump address through Navigator.
 */
package com.evtatec.lvyouquan.view.customChannel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CustomChannelBean;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class TopNavigationView extends LinearLayout {
    private MyScrollBar scrollBar;
    private QuickAdapter<CustomChannelBean.ModuleConfigData> adapter;
    private String pageId;

    public TopNavigationView(Context context) {
        this(context, null);
    }

    public TopNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void updateScrollBar(RecyclerView recycleView) {
        // The update is skipped only when the bar is GONE. An INVISIBLE bar is still updated, so
        // it is already correct when shown again.
        if (scrollBar.getVisibility() == GONE) {
            return;
        }
        // Range is the total content width, extent is the visible part, and offset is the distance
        // scrolled. All three are in pixels, which the scroll bar scales against its own track.
        int totalLength = recycleView.computeHorizontalScrollRange();
        int visibleLength = recycleView.computeHorizontalScrollExtent();
        int offset = recycleView.computeHorizontalScrollOffset();
        scrollBar.updateThumb(totalLength, visibleLength, offset);
    }

    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_channel_top_navigation_view, this);
        scrollBar = view.findViewById(R.id.scrollBar);
        RecyclerView recycleView = view.findViewById(R.id.recycle);
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The usable width is the screen width minus 42dp. For example, on a 1080 px screen where
        // 42dp converts to 126 px, this gives 954 px, and each item below gets 954 / 5 = 190 px.
        final int realWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 42);
        recycleView.setAdapter(adapter = new QuickAdapter<CustomChannelBean.ModuleConfigData>(context, R.layout.custom_channel_top_navigation_item) {
            @Override
            protected void convert(BaseViewHolder helper, CustomChannelBean.ModuleConfigData item) {
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                // Each bind sets a fixed width of one fifth of realWidth, so five entries fill the
                // visible row and any further entries make the row scroll.
                layoutParams.width = realWidth / 5;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                helper.itemView.setLayoutParams(layoutParams);

                Glide.with(TopNavigationView.this.getContext()).load(item.getImageUrl()).into(helper.getImageView(R.id.img));
                helper.getTextView(R.id.name).setText(item.getCopywriting());
                helper.itemView.setOnClickListener(v -> {
                    UserTrackManager.getInstance().recordPageVisit(context,"LYQ_Customchannelpage_menu", "导航",pageId);
                    Navigator.handleSchemeLink(TopNavigationView.this.getContext(), item.getJumpAddress());
                });
            }
        });

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollBar(recyclerView);
            }
        });
    }

    public void setData(List<CustomChannelBean.ModuleConfigData> moduleConfigTops, String pageId) {
        // pageId is stored after the rows are replaced. Click handlers read it only when tapped,
        // so it is set by then.
        adapter.replaceAll(moduleConfigTops);
        this.pageId = pageId;
    }
}
