/*
 * Drives the player screen from player callbacks. The first state-3 report sets up the controller
 * and bottom bar. A state-4 report pauses playback, shows the controls and, when an ad is loaded
 * and nothing blocks it, opens a countdown dialog. Size reports fit the player view inside its
 * parent. The started and stopped flags, set only here, make setup run once per listener and end
 * handling run once per ending.
 */
package app.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ads.BaseAdManager;
import app.dispatch.ActionRunnable;
import app.ui.DialogTimer;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;
import com.mobile.bizo.videolibrary.FrameChooser;
import com.mobile.bizo.videolibrary.VideoPlayer;

import java.util.Iterator;
import java.util.List;

/**
 * Reacts to player callbacks. Only onPlayerError, onPlaybackStateChanged and onVideoSizeChanged act; every other override is empty.
 */
public final class PlayerEventListener implements Player.Listener {
    public final VideoPlayer player;
    public final boolean showFrameChooser;
    public final boolean resumeAtLast;
    /**
     * Becomes true after the first state-3 setup, which then never runs again for this listener.
     */
    public boolean started;
    /**
     * Set when end handling runs and cleared by each later state-3 report, so a replay that ends
     * again is handled again.
     */
    public boolean stopped;

    /**
     * showFrameChooser makes setup open the controller's settings as if tapped; resumeAtLast makes
     * setup show the controller for its own timeout.
     */
    public PlayerEventListener(VideoPlayer player, boolean showFrameChooser, boolean resumeAtLast) {
        this.player = player;
        this.showFrameChooser = showFrameChooser;
        this.resumeAtLast = resumeAtLast;
        started = false;
        stopped = false;
    }

