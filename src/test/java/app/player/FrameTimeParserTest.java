/*
 * Feeds FrameTimeParser four console lines. Only the two progress lines with a parsable time reach
 * the listener. Each report carries the previously reported time, starting from 0.
 */
package app.player;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FrameTimeParserTest {

    @Test
    public void reportsEachFfmpegProgressTimeWithThePreviousOneAndIgnoresOtherLines() {
        List<float[]> calls = new ArrayList<>();
        FrameTimeParser parser = new FrameTimeParser((current, previous) -> calls.add(new float[] {current, previous}));

        parser.parseProgress("frame=  120 fps= 30 q=-1.0 size=     512kB time=00:00:04.00 bitrate=1048.6kbits/s speed=1x ");
        parser.parseProgress("Input #0, mov,mp4,m4a, from 'in.mp4': time=00:00:09.00 ");
        parser.parseProgress("size=    1024kB time=01:46:52.20 bitrate= 1.3kbits/s ");
        parser.parseProgress("frame=  130 fps= 30 q=-1.0 size=     600kB time=N/A bitrate=N/A ");

        assertEquals(2, calls.size());
        assertEquals(4f, calls.get(0)[0], 0.001f);
        assertEquals(0f, calls.get(0)[1], 0.001f);
        // 01:46:52.20 is 3600 + 46 × 60 + 52.2 = 6412.2 seconds.
        assertEquals(6412.2f, calls.get(1)[0], 0.01f);
        assertEquals(4f, calls.get(1)[1], 0.001f);
    }
}
