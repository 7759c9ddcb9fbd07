package app.result;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

import app.player.VideoSource;

/**
 * The result a background task hands to its callback: whether it succeeded, the value it made
 * (a copied video, a saved Uri...) and a status (e.g. a key check's KeyResult).
 * The music list keeps one as its preview player too (CallbackAdapter.lastResult): play() plays
 * the chosen entry in a loop, stop() and pauseAudio() end or pause it.
 */
public class TaskResult {
	public final int kind;
	public boolean success;
	public Object value;
	public Object status;

	public MediaPlayer mediaPlayer;
	public boolean ready;

	public TaskResult(boolean success) {
		this(0, success);
	}

	public TaskResult(int kind, boolean success) {
		this.kind = kind;
		this.success = success;
	}

	/**
	 * Plays the entry from its stream, looping. Returns false when the player could not start it.
	 */
	public boolean play(VideoSource source) throws IOException {
		stop();
		FileInputStream stream = source.openStream();
		try {
			mediaPlayer.setDataSource(stream.getFD());
			mediaPlayer.setLooping(true);
			mediaPlayer.prepare();
			mediaPlayer.start();
			ready = true;
		} catch (IllegalStateException e) {
			mediaPlayer.reset();
			ready = false;
		} finally {
			stream.close();
		}
		return ready;
	}

	public void stop() {
		if (mediaPlayer != null) {
			if (ready) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
		}
		ready = false;
	}

	public void pauseAudio() {
		if (mediaPlayer != null && ready && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}
}
