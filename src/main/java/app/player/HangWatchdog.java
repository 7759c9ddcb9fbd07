/*
 * Polls the editor once per second and reports a hang when totalProgress has not changed for
 * longer than timeoutSeconds. It stops when progress reaches 0.9999 or more, when the editor is
 * cancelled, when it is interrupted, or on the pass after its single report.
 */
package app.player;

import app.report.HangReport;

public final class HangWatchdog implements Runnable {

        public final EditorTask2 editor;

        public final double timeoutSeconds;

        public float lastProgress;

        public long lastChangeMillis;

        public boolean reported;

        public HangWatchdog(EditorTask2 editorTask2, double d) {
            editor = editorTask2;
            timeoutSeconds = d;
            // -1 matches no real progress value, so the first poll counts as a change and restarts
            // the timer.
            lastProgress = -1.0F;
            lastChangeMillis = System.currentTimeMillis();
            reported = false;
        }

        @Override
        public void run() {
            while (true) {
                boolean cancelled;
                float progress = editor.totalProgress;
                // Progress of 0.9999 or more counts as finished, so a float total that lands just
                // under 1 still ends the loop.
                int internalStatus = progress >= 0.9999F ? 1 : 0;

                if (internalStatus == 0) {
                    cancelled = this.editor.cancelled;
                    if (!cancelled) {
                        if (!cancelled && !reported) {
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                lastChangeMillis = System.currentTimeMillis();
                            }

                            // For example, with timeoutSeconds 90 and progress stuck at 0.4, the
                            // elapsed time passes 90 about 91 seconds after the last change, and
                            // the report is sent once.
                            long currentTimeMillis = System.currentTimeMillis() - lastChangeMillis;
                            float timeRepresentationInSeconds = (float) currentTimeMillis / 1000.0F;

                            double correspondingTimeInSeconds = timeRepresentationInSeconds;
                            if (correspondingTimeInSeconds > timeoutSeconds) {
                                if (!reported) {
                                    reported = true;

                                    editor.reportEvent("processing", "hanged");
                                    editor.logger.putText("hanged", "true");

                                    StringBuilder sb = new StringBuilder().append("Processing has been hanging for ");
                                    // Math.round gives a whole number of seconds, so 90.4 becomes
                                    // "90".
                                    String str = String.valueOf(Math.round(timeoutSeconds));
                                    String message = sb.append(str).append(" seconds").toString();

                                    HangReport report = new HangReport(message);
                                    editor.logger.report(report);
                                }
                            }

                            try {
                                Thread.sleep(1000l);
                            } catch (InterruptedException e) {
                                return;
                            }

                            continue;

                        }
                    }
                }

                break;
            }
        }

}
