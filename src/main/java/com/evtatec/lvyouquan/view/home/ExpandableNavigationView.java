/*
 * Shows up to ten home navigation entries in two grid rows, each row with an expansion grid
 * beneath it for the tapped entry's sub-navigation. setData splits the input between the two rows
 * and sets the column counts. Tapping a row item either opens the expansion under that row and
 * hides the other, or, when the item has no sub-entries, hides both expansions and follows the
 * item's jump link. Selection is one flag per entry, shared by both rows. It is cleared before
 * each tap is handled and shown through text color when the row adapters rebind.
 */
package com.evtatec.lvyouquan.view.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.HomeData;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class ExpandableNavigationView extends LinearLayout {
    public ExpandableNavigationView(Context context) {
        this(context, null);
    }

    public ExpandableNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Top-level rows: firstRecycle holds the first slice of entries and secondRecycle the next;
     * firstExpand and secondExpand show sub-entries beneath the matching row.
     */
    private RecyclerView firstRecycle, secondRecycle;
    private RecyclerView firstExpand, secondExpand;
    private MyAdapter firstAdapter, secondAdapter;
    private SecondNavigationAdapter firstExpandAdapter, secondExpandAdapter;

    /**
     * Backing lists for the two rows; setData refills them and hands them to the row adapters, and
     * clearSelection walks them.
     */
    private List<HomeData.NavigationListData> firstLevelList;
    private List<HomeData.NavigationListData> secondLevelList;


    /**
     * Unsets the flag on every entry in both rows, so at most one entry across the whole view
     * stays highlighted after a tap.
     */
    private void clearSelection() {
        for (HomeData.NavigationListData data : firstLevelList) {
            data.setSelected(false);
        }
        for (HomeData.NavigationListData data : secondLevelList) {
            data.setSelected(false);
        }
    }

    /**
     * No layout managers are set in this class; setColumnCount casts each RecyclerView's manager
     * to GridLayoutManager, so the inflated layout must supply grid managers for all four or the
     * cast fails.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        setPadding(0, 0, 0, DensityUtil.dip2px(context, 2));
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_expand_navigation, this);


        firstRecycle = rootView.findViewById(R.id.first_recycle);
        secondRecycle = rootView.findViewById(R.id.second_recycle);
        firstExpand = rootView.findViewById(R.id.first_expand);
        secondExpand = rootView.findViewById(R.id.second_expand);

        firstLevelList = new ArrayList<>();
        secondLevelList = new ArrayList<>();

        firstAdapter = new MyAdapter(context, 1);
        secondAdapter = new MyAdapter(context, 2);

        firstExpandAdapter = new SecondNavigationAdapter(context);
        secondExpandAdapter = new SecondNavigationAdapter(context);

        firstRecycle.setAdapter(firstAdapter);
        secondRecycle.setAdapter(secondAdapter);
        firstExpand.setAdapter(firstExpandAdapter);
        secondExpand.setAdapter(secondExpandAdapter);
    }

    /**
     * Both top rows get firstCount columns and both expansion grids get secondCount; secondCount
     * never reaches the top rows.
     */
    public void setColumnCount(int firstCount, int secondCount) {
        ((GridLayoutManager) firstRecycle.getLayoutManager()).setSpanCount(firstCount);
        ((GridLayoutManager) secondRecycle.getLayoutManager()).setSpanCount(firstCount);

        ((GridLayoutManager) firstExpand.getLayoutManager()).setSpanCount(secondCount);
        ((GridLayoutManager) secondExpand.getLayoutManager()).setSpanCount(secondCount);
    }

    /**
     * Adapter for a top row; lineNum is 1 for the first row and 2 for the second and decides which
     * expansion grid a tap fills.
     */
    class MyAdapter extends QuickAdapter<HomeData.NavigationListData> {
        private int lineNum = -1;

        public MyAdapter(Context context, int lineNum) {
            super(context, R.layout.item_expand_level1);
            this.lineNum = lineNum;
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeData.NavigationListData item) {
            Glide.with(ExpandableNavigationView.this.getContext())
                    .load(item.getMainNavigation().getPicUrl())
                    .into(holder.getImageView(R.id.img));
            TextView textView = holder.getTextView(R.id.text);
            textView.setText(item.getMainNavigation().getText());
            // Selected entries get the highlight color; the flag is set in the click handler below
            // and repainted by the notifyDataSetChanged calls at its end.
            textView.setTextColor(Color.parseColor(item.isSelected() ? "#00ABFF" : "#333333"));
            holder.itemView.setOnClickListener(v -> {
                // Cleared first so that tapping an entry without sub-entries also removes any
                // earlier highlight.
                clearSelection();
                if (ListUtils.isNotEmpty(item.getSecondNavigationtList())) {
                    item.setSelected(true);
                    // The row that owns the tapped item gets its sub-list; the other expansion
                    // adapter is given null, and its grid is hidden just below.
                    firstExpandAdapter.replaceAll(lineNum == 1 ? item.getSecondNavigationtList() : null);
                    secondExpandAdapter.replaceAll(lineNum == 2 ? item.getSecondNavigationtList() : null);

                    firstExpand.setVisibility(lineNum == 1 ? VISIBLE : GONE);
                    secondExpand.setVisibility(lineNum == 2 ? VISIBLE : GONE);
                } else {
                    firstExpand.setVisibility(GONE);
                    secondExpand.setVisibility(GONE);

                    Navigator.handleSchemeLink(ExpandableNavigationView.this.getContext(), item.getMainNavigation().getUniversalJump());
                }
                // Both row adapters are refreshed because the earlier selection may sit in either
                // row.
                firstAdapter.notifyDataSetChanged();
                secondAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Lists one entry's sub-navigation as text items; each tap follows that sub-entry's own jump
     * link.
     */
    class SecondNavigationAdapter extends QuickAdapter<HomeData.NavigationData> {
        public SecondNavigationAdapter(Context context) {
            super(context, R.layout.item_expand_level2);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeData.NavigationData item) {
            holder.getTextView(R.id.text).setText(item.getText());
            holder.itemView.setOnClickListener(v ->
                    Navigator.handleSchemeLink(ExpandableNavigationView.this.getContext(), item.getUniversalJump()));
        }
    }


    /**
     * Empty or null input returns early and leaves the current rows as they were. Five columns is
     * the default, four when there are at most four entries or exactly six to eight. Example: 7
     * entries gives 4 columns, items 0-3 in the first row and 4-6 in the second; 12 entries gives
     * 5 columns, items 0-4 and 5-9, and items 10 and 11 are not shown. Expansion grids always get
     * 5 columns.
     */
    public void setData(List<HomeData.NavigationListData> navigationListData) {
        if (ListUtils.isEmpty(navigationListData))
            return;
        int column = 5;
        int size = navigationListData.size();
        if (size <= 4 || size == 6 || size == 7 || size == 8) column = 4;
        setColumnCount(column, 5);
        firstLevelList.clear();
        int max = Math.min(navigationListData.size(), column);
        for (int i = 0; i < max; i++) {
            firstLevelList.add(navigationListData.get(i));
        }

        secondLevelList.clear();
        int secondMax = Math.min(navigationListData.size(), 10);
        // Starts where the first row stopped; with 5 entries and 5 columns this loop adds nothing,
        // so the second row is empty.
        for (int i = max; i < secondMax; i++) {
            secondLevelList.add(navigationListData.get(i));
        }
        firstAdapter.replaceAll(firstLevelList);
        secondAdapter.replaceAll(secondLevelList);
    }
}
