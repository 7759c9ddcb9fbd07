/*
 * Watches the frame chooser's ExoPlayer. The first time playback becomes ready, it seeks to the
 * stored preview position. On an error it closes the chooser with a toast, unless the chooser has
 * shouldRestart set or is finishing. The ready handler sets that shared shouldRestart flag, so an
 * error that arrives after the first ready state is only logged.
 */
package app.player;

import android.util.Log;
import android.widget.Toast;

import com.mobile.bizo.videolibrary.FrameChooser;

import java.util.List;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Only the error callback and onPlaybackStateChanged act; every other callback is left empty.
 */
public final class FrameChooserPlayerListener implements Player.Listener {
    public final FrameChooser chooser;
    /**
     * Latches after the first STATE_READY, so later ready transitions, such as the one after the
     * seek, do not seek again.
     */
    public boolean readyHandled;

    public FrameChooserPlayerListener(FrameChooser frameChooser) {
        this.chooser = frameChooser;
        this.readyHandled = false;
    }

    @Override // Player.Listener
    public final void onCues(List list) {
    }

    @Override // Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters state) {
    }

    @Override // Player.Listener
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    /**
     * The error is always logged with the current shouldRestart value. The toast and finish happen
     * only while shouldRestart is false, for example before this listener has seen the player
     * ready. They are skipped when the activity is already finishing, so finish is not repeated.
     */
    @Override // Player.Listener
    public final void onPlayerError(PlaybackException error) {
        FrameChooser frameChooser = this.chooser;
        Log.e("FrameChooser", "ExoPlayer error, ignore=" + frameChooser.shouldRestart, error);
        if (frameChooser.shouldRestart || frameChooser.isFinishing()) {
            return;
        }
        Toast.makeText(frameChooser, R.string.frame_chooser_video_unreadable, Toast.LENGTH_LONG).show();
        frameChooser.finish();
    }

    @Override // Player.Listener
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override // Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override // Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override // Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
    }

    @Override // Player.Listener
    public final void onIsPlayingChanged(boolean enabled) {
    }

    @Override // Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int state) {
    }

    @Override // Player.Listener
    public final void onIsLoadingChanged(boolean enabled) {
    }

    @Override // Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override // Player.Listener
    public final void onRenderedFirstFrame() {
    }

    @Override // Player.Listener
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override // Player.Listener
    public final void onPlayWhenReadyChanged(boolean value, int reason) {
    }

    @Override // Player.Listener
    public final void onVolumeChanged(float volume) {
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int i) {
        ExoPlayer player;
        int index;
        // 3 is Player.STATE_READY; other states and repeat ready events are ignored.
        if (i == 3 && !this.readyHandled) {
            FrameChooser frameChooser = this.chooser;
            // Setting shouldRestart here makes later player errors non-fatal in onPlayerError.
            frameChooser.shouldRestart = true;
            index = frameChooser.previewIndex;
            player = frameChooser.exoPlayer;
            // With no player the seek is skipped, but readyHandled is still set below.
            if (player != null) {
                // The int previewIndex widens to long, so this calls the single-argument seekTo
                // and the value is read as a position in milliseconds; for example, 1500 seeks to
                // 1.5 s.
                player.seekTo(index);
            }
            this.readyHandled = true;
        }
    }

    @Override // Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override // Player.Listener
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override // Player.Listener
    public final void onCues(CueGroup cues) {
    }

    @Override // Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo info) {
    }

    @Override // Player.Listener
    public final void onPlayerStateChanged(boolean value, int reason) {
    }

    @Override // Player.Listener
    public final void onMetadata(Metadata metadata) {
    }

    @Override // Player.Listener
    public final void onRepeatModeChanged(int mode) {
    }

    @Override // Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override // Player.Listener
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override // Player.Listener
    public final void onAudioSessionIdChanged(int state) {
    }

    // Player.Listener has no further callback without arguments
    public final void y() {
    }

    @Override // Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }
}
