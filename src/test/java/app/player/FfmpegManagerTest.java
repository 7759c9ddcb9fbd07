package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FfmpegManagerTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        FfmpegRun.useStubFfmpeg(context);
    }

    @Test
    public void probesSizeDurationAndAudioOfAVideo() throws Exception {
        File video = FfmpegRun.makeVideo(context.getCacheDir(), 4);

        CommandOutput output = FfmpegManager.extractVideoInfo(context, video.getAbsolutePath());

        assertEquals(ResultCode.SUCCESS, output.result);
        VideoInfo info = (VideoInfo) output.payload;
        assertEquals(160, info.resolution.x);
        assertEquals(120, info.resolution.y);
        assertEquals(4f, info.duration, 0.1f);
        assertEquals(0, info.rotation);
        assertTrue(info.hasAudio);
    }
}
