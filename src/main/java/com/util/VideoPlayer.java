/*
 * Wraps one MediaPlayer and the Surface of a TextureView. The surface and the player can arrive in
 * either order, and whichever comes second connects them. play wires every MediaPlayer event to
 * the Listener and prepares without blocking. The prepared flag lets replay and pause act only on
 * a prepared player, while reset returns the player to idle for a new play and release frees it.
 */
package com.util;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video (a charging animation) onto a TextureView: play(url) prepares it and starts it once the view's
 * surface is there; it tells its Listener when the first frame shows, how far it has buffered, when it pauses,
 * ends or fails.
 */
public class VideoPlayer {

    public abstract static class Listener {
        public void onCompletion() {
        }

        public void onProgress(float progress) {
        }

        public void onPause() {
        }

        public void onError() {
        }

        public void onRenderStart() {
        }
    }

    /**
     * Null until the first play and again after release.
     */
    public MediaPlayer mediaPlayer;
    public TextureView textureView;
    public Surface surface;
    public Listener listener;
    public String url;
    public boolean prepared;

    public void setTextureView(TextureView view) {
        textureView = view;
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // A player that exists before the surface gets it here. Otherwise play attaches
                // it.
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player is detached before the surface it draws into is released.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true tells the TextureView to release its SurfaceTexture now.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * MediaPlayer accepts setDataSource only while idle, so a second play needs reset() first. If
     * it is called without that, the call throws and the catch reports onError.
     */
    public void play(String url) {
        this.url = url;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        prepared = false;
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                // Playback starts as soon as preparation ends, with no separate start call.
                prepared = true;
                mp.start();
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                    listener.onRenderStart();
                }
                return false;
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                if (listener != null) {
                    // The buffering percent from 0 to 100 becomes a value from 0 to 1; for
                    // example, 45 gives 0.45.
                    listener.onProgress(percent / 100f);
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onCompletion();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (listener != null) {
                    listener.onError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /** Plays the video again from its start. */
    public void replay() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // onPause is sent even when nothing was playing.
        if (listener != null) {
            listener.onPause();
        }
    }

    /** Stops the video and forgets it, keeping the player for the next play(). */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        prepared = false;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Set to null so the next play creates a new player.
            mediaPlayer = null;
        }
        prepared = false;
    }
}
