/*
 * Play-button overlay for MyVideoView that toggles playback and hides itself while the video
 * plays. setVideoView wires three listeners: a click on the icon and a single tap on the video
 * both pause or resume, and the video's play and pause callbacks hide or show the icon. attachTo
 * places the icon centred in a FrameLayout. Nothing responds until setVideoView has been given a
 * non-null video view.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtatec.lvyouquan.R;

public class MyMediaController extends AppCompatImageView {


    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        setOnClickListener((v) -> {
            if (videoView == null) {
                return;
            }

            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resume();
            }
        });


        // Returning true consumes every touch on the video view, so only the gesture detector
        // reacts to them.
        videoView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });

        // Replaces any play/pause listener already set on the video view, since it holds only one.
        videoView.setPlayPauseListener(new MyVideoView.PlayPauseListener() {
            @Override
            public void onPlay() {
                setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
                setVisibility(View.VISIBLE);
            }
        });
    }

    public MyMediaController(Context context) {
        this(context, null);
    }

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.icon_play);
    }

    private MyVideoView videoView;

    public MyMediaController attachTo(FrameLayout parent) {
        // Layout params are read after addView because the FrameLayout supplies
        // FrameLayout.LayoutParams when the view is added, which makes the cast valid.
        parent.addView(this);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        return this;
    }

    /**
     * 单击事件
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // No null check is needed here because this listener is only reached through the touch
            // listener that setVideoView installs on a non-null video view.
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resume();
            }
            return true;
        }
    }

    public MyMediaController setVideoView(MyVideoView videoView) {
        // A null argument leaves the current video view and its listeners as they were.
        if (videoView == null) {
            return this;
        }

        this.videoView = videoView;
        bindListeners();
        return this;
    }
}
