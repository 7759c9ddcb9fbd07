package touch;

import android.view.MotionEvent;
import android.view.View;

import app.player.VideoControllerView;

import com.mobile.bizo.videolibrary.VideoPlayer;

/**
 * Touch on the video area: a press shows the player's controls when they are hidden and hides
 * them when they are up. mode is kept as the caller gives it.
 */
public final class ControlHideListener implements View.OnTouchListener {
    public final VideoPlayer player;
    public final int mode;

    public ControlHideListener(VideoPlayer player, int mode) {
        this.player = player;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        VideoControllerView controller = player.controller;
        if (controller == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controller.attached) {
            controller.hide();
        } else {
            controller.show(controller.timeoutMs);
        }
        return true;
    }
}
