/*
 * Shows full-screen previews of the path strings passed under "path", opening on the page given by
 * "position". PhotoPagerAdapter provides the PhotoView pages, and this activity's anonymous
 * subclass fills each page by loading its string with Glide. The back control leaves through
 * onBackPressed.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.PhotoPagerAdapter;
import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;

public class ImgPreActivity extends Activity {

    private int position;
    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, paths stays null and position stays 0.
        if (getIntent() != null && getIntent().getExtras() != null) { // 获取传递过来的数据,并赋值
            Bundle bundle = getIntent().getExtras();
            paths = bundle.getStringArrayList("path");
            position = bundle.getInt("position", 0);
        }
        setContentView(R.layout.act_play_pic_prew);
        View back = findViewById(R.id.preview_back);
        ViewPager pager = (ViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new PhotoPagerAdapter<String>(this, paths) {
            @Override
            public void bindPhoto(PhotoView photoView, int position) {
                // Uses the page index to pick the matching string from paths.
                Glide.with(photoView.getContext()).load(paths.get(position)).into(photoView);
            }
        });
        pager.setCurrentItem(position);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
