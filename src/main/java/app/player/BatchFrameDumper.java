/*
 * Extracts a video's frames as numbered JPEG files into a directory by running ffmpeg, one time
 * range per dumpNextBatch call. Each call empties the directory, sizes the batch, runs ffmpeg from
 * currentPosition, and advances currentPosition only after the last frame decodes. A batch's
 * frames therefore stay on disk only until the next call. Whether ffmpeg accepts -noautorotate is
 * probed once and cached process-wide in FfmpegManager.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.StatFs;
import android.util.Log;

import app.models.DumpResult;
import app.host.CallbackAdapter;
import app.progress.ProgressListener;
import util.FileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Locale;

public final class BatchFrameDumper {

    public final Context context;
    public final File videoFile;
    public final File framesDir;
    public ProgressListener progressListener;
    public final float duration;

    public float frameRate = 25.0f;
    public float batchDuration = 3.0f;
    public float currentPosition = 0.0f;
    public float previousPosition = 0.0f;
    public int scaleWidth = -1;
    public int scaleHeight = -1;
    public boolean useHwAccel = true;
    /**
     * End of the range in seconds; it starts at 0, so a caller that never sets it gets completed
     * on the first dumpNextBatch.
     */
    public float endPosition;
    public float progressOffset;
    public boolean cancelled = false;
    /** Set by the caller once dumping has started; the set-up fields may no longer change. */
    public boolean done;
    /** Set once the whole range has been dumped. */
    public boolean completed;
    /** Length (s) of the whole range, the scale of the progress told to progressListener. */
    public float maxDuration;
    public final boolean noAutorotateSupported;

    /**
     * Throws IllegalArgumentException for a missing or non-directory framesDir, but only after the
     * metadata read and the ffmpeg probe have already run.
     */
    public BatchFrameDumper(Activity activity, File videoFile, File framesDir, float duration, boolean useHwAccel) {
        this.context = activity;
        this.videoFile = videoFile;
        // Written as !(duration > 0), so NaN as well as zero or negative values falls back to the
        // duration read from the file's metadata, divided by 1000.
        if (!(duration > 0.0f)) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoFile.getAbsolutePath());
            duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(9)) / 1000.0f;
            try {
                mediaMetadataRetriever.release();
            } catch (IOException ignored) {
            }
        }
        this.duration = duration;

        // The result of probing ffmpeg for "-noautorotate" support is cached for the whole process
        boolean supported = false;
        Boolean cached = FfmpegManager.noAutorotateSupported;
        if (cached != null) {
            supported = cached;
        } else {
            LinkedList linkedList = new LinkedList();
            linkedList.add(FfmpegManager.getFfmpegFile(activity).getAbsolutePath());
            linkedList.add("-noautorotate");
            linkedList.add("-version");
            if (FfmpegManager.executeChecked(activity, linkedList, null).exitCode == 0) {
                supported = true;
            }
            FfmpegManager.noAutorotateSupported = supported;
        }
        this.noAutorotateSupported = supported;

        this.useHwAccel = useHwAccel;
        if (framesDir.exists() && framesDir.isDirectory()) {
            this.framesDir = framesDir;
            clearFrames();
        } else {
            throw new IllegalArgumentException("FramesDir does not exist or is not a directory");
        }
    }

    /**
     * Deletes each entry directly inside framesDir and ignores failures; a non-empty subdirectory
     * stays because File.delete refuses it.
     */
    public final void clearFrames() {
        File file = this.framesDir;
        File[] listFiles = file != null ? file.listFiles() : null;
        if (listFiles != null) {
            for (File frame : listFiles) {
                frame.delete();
            }
        }
    }

    /**
     * recalculate true re-sizes the batch from free space; the recursive retry passes false to
     * keep its forced 3 s. Returns null when the range is done or nothing was written.
     */
    public final DumpResult dumpNextBatch(boolean recalculate) throws ErrorWrapperException {
        long availableBytes;
        // Emptying the directory first makes the file count below equal the number of frames from
        // this run alone.
        clearFrames();
        File file = this.framesDir;
        if (recalculate) {
            try {
                String path = file.getPath();
                availableBytes = new StatFs(path).getAvailableBytes();
            } catch (RuntimeException ignored) {
                availableBytes = 52428800;
            }
            // Free bytes / 204800 in long division, then / frameRate, cast to whole seconds: with
            // the 50 MiB fallback and 25 fps, 256 / 25 = 10.24 gives 10 s. The result is kept
            // between 3 s and the video duration.
            this.batchDuration = Math.max(3.0f, (long) ((availableBytes / 204800) / this.frameRate));
            this.batchDuration = Math.min(this.duration, this.batchDuration);
        }

        // With endPosition 12 and currentPosition 10, a 10 s batch shrinks to 2 s; zero or less
        // means the range is done.
        this.batchDuration = Math.min(this.batchDuration, this.endPosition - this.currentPosition);

        if (this.batchDuration <= 0.0f) {
            this.completed = true;
            return null;
        }
        Log.i("BatchFrameDumper", "batchDuration=" + this.batchDuration);

        CommandOutput session = null;
        ResultCode ffmpegCode = ResultCode.SUCCESS;
        // At most two runs: if the first fails while useHwAccel is on, hardware decoding is
        // switched off for this dumper for good and the same batch runs once more.
        for (int attempt = 0; attempt < 2; attempt++) {
            float savedPosition = this.previousPosition;
            String absolutePath = this.videoFile.getAbsolutePath();
            float start = this.currentPosition;
            float length = this.batchDuration;
            float rate = this.frameRate;
            int width = this.scaleWidth;
            int height = this.scaleHeight;
            boolean hwAccel = this.useHwAccel;
            FrameTimeParser processOutputListener = new FrameTimeParser(new CallbackAdapter(this, 15));
            LinkedList linkedList = new LinkedList();
            linkedList.add(FfmpegManager.getFfmpegFile(this.context).getAbsolutePath());
            linkedList.add("-y");
            if (this.noAutorotateSupported) {
                linkedList.add("-noautorotate");
            }
            linkedList.add("-threads");
            linkedList.add("1");
            if (hwAccel) {
                linkedList.add("-hwaccel");
                linkedList.add("mediacodec");
            }
            linkedList.add("-ss");
            linkedList.add(FfmpegManager.formatFloat(start));
            linkedList.add("-i");
            linkedList.add(absolutePath);
            linkedList.add("-t");
            linkedList.add(FfmpegManager.formatFloat(length));
            linkedList.add("-r");
            linkedList.add(FfmpegManager.formatFloat(rate));
            linkedList.add("-q:v");
            linkedList.add("4");
            if (width != -1 || height != -1) {
                linkedList.add("-vf");
                linkedList.add(String.format(Locale.US, "scale=%d:%d", Integer.valueOf(width), Integer.valueOf(height)));
                linkedList.add("-sws_flags");
                linkedList.add("bilinear");
            }
            linkedList.add(new File(file, "frame%d.jpg").getAbsolutePath());
            session = FfmpegManager.executeChecked(this.context, linkedList, processOutputListener);
            ffmpegCode = session.result;
            if (ffmpegCode == ResultCode.SUCCESS || !this.useHwAccel) {
                break;
            }
            Log.w("BatchFrameDumper", "retrying dumpNextBatch without hwaccel");
            this.useHwAccel = false;
            this.previousPosition = savedPosition;
        }

        if (ffmpegCode != ResultCode.SUCCESS) {
            if (ffmpegCode == ResultCode.INSTALL_ERROR) {
                throw new ErrorSubException(session);
            }
            throw new ErrorWrapperException(session);
        }
        String[] list = file.list();
        int length = list != null ? list.length : 0;
        // Nothing written: returns null without setting completed or moving currentPosition, so a
        // repeat call retries the same range.
        if (length == 0) {
            return null;
        }
        String[] list2 = file.list();
        int length2 = list2 != null ? list2.length : 0;
        Locale locale = Locale.US;
        // The last written frame must be readable, otherwise the batch is retried with a shorter duration
        Bitmap decodeFile = BitmapFactory.decodeFile(new File(file, FileNameGenerator.join(length2, "frame", ".jpg")).getAbsolutePath());
        // A 10 s batch with an unreadable last frame is redone as 3 s from the same start; a batch
        // already 3 s or shorter throws ErrorSubException instead.
        if (decodeFile == null) {
            if (!(this.batchDuration > 3.0f)) {
                throw new ErrorSubException(session);
            }
            this.batchDuration = 3.0f;
            return dumpNextBatch(false);
        }
        decodeFile.recycle();

        // Advanced only after the check above, so any throw or null return leaves the next call
        // starting from the same position.
        this.currentPosition = this.currentPosition + this.batchDuration;
        return new DumpResult(18, new File(file, "frame%d.jpg").getAbsolutePath(), session);
    }
}
