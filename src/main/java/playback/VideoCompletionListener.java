package playback;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * Plays a video again when it ends (kind 2: the trailer shown while a video is saved).
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	public final Object target;
	public final int kind;

	public VideoCompletionListener(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (kind == 2) {
			((VideoView) target).start();
		}
	}
}
