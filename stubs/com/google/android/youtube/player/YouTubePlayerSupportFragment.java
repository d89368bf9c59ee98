// Stand-in for the YouTube Android Player API (not served here): no video is played; the view is a
// dark placeholder that names the video the player has loaded and whether it is playing.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView screen;
    private String videoId;
    private boolean playing;

    public YouTubePlayerSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.rgb(32, 32, 32));
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        show();
        return screen;
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // The stub ignores the developer key and always succeeds, posting onInitializationSuccess
        // with a new player and wasRestored false; the real provider can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, new Player(), false);
            }
        });
    }

    private void show() {
        if (screen != null) {
            screen.setText(videoId == null ? "No video" : (playing ? "Playing " : "Loaded ") + videoId);
        }
    }

    private class Player implements YouTubePlayer {

        /**
         * The stub only records the id and shows Loaded; the real loadVideo also starts playback,
         * which here needs play.
         */
        @Override
        public void loadVideo(String id) {
            videoId = id;
            playing = false;
            show();
        }

        @Override
        public void play() {
            playing = videoId != null;
            show();
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
        }
    }
}
