/*
 * Inflates the fragment_youlun_line layout for this fragment. Once the view exists, it looks up
 * the title text view and the line RecyclerView. Image display options are built with the same
 * settings as the company grid fragment.
 */
package com.evtatec.lvyouquan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;

public class YoulunRouteFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The options reset views before loading, cache in memory and on disk, scale exactly,
        // decode as RGB_565 and honour EXIF orientation.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer());
        DisplayImageOptions imageOptions = optionsBuilder.build();
        return inflater.inflate(R.layout.fragment_youlun_line, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookups happen here because the views exist only after onCreateView has returned the
        // inflated layout.
        TextView titleView = (TextView) view.findViewById(R.id.title_tv);
        RecyclerView routeList = (RecyclerView) view.findViewById(R.id.lineRecyclerView);
    }
}
