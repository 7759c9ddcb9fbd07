package files;

import android.os.FileObserver;

import service.TrackingListener;

/**
 * Watches one file (the video being trimmed) and hands every event on to its listeners.
 */
public final class FileWatcher extends FileObserver {
	public final String path;
	public final TrackingListener[] listeners;

	public FileWatcher(String path, TrackingListener[] listeners) {
		super(path);
		this.path = path;
		this.listeners = listeners;
	}

	@Override
	public void onEvent(int event, String name) {
		for (TrackingListener listener : listeners) {
			listener.onFileEvent(path, event);
		}
	}
}
