package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API, which no registry serves: the player's view. It
 * plays nothing. initialize fails when the key is empty, and otherwise hands the listener a player
 * that keeps the cued video id and the fullscreen state here.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public String cuedVideoId;
    public boolean fullscreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            private OnFullscreenListener fullscreenListener;

            @Override
            public void cueVideo(String videoId) {
                cuedVideoId = videoId;
            }

            @Override
            public void setFullscreen(boolean on) {
                fullscreen = on;
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(on);
                }
            }

            @Override
            public void addFullscreenControlFlag(int controlFlag) {
            }

            @Override
            public void setOnFullscreenListener(OnFullscreenListener listener) {
                fullscreenListener = listener;
            }
        }, false);
    }
}
