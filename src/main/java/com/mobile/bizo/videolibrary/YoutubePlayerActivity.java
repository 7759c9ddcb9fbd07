/*
 * Plays the YouTube video named by the intent's videoId extra in an embedded iframe player. The
 * view is registered as a lifecycle observer so it follows the activity's lifecycle, and it is
 * initialised with related videos off (rel 0) and player controls on (controls 1).
 */
package com.mobile.bizo.videolibrary;

import listeners.YoutubeListener;

import android.os.Bundle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;


import app.player.ProBaseActivity;

public class YoutubePlayerActivity extends ProBaseActivity {
    public YouTubePlayerView youtubePlayerView;

    @Override
    public final void setupBilling() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_youtube_player);
        super.onCreate(savedInstanceState);
        youtubePlayerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(youtubePlayerView);
        YoutubeListener youtubeListener = new YoutubeListener(getIntent().getStringExtra("videoId"));
        IFramePlayerOptions.Builder playerOptions = new IFramePlayerOptions.Builder();
        playerOptions.rel(0);
        playerOptions.controls(1);
        IFramePlayerOptions playerVars = playerOptions.build();
        // Passing true lets the view handle network changes itself.
        youtubePlayerView.initialize(youtubeListener, true, playerVars);
    }
}
