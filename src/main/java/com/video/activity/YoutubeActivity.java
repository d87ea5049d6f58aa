/*
 * Plays one YouTube video whose id comes from the launching intent's "data" extra. onCreate
 * inflates the layout and checks both the id and the manager's base URL: if either is empty it
 * shows a toast and finishes, otherwise it initializes the player view with this activity as the
 * listener. On success the video is cued, and the state listener starts playback once the video
 * has loaded. Every playback and state callback is logged by name.
 */
package com.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.video.R;
import com.video.VideoManager;
import com.video.util.EventLogger;
import com.video.util.Utils;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private YouTubePlayerView playerView;
    private YouTubePlayer player;
    private String videoId;

    /**
     * With no intent nothing happens and the empty layout stays on screen. A non-empty base URL is
     * required up front because initPlayerView reads it from the manager without a null check.
     */
    private void playFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            videoId = intent.getStringExtra("data");
            if (Utils.isEmpty(videoId) || VideoManager.getInstance() == null || Utils.isEmpty(VideoManager.getInstance().getBaseUrl())) {
                showErrorAndFinish();
            } else {
                initPlayerView();
            }
        }
    }

    private void showErrorAndFinish() {
        Utils.showToast(this, "Error, Please try later...");
        finish();
    }

    /**
     * The manager's base URL is the string passed to initialize, which the YouTube player API
     * takes as its developer key. The result arrives later through one of the two
     * OnInitializedListener callbacks.
     */
    private void initPlayerView() {
        playerView = (YouTubePlayerView) findViewById(R.id.vd_youtubePlayerView);
        playerView.initialize(VideoManager.getInstance().getBaseUrl(), this);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Recoverable errors get the library's own resolution dialog, with request code 1. Any
        // other error is only reported in a long toast, and the activity stays open.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, 1).show();
        } else {
            String error = String.format("There was an error initializing the YoutubePlayer (%1$s)", result.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // The player is stored before any video is cued because onLoaded in stateListener calls
        // play on this field.
        this.player = youTubePlayer;
        youTubePlayer.setPlaybackEventListener(playbackListener);
        youTubePlayer.setPlayerStateChangeListener(stateListener);
        youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);

        // A restored player keeps its own video, so the video is cued only on a fresh start.
        // cueVideo loads the video without playing it.
        if (!wasRestored) {
            youTubePlayer.cueVideo(videoId);
        }
        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean isFullscreen) {
            }
        });
    }

    /**
     * Logs each playback event by name only; positions and buffering flags are ignored.
     */
    private YouTubePlayer.PlaybackEventListener playbackListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onPaused() {
            EventLogger.logEvent("onPaused");
        }

        @Override
        public void onPlaying() {
            EventLogger.logEvent("onPlaying");
        }

        @Override
        public void onSeekTo(int positionMillis) {
            EventLogger.logEvent("onSeekTo");

        }

        @Override
        public void onStopped() {
            EventLogger.logEvent("onStopped");
        }

        @Override
        public void onBuffering(boolean buffering) {
            EventLogger.logEvent("onBuffering");

        }
    };
    /**
     * Mostly logging, except that onLoaded starts playback, which turns the cue from
     * onInitializationSuccess into automatic play.
     */
    private YouTubePlayer.PlayerStateChangeListener stateListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onVideoStarted() {
            EventLogger.logEvent("onVideoStarted");
        }

        @Override
        public void onAdStarted() {
            EventLogger.logEvent("onAdStarted");
        }

        @Override
        public void onVideoEnded() {
            EventLogger.logEvent("onVideoEnded");
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            EventLogger.logEvent("onError");
        }

        @Override
        public void onLoaded(String loadedVideoId) {
            EventLogger.logEvent("onLoaded");
            player.play();
        }

        @Override
        public void onLoading() {
            EventLogger.logEvent("onLoading");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_activity_youtube);
        playFromIntent();
    }
}
