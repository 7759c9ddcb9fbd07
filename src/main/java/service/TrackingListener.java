package service;

import android.os.FileObserver;

import app.tasks.Tracker;

/**
 * Writes what happens to a watched file (deleted, moved, closed after writing) to the tracker's
 * log under a label, e.g. "sourceVideo".
 */
public final class TrackingListener {
	public final Tracker tracker;
	public final String label;

	public TrackingListener(Tracker tracker, String label) {
		this.tracker = tracker;
		this.label = label;
	}

	public void onFileEvent(String path, int event) {
		int kind = event & FileObserver.ALL_EVENTS;
		if ((kind & (FileObserver.DELETE_SELF | FileObserver.MOVE_SELF | FileObserver.CLOSE_WRITE | FileObserver.MODIFY)) != 0 && tracker != null) {
			tracker.log(label + " file event=" + kind + ", path=" + path);
		}
	}
}
