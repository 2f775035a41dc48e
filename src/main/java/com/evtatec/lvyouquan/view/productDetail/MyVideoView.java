/*
 * TextureView that plays a looping video through a MediaPlayer bound to the view's surface. The
 * player exists only between surface creation and destruction: onSurfaceTextureAvailable wraps the
 * texture in a Surface, creates a fresh player and fires PlayerPreparedListener, and destruction
 * releases both. play must be called after that callback; it prepares asynchronously and starts on
 * prepared, which sets the prepared flag that resume needs. PlayPauseListener is told when
 * playback starts or pauses through these methods.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.evtatec.lvyouquan.util.LogUtil2;

public class MyVideoView extends TextureView {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * True only after the current data source has finished preparing; reset to false on every new
     * play and on release, so resume cannot start an unprepared player.
     */
    private boolean prepared;
    private PlayerPreparedListener preparedListener;
    /**
     * 播放监听
     */
    private PlayPauseListener playPauseListener;

    public interface PlayerPreparedListener {
        void onPrepared();
    }

    public MyVideoView(Context context) {
        super(context);
        initSurfaceListener();
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceListener();
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSurfaceListener();
    }

    private void initSurfaceListener() {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                surface = new Surface(surfaceTexture);
                createMediaPlayer();
                if (null != preparedListener) {
                    // This signals that a player and surface now exist, not that any media is
                    // loaded; callers use it as the point where play is allowed.
                    preparedListener.onPrepared();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                releasePlayer();
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // player and Surface are gone.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * 创建MediaPlayer
     */
    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * 销毁mediaPlayer
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states such as idle or error; the exception
                // is logged and release still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil2.log("MyVideoView--releasePlayer--stop skipped");
            }
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    /**
     * 是否正在播放视频
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // The listener fires only when playback was actually running, so calling pause on a
        // stopped or missing player notifies nobody.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playPauseListener != null) {
                playPauseListener.onPause();
            }
        }
    }

    /**
     * 开始播放
     */
    public void play(String url) {
        try {
            prepared = false;
            // reset returns the player to the idle state, which is required before a new data
            // source can be set when a previous video was loaded.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getContext(),
                    Uri.parse(url));
            mediaPlayer.setSurface(surface);
            mediaPlayer.setVolume(10, 10);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            // Playback starts automatically once preparation finishes, and only then does the
            // listener get onPlay.
            mediaPlayer.setOnPreparedListener((player) -> {
                prepared = true;
                mediaPlayer.start();
                if (playPauseListener != null) {
                    playPauseListener.onPlay();
                }
            });
            // Returning false means the error is not handled here, so MediaPlayer goes on to call
            // its completion listener.
            mediaPlayer.setOnErrorListener((player, what, extra) -> {

                return false;
            });
        } catch (Exception e) {
            LogUtil2.log("line:210--GuidVideoActivity--Play--error");
        }
    }

    /**
     * 释放视频
     */
    public void release() {
        releasePlayer();
    }

    /**
     * 恢复播放
     */
    public void resume() {

        // Before preparation has finished this does nothing and sends no onPlay.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();

            if (playPauseListener != null) {
                playPauseListener.onPlay();
            }
        }
    }

    /**
     * 播放状态切换监听
     */
    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    /**
     * 设置播放器创建完成回调
     */
    public void setPlayerPreparedListener(PlayerPreparedListener playerPreparedListener) {
        this.preparedListener = playerPreparedListener;
    }

    interface PlayPauseListener {
        void onPlay();

        void onPause();
    }
}
