/*
 * Trims a video with a stream-copying ffmpeg run, then puts the result where it can be found.
 * processVideo turns the fractional trim positions into seconds and writes the cut into a
 * temporary file. On success, Android Q and later insert that file through
 * VideoSaveTask.insertVideo. Older versions copy it to outputVideo, then try a timestamped file in
 * the public Movies directory, and finally keep the temporary file itself. The inherited fields
 * outputVideo, outputUri, savedToGallery, thumbFile, resultCode and noSpaceLeft carry the outcome.
 */
package video.trim;

import errors.TrimException;

import storage.StorageDirs;

import app.player.CommandOutput;
import app.player.FfmpegManager;
import app.player.ResultCode;
import app.player.EditorTask2;
import app.player.VideoEffect;
import app.player.VideoLibraryApp;
import app.player.VideoSaveTask;

import util.FileNameGenerator;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import storage.MediaFiles;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

public final class VideoTrimTask extends EditorTask2 {

    /**
     * Passes every argument unchanged to EditorTask2.
     */
    public VideoTrimTask(Activity activity, File inputFile, int totalOutputDuration, int trimLeft, int trimRight, Point screenSize, int savedVolume, boolean backgroundPlaying, VideoEffect videoEffect, boolean flashlightOn,
                         File thumb) {
        super(activity, inputFile, totalOutputDuration, trimLeft, trimRight, screenSize, savedVolume, backgroundPlaying, videoEffect, flashlightOn, thumb);
    }

    /**
     * Returns no file, since the ffmpeg command below copies every stream straight from the input.
     */
    @Override
    public final File extractAudio(String cacheDir, float durationInSecIn, float audioSpeedFactor) {
        return null;
    }

    @Override
    public final void processVideo(float durationInSecIn, float posInput, float posOutput, float speedFactor, Point resolution, int totalOutputDuration) {
        // posInput and posOutput are fractions of the input length, so a 60 s input with 0.25 and
        // 0.75 gives a 15 s start and a 30 s cut.
        float durationDueTrimInSecOut = (posOutput - posInput) * durationInSecIn;

        Activity activity = this.activity;
        // Any leftover temporary file from an earlier run is removed before ffmpeg writes a new
        // one.
        File outputTempFile = StorageDirs.getTempVideoFile(activity);
        //noinspection ResultOfMethodCallIgnored
        outputTempFile.delete();

        String inputPath = inputFile.getAbsolutePath();
        String outputPath = outputTempFile.getAbsolutePath();

        int crf = VideoTrimTaskBase.DEFAULT_VALUE;

        LinkedList<String> cmd = new LinkedList<>();
        cmd.add(FfmpegManager.getFfmpegFile(activity).getAbsolutePath());
        cmd.add("-y");
        // With -ss placed before -i the input is seeked, and with -c copy the streams are copied
        // rather than re-encoded.
        cmd.add("-ss");
        cmd.add(FfmpegManager.formatFloat(posInput * durationInSecIn));
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-t");
        cmd.add(FfmpegManager.formatFloat(durationDueTrimInSecOut));
         cmd.add("-c");
         cmd.add("copy");
        cmd.add("-strict");
        cmd.add("-2");
        cmd.add(outputPath);

        // The returned result code, log and exit code decide which branch below runs.
        CommandOutput trimInfo = FfmpegManager.executeChecked(activity, cmd, null);

        if (trimInfo.result == ResultCode.SUCCESS) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                boolean saved = false;
                Uri uri = null;
                try {
                    // The entry takes outputVideo's file name and an mp4 MIME type. Any exception
                    // is logged and leaves uri null, which leads to the fallback.
                    uri = VideoSaveTask.insertVideo(activity, outputTempFile, outputVideo.getName(), "video/" + "mp4");
                } catch (Exception e) {
                    Log.e("concatScoped", "save exception", e);
                }

                if (uri != null) {

                    saved = true;
                    //noinspection ResultOfMethodCallIgnored
                    outputTempFile.delete();

                    // After a successful insert savedToGallery is false, and outputVideo is
                    // repointed only when the content URI resolves to a non-empty path.
                    savedToGallery = false;
                    String realPath = MediaFiles.pathOf(activity, uri);
                    if (!TextUtils.isEmpty(realPath)) {
                        outputVideo = new File(realPath);
                    }
                    outputUri = uri;

                }

                // Without a media store entry, the temporary file becomes the output, made
                // world-readable and addressed by a file URI.
                if (!saved) {
                    //noinspection ResultOfMethodCallIgnored
                    outputVideo.delete();
                    outputVideo = outputTempFile;
                    //noinspection ResultOfMethodCallIgnored
                    outputVideo.setReadable(true, false);
                    outputUri = Uri.fromFile(outputVideo);
                    savedToGallery = true;
                }
            } else {

                try {
                    copyFile(outputTempFile, outputVideo);
                    //noinspection ResultOfMethodCallIgnored
                    outputTempFile.delete();
                } catch (IOException e) {
                    // A failed copy can leave a partial file, so it is deleted. A new timestamped
                    // name in the public Movies directory is tried next, with a thumbnail name
                    // built from the same timestamp.
                    Log.e("internalConcat", "Copying to gallery has failed", e);

                    //noinspection ResultOfMethodCallIgnored
                    outputVideo.delete();

                    String timeStamp = timestampNow();
                    VideoLibraryApp app = (VideoLibraryApp) activity.getApplication();
                    File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                    //noinspection ResultOfMethodCallIgnored
                    publicDirectory.mkdirs();

                    outputVideo = new File(publicDirectory, "CutVideoFX_" + timeStamp + ".mp4");
                    File dir = StorageDirs.getThumbsDir(activity);
                    thumbFile = new File(dir, FileNameGenerator.buildName("CutVideoFX_", timeStamp, ".jpg"));

                    try {
                        copyFile(outputTempFile, outputVideo);
                        //noinspection ResultOfMethodCallIgnored
                        outputTempFile.delete();
                    } catch (IOException ex) {
                        Log.e("internalConcat", "Copying to public movies directory has failed", ex);

                        //noinspection ResultOfMethodCallIgnored
                        outputVideo.delete();

                        // When both copies fail, the temporary file itself becomes the output.
                        outputVideo = outputTempFile;
                        //noinspection ResultOfMethodCallIgnored
                        outputVideo.setReadable(true, false);
                        savedToGallery = true;
                    }
                }

                // Every pre-Q outcome ends with a file URI for whichever file outputVideo now
                // names.
                outputUri = Uri.fromFile(outputVideo);
            }

        } else {
            //noinspection ResultOfMethodCallIgnored
            outputTempFile.delete();
            String logTrim = trimInfo.log;
            Log.e("trim", "trim error, log=" + logTrim);
            // resultCode 3 marks a trim failure, and the ffmpeg log is scanned for a full-disk
            // message so the caller can tell that case apart.
            resultCode = 3;
            if (logTrim != null) {
                if (logTrim.contains("No space left on device")) noSpaceLeft = true;
            }
            // The ffmpeg exit code travels in the exception message.
            setFailure(new TrimException("ExitCode=" + trimInfo.exitCode));
        }

    }

}
