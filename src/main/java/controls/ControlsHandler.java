package controls;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

import app.player.EditorTask2;

import com.mobile.bizo.videolibrary.FrameChooser;

/**
 * The trim screen's handler (kind 7). Message 0, sent when the saving views are shown, refreshes
 * the progress bar from the running save task twice a second until the save ends (the task
 * removes the message when it finishes).
 */
public final class ControlsHandler extends Handler {
	public final FrameChooser chooser;
	public final int kind;

	public ControlsHandler(FrameChooser chooser, int kind) {
		super(Looper.getMainLooper());
		this.chooser = chooser;
		this.kind = kind;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			super.handleMessage(msg);
			return;
		}
		EditorTask2 task = FrameChooser.activeSaveTask;
		if (task == null) {
			return;
		}
		ProgressBar bar = chooser.progressBar;
		if (bar != null) {
			bar.setProgress((int) (task.totalProgress * bar.getMax()));
		}
		sendEmptyMessageDelayed(0, 500L);
	}
}
