/*
 * Lets the user pick a departure-date range for a product filter, either from a four-column grid
 * of preset tags or by opening DateActivity. The tag list, the page title and the last choice
 * arrive as Intent extras, and a saved position marks one tag as selected again. A chosen tag or
 * the clear button is sent as a ListChildBean on the RxBus topic
 * "sort_activity_to_product_filter_activity", and both paths blank the two stored go-time
 * preferences. The screen also closes when true is posted on "finish_startDateActivity".
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basequickadapter.QuickAdapter;

import com.mob.tools.utils.SharePrefrenceHelper;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class StartDateActivity extends BaseActivity {

    private RelativeLayout deleteItem;
    TextView customDateText;
    private RecyclerView recyclerView;
    /**
     * Passed to DateTagAdapter; DateTagClickListener and the clear button reset the selected flags
     * in this list before redrawing the adapter.
     */
    List<ProductConditionListBean.ListChildBean.ChildListBean> childList;
    private ProductConditionListBean.ListChildBean dateInfo;
    private QuickAdapter<ProductConditionListBean.ListChildBean.ChildListBean> dateAdapter;
    private Intent dateIntent;
    private SharePrefrenceHelper sharePrefHelper;
    private Observable<Boolean> finishSubscription;
    private ProductConditionListBean.ListChildBean selectedItem;
    private String sortActivityName;

    /**
     * Requires the "sort_activity_list" extra, because its child list is read without a null
     * check. A saved position of -1 means no preset was chosen. Any other value must be a valid
     * index into childList; for example, 2 clears every flag and selects the third tag.
     */
    private void readIntentExtras() {
        Intent currentIntent = getIntent();
        sortActivityName = currentIntent.getStringExtra("sort_Activity_name");
        dateInfo = (ProductConditionListBean.ListChildBean) currentIntent.getSerializableExtra("sort_activity_date_info");
        Intent intent = getIntent();
        selectedItem = (ProductConditionListBean.ListChildBean) intent.getSerializableExtra("sort_activity_list");
        childList = selectedItem.getChildList();
        if (childList != null && childList.size() > 0) {
            if (dateInfo != null && dateInfo.getSavaPosition() != -1) {
                for (ProductConditionListBean.ListChildBean.ChildListBean childListBean : childList) {
                    childListBean.setSelected(false);
                }
                childList.get(dateInfo.getSavaPosition()).setSelected(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupPage and initAll, since the title, the initial date text and the
        // grid data all come from the extras it reads.
        readIntentExtras();
        setupPage(R.layout.activity_start_date, sortActivityName, 2);
        initAll();
        bindListeners();
    }


    private void initAll() {
        initSharePref();
        findViews();
        setupRecyclerView();
        subscribeFinish();
    }


    private void bindListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateIntent = new Intent(StartDateActivity.this, DateActivity.class);
                startActivity(dateIntent);
            }
        });
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the choice to unlimited: clears the stored custom range, deselects every
                // tag and posts a bean with position -1 so a reopened screen preselects nothing.
                // Unlike a tag choice, the screen stays open.
                customDateText.setText("指定出发时间");
                sharePrefHelper.putString("early_go_time", "");
                sharePrefHelper.putString("late_go_time", "");
                ProductConditionListBean.ListChildBean listChildBean = new ProductConditionListBean.ListChildBean();
                listChildBean.setSavaPosition(-1);
                listChildBean.setType("GoDate");
                listChildBean.setText("不限");
                listChildBean.setValue("不限");
                if (childList != null) {
                    for (ProductConditionListBean.ListChildBean.ChildListBean childListBean : childList) {
                        childListBean.setSelected(false);
                    }
                }
                dateAdapter.notifyDataSetChanged();
                RxBus.getInstance().post("sort_activity_to_product_filter_activity", listChildBean);
            }
        });
    }

    /**
     * Keeps the Observable so onDestroy can unregister it from the same topic; a posted false is
     * ignored.
     */
    private void subscribeFinish() {
        finishSubscription = RxBus.getInstance().register("finish_startDateActivity", boolean.class);
        finishSubscription.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean finish) {
                if (finish) {
                    StartDateActivity.this.finish();
                }
            }
        });
    }


    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager
                (this, 4);
        dateAdapter = new DateTagAdapter(this, this, R.layout.item_sort_activity_quick_select, childList);
        // Density is truncated to an int before scaling. For example, density 2.75 gives 2, so
        // edge spacing is (int)(7.5*2)=15 px and top spacing is (int)(15.5*2)=31 px; density 1.5
        // gives 7 px and 15 px.
        int spacingInPixels = (int) this.getResources().getDisplayMetrics().density;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) (7.5 * spacingInPixels), (int) (15.5 * spacingInPixels)));
        recyclerView.setAdapter(dateAdapter);
    }

    private void initSharePref() {
        sharePrefHelper = new SharePrefrenceHelper(this);
        sharePrefHelper.open("all_config_sp");
    }


    private void findViews() {
        deleteItem = findViewCast(R.id.delete_item);
        customDateText = findViewCast(R.id.custom_date);
        recyclerView = findViewCast(R.id.recyclerView);

        if (dateInfo != null) {
            if (!TextUtils.isEmpty(dateInfo.getText())) {
                customDateText.setText(dateInfo.getText());
            } else {
                customDateText.setText("指定出发时间");
            }
        } else {
            customDateText.setText("指定出发时间");
        }
    }

    /**
     * Called by DelayedDateSelectCallback. It posts a bean whose text and value are both the
     * formatted range, and whose saved position is the tag's adapter position, which
     * readIntentExtras uses to reselect that tag next time. It then clears the stored custom range
     * and closes the screen.
     */
    final void applyDateSelection(ProductConditionListBean.ListChildBean.ChildListBean bean, int position) {
        String formattedText = formatDateRange(bean.getValue());
        ProductConditionListBean.ListChildBean listChildBean = new ProductConditionListBean.ListChildBean();
        listChildBean.setText(formattedText);
        listChildBean.setValue(formattedText);
        listChildBean.setType(selectedItem.getSearKey());
        listChildBean.setSavaPosition(position);
        listChildBean.setSelected(true);
        RxBus.getInstance().post("sort_activity_to_product_filter_activity", listChildBean);
        sharePrefHelper.putString("early_go_time", "");
        sharePrefHelper.putString("late_go_time", "");
        finish();
    }

    /**
     * Splits a non-empty value on the letter t and joins the first two parts with ~, so the value
     * needs at least one t. For example, "AtB" and "AtBtC" both give "A~B". Empty or null input
     * gives the unlimited text.
     */
    public String formatDateRange(String rawText) {
        if (!TextUtils.isEmpty(rawText)) {
            String[] arr = rawText.split("t");
            return arr[0] + "~" + arr[1];
        }
        return "不限";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Gives each cell half the edge spacing on both sides, so two neighbours end up edgeSpacing
     * apart, and adds topSpacing above every cell outside the first row.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int edgeSpacing;
        private int topSpacing;

        public GridSpacingDecoration(int edgeSpacing, int topSpacing) {
            this.edgeSpacing = edgeSpacing;
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View
                view, RecyclerView parent, RecyclerView.State
                                      state) {
            outRect.set(edgeSpacing / 2, 0, edgeSpacing / 2, 0);
            int itemPosition = parent.getChildLayoutPosition(view);
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // spanCount is refreshed from the layout manager on each call; with any other
                // manager it stays 0, so every placed cell gets the top spacing.
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            }
            // Example with 4 columns: positions 0 to 3 get top 0 and positions from 4 on get
            // topSpacing; a view with no position reports -1 and also gets 0.
            if (itemPosition >= spanCount) {
                outRect.top = topSpacing;
            } else {
                outRect.top = 0;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("finish_startDateActivity", finishSubscription);
    }

}
