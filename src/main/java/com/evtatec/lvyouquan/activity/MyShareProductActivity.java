/*
 * Lets the user pick a product search keyword and hands it back to the calling activity. onCreate
 * wires the views and listeners, while onResume builds a fresh history adapter each time the
 * screen is shown, and typing narrows that list through the adapter's filter. Three paths end the
 * screen, each putting the keyword in a "SearchKey" extra with result code 4331 and finishing. The
 * keyboard Enter key saves the text to search history before returning it, the search button
 * returns it without saving, and a tap on a history row returns that row's content. A list footer
 * clears the stored history.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.SearchHistoryAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.SearchAutoData;
import com.evtatec.lvyouquan.util.KeyboardUtils;
import com.evtatec.lvyouquan.util.SearchHistoryUtils;

public class MyShareProductActivity extends BaseActivity {
    private ListView historyListView;//历史记录
    private EditText searchEdit;
    /**
     * Starts as the launching intent but is replaced by a new intent on every exit path, so only a
     * replacement ever reaches setResult.
     */
    private Intent resultIntent;
    private SearchHistoryAdapter historyAdapter;//搜索历史记录adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_share_find_search);
        resultIntent = getIntent();

        initViews();

    }

    @Override
    protected void onResume() {
        // Rebuilt on every resume so that history saved or cleared elsewhere shows up. The text
        // watcher and item listener read this field at call time, so they use the latest adapter.
        historyAdapter = new SearchHistoryAdapter(this, -1);

        historyListView.setAdapter(historyAdapter);
        super.onResume();
    }

    /**
     * 获取页面控件
     */
    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.product_search_namekey_edittext);
        String name= getIntent().getStringExtra("MyShareActivity");
        if(!TextUtils.isEmpty(name)){
            // The wording is a hint, not text, so it is never searched or saved. It is set only
            // when the caller passes a non-empty "MyShareActivity" extra, which MyShareActivity
            // fills with its own name as a marker.
            searchEdit.setHint("产品名称/编号/目的地");
        }

        // Inflated without a parent. It is attached to the list here in onCreate, before onResume
        // sets the adapter, and ends up as the last row after the history items.
        View footerView = LayoutInflater.from(this).inflate(R.layout.product_foot_view, null);
        historyListView = (ListView) findViewById(R.id.product_history_listview);
        TextView btnSearch = (TextView) findViewById(R.id.prodct_search_right_btn);
        btnSearch.setOnClickListener(clickListener);

        historyListView.addFooterView(footerView);

        TextView clearHistory = (TextView) footerView.findViewById(R.id.product_clear_hository_search);
        clearHistory.setOnClickListener(clickListener);
        btnSearch.setOnClickListener(clickListener);
        //输入搜索关键字监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-filters the history rows by the whole current text.
                historyAdapter.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //搜索框的键盘搜索键点击回调
        searchEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is acted on, so one press saves and returns once
                // rather than twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    MyShareProductActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                    // Saving comes before the result is built so the typed keyword is stored even
                    // though the screen closes right after. loadHistory then reloads the adapter
                    // from that store.
                    SearchHistoryUtils.saveProductSearchHistory(MyShareProductActivity.this, searchEdit);
                    historyAdapter.loadHistory();
                    resultIntent = new Intent(MyShareProductActivity.this, MyShareActivity.class);
                    resultIntent.putExtra("SearchKey", searchEdit.getText().toString());
                    KeyboardUtils.hideKeyboard(searchEdit, MyShareProductActivity.this);
                    MyShareProductActivity.this.setResult(4331, resultIntent);
                    MyShareProductActivity.this.finish();


                }
                // Returns false in every case, so the key event is never consumed here and still
                // reaches the edit text.
                return false;
            }
        });

        //listview的item点击回调
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The footer sits after the history rows, so its position equals the row
                    // count. With 3 rows, positions 0 to 2 are history, and a tap on position 3,
                    // the footer, returns here without finishing.
                    if (position >= MyShareProductActivity.this.historyAdapter.getCount()) return;
                    SearchAutoData data = (SearchAutoData) MyShareProductActivity.this.historyAdapter.getItem(position);
                resultIntent = new Intent(MyShareProductActivity.this, MyShareActivity.class);
                resultIntent.putExtra("SearchKey", data.getContent());
                KeyboardUtils.hideKeyboard(searchEdit, MyShareProductActivity.this);
                MyShareProductActivity.this.setResult(4331, resultIntent);
                MyShareProductActivity.this.finish();

            }
        });
    }

    /**
     * 点击事件回调
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The typed keyword is returned in "SearchKey" with result code 4331.
                case R.id.prodct_search_right_btn://搜索按钮
                    KeyboardUtils.hideKeyboard(searchEdit, MyShareProductActivity.this);
                    resultIntent = new Intent(MyShareProductActivity.this, MyShareActivity.class);
                    resultIntent.putExtra("SearchKey", searchEdit.getText().toString());
                    MyShareProductActivity.this.setResult(4331, resultIntent);
                    finish();
                    break;
                case R.id.product_clear_hository_search://清空历史记录按钮
                    // notifyDataSetChanged makes the list redraw from the adapter's data once the
                    // clear has run.
                    historyAdapter.clearHistory(MyShareProductActivity.this);
                    historyAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;

            }
        }
    };
}
