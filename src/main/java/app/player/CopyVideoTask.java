/*
 * Prepares a picked video in the background. It maps the Uri to a path, copies the content to
 * outputFile or falls back to the original file, and then gathers resolution, duration and
 * rotation. These come first from an ffmpeg stream copy and probe, then from
 * MediaMetadataRetriever for whatever is still missing. The outcome is stored as a TaskResult
 * holding a FrameRequest. A KeyVerifyCallback attached through setCallback receives that result on
 * the main thread in onPostExecute or onCancelled, or at once if it is attached after the task
 * finished. Delivery clears the callback, the result and the activity.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.acra.ACRA;
import org.acra.ErrorReporter;

import app.callbacks.FailureAdapter;
import app.core.Logger2;
import app.epidemic.work.ModuleRequest;
import app.host.Attachable;
import app.host.CallbackAdapter;
import app.host.KeyVerifyCallback;
import app.install.InstallRequest;
import app.modules.ModuleClient;
import app.modules.ModuleInfo;
import app.modules.ModuleSession;
import app.modules.PlayerHelper;
import app.result.TaskResult;

public final class CopyVideoTask extends AsyncTask<Void, Void, Void> implements Attachable {

    public KeyVerifyCallback callback;

    public TaskResult result;

    public String path;

    public Activity activity;

    public Uri uri;

    public File outputFile;

    /**
     * Minimum time in milliseconds that the background work is held open. It is read again on
     * every 100 ms step at the end of doInBackground, so raising it during the wait lengthens the
     * wait.
     */
    public AtomicLong pendingMillis;

    /**
     * Install status entries keyed by module request id, polled once per second during the module
     * wait.
     */
    public Map statusMap;

    public Integer moduleRequestId;

    /**
     * A non-null value ends the install wait at the next check and is sent silently to ACRA.
     */
    public Exception error;

    @Override
    public final void setCallback(KeyVerifyCallback paramperaCallback) {
        callback = paramperaCallback;

        if (paramperaCallback != null) {
            paramperaCallback.onStatus(path, 0);

            if (result != null && getStatus() == Status.FINISHED) {
                paramperaCallback.onResult(result);
            }
        }
    }

    /**
     * Reads through the ContentResolver first. Only if opening the Uri throws does it read
     * contentResolverFile directly; with no such file, the failure is rethrown as an IOException.
     * Data is written in 10240-byte chunks and outputFile is overwritten. If a stream was never
     * opened, its close throws a NullPointerException that the catch swallows, so the first
     * exception still propagates.
     */
    public final void copyVideo(Uri videoUri, File contentResolverFile, File outputFile) throws java.io.IOException {
        int copyBufferSize = 10240;

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            try {
                inputStream = activity.getContentResolver().openInputStream(videoUri);
            } catch (Exception e) {
                if (contentResolverFile != null) {
                    inputStream = new FileInputStream(contentResolverFile);
                } else {
                    throw new IOException("Opening failed when copying video", e);
                }
            }

            outputStream = new FileOutputStream(outputFile);

            byte[] buffer = new byte[copyBufferSize];
            while (true) {
                int count = inputStream.read(buffer);
                if (count <= 0) {
                    break;
                }

                outputStream.write(buffer, 0, count);
            }
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }

            try {
                outputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs doInBackground on AsyncTask's default executor. An AsyncTask can be executed only once,
     * so a second call throws IllegalStateException.
     */
    public final void start() {
        execute((Void) null);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        FfmpegManager.disabled = false;
        FfmpegManager.checkAvailability(activity, true);
        String cpuArch = System.getProperty("os.arch").toLowerCase(Locale.US);
        Log.i("FFmpegManager", "os.arch=" + cpuArch);
        // The prefix checks map os.arch as follows: "armv7l" gives ARM, "x86_64" or "i686" gives
        // X86, and "mips" gives MIPS. Anything else, "aarch64" included, gives UNKNOWN.
        CpuArch arch;
        if (cpuArch.startsWith("arm")) {
            arch = CpuArch.ARM;
        } else if (!cpuArch.startsWith("i686") && !cpuArch.startsWith("x86") && !cpuArch.startsWith("i386")) {
            if (cpuArch.startsWith("mips")) {
                arch = CpuArch.MIPS;
            } else {
                arch = CpuArch.UNKNOWN;
            }
        } else {
            arch = CpuArch.X86;
        }

        // Install the x86 ffmpeg module on demand when the bundled binary does not work
        if (!FfmpegManager.isFfmpegWorking(activity) && arch == CpuArch.X86 && !TextUtils.isEmpty(null)) {
            Context context = activity;
            ModuleClient client;
            // The shared ModuleClient is created lazily under a lock on PlayerHelper.class, so
            // concurrent callers build only one instance. The application context is preferred for
            // the logger, with the activity used only when it is null.
            synchronized (PlayerHelper.class) {
                if (PlayerHelper.instance == null) {
                    Context applicationContext = context.getApplicationContext();
                    Logger2 logger = new Logger2(applicationContext != null ? applicationContext : context, 5);
                    PlayerHelper.instance = new ModuleClient(logger);
                }
                client = PlayerHelper.instance;
            }
            ModuleSession session = (ModuleSession) client.provider.get();
            ModuleRequest request = new ModuleRequest(20, (byte) 0);
            ((ArrayList) request.modules).add(null);
            InstallRequest installRequest = new InstallRequest(request);
            session.setListener(new ModuleListener(this));
            session.requestInstall(installRequest)
                    .addOnSuccessListener(new CallbackAdapter(this, 16))
                    .addOnFailureListener(new FailureAdapter(this, 17));

            // Wait up to 60 seconds for the installation to finish
            for (int attempts = 60; attempts > 0; attempts--) {
                // Each pass checks the error field first, then the status stored for
                // moduleRequestId. Status 5 ends the wait quietly, and statuses 6, 7 and 8 are
                // sent to ACRA as failures. Any other status or a missing entry keeps polling
                // until the 60 one-second passes run out.
                if (this.error != null) {
                    ErrorReporter errorReporter = ACRA.getErrorReporter();
                    Exception e = this.error;
                    errorReporter.handleSilentException(e);
                    break;
                }

                Integer requestId = this.moduleRequestId;
                if (requestId != null) {
                    ModuleInfo moduleInfo = (ModuleInfo) statusMap.get(requestId);
                    if (moduleInfo != null) {
                        int status = moduleInfo.status;
                        if (status == 5) {
                            break;
                        }
                        if (status == 8 || status == 7 || status == 6) {
                            ErrorReporter errorReporter = ACRA.getErrorReporter();
                            RuntimeException e = new RuntimeException("Installing ffmpegx86 module has failed with status "
                                    + status);
                            errorReporter.handleSilentException(e);
                            break;
                        }
                    }
                }

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
            }
        }

        // videoPath stays null both when no Uri was given and when pathOf returns null.
        String videoPath;
        if (uri != null) {
            videoPath = storage.MediaFiles.pathOf(activity, uri);
        } else {
            videoPath = null;
        }

        File videoFile;
        if (uri != null) {
            videoFile = outputFile;
            File sourceFile;
            if (videoPath != null) {
                sourceFile = new File(videoPath);
            } else {
                sourceFile = null;
            }

            // An unknown path gives length 0, so such a video is copied. For example, a 50 MB file
            // is copied and a 150 MB file is used where it lies.
            long length;
            if (sourceFile != null) {
                length = sourceFile.length();
            } else {
                length = 0L;
            }

            // Files larger than 100 MB are used in place instead of being copied
            if (length <= 104857600L) {
                try {
                    copyVideo(uri, sourceFile, videoFile);
                } catch (IOException e) {
                    videoFile.delete();
                    videoFile = sourceFile;
                }
            } else {
                videoFile = sourceFile;
            }
        } else {
            videoFile = null;
        }

        Point resolution;
        int duration;
        int rotation;
        if (videoFile != null) {
            File tempFile = new File(activity.getFilesDir(), "tempVideo.mp4");
            // ffmpeg copies the video stream unchanged into tempFile without audio (-an),
            // overwriting any earlier tempFile (-y), and -strict -2 permits experimental codecs.
            // The copy is probed instead of the input. Any failure in this chain leaves resolution
            // null and duration and rotation at zero for the fallback below.
            LinkedList<String> command = new LinkedList<>();
            File file = FfmpegManager.getFfmpegFile(activity);
            command.add(file.getAbsolutePath());
            command.add("-y");
            command.add("-i");
            command.add(videoFile.getAbsolutePath());
            command.add("-c:v");
            command.add("copy");
            command.add("-an");
            command.add("-strict");
            command.add("-2");
            command.add(tempFile.getAbsolutePath());
            ResultCode ffmpegStatus = FfmpegManager.executeChecked(activity, command, null).result;
            CommandOutput probeResult;
            VideoInfo videoInfo;
            if (ffmpegStatus == ResultCode.SUCCESS
                    && (probeResult = FfmpegManager.extractVideoInfo(activity, tempFile.getAbsolutePath())).result == ResultCode.SUCCESS
                    && (videoInfo = (VideoInfo) probeResult.payload) != null
                    && (resolution = videoInfo.resolution) != null) {
                Float seconds = videoInfo.duration;
                if (seconds != null) {
                    // The probe reports seconds as a float. For example, 12.5 becomes 12500
                    // milliseconds, truncated toward zero.
                    duration = (int) (seconds * 1000.0F);
                } else {
                    duration = 0;
                }
                rotation = videoInfo.rotation;
            } else {
                resolution = null;
                rotation = 0;
                duration = 0;
            }

            // The temporary copy is removed whether probing succeeded or not.
            tempFile.delete();

            // Key 9 is METADATA_KEY_DURATION, given in milliseconds, and the first available frame
            // supplies the size. A missing duration makes parseInt throw; that is logged here and
            // leaves the values as they were.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoFile.getAbsolutePath());
                if (duration <= 0) {
                    String media = retriever.extractMetadata(9);
                    duration = Integer.parseInt(media);
                }

                if (resolution == null) {
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null) {
                        int width = frame.getWidth();
                        int height = frame.getHeight();
                        resolution = new Point(width, height);
                        // Only the dimensions are needed, so the bitmap's pixel memory is freed at
                        // once.
                        frame.recycle();
                    }
                }
            } catch (Exception exception) {
                PlayerHelper.log("CopyVideoTask", "Exception while getting video info", exception);
            } finally {
                try {
                    retriever.release();
                } catch (IOException io) {
                }
            }
        } else {
            resolution = null;
            duration = 0;
            rotation = 0;
        }

        FrameRequest video = new FrameRequest(videoFile, videoPath, duration, resolution, rotation);
        // The result counts as valid only with a file, a positive duration, and a positive width
        // and height. The FrameRequest is attached either way.
        boolean valid = videoFile != null && duration > 0 && video.width > 0 && video.height > 0;
        result = new TaskResult(valid);
        result.value = video;

        // Keep the task running for at least the requested time
        for (long waited = 0L; waited < pendingMillis.get(); waited += 100L) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException interruptedException) {
            }
        }

        return null;
    }

    @Override
    public void onCancelled() {
        // Runs on the main thread after cancel. The result is still null if the background work
        // had not reached its end. Without a callback, nothing is cleared.
        if (callback != null) {
            callback.onResult(result);
            result = null;
            callback = null;
            activity = null;
        }
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Void result) {
        // Hands the result over once and drops the callback, result and activity references. With
        // no callback attached, the result stays for setCallback to deliver later.
        if (callback != null) {
            callback.onResult(this.result);
            this.result = null;
            callback = null;
            activity = null;
        }
        super.onPostExecute(result);
    }
}
