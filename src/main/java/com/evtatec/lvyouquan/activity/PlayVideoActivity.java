package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.ToastUtil;

/**
 * Plays the bundled tip.mp4 on a surface. It shows a playing state with a restart option and an
 * end state with a play icon.
 */
public class PlayVideoActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;
    private TextView restartText;
    private LinearLayout skipLayout, endLayout;
    private SurfaceHolder surfaceHolder;
    private ImageView playIcon;

    /**
     * Stops only while playing, then releases the player. Nulling it makes later calls skip the
     * player.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @SuppressLint("NewApi")
    private void prepareVideo() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDisplay(surfaceHolder);
            // The offset and length are needed because the descriptor spans the whole APK. openFd
            // only works for assets stored uncompressed.
            AssetFileDescriptor file = getAssets().openFd("tip.mp4");
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.pause();
            mediaPlayer.seekTo(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEndState() {
        playIcon.setVisibility(View.VISIBLE);
        skipLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
        restartText.setVisibility(View.GONE);
    }

    private void showPlayingState() {
        playIcon.setVisibility(View.GONE);
        skipLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        restartText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play: {
                showPlayingState();
                if (mediaPlayer != null)
                    mediaPlayer.start();
                break;
            }
            case R.id.tv_back: {
                finish();
                break;
            }
            case R.id.tv_restart: {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    showPlayingState();
                    mediaPlayer.start();
                }
                break;
            }
            case R.id.tv_skip: {
                showEndState();
                mediaPlayer.pause();
                mediaPlayer.seekTo(1);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(1);
        showEndState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_play_video);
        ToastUtil.showToast("视频不存在");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            onCompletion(mediaPlayer);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        prepareVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
