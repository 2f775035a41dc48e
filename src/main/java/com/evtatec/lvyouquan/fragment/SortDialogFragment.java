/*
 * Bottom-anchored dialog that lists fixed sort options and reports the one tapped. onAttach stores
 * the activity as context. onViewCreated then runs setupViews, which reads the previous choice
 * from the arguments, builds one item per sort text with its value and index, and fills a
 * QuickAdapter with them. A tap clears every item's selected flag, checks the tapped row, redraws
 * the list and then calls the listener with the row position and item. onStart places the dialog
 * window at the bottom at full width.
 */
package com.evtatec.lvyouquan.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;
import com.evtatec.lvyouquan.widget.ItemWidgetView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SortDialogFragment extends DialogFragment {
    /**
     * 数据相关
     */
    private String[] sortTexts = {"综合排序", "利润高⇀低", "利润低⇀高", "同行价 高⇀低", "同行价 低⇀高", "推荐指数 高⇀低"}; // 推荐指数的 Value = 9
    /**
     * Parallel to sortTexts: buildItems pairs entry i of each array, so both must keep the same
     * length and order.
     */
    private String[] sortValues = {"0", "1", "2", "3", "4", "9"};
    /**
     * The previous choice passed in; only its saved position is used, to pick the checked row.
     */
    private ProductConditionListBean.ListChildBean selectedSort;
    private List<ProductConditionListBean.ListChildBean> sortItems = new ArrayList<>();

    /**
     * UI相关
     */
    private RecyclerView recyclerView;
    private QuickAdapter<ProductConditionListBean.ListChildBean> adapter;

    private Context context;

    /**
     * 回调
     */

    public interface OnSortSelectedListener {
        void onSortSelected(int position, ProductConditionListBean.ListChildBean sortItem);
    }

    /**
     * When this is null, taps do nothing at all, not even move the check mark.
     */
    private OnSortSelectedListener listener;



    /**
     * findViews
     *
     * @param view
     */
    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    /**
     * 读取 argument
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This key matches the type string set on each built item.
            selectedSort = (ProductConditionListBean.ListChildBean) arguments.getSerializable("ProductSortingType");
        }
    }

    /**
     * 构建 item type data
     */
    private void buildItems() {
        for (int i = 0; i < sortTexts.length; i++) {
            ProductConditionListBean.ListChildBean sortItem = new ProductConditionListBean.ListChildBean();
            sortItem.setText(sortTexts[i]);
            sortItem.setValue(sortValues[i]);
            sortItem.setType("ProductSortingType");
            // The index is stored so that a later selectedSort is matched by position rather than
            // by value.
            sortItem.setSavaPosition(i);
            // With a previous choice, only the row at its saved position is checked; a position
            // outside 0 to 5 checks none.
            if (selectedSort != null) {
                if (i == selectedSort.getSavaPosition()) {
                    sortItem.setSelected(true);
                }
            }
            else{if (i == 0) {
                sortItem.setSelected(true);
            }
            }
            sortItems.add(sortItem);
        }
    }

    /**
     * 设置UI控件,相关数据
     *
     * @param view
     */
    private void setupViews(View view) {
        // readArguments must come before buildItems, which reads selectedSort, and bindViews
        // before setupAdapter, which uses recyclerView.
        readArguments();
        bindViews(view);
        buildItems();
        setupAdapter();
    }

    /**
     * 设置 Recyclerview Adapter
     */
    private void setupAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);

        adapter = new QuickAdapter<ProductConditionListBean.ListChildBean>(context, R.layout.item_sort_dialog) {
            @Override
            protected void convert(final BaseViewHolder viewHolder, final ProductConditionListBean.ListChildBean sortItem) {
                ItemWidgetView itemWidgetView = (ItemWidgetView) viewHolder.getView(R.id.itemWidgetView);
                itemWidgetView.setLeftOneText(sortItem.getText());
                // A checked item shows the check drawable; every other item gets resource 0.
                itemWidgetView.setRightOneImgResource(sortItem.isSelected() ? R.drawable.gou_blue : 0);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Read before selectItem, so the listener gets the row that was
                            // tapped.
                            int position = viewHolder.getAdapterPosition();
                            selectItem(viewHolder, sortItem);
                            listener.onSortSelected(position, sortItem);
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Fills the adapter from sortItems, so rows and list entries share the same indexes.
        adapter.replaceAll(sortItems);
    }

    /**
     * 选择 item 的时候 color 改变
     *
     * @param viewHolder
     * @param selectedSortItem
     */
    private void selectItem(BaseViewHolder viewHolder, ProductConditionListBean.ListChildBean selectedSortItem) {
        // 先全部恢复未选状态
        for (ProductConditionListBean.ListChildBean sortItem : sortItems) {
            sortItem.setSelected(false);
        }
        // 改变当前选中 item 的状态
        sortItems.get(viewHolder.getAdapterPosition()).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // get() is called at once, so context holds the activity itself.
        context = new WeakReference<>(activity).get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return LayoutInflater.from(context).inflate(R.layout.dialog_sort_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Places the window at the bottom edge at full width, with height fitted to the content
        // and a transparent background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }
}
