/*
 * Runs a video edit off the UI thread: it trims the selected time range of an input video, scales
 * it to a bounded resolution, and writes a final MP4 with the original audio, looped music, or
 * both mixed. processVideo installs ffmpeg and sizes the output, then applyTransformation splits
 * the range across worker threads that dump frame batches and encode them into part files, while
 * the calling thread extracts and mixes audio. After the workers join, a failed multi-thread run
 * is retried once with a single thread, and the parts are concatenated with the audio through an
 * ffmpeg list file. Several threads write shared state such as result, error and the per-thread
 * progress maps; errorLock and exitCodeLock guard the first-error and exit-code-9 bookkeeping.
 * onPostExecute then reports success or failure to the listener and the crash logger.
 */
package com.mobile.bizo.videolibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;

import com.mobile.bizo.common.AcraLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EditorTask extends AsyncTask<Void, Integer, Void> {
	/**
	 * Bounding box for normal output: the input is scaled so its longer side fits 960 and its
	 * shorter side fits 540. Frames with more pixels than this get the higher bitrate.
	 */
	private static Point defaultResolution = new Point(960, 540);
	/**
	 * Bounding box used instead of defaultResolution when useHd is set.
	 */
	private static Point hdResolution = new Point(1280, 720);

	/**
	 * Set by cancel(); it suppresses crash reports in onPostExecute.
	 */
	private boolean cancelled;
	protected File outputFile;
	private File thumbFile;
	/**
	 * Guards error so that only the first Throwable recorded by any thread is kept.
	 */
	private Object errorLock = new Object();
	private Throwable error;
	/**
	 * Serializes the exit-code-9 counter update, so concurrent failing workers add at most one to
	 * the stored count.
	 */
	private Object exitCodeLock = new Object();
	/**
	 * Overall outcome. It starts as SUCCESS, may be overwritten by workers, the concat step and
	 * the catch in processVideo, and is read by onPostExecute.
	 */
	protected EditorTask$Result result = EditorTask$Result.SUCCESS;
	private EditorListener listener;
	private ProgressBar progressBar;
	/**
	 * Set when an ffmpeg log or exception shows the device ran out of space; such failures are not
	 * sent as crash reports.
	 */
	private boolean noSpaceError = false;
	/**
	 * True once this task has added its single exit-code-9 occurrence to the preferences.
	 */
	private boolean exitCode9Counted = false;

	/**
	 * Share of the progress left outside the weighted processing stages.
	 */
	private float reservedProgress = 0.05f;

	/**
	 * Normalized shares of the progress bar for each stage, computed in processVideo so that
	 * together with reservedProgress they add up to 1.
	 */
	private float videoWeight;
	private float transformWeight;
	private float concatWeight;
	private float extraWeight;
	/**
	 * Maps a worker thread index to the number of part videos it encoded. A worker stores its
	 * entry only after it has encoded all of its batches.
	 */
	private Map batchCounts = Collections.synchronizedMap(new HashMap());
	/**
	 * Per-thread progress fractions averaged by updateProgress; the maps are synchronized because
	 * callbacks from several threads update them.
	 */
	protected final Map audioProgresses = Collections.synchronizedMap(new HashMap());
	protected final Map videoProgresses = Collections.synchronizedMap(new HashMap());
	private Point outputSize;
	/**
	 * Sized to threadsNum; the thread at index i handles the i-th consecutive slice of the
	 * selected range.
	 */
	private Thread[] workerThreads;
	private ProcessGuard processor;
	/**
	 * Worker count, set in applyTransformation and reused by progress averaging and the concat
	 * list, so it must match the threads actually run.
	 */
	private int threadsNum = 1;
	/**
	 * Set for the one-thread retry; through prefixKey it changes the keys of the logged data.
	 */
	private boolean singleThread = false;
	/**
	 * Set when the finished video could only be kept in internal storage. In that case no
	 * thumbnail or media scan is made, and the flag is passed to the listener.
	 */
	private boolean fallbackToInternal;

	protected final Activity activity;
	protected final AcraLogger logger = new AcraLogger("\nCUSTOMDATA_");
	private int startTimeMs;
	private int endTimeMs;
	private int durationMs;
	protected File inputFile;
	private Point inputSize;
	private int rotation;
	private boolean useHd;
	private FFmpegManager$Filter filter;
	private boolean audioExtractEnabled;
	private File musicSource;
	/**
	 * Sample rate passed to ffmpeg for both the extracted movie audio and the music, so the two
	 * WAV files share one rate for mixing.
	 */
	private static int audioSampleRate = 16000;
	/**
	 * Music prepared by prepareMusic and cached so a second mixAudio call reuses it. Whether it is
	 * set is also passed to the concat command.
	 */
	private File extractedMusicFile;
	/**
	 * Selected length in seconds; prepareMusic loops the music until it lasts at least this long.
	 */
	private float selectedPartDuration;
	protected float musicDuration;
	/**
	 * Failure from the second mix call, the one that allows incomplete input; onPostExecute
	 * reports it even when the task succeeds.
	 */
	private Exception mixException;
	protected float startPercent;
	protected float audioProgress;
	private File tempDir;

	@Override
	protected Void doInBackground(Void... params) {
		return processVideo();
	}

	@Override
	protected void onPostExecute(Void result2) {
		super.onPostExecute(result2);
		Log.d("EditorTask", "OnPostExecute");
		logMessage("onPostExecute");
		if (this.result == EditorTask$Result.SUCCESS) {
			if (listener != null)
				listener.onSuccess(outputFile.getAbsolutePath(), fallbackToInternal, null);
			if (!cancelled && mixException != null) {
				// Set when extracting or mixing audio has failed
				logger.sendReport(mixException);
			}
		} else {
			if (listener != null)
				listener.onError(null);

			// No report when cancelled, when out of space, or when ffmpeg exit code 9 has occurred only once
			if (!cancelled) {
				// A stored count of exactly 1, when this task counted an occurrence, means this
				// task's exit code 9 is the first one ever stored.
				boolean onlyExitCode9Occurred = exitCode9Counted && getExitCode9Occurrences() == 1;

				if (!noSpaceError && !onlyExitCode9Occurred) {
					logger.sendReport(error);
				}
			}
		}
		// Reverses the flag set by cancel(), so later ffmpeg work is allowed again.
		FFmpegManager.disabled = false;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (progressBar != null) {
			// Scales the value/total pair to the bar's range; for example, 500 of 1000 on a bar
			// whose max is 100 sets 50.
			int progress = (int) (values[0] / (float) values[1] * progressBar.getMax());
			progressBar.setProgress(progress);
		}
	}

	/**
	 * Clears the temporary base, recreates an empty videos subdirectory there as tempDir for the
	 * part files and the concat list, and fixes the timestamped output and thumbnail paths. Times
	 * are in milliseconds; videoSize is the input frame size, used for scaling and for the memory
	 * check.
	 */
	public EditorTask(Activity activity, File inputFile, int startTime, int endTime, int videoLength, Point videoSize, int rotation, boolean useHd,
			FFmpegManager$Filter filter, boolean audioExtractEnabled, File musicSource) {
		this.logger.setMaxCustomDataLength(3500, 500);
		this.startTimeMs = startTime;
		this.endTimeMs = endTime;
		this.durationMs = videoLength;
		this.activity = activity;
		this.inputFile = inputFile;
		this.inputSize = videoSize;
		this.rotation = rotation;
		this.useHd = useHd;
		this.filter = filter;
		this.audioExtractEnabled = audioExtractEnabled;
		this.musicSource = musicSource;

		clearTempDir(this.activity);
		File videosDir = new File(android.support.design.circularreveal.a.l(this.activity), "videos");
		deleteRecursively(videosDir);
		videosDir.mkdirs();
		tempDir = videosDir;
		createOutputFiles();

		logMessage("constructor called");
	}

	/**
	 * Defaults to standard resolution, no filter, the original audio kept and no music.
	 */
	public EditorTask(Activity activity, File inputFile, int startTime, int endTime, int fullVideoDuration, Point videoSize, int rotation) {
		this(activity, inputFile, startTime, endTime, fullVideoDuration, videoSize, rotation, false, FFmpegManager$Filter.NONE, true, null);
	}

	/**
	 * Scans the running processes for one named after the package. If several match, the last pid
	 * wins; -1 is returned when none match or the list is null.
	 */
	public static int findProcessPid(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		int processId = -1;
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equalsIgnoreCase(context.getPackageName())) {
					processId = process.pid;
				}
			}
		}
		return processId;
	}

	private static void clearTempDir(Context context) {
		deleteRecursively(android.support.design.circularreveal.a.l(context));
	}

	/**
	 * Marks the task cancelled and disables FFmpegManager, then runs CancelTask on its own thread
	 * so the caller does not block; onPostExecute re-enables FFmpegManager.
	 */
	public final void cancel() {
		cancelled = true;
		FFmpegManager.disabled = true;
		new Thread(new CancelTask(this)).start();
	}

	public final boolean isTaskCancelled() {
		return cancelled;
	}

	/**
	 * Locale.US keeps the digits ASCII, and the time part uses dots rather than colons, so the
	 * value can go straight into file names.
	 */
	public static String createTimestamp() {
		Date date2 = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH.mm.ss", Locale.US);
		String timestamp = format.format(date2).replace(':', '.');
		return timestamp;
	}

	/**
	 * Returns the bitrate in kbit/s, chosen by pixel count. Above 960x540 (518400 pixels), for
	 * example 1280x720 = 921600, it returns 4000; otherwise 2500. outputSize must already be set
	 * by processVideo.
	 */
	private int getVideoBitrate() {
		if (outputSize.x * outputSize.y > defaultResolution.x * defaultResolution.y) {
			return 4000;
		} else {
			return 2500;
		}
	}

	/**
	 * The video and its thumbnail share one timestamp so they can be matched. This runs again on
	 * the single-thread fallback, so the retry writes to fresh paths.
	 */
	private void createOutputFiles() {
		String timestamp = createTimestamp();
		outputFile = new File(android.support.design.circularreveal.a.k(activity), "video_" + timestamp + ".mp4");
		File thumbsDir = android.support.design.circularreveal.a.j(activity);
		thumbFile = new File(thumbsDir, "video_" + timestamp + ".jpg");
	}

	/**
	 * Returns whether the message reached a logger, which only happens when the activity is a
	 * BaseActivity.
	 */
	private boolean logMessage(String message) {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).getLogger().log("EditorTask: " + message);
			return true;
		}
		return false;
	}

	public final void setListener(EditorListener listener) {
		this.listener = listener;
	}

	public final void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	private SharedPreferences getPreferences() {
		return activity.getSharedPreferences("processingPreferences", Context.MODE_PRIVATE);
	}

	/**
	 * Count of ffmpeg exit code 9 during frame dumping, kept across tasks; 0 when nothing has been
	 * stored yet.
	 */
	private int getExitCode9Occurrences() {
		return getPreferences().getInt("ffmpegExitCode9Occurrences", 0);
	}

	/**
	 * A plain substring match on the ffmpeg log; a null log is ignored.
	 */
	protected final void checkNoSpaceError(String returnedLog) {
		if (returnedLog != null && returnedLog.contains("No space left on device")) {
			noSpaceError = true;
		}
	}

	/**
	 * Only the first error is kept; later failures from other threads are dropped so the report
	 * shows the original cause.
	 */
	protected final void recordError(Throwable throwable) {
		synchronized (errorLock) {
			if (error == null)
				error = throwable;
		}
	}

	/**
	 * Runs on the background thread. It logs free space, converts the time range to fractions,
	 * waits for ffmpeg, sizes the output, sets the progress weights and runs the transformation.
	 * It then makes a thumbnail and triggers a media scan, or deletes the output on failure. Any
	 * Throwable becomes UNKNOWN_ERROR.
	 */
	private Void processVideo() {
		logMessage("doInBackground started");
		long startTime = System.nanoTime();
		processor = new ProcessGuard(activity.getApplicationContext(), findProcessPid(activity));
		// The guard is stopped in the finally block, so it ends on every exit path, including the
		// early return when ffmpeg is missing.
		processor.start();
		try {
			String outputAvailableSpace;
			try {
				outputAvailableSpace = String.valueOf(AppsSharedPreferences.getAvailableSpace(outputFile.getParentFile()));
			} catch (Throwable t) {
				outputAvailableSpace = "info not available";
			}
			logger.putCustomData(prefixKey("spaceAvailableForOutput"), outputAvailableSpace);
			// Fractions of the whole movie, clamped to 0..1 with the end never below the start.
			// For example, 2000 to 8000 ms of 10000 ms gives 0.2 and 0.8, a 6 s selection of a 10
			// s movie.
			float startPercent = Math.max(0, Math.min(1.0f, (float) startTimeMs / (float) durationMs));
			float endPercent = Math.max(startPercent, Math.min(1.0f, (float) endTimeMs / (float) durationMs));
			logger.putCustomData(prefixKey("startPerc"), startPercent);
			logger.putCustomData(prefixKey("endPerc"), endPercent);
			float movieDuration = (float) durationMs / 1000.0f;
			logger.putCustomData(prefixKey("movieDuration"), movieDuration);
			float movieSelectedPartDuration = movieDuration * (endPercent - startPercent);
			this.selectedPartDuration = movieSelectedPartDuration;
			logger.putCustomData(prefixKey("selectedPartDuration"), this.selectedPartDuration);
			// Wait up to 30 seconds for a running ffmpeg download
			int downloadWaitTries = 30;
			while (FFmpegDownloader.getInstance().isDownloading() && downloadWaitTries > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				downloadWaitTries--;
			}
			FFmpegManager$FFmpegResult installInfo = FFmpegManager.ensureFfmpeg(activity);
			logger.putCustomData(prefixKey("installInfo"), installInfo);
			if (installInfo == FFmpegManager$FFmpegResult.SUCCESS) {
				Point inputResolution = inputSize;
				Point expectedResolution = useHd ? hdResolution : defaultResolution;
				Point outputResolution = new Point(inputResolution);
				int inputMaxDimension = Math.max(inputResolution.x, inputResolution.y);
				int expectedMaxDimension = Math.max(expectedResolution.x, expectedResolution.y);
				int inputMinDimension = Math.min(inputResolution.x, inputResolution.y);
				int expectedMinDimension = Math.min(expectedResolution.x, expectedResolution.y);
				// Taking the smaller of the two side ratios keeps the aspect ratio and handles
				// either orientation. A 1920x1080 input without HD gives min(960/1920, 540/1080) =
				// 0.5, so 960x540, and 1080x1920 becomes 540x960. A ratio of 1 or more leaves the
				// size unchanged, so small inputs are never upscaled.
				float ratio = Math.min((float) expectedMaxDimension / inputMaxDimension, (float) expectedMinDimension / inputMinDimension);
				if (ratio < 1)
					outputResolution.set((int) (inputResolution.x * ratio), (int) (inputResolution.y * ratio));
				this.outputSize = outputResolution;
				logger.putCustomData(prefixKey("sourceResolution"), "width=" + outputSize.x + ", height=" + outputSize.y + ", rotation=" + rotation);
				logger.putCustomData(prefixKey("outputResolution"), "width=" + outputSize.x + ", height=" + outputSize.y);

				logger.putCustomData(prefixKey("getConvertedExtraMovie"), (Object) null);

				// Progress weights of the processing stages, relative to the selected duration
				float videoWeight = 0.51f * movieSelectedPartDuration;
				float extraWeight = 0.15f * movieSelectedPartDuration;
				float extrasWeight = 0.84000003f * movieSelectedPartDuration;
				// The concatWeight field still holds its default 0 here, so three stages share the
				// bar. For a 10 s selection the weights are 5.1, 8.4 and 1.5, total 15; scaled by
				// 0.95 this gives video 0.323, transform 0.532 and extra 0.095. The ratios do not
				// depend on the duration.
				float totalWeight = videoWeight + extrasWeight + concatWeight + extraWeight;
				this.videoWeight = (videoWeight / totalWeight) * (1.0f - reservedProgress);
				this.transformWeight = (extrasWeight / totalWeight) * (1.0f - reservedProgress);
				this.concatWeight = (concatWeight / totalWeight) * (1.0f - reservedProgress);
				this.extraWeight = (extraWeight / totalWeight) * (1.0f - reservedProgress);

				applyTransformation(movieDuration, startPercent, endPercent, movieSelectedPartDuration, outputSize, rotation, null);

				// result may have been reset to SUCCESS by the single-thread retry inside
				// applyTransformation.
				if (result == EditorTask$Result.SUCCESS) {
					// A video kept only in internal storage gets no thumbnail and is not sent to
					// the media scanner.
					if (!fallbackToInternal) {
						Boolean thumbSucess = createThumb(outputFile, thumbFile);
						// createThumb returns null when extraction threw and false when JPEG
						// compression failed; both cases fall back to the bundled default image.
						if (thumbSucess == null || !thumbSucess) {
							writeDefaultThumb(thumbFile);
						}
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(Uri.fromFile(outputFile));
						activity.sendBroadcast(intent);
					}
				} else {
					// A failed run leaves no partial output file behind.
					outputFile.delete();
				}
				// Fills the bar completely, covering the reservedProgress share that
				// updateProgress never adds.
				publishProgress(1000, 1000);
			} else {
				Log.e("install", "" + installInfo);
				result = EditorTask$Result.FFMPEG_ERROR;
				// Returning here skips the timing log and clearTempDir below, though the finally
				// block still stops the guard.
				return null;
			}
		} catch (Throwable e) {
			logger.putCustomData(prefixKey("doInBackgroundThrowable"), stackTraceToString(e));
			result = EditorTask$Result.UNKNOWN_ERROR;
			Log.e("EditorTask", "Exception caught in method doInBackground", e);
			recordError(e);
		} finally {
			processor.stop();
		}
		long endTime = System.nanoTime();
		Log.i("EditorTask", "processing time=" + ((endTime - startTime) / 1000000) + " ms");
		clearTempDir(activity);
		logMessage("doInBackground ended");
		return null;
	}

	protected void applyTransformation(float movieDuration, float startPerc, float endPerc, float movieSelectedPartDuration, Point outputResolution,
			int rotation, File maxLengthMovie) {
		logger.putCustomData(prefixKey("filter"), filter == null ? "null" : filter.name());
		// Durations close to 0 are recovered from the requested time range or by probing the file
		if (Build.VERSION.SDK_INT >= 26 && movieSelectedPartDuration < 0.001f) {
			// Whole movie requested, so use the full movie duration
			if (startPerc == 0.0f && endPerc == 1.0f) {
				logger.putCustomData(prefixKey("applyTransformation_durationBug0"), "Setting movieSelectedPartDuration from " + movieSelectedPartDuration + " to movieDuration=" + movieDuration);
				movieSelectedPartDuration = movieDuration;
			}
			// This recovery runs only on API 26 and above. Here it falls back to the raw
			// millisecond range; for example, 2000 to 8000 ms gives 6 s.
			if (movieSelectedPartDuration < 0.001f) {
				logger.putCustomData(prefixKey("applyTransformation_durationBug1"), "movieDuration=" + movieDuration + ", startPerc=" + startPerc + ", endPerc=" + endPerc + ", movieSelectedPartDuration=" + movieSelectedPartDuration + ", durationMs=" + durationMs + ", startTimeMs=" + startTimeMs + ", endTimeMs=" + endTimeMs);
				movieSelectedPartDuration = ((float)(endTimeMs - startTimeMs))/1000.0f;
			}
			if (movieDuration < 0.001f) {
				// Guess it from the end time
				movieDuration = ((float)endTimeMs)/1000.0f / endPerc;
			}
			// Probing is the last resort. Its values are used only when ffmpeg succeeded and
			// reported both a frame rate and a duration.
			if (movieSelectedPartDuration < 0.001f || movieDuration < 0.001f) {
				logger.putCustomData(prefixKey("applyTransformation_durationBug2"), "movieSelectedPartDuration" + movieSelectedPartDuration + ", movieDuration=" + movieDuration);
				CommandResult probeResult = FFmpegManager.probeVideo(activity, inputFile.getAbsolutePath());
				logger.putCustomData(prefixKey("applyTransformation_durationBug3"), probeResult);
				if (probeResult.getResult() == FFmpegManager$FFmpegResult.SUCCESS) {
					VideoInfo probeInfo = (VideoInfo) probeResult.getVideoInfo();
					if (probeInfo != null && probeInfo.frameRate != null && probeInfo.duration != null) {
						movieDuration = probeInfo.duration;
						movieSelectedPartDuration = (endPerc - startPerc) * probeInfo.duration;
					}
				}
			}
		}
		
		// Disk estimate in bytes: about 100 KB per dumped frame at 25 fps, the encoded parts at
		// getVideoBitrate() kbit/s, and about 100 KB of audio per second, plus 15%. For a 10 s
		// selection at 2500 kbit/s this is 25,600,000 + 3,200,000 + 1,000,000 = 29,800,000, times
		// 1.15 = 34,270,000.
		long neededSpace = 0;
		{
			// frames dumped at 25 fps
			long videoMakingNeededSpace = (long) (25.0f * movieSelectedPartDuration * 102400.0f);
			// (duration * bitrate) ==> video making output
			long videoFinalNeededSpace = (long) (movieSelectedPartDuration * getVideoBitrate() * 1024.0f /*kilo->bytes*/ / 8.0f /*byte/bits*/);
			// audio making output
			long audioNeededSpace = (long) (100000.0f * movieSelectedPartDuration);

			long enoughSafeGap = 0;

			long estimatedSpace = videoMakingNeededSpace + videoFinalNeededSpace + audioNeededSpace + enoughSafeGap;
			
			// Safety margin
			final float rouge = 1.15f;
			
			neededSpace = (long)((float)estimatedSpace * rouge);
		}
		logger.putCustomData(prefixKey("neededSpace"), neededSpace);
		// Compared with neededSpace below; when it is short, work runs on a single thread.
		long spaceAvailable = AppsSharedPreferences.getAvailableSpace(activity.getFilesDir());
		logger.putCustomData(prefixKey("spaceAvailable"), spaceAvailable);
		int availableProcessors = AppsSharedPreferences.getCpuCount();
		logger.putCustomData(prefixKey("cores"), availableProcessors);
		long heapMemory = Runtime.getRuntime().maxMemory();
		logger.putCustomData(prefixKey("maxMemory"), heapMemory);
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		long deviceMemory = memoryInfo.totalMem;
		logger.putCustomData(prefixKey("deviceMemory"), deviceMemory);
		// One thread when space is short or the selection is under 1 s; otherwise one per reported
		// core, or 2 when the core count is 0 or less. For example, 8 cores gives 8 here before
		// the caps below.
		threadsNum = neededSpace > spaceAvailable || movieSelectedPartDuration < 1.0f ? 1 : availableProcessors > 0 ? availableProcessors
				: 2;
		if (threadsNum > 1) {
			// After an ffmpeg exit code 9, use at most 2 threads
			if (getExitCode9Occurrences() > 0) {
				threadsNum = Math.min(threadsNum, 2);
			}

			// Big input on a device with little memory: at most 2 threads
			if (threadsNum > 2) {
				boolean hugeData = inputSize.x * inputSize.y > 1920 * 1080;
				// 1536 MB in bytes is 1610612736, which still fits in an int.
				boolean lowMemory = deviceMemory < 1536 * 1024 * 1024; // Less
																		// than
																		// 1,5GB
				if (hugeData && lowMemory) {
					threadsNum = Math.min(threadsNum, 2);
				}
			}
		}
		// Hard cap. For example, 8 cores with no exit-code-9 history end at 3 threads, and a
		// 3840x2160 input on a 1 GB device ends at 2.
		if (threadsNum > 3) {
			threadsNum = 3;
		}
		logger.putCustomData(prefixKey("threadsNum"), threadsNum);

		workerThreads = new Thread[threadsNum];
		// Workers start first, so frame dumping runs in parallel with the audio extraction on this
		// thread.
		startWorkerThreads(startPerc, endPerc, outputResolution, movieDuration);

		long startAudioTime = System.nanoTime();
		// The audio window starts at the selection's position in seconds (0.2 of a 10 s movie is 2
		// s) and lasts the selected duration.
		File originalAudioFile = extractAudio(inputFile.getAbsolutePath(), startPerc * movieDuration, movieSelectedPartDuration);
		File audioFile = null;
		if (originalAudioFile != null) {
			// This first mix refuses missing extracted audio; the second call below accepts it.
			audioFile = mixAudio(originalAudioFile, false);
		}
		long audioTime = System.nanoTime() - startAudioTime;
		Log.e("time", "audioTime=" + (audioTime / (1000000)));

		// Waits for all parts, so result and batchCounts reflect every worker before the retry or
		// concat decision.
		joinThreads();

		// If any error occurred and there is more than 1 thread then use single thread mode
		if(result != EditorTask$Result.SUCCESS && threadsNum > 1) {
			// Everything the failed run left behind is reset so the retry starts clean: batch
			// counts, progress maps, output paths, error flags and the first recorded error.
			singleThread = true;
			threadsNum = 1;
			workerThreads = new Thread[threadsNum];

			// clear
			batchCounts.clear();
			audioProgresses.clear();
			videoProgresses.clear();
			fallbackToInternal = false;
			createOutputFiles();
			noSpaceError = false;
			exitCode9Counted = false;
			error = null;
			result = EditorTask$Result.SUCCESS;
			
			// singleThread is already set, so this key and all later ones carry the singleThread_
			// prefix.
			logger.putCustomData(prefixKey("singleThreadFallback"), "true");

			Log.i("EditorTask", "singleThreadFallback");
			startWorkerThreads(startPerc, endPerc, outputResolution, movieDuration);
			joinThreads();
		}
		
		// Audio not ready yet, so mix again allowing incomplete input
		if (result == EditorTask$Result.SUCCESS && audioFile == null && originalAudioFile != null) {
			startAudioTime = System.nanoTime();
			audioFile = mixAudio(originalAudioFile, true);
			audioTime = System.nanoTime() - startAudioTime;
			Log.e("time", "secondReverseTime=" + (audioTime / (1000000)));
		}
		
		File listFile;
		if (result == EditorTask$Result.SUCCESS) {
			// The list orders parts by thread and then by batch, which matches the time order of
			// the slices.
			listFile = writeConcatList(null);
			if (listFile != null) {
				final long timeStartFinalConcat = System.nanoTime();
				// Temporary parts are deleted after the concat attempt, whatever its outcome.
				concatVideos(listFile, audioFile, rotation);
				final long timeFinalConcat = System.nanoTime() - timeStartFinalConcat;
				Log.e("time", "concatTime=" + (timeFinalConcat / (1000000)));
				deleteRecursively(tempDir);
				if(listFile != null)
					listFile.delete();
			}
		}
	}

	/**
	 * Deletes the children before the directory itself, because a non-empty directory cannot be
	 * deleted; a path that does not exist is left alone.
	 */
	private static void deleteRecursively(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles())
				deleteRecursively(child);
		}
		fileOrDirectory.delete();
	}

	protected static String stackTraceToString(Throwable throwable) {
		StringWriter stack = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stack));
		String stackTrace = stack.toString();
		return stackTrace;
	}

	/**
	 * After the single-thread fallback, keys gain a prefix, so data from the retry stays distinct
	 * from the first run's data.
	 */
	protected final String prefixKey(String key) {
		return (singleThread ? "singleThread_" : "") + key;
	}

	/**
	 * An interrupted join is logged, and the loop moves on to the next thread without waiting
	 * further for that one.
	 */
	private void joinThreads() {
		for (Thread worker : workerThreads) {
			try {
				worker.join();
			} catch (InterruptedException e) {
				Log.e("EditorTask", "Thread interrupted", e);
			}
		}
	}

	/**
	 * Splits the selection into equal consecutive slices. For 0.2..0.8 with 3 threads the step is
	 * 0.2, and the slices start at 0.2, 0.4 and 0.6.
	 */
	private void startWorkerThreads(float startPerc, float endPerc, Point outputResolution, float movieDuration) {
		float videoStep = (endPerc - startPerc) / threadsNum;

		for (int i = 0; i < threadsNum; i++) {
			workerThreads[i] = new Thread(new WorkerRunnable(this, i, startPerc + videoStep * i, videoStep, startPerc, endPerc, outputResolution,
					movieDuration));
			// Each thread gets an uncaught-exception handler bound to its index.
			workerThreads[i].setUncaughtExceptionHandler(new ThreadErrorHandler(this, i));
			workerThreads[i].start();
		}
	}

	/**
	 * Runs on worker thread threadIndex. It dumps frames for its slice in batches, encodes each
	 * batch at 25 fps into video_<thread>_<batch>.mp4 under tempDir, and records the batch count
	 * on success. Frame-dump failures set result and error instead of throwing, while encoding
	 * failures throw.
	 */
	protected final void makeVideoPart(int threadIndex, float partStartPerc, float videoStep, float overallVideoStartPerc, float overallVideoEndPerc, Point outputResolution, 
		float movieSelectedPartDuration) {
		// Clamped so the last slice never runs past the end of the movie.
		float videoEndPerc = Math.min(1, partStartPerc + videoStep);

		// Each thread dumps into its own frames_<index> directory, so threads never overwrite each
		// other's frames.
		File framesDir = new File(android.support.design.circularreveal.a.l(activity), "frames_" + threadIndex);
		framesDir.mkdirs();
		BatchFrameDumper batchFrameDumper = new BatchFrameDumper(activity, inputFile, framesDir,
				movieSelectedPartDuration);
		// Frames are dumped at the same 25 fps used for encoding and for the space estimate.
		batchFrameDumper.resetFrameRate(25.0f);
		batchFrameDumper.setRange(partStartPerc, videoEndPerc);
		batchFrameDumper.setCallback(new FrameProgressListener(this, threadIndex));
		int width = outputResolution.x;
		int height = outputResolution.y;
		batchFrameDumper.setSize(width, height);
		float batchTimeToJoin = batchFrameDumper.getSelectedDuration();
		logger.putCustomData(prefixKey("allTimeToJoin" + threadIndex), batchTimeToJoin);

		long makeVideoTimeStart = System.nanoTime();
		int index = 0;
		try {
			for (;;) {
				// A null batch means the slice is exhausted.
				FrameBatchResult batch = batchFrameDumper.dumpFrames();
				if (batch == null)
					break;

				logger.putCustomData(prefixKey("batch" + threadIndex + "_" + index), batch.info);

				String sourceVideo = batch.path;
				String partPath = partVideoPath(threadIndex, index);
				CommandResult commandResult = FFmpegManager.encodeVideo(activity, sourceVideo, 1, null, partPath, 25.0f, getVideoBitrate(),
						filter, FFmpegManager.wrapListener(new EncodeProgressCallback(this, threadIndex, batchTimeToJoin)));
				Log.e("time", "makeVideoTime=" + (commandResult.time * 1000.0f));
				Log.i("makeVideo", "makeVideoResult=" + commandResult.getResult());
				logger.putCustomData(prefixKey("makeVideoFromFrames" + threadIndex + "_" + index), commandResult);

				// The thrown exception must be unchecked, since this method declares none, so it
				// leaves the worker after result is set; the finally block still removes the
				// frames.
				if (commandResult.getResult() != FFmpegManager$FFmpegResult.SUCCESS) {
					Log.e("makeVideo", "makeVideo error, log=" + commandResult.log);
					result = EditorTask$Result.FFMPEG_ERROR;
					checkNoSpaceError(commandResult.log);
					throw new EditorTask$MakeVideoException(commandResult.exitCode);
				}

				index++;
			}

			// Stored only after every batch has been encoded; writeListEntries reads this count
			// for each thread.
			batchCounts.put(threadIndex, index);
		} catch (BatchFrameDumper$FFmpegException exception) {
			String errorName = exception.getClass().getName();
			Log.e("EditorTask", errorName + ", log=" + exception.executionInfo.log);

			logger.putCustomData(prefixKey("extractionThread" + threadIndex),
					errorName + ", batchInfo: " + exception.executionInfo);

			// Exit code 9 is counted in preferences, so later tasks use at most 2 threads, and
			// onPostExecute skips the report when this task's occurrence was the first.
			if (exception.executionInfo.exitCode == 9) {
				synchronized (exitCodeLock) {
					// Count at most one occurrence per task
					if (!exitCode9Counted) {
						exitCode9Counted = true;
						int occurrences = getExitCode9Occurrences();
						// commit() writes synchronously, so the count is stored before the lock is
						// released.
						getPreferences().edit().putInt("ffmpegExitCode9Occurrences", occurrences + 1).commit();
					}
				}
			}

			recordError(exception);
			// Running out of space while dumping is reported as NOT_ENOUGH_MEMORY and kept out of
			// crash reports; any other dump failure becomes FFMPEG_ERROR.
			if (exception instanceof BatchFrameDumper$NotEnoughSpaceException) {
				result = EditorTask$Result.NOT_ENOUGH_MEMORY;
				noSpaceError = true;
			} else {
				result = EditorTask$Result.FFMPEG_ERROR;
			}
		} catch (RuntimeException exception) {
			// Runtime exceptions, including the encode failure thrown above, pass through
			// unchanged.
			throw exception;
		} finally {
			batchFrameDumper.deleteFramesDir();
		}
		Log.e("time", "partVideos" + threadIndex + "Time=" + ((System.nanoTime() - makeVideoTimeStart) / (1000000)));
	}

	/**
	 * The thread index and batch index in the name keep parts unique; Locale.US fixes the digit
	 * format.
	 */
	private String partVideoPath(int threadIndex, int index) {
		return new File(tempDir, String.format(Locale.US, "video_%d_%d.mp4", threadIndex, index)).getAbsolutePath();
	}

	/**
	 * Writes an ffmpeg concat list of all parts, plus extraFile if given, into tempDir. On an
	 * IOException, result becomes UNKNOWN_ERROR and null is returned, which skips the concat.
	 */
	private File writeConcatList(File extraFile) {
		File listFile = new File(tempDir, "list.txt");
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			fileWriter = new FileWriter(listFile);
			bufferedWriter = new BufferedWriter(fileWriter);

			writeListEntries(bufferedWriter, extraFile);
			bufferedWriter.flush();
		} catch (IOException exception) {
			Log.e("EditorTask", "making list file has failed", exception);
			logger.putCustomData(prefixKey("createVideosPartsListFile"), stackTraceToString(exception));
			result = EditorTask$Result.UNKNOWN_ERROR;
			listFile = null;
		} finally {
			try {
				bufferedWriter.close();
			} catch (Exception e) {
			}
			try {
				fileWriter.close();
			} catch (Exception e) {
			}
		}
		return listFile;
	}

	private void writeListEntries(BufferedWriter bufferedWriter, File convertExtra) throws IOException {
		for (int i = 0; i < threadsNum; i++) {
			// Reads the count each worker stored after finishing its batches; the list is built
			// only while result is SUCCESS.
			for (int index = 0; index < (Integer) batchCounts.get(i); index++) {
				bufferedWriter.write(fileLine(partVideoPath(i, index)));
			}
		}
		if (convertExtra != null) {
			bufferedWriter.write(fileLine(convertExtra.getAbsolutePath()));
		}
	}

	/**
	 * One line in ffmpeg's concat demuxer format: file '<path>'.
	 */
	private static String fileLine(String path) {
		return "file '" + path + "'\n";
	}

	/**
	 * Extracts movieSelectedPartDuration seconds of the source's audio, starting at
	 * sourceStartTime seconds, into audio.wav at audioSampleRate. Returns null when extraction is
	 * disabled or ffmpeg fails; on success the audio share of the progress is marked complete.
	 */
	protected File extractAudio(String path, float sourceStartTime, float movieSelectedPartDuration) {
		if (audioExtractEnabled) {
			File extractedAudio = new File(android.support.design.circularreveal.a.l(activity), "audio" + ".wav");

			CommandResult audioResult = FFmpegManager.extractAudio(activity, path, sourceStartTime, movieSelectedPartDuration,
					extractedAudio.getAbsolutePath(), audioSampleRate, FFmpegManager.wrapListener(new AudioProgressCallback(this, movieSelectedPartDuration)));
			Log.i("extractAudio", "extractAudioResult=" + audioResult.getResult());
			logger.putCustomData(prefixKey("extractAudio"), audioResult);

			if (audioResult.getResult() == FFmpegManager$FFmpegResult.SUCCESS) {
				audioProgress = 1.0f;
				updateProgress();
				return extractedAudio;
			} else {
				Log.e("extractAudio", "extractAudioError, log=" + audioResult.log);
			}
		}
		return null;
	}

	/**
	 * Chooses the audio track for the final video: extracted audio alone, music alone, or both
	 * mixed into mixedAudio.wav. With canBeIncomplete false, it returns null when extraction is on
	 * but the extracted file is missing; with true, it accepts that and falls back to music. Any
	 * exception yields null.
	 */
	private File mixAudio(File extractedAudio, boolean canBeIncomplete) {
		try {
			if (audioExtractEnabled == false && musicSource == null) {
				return null;
			}
			if (musicSource != null) {
				// Music is prepared once and reused
				if(extractedMusicFile == null) {
					extractedMusicFile = prepareMusic(musicSource, selectedPartDuration);
				}
			}
			if (audioExtractEnabled) {
				// A file missing on disk counts as no extracted audio.
				extractedAudio = extractedAudio != null && extractedAudio.exists() ? extractedAudio : null;
				if (canBeIncomplete == false && extractedAudio == null) {
					return null;
				}
			} else {
				extractedAudio = null;
			}
			if(extractedAudio == null && extractedMusicFile == null) {
				return null;
			}
			if(extractedAudio != null && extractedMusicFile == null) {
				return extractedAudio;
			}
			if(extractedAudio == null && extractedMusicFile != null) {
				return extractedMusicFile;
			}

			File mixedAudioFile = new File(android.support.design.circularreveal.a.l(activity), "mixedAudio" + ".wav");

			CommandResult mixResult = FFmpegManager.mixAudio(activity, extractedAudio, extractedMusicFile, mixedAudioFile.getAbsolutePath(), null);
			Log.i("mixAudio", "mixAudio=" + mixResult.getResult()+", time="+(mixResult.time * 1000.0f));
			logger.putCustomData(prefixKey("mixAudio"), mixResult);

			if (mixResult.getResult() == FFmpegManager$FFmpegResult.SUCCESS) {
				return mixedAudioFile;
			} else {
				return null;
			}
		} catch (Exception e) {
			// Errors from the first call are dropped. The second call stores them, so
			// onPostExecute reports them on success.
			if(canBeIncomplete) {
				mixException = e;
			}
			return null;
		}
	}

	/**
	 * Returns a music file ready for mixing that lasts at least selectedPartDuration, looping the music if it is too short.
	 * @param selectedPartDuration The duration that music has to be at least
	 * @return File with music long at least selectedPartDuration, or null if the music is too short to be used
	 */
	private File prepareMusic(File source, float selectedPartDuration) {
		if(source == null) {
			return null;
		}
		File preparedFileExtracted;
		try {
			preparedFileExtracted = extractMusic(source, selectedPartDuration, "extractMusic");
		} catch (EditorTask$AudioException e) {
			// Retry on a local copy, unless the music file is bigger than 20 MB
			if (source.length() > 20971520L) {
				// 20971520 bytes is 20 MB. Larger files are not copied, and the original failure
				// is rethrown.
				throw e;
			}
			File copiedMusicFile = new File(android.support.design.circularreveal.a.l(activity), "copiedMusicFile.mp4");
			try {
				// The copy is deleted in the finally block whether or not the retry works; a
				// failed retry rethrows the first exception, not the retry's.
				copyFile(source, copiedMusicFile);
				preparedFileExtracted = extractMusic(copiedMusicFile, selectedPartDuration, "extractMusicCopied");
			} catch (Exception e1) {
				throw e;
			} finally {
				copiedMusicFile.delete();
			}
		}

		// musicDuration is read after extraction; under 0.1 s the music is treated as unusable and
		// discarded.
		if (musicDuration < 0.1f) {
			preparedFileExtracted.delete();
			return null;
		}
		
		// If music is long enough then just return it
		if ((selectedPartDuration - musicDuration) < 0.1f) {
			return preparedFileExtracted;
		}

		// Otherwise loop it until it lasts at least selectedPartDuration
		final int loops = (int) Math.ceil(selectedPartDuration / musicDuration);
		// For example, a 25 s selection with 10 s of music gives ceil(2.5) = 3 loops, or 30 s,
		// which the concat writes to preparedMusic.wav.
		final File musicLoopsConcatFile = createMusicList(android.support.design.circularreveal.a.l(activity), preparedFileExtracted, loops);
		if (musicLoopsConcatFile == null) {
			throw new EditorTask$AudioException("Create music list file failed");
		}
		final File preparedMusicFile = new File(android.support.design.circularreveal.a.l(activity), "preparedMusic" + ".wav");
		CommandResult musicPrepareResult = FFmpegManager.concatFiles(activity, musicLoopsConcatFile, preparedMusicFile.getAbsolutePath(), null);
		Log.i("test", "prepareExtractedMusic log="+musicPrepareResult.log);
		Log.i("prepareExtractedMusic", "result=" + musicPrepareResult.getResult() + ", time=" + (musicPrepareResult.time * 1000.0f) + " ms");
		logger.putCustomData(prefixKey("prepareExtractedMusic"), musicPrepareResult);
		musicLoopsConcatFile.delete();
		// The list file is deleted before the result is checked, so it is not left behind on
		// failure.
		if (musicPrepareResult.getResult() != FFmpegManager$FFmpegResult.SUCCESS) {
			throw new EditorTask$AudioException("Music concat failed with exitCode="+musicPrepareResult.exitCode);
		}
		// The extracted music is no longer needed once looped
		if(preparedFileExtracted != preparedMusicFile) {
			preparedFileExtracted.delete();
		}
		
		return preparedMusicFile;
	}

	/**
	 * Extracts at most selectedPartDuration seconds from the start of the source into
	 * extractedMusic.wav. It throws AudioException when ffmpeg fails, so prepareMusic can retry on
	 * a copy.
	 */
	private File extractMusic(File source, float selectedPartDuration, String logKey) {
		File extractedFile = new File(android.support.design.circularreveal.a.l(activity), "extractedMusic" + ".wav");

		CommandResult extractMusicResult = FFmpegManager.extractAudio(activity, source.getAbsolutePath(), 0, selectedPartDuration, 
				extractedFile.getAbsolutePath(), audioSampleRate, FFmpegManager.wrapListener(new MusicProgressCallback(this)));
		Log.i(logKey, "extractMusicResult=" + extractMusicResult.getResult()+", time="+(extractMusicResult.time * 1000.0f));
		logger.putCustomData(prefixKey(logKey), extractMusicResult);

		if (extractMusicResult.getResult() != FFmpegManager$FFmpegResult.SUCCESS) {
			Log.e(logKey, "extractMusicError, log=" + extractMusicResult.log);
			throw new EditorTask$AudioException("Music extraction failed with exitCode="+extractMusicResult.exitCode);
		}

		return extractedFile;
	}

	/**
	 * Repeats the same file line loopsCount times; returns null when writing fails.
	 */
	private File createMusicList(File outputDir, File musicFile, int loopsCount) {
		File listFile = new File(outputDir, "musicList.txt");
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			fileWriter = new FileWriter(listFile);
			bufferedWriter = new BufferedWriter(fileWriter);

			for (int i = 0; i < loopsCount; i++) {
				bufferedWriter.write(fileLine(musicFile.getAbsolutePath()));
			}
			bufferedWriter.flush();
		} catch (IOException exception) {
			Log.e("EditorTask", "making music list file has failed", exception);
			logger.putCustomData(prefixKey("createPrepareMusicListFile"), stackTraceToString(exception));
			listFile = null;
		} finally {
			try {
				bufferedWriter.close();
			} catch (Exception e) {
			}
			try {
				fileWriter.close();
			} catch (Exception e) {
			}
		}
		return listFile;
	}

	/**
	 * Writes the final video. It first tries the planned outputFile. On failure it concatenates to
	 * an internal file and copies that to outputFile, or to a freshly named file elsewhere. As a
	 * last resort it keeps the internal file and sets fallbackToInternal. Returns true only when
	 * the video ended at an external path.
	 */
	private boolean concatVideos(File listFile, File mixedAudio, int rotation) {
		logger.putCustomData(prefixKey("concatOutputParentExists"), outputFile.getParentFile().exists());
		logger.putCustomData(prefixKey("concatOutputParentCanWrite"), outputFile.getParentFile().canWrite());
		// These entries only describe the storage state for the report; they do not affect the
		// outcome.
		logger.putCustomData(prefixKey("concatExternalStorageState"), Environment.getExternalStorageState());
		File parentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		if (parentDir != null) {
			parentDir.mkdirs();
			logger.putCustomData(prefixKey("publicMoviesDirectoryExists"), parentDir.exists());
			logger.putCustomData(prefixKey("publicMoviesDirectoryCanWrite"), parentDir.canWrite());
		}
		// With handleError false, a failure here is not recorded, because the internal attempt
		// follows.
		CommandResult concatResult = concatVideosTo(listFile, mixedAudio, outputFile, rotation, "concatInfo", false);
		FFmpegManager$FFmpegResult concatStatus = concatResult.getResult();
		if (concatStatus == FFmpegManager$FFmpegResult.SUCCESS) {
			return true;
		}

		// If got here then error occurred, so we use internal file path
		File internalOutputFile = new File(activity.getFilesDir(), "video" + ".mp4");
		// Deleted first, so the concat output is never mixed with a file left from an earlier run.
		internalOutputFile.delete();

		// Now try to write to internal
		CommandResult internalResult = concatVideosTo(listFile, mixedAudio, internalOutputFile, rotation, "internalConcatInfo", true);
		FFmpegManager$FFmpegResult internalStatus = internalResult.getResult();
		if (internalStatus == FFmpegManager$FFmpegResult.SUCCESS) {
			try {
				// Try to copy to external
				copyFile(internalOutputFile, outputFile);
				internalOutputFile.delete();
				return true;
			} catch (IOException e) {
				Log.e("internalConcat", "Copying to gallery has failed", e);
				outputFile.delete();

				// Create new output files in another directory
				String timestamp = createTimestamp();
				String baseName = ((VideoLibraryApp) activity.getApplication()).getAppName() + "_";
				// The new name uses the app name and a fresh timestamp, and the thumbnail path is
				// renamed to match.
				outputFile = new File(android.support.design.circularreveal.a.g(), baseName + timestamp + ".mp4");
				File thumbsDir = android.support.design.circularreveal.a.j(activity);
				thumbFile = new File(thumbsDir, baseName + timestamp + ".jpg");

				// Second try to copy to external
				try {
					copyFile(internalOutputFile, outputFile);
					internalOutputFile.delete();
					return true;
				} catch (IOException e2) {
					Log.e("internalConcat", "Copying to public movies directory has failed", e2);
					outputFile.delete();
					
					// Keep the internal output file as output video
					outputFile = internalOutputFile;
					// Made readable by everyone, not just the owner, so other apps can open the
					// internal file.
					outputFile.setReadable(true, false);
					
					// result stays SUCCESS, so onPostExecute reports success with this flag set
					// and processVideo skips the thumbnail and media scan.
					fallbackToInternal = true;
					return false;
				}

			}

		} else {
			// concatVideosTo has already recorded this internal concat failure as FFMPEG_ERROR.
			internalOutputFile.delete();
			return false;
		}
	}

	/**
	 * Runs the ffmpeg concat of the list with the given audio and rotation, passing along whether
	 * music was prepared. With handleError set, a failure sets FFMPEG_ERROR, checks the log for
	 * lack of space and records a ConcatException.
	 */
	private CommandResult concatVideosTo(File list, File mixedAudio, File outputFile, int rotation, String tag, boolean handleError) {
		CommandResult result = FFmpegManager.concatVideos(activity, list, mixedAudio, rotation, extractedMusicFile != null, outputFile.getAbsolutePath(), null);
		Log.i(tag, "concatResult=" + result.getResult());
		logger.putCustomData(prefixKey(tag), result);

		if (result.getResult() != FFmpegManager$FFmpegResult.SUCCESS) {
			Log.e(tag, "concat error, log=" + result.log);
			if (handleError) {
				this.result = EditorTask$Result.FFMPEG_ERROR;
				checkNoSpaceError(result.log);
				recordError(new EditorTask$ConcatException(result.exitCode));
			}
		}
		return result;
	}

	/**
	 * Copies with a single FileChannel.transferTo call after creating the destination's parent
	 * directories. A short transfer becomes NoSpaceLeftException, as does an IOException whose
	 * message mentions no space left on device; other IOExceptions pass through.
	 */
	private static void copyFile(File sourceFile, File destFile) throws IOException {
		FileInputStream inputSteam = null;
		FileOutputStream outputStream = null;
		try {
			inputSteam = new FileInputStream(sourceFile);
			destFile.getParentFile().mkdirs();
			outputStream = new FileOutputStream(destFile);

			FileChannel inChannel = inputSteam.getChannel();
			FileChannel outChannel = outputStream.getChannel();
			long inputSize = inChannel.size();
			long processedSize = inChannel.transferTo(0, inputSize, outChannel);

			if (inputSize != processedSize) {
				throw new EditorTask$NoSpaceLeftException("File not copied properly: input size is " + inputSize + " bytes, while output size is " + processedSize + " bytes.");
			}
		} catch (IOException e) {
			String message = e.getMessage() != null ? e.getMessage() : "";
			// Lowercased with Locale.US, so the match does not depend on the device language.
			message = message.toLowerCase(Locale.US);
			if (message.contains("no space left on device")) {
				throw new EditorTask$NoSpaceLeftException(e);
			} else {
				throw e;
			}
		} finally {
			try {
				inputSteam.close();
			} catch (Exception e) {
			}
			try {
				outputStream.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns null when thumbnail extraction throws anything, and the caller then writes the
	 * default thumbnail.
	 */
	private Boolean createThumb(File outputFile, File thumbFile) {
		Boolean thumbsCreated = null;
		try {
			thumbsCreated = extractThumbnail(outputFile, thumbFile);
		} catch (Throwable throwable) {
			Log.d("EditorTask", "cannot create thumb for video: " + throwable);
			logger.putCustomData(prefixKey("createThumb"), stackTraceToString(throwable));
		}
		return thumbsCreated;
	}

	/**
	 * getFrameAtTime() with no time picks a representative frame, which is written as a JPEG at
	 * quality 90. The result is what Bitmap.compress reports, and the stream is closed in the
	 * finally block even when extraction fails.
	 */
	public static Boolean extractThumbnail(File outputFile, File thumbFile) throws IOException {
		Boolean thumbsCreated;
		Bitmap bitmap;
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(thumbFile);
			MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
			mediaRetriever.setDataSource(outputFile.getAbsolutePath());
			bitmap = mediaRetriever.getFrameAtTime();
			if(!thumbFile.exists()) {
				thumbFile.createNewFile();
			}
			thumbsCreated = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
			bitmap.recycle();
			mediaRetriever.release();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
		}
		return thumbsCreated;
	}

	/**
	 * Copies the bundled default_thumb resource into thumbFile in 10 KB chunks; returns false if
	 * anything throws.
	 */
	@SuppressLint("ResourceType")
	private boolean writeDefaultThumb(File thumbFile) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		int size;
		boolean writeSuccess = true;
		byte[] buf = new byte[10240];
		try {
			inputStream = activity.getResources().openRawResource(R.drawable.default_thumb);
			outputStream = new FileOutputStream(thumbFile);
			while ((size = inputStream.read(buf)) > 0) {
				outputStream.write(buf, 0, size);
			}
		} catch (Exception e) {
			Log.e(EditorTask.class.getSimpleName(), "Exception while creating default thumb", e);
			writeSuccess = false;
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
			try {
				outputStream.close();
			} catch (Exception e) {
			}
		}
		return writeSuccess;
	}

	/**
	 * Combines the stage progress into one bar value: video and transform progress averaged over
	 * threads, plus the audio extraction share. With weights 0.323, 0.532 and 0.095, video half
	 * done, transform not started and audio done give 0.323*0.5 + 0.095 = 0.2565, published as 256
	 * of 1000.
	 */
	protected final void updateProgress() {
		float videoProgress = averageProgress(videoProgresses, threadsNum);
		float transformProgress = averageProgress(audioProgresses, threadsNum);

		float prog = concatWeight * startPercent + videoWeight * videoProgress + transformWeight * transformProgress + extraWeight * audioProgress + reservedProgress * 0;
		publishProgress((int) (1000 * prog), 1000);
	}

	/**
	 * Sums the entries and divides by the thread count, so a thread with no entry yet counts as 0;
	 * for example, 1.0 and 0.5 with 3 threads give 0.5. The map is locked because iterating a
	 * synchronized map's values requires holding its lock.
	 */
	private static float averageProgress(Map progressMap, int threads) {
		synchronized (progressMap) {
			float progressSum = 0;
			for (Object threadProgress : progressMap.values()) {
				progressSum += (Float) threadProgress;
			}
			float overallProgress = progressSum / threads;
			return overallProgress;
		}
	}
}