    @Override
    public final void onCues(List<Cue> list) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters event) {
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
    }

    /**
     * wasInFullscreen acts as a once-only guard, so errors after the first are ignored; it also
     * blocks the countdown dialog in onPlaybackStateChanged. Playback opened from the gallery is not logged.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        VideoPlayer player = this.player;
        if (player.wasInFullscreen) {
            return;
        }
        player.wasInFullscreen = true;
        if (!player.fromGallery) {
            ((VideoLibraryApp) player.getApplication()).logEvent("player_error");
            ((VideoLibraryApp) player.getApplication()).getClass();
        }
        // The toast appears on the first error even for gallery playback; only the logging depends
        // on fromGallery.
        Toast.makeText(player, R.string.pick_video_hint, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onTracksChanged(Tracks event) {
    }

    @Override
    public final void onSurfaceSizeChanged(int first, int second) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldValue, Player.PositionInfo newValue, int reason) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata event) {
    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {
    }

    @Override
    public final void onRepeatModeChanged(int value) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands event) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {
    }

    @Override
    public final void onVolumeChanged(float value) {
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        VideoPlayer player = this.player;
        if (state == 3 && !started) {
            VideoControllerView controller = player.controller;
            controller.player = player;
            controller.updatePlayButton();
            controller.setAnchor(player.frameContainer);
            View bottomBar = controller.bottomBar;
            // sideView takes bottomBar even when it is null; the click handler and hiding the
            // banner happen only when the bar exists.
            player.sideView = bottomBar;
            if (bottomBar != null) {
                bottomBar.setOnClickListener(new ViewClickDispatcher(player, 0));
                player.hideBannerView();
            }
            if (showFrameChooser) {
                View view = controller.hiddenGroup;
                // settingsListener is called directly with subtitleButton as the clicked view;
                // this is skipped when hiddenGroup exists and is already visible.
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    controller.settingsListener.onClick(controller.subtitleButton);
                }
            }
            if (resumeAtLast) {
                controller.show(controller.timeoutMs);
            }
            // Posted to the player's handler, so the action runs after this callback has returned
            // rather than inside it.
            player.handler.post(new ActionRunnable(this, 8));
            started = true;
        }
        if (state == 3) {
            stopped = false;
        }
        // Code past here runs only on state 4 with stopped false, so repeated end reports before a
        // new state 3 do nothing.
        if (state != 4 || stopped) {
            return;
        }
        stopped = true;
        player.pausePlayer();
        player.playbackCancelled = true;
        player.controller.show(0);
        player.controller.show(0);
        player.setButtonsVisible(false);
        // A dialog already showing, including an earlier countdown kept in currentDialog, stops
        // here, so dialogs never stack.
        Dialog dialog = player.currentDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // No countdown when controls are hidden, after a player error has set wasInFullscreen, or
        // in the full version.
        if (player.controlsHidden || player.wasInFullscreen || ActionHandler.isFullVersion(player)) {
            return;
        }
        boolean adReady = false;
        // Every element is cast to BaseAdManager, so lifecycleListeners must only hold ad
        // managers; the scan stops at the first loaded one.
        Iterator it = player.lifecycleListeners.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((BaseAdManager) it.next()).isLoaded()) {
                adReady = true;
                break;
            }
        }
        if (adReady) {
            ((VideoLibraryApp) player.getApplication()).getClass();
            int orientation = -1;
            try {
                // FrameChooser's declared screenOrientation is kept in pendingRequestCode before
                // the player's own orientation request changes; -1 stays if the lookup fails.
                orientation = player.getPackageManager().getActivityInfo(new ComponentName(player, FrameChooser.class), 128).screenOrientation;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            player.pendingRequestCode = orientation;
            player.setRequestedOrientation(14);
            // One-element array used as a mutable box shared with DialogTimer; 1.5 is shown
            // rounded, so the dialog first reads 2.
            Float[] countdown = new Float[1];
            countdown[0] = Float.valueOf(1.5f);
            TextView textView = new TextView(player);
            textView.setText(String.valueOf(Math.round(countdown[0].floatValue())));
            textView.setTextColor(-1);
            textView.setGravity(17);
            // Text size is a tenth of the smaller display side: on a 1080 by 2340 screen, 1080 *
            // 0.1 = 108.
            textView.setTextSize(0, player.getResources().getDisplayMetrics().widthPixels < player.getResources().getDisplayMetrics().heightPixels ? player.getResources().getDisplayMetrics().widthPixels * 0.1f : player.getResources().getDisplayMetrics().heightPixels * 0.1f);
            // Not cancellable, and kept in currentDialog so the isShowing check above blocks a
            // second one.
            player.currentDialog = new AlertDialog.Builder(player).setTitle(player.getString(R.string.videolib_ad_countdown_title)).setView(textView).setCancelable(false).show();
            Handler handler = new Handler();
            handler.post(new DialogTimer(player, textView, countdown, handler, 4));
        }
    }

    /**
     * Scales the video to fit its parent while keeping aspect ratio, using the smaller of the two
     * side ratios. For 1920x1080 in a 1080x1920 parent, min(0.5625, 1.778) = 0.5625, giving 1080
     * by 607 after truncation.
     */
    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        int videoWidth = videoSize.width;
        VideoPlayer player = this.player;
        int width = ((View) player.playerView.getParent()).getWidth();
        int height = ((View) player.playerView.getParent()).getHeight();
        // Any zero or negative size returns early, leaving layout unchanged instead of dividing by
        // zero or setting a zero-size view.
        if (videoWidth <= 0 || videoSize.height <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scaledWidth = videoWidth;
        float scaledHeight = videoSize.height;
        float min = Math.min(width / scaledWidth, height / scaledHeight);
        ViewGroup.LayoutParams layoutParams = player.playerView.getLayoutParams();
        layoutParams.width = (int) (scaledWidth * min);
        layoutParams.height = (int) (min * scaledHeight);
        player.playerView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onIsLoadingChanged(boolean flag) {
    }

    @Override
    public final void onCues(CueGroup event) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo event) {
    }

    @Override
    public final void onPlayerStateChanged(boolean flag, int value) {
    }

    @Override
    public final void onMetadata(Metadata event) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata event) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem item, int reason) {
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
    }

    public final void onSeekProcessed() {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean flag) {
    }
}
