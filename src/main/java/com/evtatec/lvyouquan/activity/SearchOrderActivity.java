/*
 * Shows the stored order search history, narrows it as the user types, and saves the typed keyword
 * when Enter is pressed. initViews wires the footer clear button, the cancel button, the text
 * watcher and the key listener once, in onCreate. onResume builds a fresh SearchHistoryAdapter3
 * each time the screen becomes visible. Clearing the history nulls the adapter, so the text, key
 * and item handlers check for null before using it. Enter, a history tap and the cancel button
 * each close the screen.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.evtatec.lvyouquan.adapter.SearchHistoryAdapter3;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.SearchAutoData;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.KeyboardUtils;
import com.evtatec.lvyouquan.util.SearchHistoryUtils;

public class SearchOrderActivity extends BaseActivity{

	/**
	 * Null after the history is cleared, until the next onResume rebuilds it.
	 */
	private SearchHistoryAdapter3 adapter;
	private ListView historyListView;
	private EditText searchEditText;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_order_right_btn:
				KeyboardUtils.hideKeyboard(searchEditText,SearchOrderActivity.this);
				finish();
				break;
			case R.id.product_clear_hository_search:
				// Removes the stored history, then drops the adapter and detaches it from the
				// list; the next onResume attaches a new one.
				adapter.clearHistory(SearchOrderActivity.this);
				adapter = null;
				historyListView.setAdapter(adapter);
				break;
			}
		}
	};

	/**init the View
	 * 初始化控件
	 */
	private void initViews(){
		searchEditText = (EditText)findViewById(R.id.search_order_edittext);
		TextView rightBtn = (TextView)findViewById(R.id.search_order_right_btn);
		View footView = LayoutInflater.from(this).inflate(R.layout.product_foot_view, null);
		historyListView = (ListView)findViewById(R.id.search_history_listview);
		// The footer is added in onCreate, before onResume first calls setAdapter, which older
		// ListView versions require for footer views.
		historyListView.addFooterView(footView);

		TextView deleteHistory = (TextView) footView
				.findViewById(R.id.product_clear_hository_search);

		deleteHistory.setOnClickListener(clickListener);
		rightBtn.setOnClickListener(clickListener);
		searchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { 
				//模糊查询
				if (adapter != null) {
					adapter.filter(s);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		searchEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 回车表示搜索
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// 隐藏软键盘并保存搜索关键词
					InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the keyword is saved and the history reloaded,
					// and the screen then closes.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					SearchHistoryUtils.saveSearchOrder(SearchOrderActivity.this,searchEditText);
					if (adapter != null) {
						adapter.loadHistory();
					}
					finish();
				}
				// Returning false lets the key event continue to the EditText's own handling.
				return false;
			}
		});
		
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				if (adapter == null) {
					return;
				}
				SearchAutoData data = (SearchAutoData) adapter.getItem(position);
				finish();
			}
		});
		
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_order); 
		Intent intent = getIntent();
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		initViews();
		ApiParamUtil.getHeaders(this);
	}

	@Override
	protected void onResume() {
		// A new adapter on every resume reloads history saved while the screen was away and
		// restores the list after clear-history nulled it.
		adapter = new SearchHistoryAdapter3(this,-1);
		historyListView.setAdapter(adapter);
		super.onResume();
	}

}
