/*
 * Uncaught-exception handler for an extraction thread. It logs the throwable and writes its stack
 * trace to the editor's logger under a tag built from "extractionThread" plus the thread id
 * (thread 2 gives "extractionThread2" before tagWithPrefix). It then sets resultCode to 5 and
 * passes the throwable to setFailure.
 */
package app.player;

import android.util.Log;

public final class ExtractionExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final EditorTask2 editor;

    public final int threadId;

    public ExtractionExceptionHandler(EditorTask2 editorTask2, int i) {
        this.editor = editorTask2;
        this.threadId = i;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable th) {
        Log.e("EditorTask", "Thread exception", th);
        EditorTask2 editorTask2 = this.editor;
        String c = editorTask2.tagWithPrefix("extractionThread" + this.threadId);
        String stackTraceOf = EditorTask2.stackTraceOf(th);
        editorTask2.logger.putText(c, "Exception: " + stackTraceOf);
        editorTask2.resultCode = 5;
        editorTask2.setFailure(th);
    }

}
