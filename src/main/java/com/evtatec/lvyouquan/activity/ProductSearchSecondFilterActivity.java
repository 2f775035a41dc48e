/*
 * Lets the user pick one child option under a second-level category and posts that pick back.
 * onCreate reads the category tree and any earlier pick from the intent, then marks the matching
 * second-level and child entries as selected, or the first second-level entry by default. It then
 * builds two lists: the left one shows second-level entries, and the right one shows the children
 * of the selected entry. Tapping a left entry swaps the right list's contents; tapping a right
 * entry builds a result bean, posts it on RxBus and finishes. The selected flags live on the
 * shared bean objects, so both adapters and clearSelections read and write the same state.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basequickadapter.BaseViewHolder;
import basequickadapter.NoConvertQuickAdapter;

import rxbus.RxBus;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;
import com.evtatec.lvyouquan.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchSecondFilterActivity extends BaseActivity {
    private RecyclerView secondRecyclerView;
    private RecyclerView childRecyclerView;
    /**
     * Holds the right-hand list; replaceAll swaps its data whenever another second-level entry is
     * tapped.
     */
    private NoConvertQuickAdapter<ProductConditionListBean.ListChildBean.ChildListBean> childAdapter;
    /**
     * Category tree from the intent; its second-level list backs the left adapter directly, so
     * flags set on these beans show up in the left list.
     */
    private ProductConditionListBean.ListChildBean listChildBean;
    private List<ProductConditionListBean.ListChildBean.ChildListBean> childList;
    /**
     * Earlier pick, or null when there is none; its text is read as "secondName+childName", the
     * same form bindChildItem builds.
     */
    private ProductConditionListBean.ListChildBean dateInfo;
    /**
     * Name of the currently selected second-level entry, used as the prefix of the posted result's
     * text.
     */
    private String selectedSecondName;
    /**
     * Search key of the currently selected second-level entry, used as the prefix of the posted
     * result's value.
     */
    private String selectedSearKey;


    /**
     * 初始化控件
     */
    private void initViews() {


        secondRecyclerView = findViewCast(R.id.secondListRecyclerView);
        childRecyclerView = findViewCast(R.id.childListRecyclerView);

    }

    /**
     * 读取intent参数
     */
    private void readIntent() {
        Intent intent = this.getIntent();
        listChildBean = (ProductConditionListBean.ListChildBean) intent.getSerializableExtra("sort_activity_list");
        dateInfo = (ProductConditionListBean.ListChildBean) intent.getSerializableExtra("sort_activity_date_info");
    }


    /**
     * 还原或设置默认的选中状态
     */
    private void restoreSelection() {

        // Resets every flag first, so selections carried in the serialized beans do not survive.
        clearSelections();


        if (dateInfo != null) {
            //已有选择时按 "二级名称+子项名称" 还原选中状态
            String text = dateInfo.getText();
            // For the text "A+B", split gives ["A","B"]; text without a "+" has no element at
            // index 1 and throws.
            String secondName = text.split("\\+")[0];
            String childName = text.split("\\+")[1];

            selectedSecondName = secondName;

            for (int i = 0; i < listChildBean.getSecondList().size(); i++) {

                ProductConditionListBean.ListChildBean.SecondListBean bean = listChildBean.getSecondList().get(i);

                if (bean.getName().equals(secondName)) {
                    // Selections are cleared again for each match, so if several entries share the
                    // name, only the last one stays selected.
                    clearSelections();
                    bean.setSelected(true);
                    selectedSearKey = bean.getSearKey();
                    // The copy is a new list that holds the same bean objects, so marking its
                    // items selected also marks the originals.
                    childList = copyChildList(bean.getChildList());

                    for (ProductConditionListBean.ListChildBean.ChildListBean childItem : childList) {
                        if (childItem.getText().equals(childName)) {
                            childItem.setSelected(true);
                        }
                    }
                }
            }

        } else {
            //默认第一个选中
            ProductConditionListBean.ListChildBean.SecondListBean bean = listChildBean.getSecondList().get(0);
            bean.setSelected(true);

            selectedSecondName = bean.getName();
            selectedSearKey = bean.getSearKey();
            childList = copyChildList(listChildBean.getSecondList().get(0).getChildList());
        }
    }


    /**
     * 第二界面的adapter
     */
    private NoConvertQuickAdapter secondAdapter;

    /**
     * 初始化两个列表
     */
    private void setupAdapters() {
        /**
         * 二级列表左侧区域
         */
        secondAdapter = new NoConvertQuickAdapter<ProductConditionListBean.ListChildBean.SecondListBean>(
                ProductSearchSecondFilterActivity.this,
                R.layout.item_product_second_list, listChildBean.getSecondList()) {

            // Selected entries get a white background and the others gray, so notifyDataSetChanged
            // after a flag change repaints the highlight.
            @Override
            protected void convert(BaseViewHolder helper, ProductConditionListBean.ListChildBean.SecondListBean item) {// 二级列表左侧区域

                if (item.isSelected()) {
                    helper.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    helper.itemView.setBackgroundColor(getResources().getColor(R.color.background_gray1));
                }

                helper.getTextView(R.id.name_iv).setText(item.getName());


                // The listener is reattached on every bind because view holders are recycled
                // across items.
                bindSecondItem(helper, item);

            }


        };
        // The same decoration instance is added to both lists.
        DividerItemDecoration divider = new DividerItemDecoration(ProductSearchSecondFilterActivity.this, RecyclerView.VERTICAL);
        LinearLayoutManager manager = new LinearLayoutManager(ProductSearchSecondFilterActivity.this);
        secondRecyclerView.addItemDecoration(divider);
        secondRecyclerView.setLayoutManager(manager);
        secondRecyclerView.setAdapter(secondAdapter);

        /**
         * 初始化二级列表右侧区域
         */
        childAdapter = new NoConvertQuickAdapter<ProductConditionListBean.ListChildBean.ChildListBean>(
                ProductSearchSecondFilterActivity.this, R.layout.item_product_child_list, childList) {

            @Override
            protected void convert(BaseViewHolder helper, final ProductConditionListBean.ListChildBean.ChildListBean item) {
                // 二级列表右侧区域
                helper.getTextView(R.id.name_tv).setText(item.getText());
                // Only the selected child shows the check image; resource 0 clears the image so a
                // recycled row does not keep an old check.
                if (item.isSelected()) {
                    helper.getImageView(R.id.gou_iv).setImageResource(R.drawable.gou_blue);
                } else {
                    helper.getImageView(R.id.gou_iv).setImageResource(0);
                }

                //绑定第二列表监听事件
                bindChildItem(helper, item);

            }

        };
        final LinearLayoutManager childManager = new LinearLayoutManager(ProductSearchSecondFilterActivity.this);
        childRecyclerView.setLayoutManager(childManager);
        childRecyclerView.addItemDecoration(divider);
        childRecyclerView.setAdapter(childAdapter);

    }

    /**
     * 绑定第一个列表的点击事件
     */
    private void bindSecondItem(BaseViewHolder helper, final ProductConditionListBean.ListChildBean.SecondListBean secondItem) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are matched by name, so every entry with the tapped entry's name becomes
                // selected.
                selectedSecondName = secondItem.getName();
                selectedSearKey = secondItem.getSearKey();
                for (ProductConditionListBean.ListChildBean.SecondListBean bean : listChildBean.getSecondList()) {
                    bean.setSelected(false);
                    if (bean.getName().equals(secondItem.getName())){
                        bean.setSelected(true);
                    }
                }
                secondAdapter.notifyDataSetChanged();
                // Shows a fresh copy of the tapped entry's children; their flags are whatever was
                // last set, because the copies share the bean objects.
                childAdapter.replaceAll(copyChildList(secondItem.getChildList()));
                childAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     *  绑定第二个列表的点击事件
     */
    private void bindChildItem(BaseViewHolder helper, final ProductConditionListBean.ListChildBean.ChildListBean childItem) {
        // 二级列表监听
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: a second-level entry "X" with key "k" and a child with text "Y" and
                // value "v" give text "X+Y" and value "k+v"; the type is the parent's search key.
                ProductConditionListBean.ListChildBean bean = new ProductConditionListBean.ListChildBean();

                bean.setType(listChildBean.getSearKey());

                bean.setText(selectedSecondName + "+" + childItem.getText());
                bean.setValue(selectedSearKey + "+" + childItem.getValue());
                bean.setSelected(true);

                // Only the children currently shown are cleared before the tapped one is marked.
                for (ProductConditionListBean.ListChildBean.ChildListBean childListBean : childAdapter.getData()) {
                    childListBean.setSelected(false);
                }
                childItem.setSelected(true);
                childAdapter.notifyDataSetChanged();

                //将选择结果发送给筛选页面
                RxBus.getInstance().post("sort_activity_to_product_filter_activity", bean);

                // Finishes right after posting, so the result reaches the filter page only through
                // RxBus and not through setResult.
                finish();
            }
        });

    }

    /**
     * 清除所有选中状态
     */
    public void clearSelections() {
        for (ProductConditionListBean.ListChildBean.SecondListBean bean : listChildBean.getSecondList()) {
            bean.setSelected(false);

            // Visits every child list, including those not currently displayed.
            for (ProductConditionListBean.ListChildBean.ChildListBean childBean : bean.getChildList()) {
                childBean.setSelected(false);
            }
        }
    }


    /**
     * 复制二级列表内容
     */
    public List<ProductConditionListBean.ListChildBean.ChildListBean> copyChildList(List<ProductConditionListBean.ListChildBean.ChildListBean> list) {
        // Shallow copy: the list is new, but its elements are the original beans.
        List<ProductConditionListBean.ListChildBean.ChildListBean> newList = new ArrayList<>();
        for (ProductConditionListBean.ListChildBean.ChildListBean item : list) {
            newList.add(item);
        }
        return newList;
    }


    /**
     * 生命周期函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: readIntent must fill listChildBean before restoreSelection runs, and
        // restoreSelection must set childList before setupAdapters passes it to the right adapter.
        super.onCreate(savedInstanceState);

        setupPage(R.layout.activity_product_search_filter_destination, "筛选", 1);

        readIntent();

        initViews();

        restoreSelection();

        setupAdapters();
    }


}
