/*
 * Reads progress lines that begin with frame or size and picks out their time=HH:MM:SS.hh field.
 * It converts that field to seconds and passes the new and previous times to the listener. The new
 * time is then kept for the next call.
 */
package app.player;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FrameTimeParser {
    public final OnValuesChangedListener listener;
    public float lastTime;

    public FrameTimeParser(OnValuesChangedListener listener) {
        super();
        this.listener = listener;
        lastTime = 0f;
    }

    public final void parseProgress(String log) {
        if (log.startsWith("frame") || log.startsWith("size")) {
            // The pattern needs whitespace after the hundredths, so a time at the very end of a
            // line is not matched.
            Matcher timeMatcher = Pattern.compile("\\stime\\s*\\=\\s*(\\d+):(\\d\\d):(\\d\\d)\\.(\\d\\d)\\s").matcher(log);

            boolean timeMatchFound = timeMatcher.find();
            if (timeMatchFound) {

                // HH:MM:SS.HS, 00:00:00.00, 01:46:52.20
                int hours = Integer.parseInt(timeMatcher.group(1)) * 60 * 60;
                int minutes = Integer.parseInt(timeMatcher.group(2)) * 60 + hours;
                float seconds = Integer.parseInt(timeMatcher.group(3)) + minutes;
                // Example: 01:46:52.20 gives 3600 + 2760 + 52 + 0.20 = 6412.2 seconds.
                float hundredses = Integer.parseInt(timeMatcher.group(4)) / 100f + seconds;

                listener.onValuesChanged(hundredses, lastTime);
                lastTime = hundredses;
            }
        }
    }
}
