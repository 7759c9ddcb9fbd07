package app.progress;

import app.player.EditorTask2;

/**
 * Progress of one part of a job, told as a fraction 0..1 of that part, for the owner under a key;
 * for an EditorTask2 owner the key is the encode thread whose frame dumping progressed.
 */
public class ProgressListener {
	public final Object owner;
	public final int key;

	public ProgressListener(Object owner, int key) {
		this.owner = owner;
		this.key = key;
	}

	public void onProgress(float fraction) {
		if (owner instanceof EditorTask2) {
			EditorTask2 editor = (EditorTask2) owner;
			editor.videoProgress.put(key, Math.max(0f, Math.min(1f, fraction)));
			editor.publishEncodeProgress();
		}
	}
}
