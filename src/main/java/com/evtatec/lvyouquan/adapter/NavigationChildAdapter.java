/*
 * Shows child navigation entries, each with an icon and a name, on top of ViewHolderAdapter.
 * bindView finds the row's views through the given holder and fills them from the list entry at
 * that position; getItemLayoutId names the row layout. Tapping a name logs it, records a page
 * visit with the name as searchKey and the stored link string as SecondLevelArea, then opens the
 * entry's link with Navigator.handleSchemeLink.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.ViewHolderAdapter;
import com.evtatec.lvyouquan.bean.NameSearchKey;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;

public class NavigationChildAdapter  extends ViewHolderAdapter<NameSearchKey> {

    /**
     * The same list given to the super constructor, kept here so bindView can read entries by
     * position.
     */
    private List<NameSearchKey> dataList;
    private DisplayImageOptions options;
    /**
     * Holds the urlLink constructor argument; it is only used as the SecondLevelArea tracking
     * parameter.
     */
    private String firstKeyName;

    public NavigationChildAdapter(Activity context, List list, boolean isOpenLoadMore, String panelType,String urlLink) {
        super(context, list);
        this.dataList = list;
        this.firstKeyName = urlLink;
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
    }

    @Override
    public View bindView(int i, View view, ViewHolderAdapter.ViewHolder viewHolder) {
        TextView titleView = (TextView) viewHolder.findView(R.id.tv_child_text);
        ImageView iconView = (ImageView) viewHolder.findView(R.id.iv_tag);
        final NameSearchKey item = dataList.get(i);
        // Uses EXACTLY scaling and RGB_565 to cut the memory each icon takes.
        ImageLoader.getInstance().displayImage(item.getIconUrl(), iconView, options);
        titleView.setText(item.getName());
        // Only the title text is clickable; the icon has no listener.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil2.log("searchKey = " + item.getName() + "\nfirstKeyName = " + firstKeyName);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("searchKey", item.getName());
                params.put("SecondLevelArea", firstKeyName);
                // Records event "lvq00014" with two fixed page labels and the params map before
                // navigating.
                UserTrackManager.getInstance().recordPageVisitWithParams(context, "lvq00014",
                        "\u627e\u4ea7\u54c1\u9996\u9875", "\u4e09\u7ea7\u76ee\u7684\u5730", params);
                // Navigation runs after tracking, so the event is recorded even if the link opens
                // another screen.
                Navigator.handleSchemeLink(context, item.getLinkUrl());

            }
        });
        return view;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_navigation_child_info;
    }
}
