/*
 * Lets the user search the locally stored customers by name, phone or a label fetched from the
 * server, and keeps a filterable list of past keywords. onCreate loads every customer row from
 * SQLite once and builds the history list from a preference string. It then requests the label
 * list over the network and wires the listeners. Each text change refilters both the history and
 * the customers and switches between the history panel and the result panel. Enter, a history tap
 * or a label tap runs doSearch, which hides the keyboard and filters again. Tapping a result
 * either returns it to the caller or opens its detail screen.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CustomerListAdapter2;
import com.evtatec.lvyouquan.adapter.SearchKeyHistoryAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.bean.CustomerLabelDTO;
import com.evtatec.lvyouquan.bean.CustomerLabelListBean;
import com.evtatec.lvyouquan.sql.CustomerListDao;
import com.evtatec.lvyouquan.sql.CustomerListHelper;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.KeyboardUtils;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.SearchHistoryUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.CustomLabelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also acts as the click listener for the cancel, clear-keyword and clear-history views, which
 * onClick tells apart by view id.
 */
public class SearchCustomerNewActivity extends Activity implements View.OnClickListener{

    private CustomLabelLayout labelParentLayout;////显示标签的自定义布局
    private RelativeLayout labelTitleLayout;////标签按钮的标题布局
    private RelativeLayout clearHistoryLayout;// 清除所有历史记录按钮
    private ListView historyList;// 显示搜索历史关键词的列表
    private ListView resultList;// 搜索结果列表
    private TextView cancelButton;
    private ImageView clearButton;// 清除关键词按钮
    private EditText searchEditText;// 搜索框
    private LinearLayout historyContainer;// 历史列表的浮动层
    private LinearLayout resultContainer;// 结果列表的浮动层
    private LinearLayout noDataLayout;// 显示无结果的浮动层
    private LinearLayout haveDataLayout;// 显示有结果的浮动层
    private TextView hintLabel;// 标签提示框
    private String fromType ;// 跳转来源类型，为 "1" 时返回选中的客人

    private InputMethodManager inputMethodManager;// 软键盘管理类
    private List<String> historyItems = new ArrayList<String>();// 历史记录数据
    /**
     * Filled once in initData and only read afterwards; every filter pass scans this whole list.
     */
    private List<CustomerInfoNew> customers;// 客人数据,活立的，不可更改
    /**
     * One list object for the life of the screen: each filterCustomers call clears and refills it,
     * then hands it to a new result adapter.
     */
    private List<CustomerInfoNew> filteredCustomers;// 过滤的客人数据
    /**
     * Only appended to, by each successful label response.
     */
    private List<CustomerLabelDTO> customerLabels = new ArrayList<>();// 客户标签列表，得到后展示出来
    private SearchKeyHistoryAdapter historyAdapter;// 搜索历史的适配器
    /**
     * Replaced whenever a filter finds at least one match; the result click handler reads the
     * chosen customer from it by position.
     */
    private CustomerListAdapter2 resultAdapter;


