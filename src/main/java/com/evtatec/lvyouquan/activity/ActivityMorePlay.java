/*
 * Shows one play bean passed in the plays extra: its image at the top and its child entries in a
 * RecyclerView through PlayListAdapter, with the list's own vertical scrolling turned off.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.PlayListAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.ProductSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityMorePlay extends BaseActivity {

    private List<ProductSearchInfo.PlaysBean.ChildListBean> childList = new ArrayList<>();
    private ProductSearchInfo.PlaysBean play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_more_play, "更多玩法",1);
        // loadPlay must run first, because setupViews reads play and childList.
        loadPlay();
        setupViews();
    }

    private void loadPlay() {
        Intent intent = getIntent();
        play = (ProductSearchInfo.PlaysBean) intent.getSerializableExtra("plays");
        // Replaces the empty starting list with the bean's list, which may be null.
        childList = play.getChildList();
    }

    private void setupViews() {

        // Images are reset before loading and cached both on disk and in memory.
        DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
        displayOptionsBuilder.resetViewBeforeLoading(true);
        displayOptionsBuilder.cacheOnDisk(true);
        displayOptionsBuilder.cacheInMemory(true);
        DisplayImageOptions displayImageOptions = displayOptionsBuilder.build();


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_more_play);
        ImageView imageView = (ImageView) findViewById(R.id.iv_more_play);
        ImageLoader.getInstance().displayImage(play.getPlayImg(), imageView, displayImageOptions);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // With a null child list, no adapter is set and the list stays empty.
        if (childList != null) {
            recyclerView.setAdapter(new PlayListAdapter(this, childList));
        }

        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops this RecyclerView from scrolling vertically by itself.
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }
}
