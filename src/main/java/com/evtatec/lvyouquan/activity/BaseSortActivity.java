/*
 * Shows a list of filter tags passed in the intent and returns the one the user taps. onCreate
 * reads the extras, sets the layout, binds the views, fills the list and attaches listeners.
 * Tapping a row finishes with result code 2000, carrying the row position and the key that was
 * received in the intent.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CheckListAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.ProductBrowseTag;
import com.evtatec.lvyouquan.fragment.FilterDialogFragment;
import com.evtatec.lvyouquan.util.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class BaseSortActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleNameText;
	private LinearLayout rightButton;
	private ListViewForScrollView listView;
	private String title;
	private String spaceType;
	private List<ProductBrowseTag> filterTags;
	private String key;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();

		setContentView(R.layout.ac_base_sort);
		bindViews();
		initView();
		bindListeners();
	}

	private void bindViews() {
		titleNameText = (TextView) findViewById(R.id.title_name);
		rightButton = (LinearLayout) findViewById(R.id.btn_right);
		listView = (ListViewForScrollView) findViewById(R.id.lv_base_sort);
	}

	private void initData() {
		// requestWindowFeature must be called before setContentView, which is why onCreate calls
		// initData before setting the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		filterTags = new ArrayList<>();
		title = intent.getStringExtra("title");
		spaceType = intent.getStringExtra("space");
		key = intent.getStringExtra("key");
		// Replaces the empty list created above with the list passed as filterList; spaceType goes
		// to the adapter unchanged.
		filterTags  = (List<ProductBrowseTag>) intent.getSerializableExtra("filterList");
	}

	private void initView() {
		titleNameText.setText(title);
		// The right title-bar button stays hidden but still takes up its space (INVISIBLE, not
		// GONE).
		rightButton.setVisibility(View.INVISIBLE);

		CheckListAdapter adapter = new CheckListAdapter(this, filterTags, spaceType);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		findViewById(R.id.btn_left).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The intent only carries the result extras; it is passed to setResult, not started. The
		// caller receives back the same key it sent along with the tapped position.
		Intent intent = new Intent(this, FilterDialogFragment.class);
		intent.putExtra("position", position);
		intent.putExtra("key",key);
		setResult(2000, intent);
		finish();
	}
}
