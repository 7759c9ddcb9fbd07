package com.mobile.bizo.videolibrary;

import youtube.PlayerVars;
import listeners.YoutubeListener;

import android.os.Bundle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import builder.PlayerOptions;

import org.json.JSONObject;

import app.player.ProBaseActivity;

public class YoutubePlayerActivity extends ProBaseActivity {
    public YouTubePlayerView youtubePlayerView;

    @Override
    public final void setupBilling() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate(), as in VideoPlayer.
        setContentView(R.layout.activity_youtube_player);
        super.onCreate(savedInstanceState);
        youtubePlayerView = findViewById(R.id.youtube_player_view);
        getLifecycle().a(youtubePlayerView);
        YoutubeListener youtubeListener = new YoutubeListener();
        PlayerOptions playerOptions = new PlayerOptions(5, (byte) 0);
        // The rel and controls options go into the JSON before PlayerVars is built from it.
        playerOptions.put(0, "rel");
        playerOptions.put(1, "controls");
        PlayerVars playerVars = new PlayerVars((JSONObject) playerOptions.json);
        youtubePlayerView.getClass();
        // Manual initialization is refused when the view initializes itself, so the layout must
        // turn off enableAutomaticInitialization.
        if (youtubePlayerView.b) {
            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false");
        }
        youtubePlayerView.a.a(youtubeListener, true, playerVars);
    }
}
