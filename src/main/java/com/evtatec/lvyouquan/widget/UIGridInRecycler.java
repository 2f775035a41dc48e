/*
 * Lays out MeItemBean entries as a vertical stack of horizontal rows with a fixed number of cells
 * per row; each cell shows an icon, a label and an optional red-dot tag. setItems rebuilds the
 * grid from scratch: it opens a new row through createRowLayout every innerCountPerLine items and
 * fills it through addItemView. Tapping a cell opens the item's link, posts a red-spot change
 * event carrying the group index and item index, and in the group titled 我的记录 also records an
 * analytics event. The per-row count defaults to 4 in setupView and only affects the grid if it is
 * set before setItems.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.MeItemBean;
import com.evtatec.lvyouquan.fragment.MyAccountFragment;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在RecyclerView里面显示grid
 */
public class UIGridInRecycler extends LinearLayout {

    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    /**
     * Cells per row, used both as each row's weight sum and as the modulus that starts a new row,
     * so it must be positive; zero would make the modulus throw.
     */
    private int innerCountPerLine;

    public UIGridInRecycler(Context context) {
        this(context, null);
    }

    public UIGridInRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 设置图片imageLoader和下载时显示的图片
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Images are cached in memory and on disk and decoded as RGB_565; an item with no icon URI
        // shows the default placeholder drawable.
        builder.resetViewBeforeLoading(true)
                .cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.shape_flash_sales_pic_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions = builder.build();

        // Runs after the options are built; it sets the context and the inflater that addItemView
        // needs, plus the default of 4 cells per row.
        setupView(context);
    }

    private void addItemView(LinearLayout linearLayout, final MeItemBean item, final int groupIndex, final
    int itemIndex, final String title) {
        View itemView = inflater.inflate(R.layout.widget_me_item_view, linearLayout, false);
        linearLayout.addView(itemView);
        // The cast holds because inflating against the LinearLayout row produced LinearLayout
        // params; weight 1 against the row's weight sum gives each cell 1/innerCountPerLine of the
        // width.
        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);

        ImageView iv_tag_item_view_me = (ImageView) itemView.findViewById(R.id.id_iv_tag_item_view_me);
        ImageView iv_icon_item_view_me = (ImageView) itemView.findViewById(R.id.id_iv_icon_item_view_me);
        TextView tv_name_item_view_me = (TextView) itemView.findViewById(R.id.id_tv_name_item_view_me);

        // The red-dot tag is shown only for the exact value "1"; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(item.getIsHavereddot())) {
            if ("1".equals(item.getIsHavereddot())) {
                iv_tag_item_view_me.setVisibility(View.VISIBLE);
            } else {
                iv_tag_item_view_me.setVisibility(View.GONE);
            }
        } else {
            iv_tag_item_view_me.setVisibility(View.GONE);
        }

        imageLoader.displayImage(item.getIcon(), iv_icon_item_view_me, displayOptions);
        tv_name_item_view_me.setText(item.getText());

        itemView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil2.log("linkUrl = " + item.getLinkUrl());
                // After navigating, the click posts ME_RED_SPOT_CHANGE with groupIndex and the
                // item's position in the whole list, so the receiver can identify which dot to
                // clear.
                Navigator.handleSchemeLink(context, item.getLinkUrl());
                //向MyAccountFragment发送通知，消除红点
                RxBus.getInstance().post("ME_RED_SPOT_CHANGE", new MyAccountFragment
                        .RedSpotPosition(groupIndex, itemIndex));
                //添加埋点统计
                if ("我的记录".equals(title)) {
                    // Only four known labels map to a click id; any other text leaves keyName
                    // empty, and the check below then skips recording.
                    Map<String, Object> extra = new HashMap<>();
                    String clickId = "";
                    String keyName = "";
                    String text = item.getText();
                    if ("收藏产品".equals(text)) {
                        clickId = "lvqApp003000";
                        keyName = "收藏产品";
                    } else if ("分享产品".equals(text)) {
                        clickId = "lvqApp003001";
                        keyName = "分享产品";
                    } else if ("浏览产品".equals(text)) {
                        clickId = "lvqApp003002";
                        keyName = "浏览产品";
                    } else if ("营销报告".equals(text)) {
                        clickId = "lvqApp003003";
                        keyName = "营销报告";
                    }
                    if (!TextUtils.isEmpty(keyName)) {
                        extra.put("keyName", keyName);
                        LogUtil2.log("埋点 clickId = " + clickId + "  keyName = " + keyName);
                        UserTrackManager.getInstance().recordPageVisitWithParams(context,
                                clickId,
                                "我页面",
                                "我的记录子目录",
                                extra);
                    }
                }
            }
        });

    }

    private LinearLayout createRowLayout() {
        LinearLayout newRowLayout = new LinearLayout(context);
        newRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        newRowLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Setting the weight sum to the per-row count keeps a short last row from stretching: with
        // 6 items at 4 per row, each of the second row's two cells takes a quarter of the width
        // and the rest stays empty.
        newRowLayout.setWeightSum(innerCountPerLine);
        newRowLayout.setPadding(DensityUtil.dip2px(context, 4), 0, DensityUtil.dip2px(context, 4), 0);
        return newRowLayout;
    }

    public void setItems(List<MeItemBean> list, int groupIndex, String title) {
        // Old rows are removed first, so a null or empty list leaves the grid empty.
        removeAllViews();

        if (list == null || list.size() == 0)
            return;

        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // Every innerCountPerLine-th index opens a new row, and index 0 always does, so row is
            // set before addItemView runs; with 6 items at 4 per row, rows start at indexes 0 and
            // 4, and i is passed as the position in the whole list, not within the row.
            if (i % innerCountPerLine == 0) {
                row = createRowLayout();
                addView(row);
            }

            addItemView(row, list.get(i), groupIndex, i, title);
        }
    }

    public void setInnerCountOfPerLine(int innerCountPerLine) {
        this.innerCountPerLine = innerCountPerLine;
    }

    /**
     * Public as well as called from the constructor; calling it again resets the per-row count to
     * 4.
     */
    public void setupView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        innerCountPerLine = 4;
        setOrientation(LinearLayout.VERTICAL);

    }
}
