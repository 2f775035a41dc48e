/*
 * Hosts a marketing-material search result: it shows the search key from the intent in a box and
 * hands the key to MarketingSearchFragment through its arguments. Both the left button and the box
 * close the screen. Page visits are recorded on creation, and the daily-duration event is recorded
 * as "打开" on create and "关闭" on destroy, as a pair.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.fragment.MarketingSearchFragment;

public class MarketingSearchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketing_search);

        // 左侧按钮进行回退
        this.findViewById(R.id.search_left_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        EditText searchEdit = (EditText) this.findViewById(R.id.search_edittext);
        final String keyword = getIntent().getStringExtra("SearchKey");
        // A missing or empty key shows "搜索" in the box, but the fragment receives keyword unchanged,
        // possibly null.
        String searchKeyTip = TextUtils.isEmpty(keyword) ? "搜索" : keyword;
        searchEdit.setText(searchKeyTip);
        // Tapping the box closes this screen instead of letting the user edit the text.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Fragment fragment = new MarketingSearchFragment();
        Bundle data = new Bundle();
        // The argument key "SearchKeyWord" differs from the intent key "SearchKey"; the fragment
        // must read this name.
        data.putString("SearchKeyWord", keyword);
        fragment.setArguments(data);
        // 将搜索结果Fragment放入容器
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.room_marketing_search, fragment);
        ft.commit();

        UserTrackManager.getInstance().recordPageVisit(MarketingSearchActivity.this, "lyq00003", "营销素材搜索", keyword);
        UserTrackManager.getInstance().recordPageVisit(this, "lyq00010", "每天访问时长", "打开");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the duration pair opened in onCreate.
        UserTrackManager.getInstance().recordPageVisit(this, "lyq00010", "每天访问时长", "关闭");
    }
}
