package U0;

import com.mobile.bizo.videolibrary.VideoPlayer;

import java.util.TimerTask;

import app.dispatch.ActionRunnable;

/**
 * VideoPlayer's timer task: when it fires (on the timer's thread) it runs action 9, which hides the
 * player's controls and dialog on the UI thread.
 */
public final class DialogTimer extends TimerTask {
    public final VideoPlayer activity;

    public DialogTimer(VideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new ActionRunnable(this, 9).run();
    }
}
