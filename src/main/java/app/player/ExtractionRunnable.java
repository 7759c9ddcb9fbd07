/*
 * Runs one extraction thread's share of the work by calling encodeParts with its thread id, start
 * and end positions, frame size and duration. A failure is handled the same way as in
 * ExtractionExceptionHandler: it is logged, its stack trace is recorded under the extractionThread
 * tag, resultCode is set to 5 and setFailure is called.
 */
package app.player;

import android.graphics.Point;
import android.util.Log;

public final class ExtractionRunnable implements Runnable {

    public final EditorTask2 editor;

    public final int threadId;

    public final float startPos;

    public final float endPos;

    public final Point size;

    public final float duration;

    public ExtractionRunnable(EditorTask2 editorTask2, int i, float f, float f1, float f2, float f3,
                       Point size, float duration) {
        editor = editorTask2;
        threadId = i;
        startPos = f;
        endPos = f1;
        this.size = size;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            editor.encodeParts(threadId, startPos, endPos, size, duration);
        } catch (Throwable th) {
            Log.e("EditorTask", "Thread exception", th);
            EditorTask2 editorTask2 = editor;
            StringBuilder append = new StringBuilder().append("extractionThread");
            int i = threadId;
            String c = editorTask2.tagWithPrefix(append.append(i).toString());


            String c1 = EditorTask2.stackTraceOf(th);

            StringBuilder sb = new StringBuilder().append("Exception: ").append(c1);
            editorTask2.logger.putText(c, sb.toString());
            editorTask2.resultCode = 5;
            editorTask2.setFailure(th);
        }
    }
}