    /**
     * Runs before setContentView, so it touches no views; a missing isFromType extra becomes "" so
     * the later fromType.equals calls cannot throw.
     */
    private void initData() {
        ApiParamUtil.getHeaders(this);
        fromType = getIntent().getStringExtra("isFromType");
        if (fromType == null) {
            fromType = "";
        }
        customers = new ArrayList<>();
        filteredCustomers = new ArrayList<>();

        // 获取客人信息列表
        CustomerListHelper customerHelper = new CustomerListHelper(this);
        // The whole customer table is read in one query and the helper is closed at once, so
        // customers added elsewhere while this screen is open do not show up in searches.
        SQLiteDatabase db = customerHelper.getReadableDatabase();
        CustomerListDao customerDao = new CustomerListDao();
        customers = customerDao.queryAll(db);
        customerHelper.close();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViews(){
        labelParentLayout = (CustomLabelLayout)findViewById(R.id.label_parent);
        labelTitleLayout = (RelativeLayout)findViewById(R.id.label_title);
        clearHistoryLayout = (RelativeLayout)findViewById(R.id.clear_history);
        historyList = (ListView)findViewById(R.id.view_history);
        resultList = (ListView)findViewById(R.id.view_result);
        cancelButton = (TextView)findViewById(R.id.btn_cancle);
        clearButton = (ImageView)findViewById(R.id.iv_search_del);
        searchEditText = (EditText)findViewById(R.id.et_search);
        historyContainer = (LinearLayout)findViewById(R.id.view_search_history);
        resultContainer = (LinearLayout)findViewById(R.id.view_search_result);
        noDataLayout = (LinearLayout)findViewById(R.id.ll_nodata_layout);
        haveDataLayout = (LinearLayout)findViewById(R.id.ll_havedata_layout);
        hintLabel = (TextView)findViewById(R.id.hint_label);
    }

    /**
     * The list assigned here is the object given to the adapter; filterHistory and the
     * clear-history click later clear and refill this same object before calling
     * notifyDataSetChanged. The clear-history row shows only when there is at least one entry.
     */
    private void initHistory(){
        showResultView(false);
        historyItems = loadSearchHistory();
        if(historyItems.size() == 0){
            clearHistoryLayout.setVisibility(View.GONE);
        }else{
            clearHistoryLayout.setVisibility(View.VISIBLE);
        }
        historyAdapter = new SearchKeyHistoryAdapter(this,historyItems);
        historyList.setAdapter(historyAdapter);
    }

    /**
     * Called last in onCreate, after initHistory has built historyAdapter, because the text
     * watcher's filterHistory calls notifyDataSetChanged on it.
     */
    private void setListeners(){
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clearHistoryLayout.setOnClickListener(this);
        // 查询结果列表条目的点击事件
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
                TextView nameText = (TextView) view.findViewById(R.id.item_name);
                TextView phoneText = (TextView) view.findViewById(R.id.item_phone);
                TextView customerId = (TextView) view.findViewById(R.id.tv_customer_id);
                // The history entry saved is the full text of whichever field contains the current
                // keyword, name checked first. For example, keyword "138" on a row whose phone is
                // 13800001111 and whose name lacks it saves "13800001111"; if neither field
                // matches, nothing is saved.
                String keywordSave = "";
                if(nameText.getText().toString().contains(keyword)){
                    keywordSave = nameText.getText().toString();
                }else if(phoneText.getText().toString().contains(keyword)){
                    keywordSave = phoneText.getText().toString();
                }
                if(!keywordSave.equals("")){
                    //保存搜索历史记录
                    SearchHistoryUtils.saveCustomerHistory(SearchCustomerNewActivity.this,SearchCustomerNewActivity.this,keywordSave);
                }
                Intent intent = new Intent();
                // "1" means the screen was opened to pick a customer: the chosen CustomerInfoNew
                // goes back with result code 300 and the screen closes. Otherwise the detail
                // screen opens with the id read from the row's tv_customer_id view, and this
                // screen stays underneath.
                if(fromType.equals("1")){
                    intent.setClass(SearchCustomerNewActivity.this,ChooseCustomerTag.class);
                    intent.putExtra("CustomerInfoNew",(CustomerInfoNew)resultAdapter.getItem(position));
                    setResult(300,intent);
                    finish();
                }else{
                    intent.putExtra("CustomerID",customerId.getText().toString());
                    intent.setClass(SearchCustomerNewActivity.this,CustomerDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 搜索框的输入事件
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count) {
                // This also fires for programmatic setText, so history and label taps pass through
                // here before their doSearch call; the raw text is kept for the result click
                // handler.
                keyword = s;
                // 根据关键词过滤历史数据并显示
                filterHistory(s);
                // 根据关键词查询并过滤结果并显示,1是模糊查询
                filterCustomers(s,customers,1);
                // The panel choice uses trimmed text, so whitespace-only input shows the history
                // panel even though both filters ran with the untrimmed text.
                if(TextUtils.isEmpty(searchEditText.getText().toString().trim())){
                    showResultView(false);
                    clearButton.setVisibility(View.GONE);
                }else{
                    showResultView(true);
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 搜索框包含的回车事件
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v,int keyCode,KeyEvent event) {
                // 回车表示搜索
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // 保存搜索关键词到历史列表并显示结果栏
                    doSearch(1);
                }
                // Returning false lets the Enter key still reach the EditText's own handling.
                return false;
            }
        });

        // 历史记录列表的点击事件
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
                TextView showName = (TextView)view.findViewById(R.id.history_name);
                searchEditText.setText(showName.getText().toString());
                doSearch(1);
            }
        });
    }

    /**
     * Type 1 keeps customers whose name or mobile contains s, type 2 those whose getCusterlabel
     * contains s, and any other type keeps none. An empty s is contained in every string, so
     * clearing the box matches every customer while the caller hides the result panel. With no
     * match only the visibility changes, and the previous adapter stays behind the no-data layout.
     */
    private void filterCustomers(CharSequence s,List<CustomerInfoNew> customers,int type) {
        if(filteredCustomers.size() != 0){
            filteredCustomers.clear();
        }
        // 遍历所有的客人信息
        for (CustomerInfoNew customer : customers) {
            // 模糊查询
            if (type == 1) {
                // 如果客人名字或电话包含了输入的字符串, 则加入过滤列表
                if (customer.getName().contains(s) || customer.getMobile().contains(s)) {
                    filteredCustomers.add(customer);
                }
            }else if (type == 2){
                //存在标签，加入过滤列表
                if(customer.getCusterlabel().contains(s)){
                    filteredCustomers.add(customer);
                }
            }
        }
        if(filteredCustomers.size() == 0){
            noDataLayout.setVisibility(View.VISIBLE);
            haveDataLayout.setVisibility(View.GONE);
        }else{
            noDataLayout.setVisibility(View.GONE);
            haveDataLayout.setVisibility(View.VISIBLE);
            resultAdapter = new CustomerListAdapter2(this,filteredCustomers);
            resultList.setAdapter(resultAdapter);
        }
    }

    /**
     * Rereads the stored history instead of narrowing the current list, because earlier keystrokes
     * may already have removed entries; e.g. a stored "a_ab_b" with s "a" yields [a, ab], and
     * deleting back to empty restores all three.
     */
    private void filterHistory(CharSequence s){
        // 根据关键词过滤历史数据, 如果搜索框内容为空, 则显示所有的历史, 否则按照包含关键词的方式过滤
        if (s == null || s.length() == 0) {
            if(historyItems.size() != 0){
                historyItems.clear();
            }
            historyItems.addAll(loadSearchHistory());
        } else {
            historyItems.clear();
            for (int i = 0; i < loadSearchHistory().size() ; i++) {
                if (loadSearchHistory().get(i).contains(s)) {
                    historyItems.add(loadSearchHistory().get(i));
                }
            }
        }
        if(historyItems.size() == 0){
            clearHistoryLayout.setVisibility(View.GONE);
        }else{
            clearHistoryLayout.setVisibility(View.VISIBLE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    //读取存放的手机和名字
    private List<String> loadSearchHistory() {
        List<String>contacts;
        String contactStr = LYQApplication.createPreferences(this).getString("customer_history_list");
        if (contactStr.equals("")) {
            contacts = new ArrayList<String>();
        } else {
            String[] contactsArray = contactStr.split("_");
            contacts = new ArrayList<String>(Arrays.asList(contactsArray));
        }
        return contacts;
    }

    // 切换历史列表与结果列表的显示
    private void showResultView(boolean enabled){
        historyContainer.setVisibility(enabled?View.GONE:View.VISIBLE);
        resultContainer.setVisibility(enabled? View.VISIBLE:View.GONE);
    }


    /**
     * Holds the latest raw text from onTextChanged for the result click handler; doSearch declares
     * a local with the same name, holding trimmed text, and never updates this field.
     */
    private CharSequence keyword;
    /**
     * Type 1, from Enter and history taps, saves the trimmed keyword to the customer history and
     * then filters by name or phone. Type 2, from label taps, filters by label without saving.
     */
    private void doSearch(int type) {
        showResultView(true);
        KeyboardUtils.hideKeyboard(searchEditText, this);
        String keyword = searchEditText.getText().toString().trim();
        // type == 1 表示普通输入搜索
        if(type == 1){
            // 保存搜索关键词到历史列表
            SearchHistoryUtils.saveCustomerHistory(this,this,keyword);
        }
        filterCustomers(keyword,customers,type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            // Setting empty text triggers onTextChanged, which already hides the results and the
            // clear button; this also hides the hint that label taps show.
            case R.id.iv_search_del:
                searchEditText.setText("");
                showResultView(false);
                if(hintLabel .getVisibility() == View.VISIBLE){
                    hintLabel .setVisibility(View.GONE);
                }
                break;
            // Empties both the on-screen list, which is the adapter's list object, and the stored
            // customer history.
            case R.id.clear_history:
                if(historyItems.size() != 0){
                    historyItems.clear();
                }
                clearHistoryLayout.setVisibility(View.GONE);
                SearchHistoryUtils.clearCustomerHistory(this);
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData comes before the layout and uses no views, initViews must precede anything that
        // touches views, and setListeners runs last.
        initData();
        setContentView(R.layout.ac_search_customer_new);
        initViews();
        initHistory();
        requestCustomerLabels();
        setListeners();
    }

    /**
     * The loading dialog shown here is dismissed by CustomerLabelListener; failed requests go to
     * MyErrorListener instead.
     */
    private void requestCustomerLabels(){
        // 联网获取标签列表
        AppUtils.showLoadingDialog(this);
        Map<String,Object> param = new HashMap<>();
        ApiParamUtil.fillCommonParams(param,this);
        HeaderJsonObjectRequest req = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_LABEL_LIST,
                new JSONObject(param),new CustomerLabelListener(),new MyErrorListener(this));
        // Volley retry policy: 15000 ms timeout, one retry, backoff multiplier 1.0, so the retry
        // gets the same 15 s timeout.
        req.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        //将请求加入全局请求队列中
        LYQApplication.getInstance().getRequestQueue().add(req);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏软件盘
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(),0);
    }


    //客户标签的监听器
    private class CustomerLabelListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            AppUtils.dismissLoadingDialog();
            String labelListJson = response.toString();
            //从服务器返回的json中解析出基础信息
            CustomerLabelListBean labelListBean = ApiParamUtil.createGson().
                    fromJson(labelListJson, CustomerLabelListBean.class);
            if (labelListBean.getIsSuccess().equals("1")) {
                // An empty label list hides the label title row and adds no views.
                if(labelListBean.getCustomerLabelList() .size() == 0){
                    labelTitleLayout .setVisibility(View.GONE);
                }else{
                    labelTitleLayout .setVisibility(View.VISIBLE);
                    customerLabels.addAll(labelListBean.getCustomerLabelList());
                    // One LayoutParams instance is shared by every label view added below.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    for(int i = 0;i < customerLabels.size();i ++){
                        final TextView labelView = new TextView(SearchCustomerNewActivity.this);
                        labelView .setText(customerLabels.get(i). getLabelName());
                        labelView.setTextColor(Color.BLACK);
                        labelView .setBackgroundResource(R.drawable.round_square_white_with_frame);
                        labelView .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hintLabel .setVisibility(View.VISIBLE);
                                searchEditText .setText(labelView .getText().toString());
                                doSearch(2);
                            }
                        });
                        labelParentLayout .addView(labelView,layoutParams);
                    }
                }

            } else {
                String errorMsg = labelListBean.getErrorMsg();
                ToastUtil.showTransientToast(SearchCustomerNewActivity.this, errorMsg, Toast.LENGTH_SHORT);
            }
        }
    }
}
