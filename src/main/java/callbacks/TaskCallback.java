package callbacks;

import android.os.Bundle;

import com.mobile.bizo.videolibrary.VideoEditor;

/**
 * Run (on the main thread, by the share-service reply handler) once a partner app has handed over
 * a video shared to this app before its first launch: the editor autoloads it. An editor that was
 * recreated from saved state (savedState not null) has already dealt with its video, so only a
 * fresh start loads it. kind is kept as the caller gives it.
 */
public final class TaskCallback implements Runnable {
    public final int kind;
    public final VideoEditor editor;
    public final Bundle savedState;

    public TaskCallback(int kind, VideoEditor editor, Bundle savedState) {
        this.kind = kind;
        this.editor = editor;
        this.savedState = savedState;
    }

    @Override
    public void run() {
        if (savedState == null) {
            editor.maybeAutoloadVideo();
        }
    }
}
