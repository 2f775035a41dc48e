/*
 * Shows one product media item, either an image or a video, chosen by the "data" and "isVideo"
 * arguments that newInstance packs. onViewCreated hides the video view and loads the image with
 * Glide, or it shows the video view, attaches a media controller to the root layout and starts
 * playback once the player reports it is prepared. The video is paused in onPause and through
 * pauseVideo, and it is released in onDestroy.
 */
package com.evtatec.lvyouquan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.view.productDetail.MyMediaController;
import com.evtatec.lvyouquan.view.productDetail.MyVideoView;

public class ProductImgAndVideoFragment extends Fragment {

    private ImageView imageView;
    private MyVideoView videoView;
    private FrameLayout rootLayout;

    /**
     * data is an image or video address. isVideo decides which view onViewCreated uses.
     */
    public static ProductImgAndVideoFragment newInstance(String data, boolean isVideo) {

        Bundle args = new Bundle();
        args.putString("data", data);
        args.putBoolean("isVideo", isVideo);

        ProductImgAndVideoFragment fragment = new ProductImgAndVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_product_img_and_video, container, false);

        imageView = (ImageView) view.findViewById(R.id.img);
        videoView = (MyVideoView) view.findViewById(R.id.video);
        rootLayout = (FrameLayout) view.findViewById(R.id.root);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs in image mode too, on the hidden video view.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments neither branch runs, so the view stays blank.
        if (getArguments() != null) {
            final String data = getArguments().getString("data", "");
            boolean isVideo = getArguments().getBoolean("isVideo", false);
            if (isVideo) {
                videoView.setVisibility(View.VISIBLE);
                // play waits for the prepared callback, so it never runs on a player that is not
                // ready.
                videoView.setPlayerPreparedListener(() -> {
                    videoView.play(data);
                });
                final MyMediaController controller = new MyMediaController(requireContext());
                controller.attachTo(rootLayout);
                controller.setVideoView(videoView);
            } else {
                videoView.setVisibility(View.GONE);
                Glide.with(requireContext())
                        .load(data)
                        .into(imageView);
            }
        }
    }

    /**
     * Lets the host stop playback, for example when this page scrolls out of view.
     */
    public void pauseVideo() {
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release happens in onDestroy, after the view lifecycle has ended.
        videoView.release();
    }
}
