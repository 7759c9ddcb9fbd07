package app.player;

import android.widget.SeekBar;
import android.widget.TextView;
import com.mobile.bizo.videolibrary.VideoPlayer;

/**
 * Connects the player's seek bar to the controller. The user's drags seek the VideoPlayer and
 * update the position text. Touch start and end set the seeking flag and pause or restart the
 * controller's auto-hide and progress messages.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoControllerView host;

    public SeekBarListener(VideoControllerView host) {
        this.host = host;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        VideoControllerView controller = this.host;
        // Nothing happens without an attached player.
        if (controller.player == null) {
            return;
        }

        // Progress set from code is ignored, so programmatic updates do not seek.
        if (!fromUser) {
            return;
        }

        VideoPlayer videoPlayer = (VideoPlayer) controller.player;
        long scaledProgress = progress;
        int duration = (int) videoPlayer.player.getDuration();
        // progress runs from 0 to 1000
        int position = (int) (scaledProgress * (long) duration / 1000L);
        VideoPlayer target = (VideoPlayer) controller.player;
        target.playbackCancelled = false;
        target.player.seekTo(position);
        TextView positionView = controller.positionView;
        if (positionView != null) {
            positionView.setText(controller.formatTime(position));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        VideoControllerView controller = this.host;
        // One hour in milliseconds keeps the controls up for the whole drag; queued message 2 is
        // dropped and re-sent when the touch ends.
        controller.show(3600000);
        controller.seeking = true;
        controller.handler.removeMessages(2);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        VideoControllerView controller = this.host;
        // seeking is cleared before updateProgress so the refresh is not treated as mid-drag.
        controller.seeking = false;
        controller.updateProgress();
        controller.updatePlayButton();
        controller.show(controller.timeoutMs);
        controller.handler.sendEmptyMessage(2);
    }
}
