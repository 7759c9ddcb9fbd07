package clicks;

import android.content.DialogInterface;

import com.mobile.bizo.videolibrary.FrameChooser;

/**
 * Dialog buttons of the trim screen, by mode: 1 confirms cancelling the running save.
 */
public final class ClickHandler implements DialogInterface.OnClickListener {
	public final int mode;

	public ClickHandler(int mode) {
		this.mode = mode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mode == 1) {
			FrameChooser.cancelSaving();
		}
	}
}
