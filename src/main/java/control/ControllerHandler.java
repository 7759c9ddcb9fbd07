package control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.player.VideoControllerView;

import com.mobile.bizo.videolibrary.VideoPlayer;

/**
 * Timing for a VideoControllerView: message 1 hides the controls after the show timeout, message
 * 2 refreshes the progress views and, while the controls are up and the video plays, repeats at
 * the next whole second of playback.
 */
public final class ControllerHandler extends Handler {
    public final VideoControllerView controller;

    public ControllerHandler(VideoControllerView controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        VideoControllerView controller = this.controller;
        if (controller.player == null) {
            return;
        }
        if (msg.what == 1) {
            controller.hide();
        } else if (msg.what == 2) {
            int position = controller.updateProgress();
            if (!controller.seeking && controller.attached && ((VideoPlayer) controller.player).isPlaying()) {
                sendMessageDelayed(obtainMessage(2), 1000 - (position % 1000));
            }
        }
    }
}
