package app.player;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Test helper: points the app's native library folder at stubs/ (where libffmpeg.so hands on to
 * Debian's ffmpeg), and makes small test videos with ffmpeg.
 */
public final class FfmpegRun {
    private FfmpegRun() {
    }

    public static void useStubFfmpeg(Context context) {
        context.getApplicationInfo().nativeLibraryDir = new File("stubs").getAbsolutePath();
    }

    /** A test-pattern video of the given length in seconds, 160x120 at 10 fps, with a tone. */
    public static File makeVideo(File dir, int seconds) throws IOException, InterruptedException {
        dir.mkdirs();
        File video = new File(dir, "input.mp4");
        Process process = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=" + seconds,
                "-c:v", "mpeg4", "-g", "1", "-c:a", "aac", "-shortest", video.getAbsolutePath())
                .inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg could not make the test video");
        }
        return video;
    }
}
