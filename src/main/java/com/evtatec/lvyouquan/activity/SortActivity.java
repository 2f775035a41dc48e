/*
 * Picker for one filter condition of a product search. The condition arrives as an intent extra
 * with its options in childList, plus an optional earlier choice, and the list marks the chosen
 * options. When the condition's search key is "SupplierId" the screen allows several choices and
 * shows a confirm button; otherwise one tap picks an option and closes. In both modes the result
 * goes back as selectedBean, posted on RxBus under "sort_activity_to_product_filter_activity", not
 * through an activity result. The click handlers, refreshSelection and joinSelectedText all work
 * on the same state: selectedValues and the selected flags of the childList items.
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;
import com.evtatec.lvyouquan.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 筛选界面（条件）界面
 */
public class SortActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private QuickAdapter adapter;

    private TextView chooseNumView;

    private List<ProductConditionListBean.ListChildBean.ChildListBean> childList;
    /**
     * listBean is the condition being edited. dateInfoBean holds the earlier choice and may be
     * null.
     */
    private ProductConditionListBean.ListChildBean listBean, dateInfoBean;
    /**
     * A single instance, reused for every post. Its type is the condition's search key.
     */
    private ProductConditionListBean.ListChildBean selectedBean = new ProductConditionListBean.ListChildBean();
    /**
     * Values chosen in multi-select mode. selectByValue creates the list, and only multi-select
     * code uses it.
     */
    private ArrayList<String> selectedValues;
    private boolean multiSelect = false;

    /**
     * The multi-select bar stays hidden in single mode. Confirm posts the chosen texts and values
     * as two comma-joined strings, for example texts "A,C" with values "3,7".
     */
    private void initViews() {
        recyclerView = findViewCast(R.id.recyclerView);

        FrameLayout multiLay = (FrameLayout) findViewById(R.id.multiply_lay);
        chooseNumView = (TextView) findViewById(R.id.choose_num);

        if (multiSelect) {
            multiLay.setVisibility(View.VISIBLE);
            findViewById(R.id.confirm).setOnClickListener(v -> {
                selectedBean.setType(listBean.getSearKey());
                selectedBean.setText(joinSelectedText(0));
                selectedBean.setValue(joinSelectedText(1));
                selectedBean.setSelected(true);
                RxBus.getInstance().post("sort_activity_to_product_filter_activity", selectedBean);
                finish();
            });
        }
    }

    /**
     * Must run before setupPage, which takes listBean's name as the title. The sort_activity_list
     * extra is required because listBean is dereferenced at once.
     */
    private void readIntentData() {
        getIntent().getStringExtra("sort_Activity_name");
        listBean = (ProductConditionListBean.ListChildBean) getIntent().getSerializableExtra("sort_activity_list");
        dateInfoBean = (ProductConditionListBean.ListChildBean) getIntent().getSerializableExtra("sort_activity_date_info");
        childList = listBean.getChildList();
        multiSelect = TextUtils.equals(listBean.getSearKey(),"SupplierId");
    }

    /**
     * isValue 1 joins the values and any other number joins the texts. Items are taken in list
     * order, not tap order, and nothing selected gives an empty string.
     */
    private String joinSelectedText(int isValue){
        StringBuilder stringBuilder = new StringBuilder();
        for (ProductConditionListBean.ListChildBean.ChildListBean bean : childList) {
            if (bean.isSelected()){
                stringBuilder.append(isValue==1?bean.getValue():bean.getText());
                stringBuilder.append(",");
            }
        }
        // 去掉末尾多余的逗号
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: readIntentData supplies the title, initViews finds chooseNumView before
        // selectByValue writes to it, and initRecyclerView creates selectedValues before any click
        // can reach it.
        readIntentData();
        setupPage(R.layout.sort_base, listBean.getName(), 2);

        initViews();
        initRecyclerView();
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        // Without an earlier choice, the empty value makes selectByValue mark the first option.
        String defaultValue = dateInfoBean != null ? dateInfoBean.getValue() : "";
        selectByValue(defaultValue);

        adapter = new QuickAdapter<ProductConditionListBean.ListChildBean.ChildListBean>(this, R.layout.check_listview_item, childList) {

            @Override
            protected void convert(BaseViewHolder holder, ProductConditionListBean.ListChildBean.ChildListBean item) {
                bindItemState(holder, item);
                bindItemClick(holder, item);
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void bindItemState(BaseViewHolder holder, ProductConditionListBean.ListChildBean.ChildListBean item) {
        if (item.isSelected()){
            // INVISIBLE keeps the radio image's space, so item text stays aligned whether or not
            // it is checked.
            holder.getView(R.id.image_radio).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.image_radio).setVisibility(View.INVISIBLE);
        }
        holder.getTextView(R.id.item_text).setText(item.getText());
    }

    private void bindItemClick(BaseViewHolder holder, final ProductConditionListBean.ListChildBean.ChildListBean item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi mode an option with an empty value clears the set, and any other option
                // toggles its value. For example, ["3"] plus a tap on "7" gives ["3","7"] and the
                // label "已选2家"; nothing is posted until confirm. In single mode the tapped option
                // is marked, posted and the screen closes.
                selectedBean.setType(listBean.getSearKey());
                if (multiSelect) {
                    if (TextUtils.isEmpty(item.getValue())) {
                        selectedValues.clear();
                    } else if(selectedValues.contains(item.getValue())){
                        selectedValues.remove(item.getValue());
                    } else {
                        selectedValues.add(item.getValue());
                    }
                    refreshSelection();
                } else {
                    selectByValue(item.getValue());
                    adapter.notifyDataSetChanged();
                    selectedBean.setText(item.getText());
                    selectedBean.setValue(item.getValue());
                    selectedBean.setSelected(true);
                    RxBus.getInstance().post("sort_activity_to_product_filter_activity",selectedBean);
                    finish();
                }
            }
        });
    }

    /**
     * Rebuilds every option's flag from selectedValues. When the set is empty, the options whose
     * value is empty are the ones marked.
     */
    private void refreshSelection() {
        LogUtil2.log(selectedValues.toString());
        chooseNumView.setText(selectedValues.isEmpty() ? "" : "已选" + selectedValues.size() + "家");
        for (ProductConditionListBean.ListChildBean.ChildListBean bean : childList) {
            if (selectedValues.isEmpty() && TextUtils.isEmpty(bean.getValue())) {
                bean.setSelected(true);
            } else if (selectedValues.contains(bean.getValue())){
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears all flags, then marks the options that match value. In multi mode value is split on
     * commas, so "3,7" marks the options with values 3 and 7 and sets the label to "已选2家". An
     * empty value marks only the first option in either mode, and an empty childList marks
     * nothing.
     */
    private void selectByValue(String value) {
        for (ProductConditionListBean.ListChildBean.ChildListBean bean : childList) {
            bean.setSelected(false);
        }
        if (multiSelect) {
            selectedValues = TextUtils.isEmpty(value)?
                    new ArrayList<>():
                    new ArrayList<>(Arrays.asList(value.split(",")));
            chooseNumView.setText(selectedValues.isEmpty() ? "": "已选" + selectedValues.size() + "家");
        }
        if (childList.size() > 0) {
            if (!TextUtils.isEmpty(value)) {
                for (ProductConditionListBean.ListChildBean.ChildListBean bean : childList) {
                    if (multiSelect) {
                        if (selectedValues.contains(bean.getValue()))
                            bean.setSelected(true);
                    } else {
                        if (TextUtils.equals(bean.getValue(),value))
                        bean.setSelected(true);
                    }
                }
            } else {
                childList.get(0).setSelected(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
