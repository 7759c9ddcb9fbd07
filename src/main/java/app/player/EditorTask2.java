/*
 * Runs a video export on a background thread: it trims the selected time range of an input video,
 * re-encodes it in parallel chunks with an optional effect, adds extracted audio and/or looped
 * music, joins everything into one MP4 and hands the result to the calling screen. doInBackground
 * sets up temp folders and progress weights, then processVideo starts encoder threads that each
 * run encodeParts and makeVideoPart for their slice while the task thread extracts and mixes
 * audio. After the threads are joined, a failed multi-thread run is retried once on a single
 * thread, runConcat joins the parts into storage chosen by Android version, and createThumb and
 * onPostExecute finish the run. Worker threads share resultCode, noSpaceLeft, failure (the first
 * one is kept under failureLock) and the progress maps.
 */
package app.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import ads.AdCallbacks;
import analytics.PurchaseParams;
import app.consent.BaseApplication;
import state.AppState;
import config.QualitySettings;
import ffmpeg.CommandFailedException;
import fileio.FileCopyException;
import filters.IndexedFileFilter;
import app.models.DumpResult;
import app.progress.ProgressListener;
import storage.StorageDirs;
import util.FileNameGenerator;
import v4.StringJoin;

import com.mobile.bizo.videolibrary.FrameChooser;
import com.mobile.bizo.videolibrary.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AsyncTask responsible for processing (trimming, filtering) the selected part of a video and saving it with its audio to a file
 */
public class EditorTask2 extends AsyncTask<Void, Integer, Void> {
	
	/**
	 * Guards failure so that when several encoder threads fail at once, setFailure keeps only the
	 * first throwable.
	 */
	public final Object failureLock = new Object();
	/**
	 * Guards exitCode9Seen in recordExitCode so the persisted exit-code-9 counter grows by at most
	 * one per run, even if several threads hit that code.
	 */
	public final Object exitCodeLock = new Object();
	/**
	 * Temp folder holding every encoded part file and list.txt; doInBackground recreates it empty,
	 * and it is deleted after a concat attempt.
	 */
	public File partsDir;
	
	/**
	 * Threads in which frames will be processed
	 */
	public Thread[] encodeThreads;
	
	/**
	 * Created on the main looper in doInBackground; cancelCleanup is called before processing
	 * starts and again in that method's finally block.
	 */
	public EditorCleanHandler progressHandler;
	/**
	 * startTimeMs, endTimeMs and movieDurationMs are the selection bounds in milliseconds;
	 * doInBackground turns them into 0..1 fractions of movieDurationMs.
	 */
	public final int startTimeMs;
	public final int endTimeMs;
	public final int movieDurationMs;
	/**
	 * Shared by all encoder threads; encodeParts sets it to false when its frame dumper did not
	 * complete.
	 */
	public final AtomicBoolean running = new AtomicBoolean(true);
	/**
	 * Activity holding this task
	 */
	public final Activity activity;
	/**
	 * First error of the run; onPostExecute reports it unless the run was cancelled, ran out of
	 * space, or was the first recorded exit-code-9 failure.
	 */
	public Throwable failure;
	/**
	 * Collects keyed diagnostics for the run; every key passes through tagWithPrefix.
	 */
	public final PurchaseParams logger;
	/**
	 * When null, onPostExecute skips every FrameChooser UI step and only reports events.
	 */
	public FrameChooserOptions activityHolder;
	public final File inputFile;
	/**
	 * Final output location; it is replaced during concat when the video ends up in MediaStore or
	 * in internal storage.
	 */
	public File outputVideo;
	/**
	 * Encoding size produced by fitResolution; set only when FFmpeg is available.
	 */
	public Point resolution;
	public final Point sourceSize;
	public final int rotation;
	/**
	 * The value 1 means success everywhere this class checks it; failure paths set 2, 3 or 5.
	 */
	public int resultCode = 1;
	public final boolean highQuality;
	/**
	 * Defaults to false, so drawWatermark does nothing unless this is set before the task runs.
	 */
	public boolean watermarkEnabled;
	/**
	 * Length in seconds of one pass of the extracted music; extractMusic loops the music when the
	 * selection is longer, and skips preparation when this is below 0.1.
	 */
	public float partDuration;
	/**
	 * Selected length in seconds, computed in doInBackground from the clamped fractions.
	 */
	public float selectedDuration;
	public File thumbFile;
	/**
	 * True when the result was kept at a fallback location; createThumb then skips the thumbnail
	 * and the media scan.
	 */
	public boolean savedToGallery;
	/**
	 * Set only on the final mixAudio attempt; onPostExecute reports it after a successful run that
	 * was not cancelled.
	 */
	public Exception audioException;
	public final boolean extractAudio;
	public final File musicFile;
	/**
	 * Cache of the prepared music file: the first mixAudio call extracts it and the retry reuses
	 * it. Its presence also makes runConcat add -shortest.
	 */
	public File extractedMusic;
	/**
	 * Set by the single-thread fallback; from then on tagWithPrefix prefixes every log key.
	 */
	public boolean singleThread = false;
	/**
	 * noSpaceLeft and exitCode9Seen are reset before the single-thread retry. noSpaceLeft
	 * suppresses the failure report and adds a "nospaceleft" event.
	 */
	public boolean noSpaceLeft = false;
	public boolean exitCode9Seen = false;

	/**
	 * onPostExecute checks this to report "cancelled" instead of success or failure and to skip
	 * failure reports.
	 */
	public boolean cancelled;
	/**
	 * Optional; onProgressUpdate does nothing while it is null.
	 */
	public ProgressBar progressBar;

	// EFFECTS: Convert with filter setting
	public final VideoEffect filterType;
	/**
	 * Content or file URI of the result; onPostExecute falls back to Uri.fromFile(outputVideo)
	 * when it stays null.
	 */
	public Uri outputUri;

	/**
	 * Only stores the inputs and configures the logger; all work starts in doInBackground.
	 */
	public EditorTask2(Activity activity, File inputFile, int startTimeMs, int endTimeMs, int movieDurationMs, Point sourceSize, int rotation, boolean highQuality, VideoEffect filterType, boolean extractAudio, File musicFile) {
		this.startTimeMs = startTimeMs;
		this.endTimeMs = endTimeMs;
		this.movieDurationMs = movieDurationMs;
		this.activity = activity;
		this.inputFile = inputFile;
		this.sourceSize = sourceSize;
		this.rotation = rotation;
		this.highQuality = highQuality;
		this.filterType = filterType;
		this.extractAudio = extractAudio;
		this.musicFile = musicFile;
		logger = new PurchaseParams(8);
		logger.maxValueLength = 3500;
		logger.maxKeyLength = 500;

		logEvent("constructor called");
	}

	/**
	 * Sets up the cleanup handler, the watchdog and an empty temp tree, computes the selection and
	 * the progress weights, then runs processVideo and createThumb when FFmpeg is available. Any
	 * throwable sets resultCode 5 and is stored as the failure. The early return taken when FFmpeg
	 * is missing skips the final temp cleanup, but the finally block still cancels the cleanup
	 * handler.
	 */
	@Override
	public final Void doInBackground(Void... params) {
		logEvent("doInBackground started");

		final long start = System.nanoTime();

		Context appContext = activity.getApplicationContext();
		int appPid = EditorTask2.findAppPid(activity);
		// The handler runs on the main looper and gets the app context and the pid found by
		// findAppPid; message 0 is sent right after cancelCleanup.
		progressHandler = new EditorCleanHandler(Looper.getMainLooper());
		progressHandler.context = appContext;
		progressHandler.editorPid = appPid;
		progressHandler.cancelCleanup();
		progressHandler.sendEmptyMessage(0);
		// The watchdog runs on its own thread and receives this task and 30.0.
		HangWatchdog watchdog = new HangWatchdog(this, 30.0);
		new Thread(watchdog).start();
		// The whole temp tree is wiped first so frames, parts or audio left by a prior run can't
		// end up in list files; partsDir is then recreated empty.
		deleteRecursive(StorageDirs.tempDir(activity));
		File partsDir = new File(StorageDirs.tempDir(activity), "videos");
		deleteRecursive(partsDir);
		partsDir.mkdirs();
		this.partsDir = partsDir;

		// Picks fresh timestamped video and thumbnail paths before anything is written.
		prepareOutputFiles();

		// StatFs failures are swallowed, so a missing output folder only leaves this placeholder
		// in the log.
		String freeSpaceForOutput = "info not available";
		try {
			File outputParentDir = outputVideo.getParentFile();
			freeSpaceForOutput = String.valueOf(new StatFs(outputParentDir.getPath()).getAvailableBytes());
		} catch (Throwable e) {
		}

		try {
			logger.putText(tagWithPrefix("spaceAvailableForOutput"), freeSpaceForOutput);

			// Both fractions are clamped to 0..1, and endPerc to at least startPerc. Example:
			// start 2000, end 8000 and duration 10000 ms give 0.2 and 0.8, so selectedDuration =
			// 0.6 × 10 s = 6 s.
			float startPerc = Math.min(1.0f, (float) startTimeMs / movieDurationMs);
			startPerc = Math.max(0.0f, startPerc);
			float endPerc = Math.min(1.0f, (float) endTimeMs / movieDurationMs);
			endPerc = Math.max(startPerc, Math.min(1.0f, endPerc));
			logger.putValue(startPerc, tagWithPrefix("startPerc"));
			logger.putValue(endPerc, tagWithPrefix("endPerc"));

			float movieDuration = movieDurationMs / 1000f;
			logger.putValue(movieDuration, tagWithPrefix("movieDuration"));
			selectedDuration = (endPerc - startPerc) * movieDuration;
			logger.putValue(selectedDuration, tagWithPrefix("selectedPartDuration"));

			// Lazily creates the shared AppHolder under the class lock, so concurrent tasks create
			// at most one.
			synchronized (AppHolder.class) {
				if (AppHolder.instance == null) {
					AppHolder.instance = new AppHolder();
				}
			}
			// Only SUCCESS continues to encoding; any other result marks the run failed with
			// resultCode 3.
			ResultCode installInfo = FfmpegManager.checkAvailability(activity, true);
			logger.putValue(installInfo, tagWithPrefix("installInfo"));

			if (installInfo == ResultCode.SUCCESS) {
				Point newSize;
				// High quality targets 1280x720, otherwise 960x540; fitResolution only ever scales
				// the source down.
				if (highQuality) {
					QualitySettings.get(activity);
					QualitySettings.get(activity);
					newSize = new Point(1280, 720);
				} else {
					QualitySettings.get(activity);
					QualitySettings.get(activity);
					newSize = new Point(960, 540);
				}
				resolution = fitResolution(sourceSize, newSize);
				logger.putText(tagWithPrefix("sourceResolution"), "width=" + resolution.x + ", height=" + resolution.y + ", rotation=" + rotation);
				logger.putText(tagWithPrefix("outputResolution"), "width=" + resolution.x + ", height=" + resolution.y);

				logger.putValue(null, tagWithPrefix("getConvertedExtraMovie"));
				// The three times sum to 1.5 × selectedDuration and share 1 − minProgress = 0.95.
				// So part ≈ 0.323, music ≈ 0.532 and thumb ≈ 0.095, whatever the duration. A zero
				// duration makes totalTime zero and the weights NaN.
				float partTime = 0.51f * selectedDuration;
				float musicTime = 0.84000003f * selectedDuration;
				float thumbTime = 0.15f * selectedDuration;
				float totalTime = 0f + partTime + musicTime + thumbTime;
				float weightScale = 1.0f - minProgress;
				partWeight = partTime / totalTime * weightScale;
				musicWeight = musicTime / totalTime * weightScale;
				extraWeight = 0f / totalTime * weightScale;
				thumbWeight = thumbTime / totalTime * weightScale;
				// processVideo leaves the outcome in resultCode; createThumb then either finishes
				// the output or deletes it, and the last publish sets the bar to full.
				processVideo(movieDuration, startPerc, endPerc, selectedDuration, resolution, rotation);
				createThumb(resultCode);
				publishProgress(1000, 1000);

			} else {
				Log.e("install", installInfo + "");
				resultCode = 3;
				File ffmpegOK = FfmpegManager.getFfmpegFile(activity);

				// A non-empty FFmpeg binary yields the "installation failed" message, an empty one
				// "not found".
				if (ffmpegOK.length() != 0) {
					setFailure(new CommandFailedException("FFmpeg installation failed"));
				} else {
					setFailure(new CommandFailedException("FFmpeg not found"));
				}
				return null;
			}

		} catch (Throwable e) {
			logger.putText(tagWithPrefix("doInBackgroundThrowable"), stackTraceOf(e));
			resultCode = 5;
			Log.e("EditorTask", "Exception caught in method doInBackground", e);
			setFailure(e);
		} finally {
			// Runs on every exit path, including the early return above.
			progressHandler.cancelCleanup();
		}

		Log.i("EditorTask", "processing time=" + ((System.nanoTime() - start) / 1000000) + " ms");
		// Temp files are deleted only after a normal finish or a caught throwable.
		File tempDir = StorageDirs.tempDir(activity);
		deleteRecursive(tempDir);

		logEvent("doInBackground ended");

		return null;
	}

	/**
	 * Sizes the thread pool and starts the encoder threads, then extracts and mixes audio on the
	 * calling thread while they run. It joins the threads, retries once on one thread after a
	 * multi-thread failure, then writes list.txt and concatenates the parts with the audio.
	 * Results are left in resultCode, outputVideo, outputUri and savedToGallery.
	 */
	public void processVideo(float movieDuration, float startPerc, float endPerc, float movieSelectedPartDuration, Point resolution2, int rotation2) {
		
		logger.putText(tagWithPrefix("filter"), filterType == null ? "null" : filterType.name());

		// recover a missing selected part duration on Android 8+
		if (Build.VERSION.SDK_INT >= 26 && movieSelectedPartDuration < 0.001f) {
			if (startPerc == 0.0f && endPerc == 1.0f) {
				logger.putText(tagWithPrefix("applyTransformation_durationBug0"), "Setting movieSelectedPartDuration from " + movieSelectedPartDuration + " to movieDuration=" + movieDuration);
				movieSelectedPartDuration = movieDuration;
			}

			if (movieSelectedPartDuration < 0.001f) {
				logger.putText(tagWithPrefix("applyTransformation_durationBug1"), "movieDuration=" + movieDuration + ", startPerc=" + startPerc + ", endPerc=" + endPerc + ", movieSelectedPartDuration=" + movieSelectedPartDuration + ", durationMs=" + this.movieDurationMs + ", startTimeMs=" + this.startTimeMs + ", endTimeMs="
						+ this.endTimeMs);
				movieSelectedPartDuration = (endTimeMs - startTimeMs) / 1000f;
			}

			if (movieDuration < 0.001f) {
				// Example: endTimeMs 8000 and endPerc 0.8 give 10 s.
				movieDuration = (endTimeMs / 1000f) / endPerc;
			}

			if (movieSelectedPartDuration < 0.001f || movieDuration < 0.001f) {
				logger.putText(tagWithPrefix("applyTransformation_durationBug2"), "movieSelectedPartDuration" + movieSelectedPartDuration + ", movieDuration=" + movieDuration);
				CommandOutput probeVideoInfo = FfmpegManager.extractVideoInfo(activity, inputFile.getAbsolutePath());
				logger.putValue(probeVideoInfo, tagWithPrefix("applyTransformation_durationBug3"));
				if (probeVideoInfo.result == ResultCode.SUCCESS) {
					VideoInfo info = (VideoInfo) probeVideoInfo.payload;
					if (info != null && info.resolution != null && info.duration != null) {
						movieDuration = info.duration;
						movieSelectedPartDuration = (endPerc - startPerc) * movieDuration;
					}
				}
			}
		}

		// Space estimate in bytes, scaled by 1.15. Example: 6 s in low quality is 25×6×204800 =
		// 30,720,000 plus 2500×6×1024/8 = 1,920,000 plus 600,000. That totals 33,240,000, and ×
		// 1.15 ≈ 38,226,000.
		long neededSpace = (long) (((long) (25f * movieSelectedPartDuration * 204800f) + (long) (bitrateFor() * movieSelectedPartDuration * 1024 / 8) + (long) (100000f * movieSelectedPartDuration)) * 1.15f);
		logger.putValue(neededSpace, tagWithPrefix("neededSpace"));
		// Free space is measured on the app's internal files folder, not on the output folder.
		long spaceAvailable = new StatFs(activity.getFilesDir().getPath()).getAvailableBytes();
		logger.putValue(spaceAvailable, tagWithPrefix("spaceAvailable"));

		int numCores;
		try {
			// Counts the entries in the CPU sysfs folder that IndexedFileFilter(1) accepts; any
			// failure, including a null listing, leaves -1.
			File cpuInfoDir = new File("/sys/devices/system/cpu/");
			File[] files = cpuInfoDir.listFiles(new IndexedFileFilter(1));

			numCores = files.length;
		} catch (Exception e) {
			numCores = -1;
		}
		logger.putValue(numCores, tagWithPrefix("cores"));
		long maxMemory = Runtime.getRuntime().maxMemory();
		logger.putValue(maxMemory, tagWithPrefix("maxMemory"));
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		long availableMegs = mi.totalMem;
		logger.putValue(availableMegs, tagWithPrefix("deviceMemory"));
		// One thread when the estimate exceeds free space or the selection is under 1 s; otherwise
		// the core count, or 2 when the count is unknown.
		int calculatedThreadCount = neededSpace > spaceAvailable || movieSelectedPartDuration < 1 ? 1 : numCores > 0 ? numCores : 2;

		SharedPreferences processingPreferences = activity.getSharedPreferences("processingPreferences", Context.MODE_PRIVATE);
		// Any earlier exit-code-9 run, counted by recordExitCode, caps the threads at 2.
		int exitCode9Occurrences = processingPreferences.getInt("ffmpegExitCode9Occurrences", 0);
		if (exitCode9Occurrences > 0) {
			calculatedThreadCount = Math.min(calculatedThreadCount, 2);
		}

		// Sources above 1920×1080 pixels on devices with under 1.5 GiB of total RAM (mi.totalMem)
		// are also capped at 2 threads.
		if ((sourceSize.x * sourceSize.y) > (1920 * 1080) && availableMegs < (1536 * 1024 * 1024L)) {
			// limit the number of threads for large sources on low-memory devices
			calculatedThreadCount = Math.min(calculatedThreadCount, 2);
		}

		// Final cap. Example: 8 cores, a 10 s selection, enough space and no history give min(8,
		// 3) = 3 threads.
		int maxThreadCount = 3;
		threadCount = Math.min(calculatedThreadCount, maxThreadCount);
		logger.putValue(threadCount, tagWithPrefix("threadsNum"));

		encodeThreads = new Thread[threadCount];

		// Draw watermark image
		drawWatermark(resolution2, rotation);

		// Encoder threads run while this thread extracts audio, so the audio work overlaps the
		// encoding.
		startEncodeThreads(startPerc, endPerc, resolution2, movieDuration);

		final long audioTimeStart = System.nanoTime();
		File rawAudio = extractAudio(this.inputFile.getAbsolutePath(), movieDuration * startPerc, movieSelectedPartDuration);
		// This is a non-final attempt: it returns null if the extracted audio is missing, so
		// mixing can be retried after the threads finish.
		File audio = mixAudio(rawAudio, false);
		final long audioTimeEnd = System.nanoTime();
		Log.e("time", "audioTime=" + (audioTimeEnd - audioTimeStart) / 1000000);

		// Every thread is joined before resultCode is read, since the workers write it.
		for (Thread encodeThread : encodeThreads) {
			try {
				encodeThread.join();

			} catch (InterruptedException e) {
				Log.e("EditorTask", "Thread interrupted", e);
			}
		}

		// A failed multi-thread run is retried once with one thread. All shared state, the maps
		// and the output names are reset first so leftovers from the failed run aren't reused.
		// Single-thread failures are not retried.
		if (resultCode != 1 && threadCount > 1) {
			singleThread = true;
			threadCount = 1;
			encodeThreads = new Thread[threadCount];
			partVideos.clear();
			audioProgress.clear();
			videoProgress.clear();
			savedToGallery = false;
			prepareOutputFiles();
			noSpaceLeft = false;
			exitCode9Seen = false;
			failure = null;
			resultCode = 1;
			logger.putText(tagWithPrefix("singleThreadFallback"), "true");
			Log.i("EditorTask", "singleThreadFallback");
			drawWatermark(resolution2, rotation);
			startEncodeThreads(startPerc, endPerc, resolution2, movieDuration);

			for (Thread encodeThread : encodeThreads) {
				try {
					encodeThread.join();

				} catch (InterruptedException e) {
					Log.e("EditorTask", "Thread interrupted", e);
				}
			}
		}

		// retry mixing, this time also accepting a missing extracted audio track
		if (resultCode == 1 && audio == null) {
			final long secondAudioTimeStart = System.nanoTime();
			audio = mixAudio(rawAudio, true);
			final long secondAudioTimeEnd = System.nanoTime();
			Log.e("time", "secondReverseTime=" + (secondAudioTimeEnd - secondAudioTimeStart) / 1000000);
		}

		if (resultCode == 1) {
			// list.txt names the parts in thread order, then batch order, for the FFmpeg concat
			// demuxer. A write failure sets resultCode 5 and skips concatenation.
			File listFile = new File(partsDir, "list.txt");
			BufferedWriter tmp = null;
			try {
				FileWriter fw = new FileWriter(listFile);
				tmp = new BufferedWriter(fw);

				writePartsList(tmp);
				tmp.flush();
			} catch (IOException e) {
				Log.e("EditorTask", "making list file has failed", e);
				logger.putText(tagWithPrefix("createVideosPartsListFile"), stackTraceOf(e));
				listFile = null;
				resultCode = 5;
			} finally {
				try {
					// tmp stays null if the FileWriter constructor threw, so any close error is
					// swallowed.
					tmp.close();
				} catch (Exception e) {
				}
			}

			if (listFile != null) {
				final long concatTimeStart = System.nanoTime();
				// Directory state is logged to help explain concat failures.
				logger.putValue(outputVideo.getParentFile().exists(), tagWithPrefix("concatOutputParentExists"));
				logger.putValue(outputVideo.getParentFile().canWrite(), tagWithPrefix("concatOutputParentCanWrite"));
				logger.putText(tagWithPrefix("concatExternalStorageState"), Environment.getExternalStorageState());

				File moviesPublicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
				if (moviesPublicDir != null) {
					moviesPublicDir.mkdirs();
					logger.putValue(moviesPublicDir.exists(), tagWithPrefix("publicMoviesDirectoryExists"));
					logger.putValue(moviesPublicDir.canWrite(), tagWithPrefix("publicMoviesDirectoryCanWrite"));
				}

				if (Build.VERSION.SDK_INT >= 29) {
					// Android 10+: concat to internal storage first, then insert into MediaStore
					File scopedInternal = StorageDirs.internalOutputFile(activity);
					scopedInternal.delete();
					// failOnError is true here because this branch has no later fallback. On
					// success, the file is inserted into MediaStore.
					CommandOutput concatPart = runConcat(listFile, audio, scopedInternal, rotation2, "internalConcatInfo", true);
					if (concatPart.result == ResultCode.SUCCESS) {
						Uri mediaStoreUri = null;
						try {
							mediaStoreUri = VideoSaveTask.insertVideo(activity, scopedInternal, outputVideo.getName(), "video/mp4");
						} catch (Exception e) {
							Log.e("concatScoped", "save exception", e);
						}
						// With a MediaStore URI, the internal copy is removed. outputVideo points
						// to the resolved path when one is found; otherwise it keeps its planned
						// name.
						if (mediaStoreUri != null) {
							scopedInternal.delete();
							String gotFilePath = storage.MediaFiles.pathOf(activity, mediaStoreUri);
							if (!TextUtils.isEmpty(gotFilePath)) {
								outputVideo = new File(gotFilePath);
							}
							outputUri = mediaStoreUri;
						} else {
							// MediaStore insert failed but internal file has the video — keep it usable
							outputVideo.delete();
							outputVideo = scopedInternal;
							scopedInternal.setReadable(true, false);
							outputUri = Uri.fromFile(outputVideo);
							// Setting this makes createThumb skip the thumbnail and media scan for
							// this internal file.
							savedToGallery = true;
						}
					} else {
						scopedInternal.delete();
					}

				} else {
					// External concat runs with failOnError false, so its failure leaves
					// resultCode untouched and the internal attempt can still succeed.
					CommandOutput concatPart = runConcat(listFile, audio, outputVideo, rotation2, "concatInfo", false);
					if (concatPart.result == ResultCode.SUCCESS) {
						// concat to external - ok
						outputUri = Uri.fromFile(outputVideo);

					} else {
						// if concat to external failed try to concat to internal storage
						File outputVideoInternal = StorageDirs.internalOutputFile(activity);

						outputVideoInternal.delete();
						CommandOutput concatPartInternal = runConcat(listFile, audio, outputVideoInternal, rotation2, "internalConcatInfo", true);

						if (concatPartInternal.result == ResultCode.SUCCESS) {
							// if concat to internal ok try to move it to external
							try {
								// The internal result is copied to the planned path. If that
								// fails, a new CutVideoFX_ name in the public Movies folder is
								// tried, along with a matching thumbnail path. As a last resort,
								// the internal file itself is kept.
								copyFile(outputVideoInternal, outputVideo);
								outputVideoInternal.delete();

							} catch (IOException e) {
								Log.e("internalConcat", "Copying to gallery has failed", e);
								// copy to external failed - delete outputVideo file and create new in another (public) directory
								outputVideo.delete();
								String timestamp = EditorTask2.timestampNow();
								File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);

								movies.mkdirs();
								String filename = "CutVideoFX_" + timestamp + "." + "mp4";
								outputVideo = new File(movies, filename);

								File thumb;
								File thumbDir = StorageDirs.thumbDir(activity);
								String thumbFilename = FileNameGenerator.concat("CutVideoFX_", timestamp, ".jpg");
								thumb = new File(thumbDir, thumbFilename);
								this.thumbFile = thumb;
								try {
									copyFile(outputVideoInternal, outputVideo);
									outputVideoInternal.delete();
								} catch (IOException e2) {
									Log.e("internalConcat", "Copying to public movies directory has failed", e2);
									// copy to public movies dir failed - delete outputVideo file and keep the internal file
									outputVideo.delete();
									outputVideo = outputVideoInternal;
									outputVideo.setReadable(true, false);
									savedToGallery = true;
								}
							}
							outputUri = Uri.fromFile(outputVideo);
						} else {
							// When both attempts fail, the internal concat has already set
							// resultCode 3 and the failure.
							outputVideoInternal.delete();
						}
					}
				}
				final long concatTimeEnd = System.nanoTime();
				Log.e("time", "concatTime=" + (concatTimeEnd - concatTimeStart) / 1000000);

				// Parts are removed after any concat attempt, whether it succeeded or not.
				deleteRecursive(partsDir);

				listFile.delete();
			}
		}
	}

	/**
	 * Deletes depth-first because File.delete does not remove a non-empty directory; a plain file
	 * or a missing path just gets one delete call.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
			}
		}

		fileOrDirectory.delete();
	}

	/**
	 * Splits [startPerc, endPerc] into equal slices, one per thread. Example: 0.2 to 0.8 with 3
	 * threads gives slices of 0.2 starting at 0.2, 0.4 and 0.6. Each thread gets an
	 * uncaught-exception handler with its index. encodeThreads must already be sized to
	 * threadCount.
	 */
	public final void startEncodeThreads(float startPerc, float endPerc, Point size, float fps) {
	
		float threadTime = (endPerc - startPerc) / threadCount;
	
		for (int i = 0; i < threadCount; i++) {
			int frameNum = i;
			encodeThreads[i] = new Thread(new ExtractionRunnable(this, frameNum, frameNum * threadTime + startPerc, threadTime, startPerc, endPerc, size, fps));
			encodeThreads[i].setUncaughtExceptionHandler(new ExtractionExceptionHandler(this, i));
			encodeThreads[i].start();
		}
	}

	/**
	 * Returns the pid of the running process whose name equals the package name, ignoring case. It
	 * returns -1 when nothing matches or the list is null; if several processes match, the last
	 * one wins.
	 */
	public static int findAppPid(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
		int editorPid = -1;
	
		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
				if (process.processName.equalsIgnoreCase(context.getPackageName())) {
					editorPid = process.pid;
				}
			}
		}
		return editorPid;
	}

	/**
	 * With resultCode 1 and a normal save, writes a thumbnail from a frame of outputUri. It falls
	 * back to the bundled default image when extraction throws or returns false, then scans
	 * outputVideo into the media library. Any other result code deletes the output file.
	 */
	public final void createThumb(int resultCode2) {
		if (resultCode2 == 1) {
			if (!savedToGallery) {
				Boolean result;
				try {
					result = extractThumbFrame(activity, outputUri, thumbFile);
				} catch (Throwable e) {
					Log.d("EditorTask", "cannot create thumb for video: " + e);
					logger.putText(tagWithPrefix("createThumb"), stackTraceOf(e));
					result = null;
				}
				if (result == null || !result.booleanValue()) {
					copyDefaultThumb(activity, thumbFile);
				}

				storage.MediaFiles.scan(activity, outputVideo);
			}
		} else {
			outputVideo.delete();
		}
	}

	/**
	 * getFrameAtTime() with no argument lets the platform pick a representative frame, which is
	 * written as JPEG at quality 90. A null frame throws, and createThumb catches it. The stream
	 * is closed in finally even on failure; the return value is compress's result.
	 */
	public static Boolean extractThumbFrame(Activity context, Uri inputVideoUri, File thumbFile) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(thumbFile);
			MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
			metadataRetriever.setDataSource(context, inputVideoUri);
			Bitmap thmb = metadataRetriever.getFrameAtTime();
			if (!thumbFile.exists()) {
				thumbFile.createNewFile();
			}
			boolean ret = thmb.compress(Bitmap.CompressFormat.JPEG, 90, fos);

			thmb.recycle();
			metadataRetriever.release();
			return Boolean.valueOf(ret);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Copies with one FileChannel.transferTo call and compares the transferred count with the
	 * source size, creating dst's parent folders first. An IOException whose message contains "no
	 * space left on device", in any case, is rethrown as FileCopyException; other exceptions are
	 * rethrown unchanged. Both streams are closed quietly, even if they were never opened.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		FileInputStream is = null;
		FileOutputStream os = null;
	
		try {
			is = new FileInputStream(src);
			dst.getParentFile().mkdirs();
			os = new FileOutputStream(dst);
	
			inChannel = is.getChannel();
			outChannel = os.getChannel();
			long size = inChannel.size();
	
			long restored = inChannel.transferTo(0, size, outChannel);
			if (size != restored)
				throw new FileCopyException("File not copied properly: input size is " + size + " bytes, while output size is " + restored + " bytes.");
	
		} catch (IOException e) {
			String errorMessage = e.getMessage() != null ? e.getMessage() : "";
	
			if (errorMessage.toLowerCase(Locale.US).contains("no space left on device")) {
				throw new FileCopyException(e);
			}
			throw e;
	
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
			try {
				os.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns null without doing anything unless extractAudio is set. It writes audio.wav to temp
	 * at 22050 Hz for high quality or 16000 Hz otherwise, reporting progress through a listener
	 * bounded by audioDuration. It returns null on FFmpeg failure; on success it sets audioWeight
	 * to 1 and republishes progress.
	 */
	public File extractAudio(String videoPath, float audioStart, float audioDuration) {
		File extractedAudio = null;

		if (extractAudio) {
			extractedAudio = new File(StorageDirs.tempDir(activity), "audio.wav");
			String audioPath = extractedAudio.getAbsolutePath();
			int audioFrequency;
			if (highQuality) {
				QualitySettings.get(activity);
				audioFrequency = 22050;
			} else {
				QualitySettings.get(activity);
				audioFrequency = 16000;
			}

			final PositionProgressListener audioProgressListener = new PositionProgressListener(this, audioDuration);

			FrameTimeParser parser = new FrameTimeParser(audioProgressListener);
			CommandOutput audioResult = FfmpegManager.extractAudio(activity, videoPath, audioStart, audioDuration, audioPath, audioFrequency, parser);
			Log.i("extractAudio", "extractAudioResult=" + audioResult.result);
			logger.putValue(audioResult, tagWithPrefix("extractAudio"));

			if (audioResult.result != ResultCode.SUCCESS) {
				extractedAudio = null;
				Log.e("extractAudio", "extractAudioError, log=" + audioResult.log);
			} else {
				audioWeight = 1f;
				publishEncodeProgress();
			}
		}

		return extractedAudio;
	}

	/**
	 * Returns null for null music. When extraction fails on a file of up to 20 MiB (20,971,520
	 * bytes), it is retried on a temp copy, which is deleted either way. Larger files, or a failed
	 * retry, rethrow the first AppException.
	 */
	public final File extractMusic(File music, float duration) {
		File preparedMusic = null;

		if (music != null) {
			File extractedMusic;
			try {
				 extractedMusic = extractMusicFile(music, duration, "extractMusic");
			} catch (AppException ex) {
				// retry on a local copy if the original extraction failed
				if (music.length() <= 20 * 1024 * 1024) {
					File copiedMusicFile = new File(StorageDirs.tempDir(activity), "copiedMusicFile.mp4");
					try {
						copyFile(music, copiedMusicFile);
						extractedMusic = extractMusicFile(copiedMusicFile, duration, "extractMusicCopied");
					} catch (Exception ex2) {
						throw ex;
					} finally {
						copiedMusicFile.delete();
					}

				} else {
					throw ex;
				}
			}

			// No music is prepared when partDuration is below 0.1 s. A selection at most 0.1 s
			// longer than one pass uses the extracted file as it is; longer selections concatenate
			// it repeatedly.
			if (!(partDuration < 0.1f)) {
				if (duration - partDuration < 0.1f) {
					preparedMusic = extractedMusic;
				} else {
					// we need to clone music track to achieve required length
					int repeats = (int) Math.ceil(duration / partDuration);

					File listFile = new File(StorageDirs.tempDir(activity), "musicList.txt");
					BufferedWriter tmp = null;
					try {
						FileWriter fw = new FileWriter(listFile);
						tmp = new BufferedWriter(fw);

						for (int i = 0; i < repeats; i++) {
							tmp.write(concatLine(extractedMusic.getAbsolutePath()));
						}
						tmp.flush();
					} catch (IOException e) {
						Log.e("EditorTask", "making music list file has failed", e);
						logger.putText(tagWithPrefix("createPrepareMusicListFile"), stackTraceOf(e));
						listFile = null;
					} finally {
						try {
							tmp.close();
						} catch (Exception e) {
						}
					}

					if (listFile != null) {
						File result = new File(StorageDirs.tempDir(activity), "preparedMusic.wav");

						String sourceFilePath = result.getAbsolutePath();

						LinkedList<String> cmdLine = new LinkedList<>();
						addFfmpegToCmdLine(activity, cmdLine);

						// -safe 0 lets the concat list use absolute paths.
						cmdLine.add("-y");
						cmdLine.add("-loglevel");
						cmdLine.add("error");
						cmdLine.add("-safe");
						cmdLine.add("0");
						cmdLine.add("-f");
						cmdLine.add("concat");
						cmdLine.add("-i");
						cmdLine.add(listFile.getAbsolutePath());
						cmdLine.add(sourceFilePath);

						CommandOutput prepareMusicResult = FfmpegManager.executeChecked(activity, cmdLine, null);
						Log.i("test", "prepareExtractedMusic log=" + prepareMusicResult.log);
						Log.i("prepareExtractedMusic", "result=" + prepareMusicResult.result + ", time=" + (prepareMusicResult.runningTime * 1000) + " ms");
						logger.putValue(prepareMusicResult, tagWithPrefix("prepareExtractedMusic"));

						listFile.delete();

						// A failed music concat becomes an AppException, which mixAudio catches.
						if (prepareMusicResult.result != ResultCode.SUCCESS) {
							throw new AppException("Music concat failed with exitCode=" + prepareMusicResult.exitCode);
						} else {
							preparedMusic = result;
						}
					} else {
						throw new AppException("Create music list file failed");
					}
				}
			}

			// The intermediate extract is removed unless it is the file being returned.
			if (preparedMusic != extractedMusic) {
				deleteRecursive(extractedMusic);
			}
		}

		return preparedMusic;
	}

	/**
	 * Writes to extractedMusic.wav in temp, replacing any earlier extract, from offset 0 for up to
	 * duration seconds. Any non-SUCCESS result throws AppException.
	 */
	public final File extractMusicFile(File sourceFile, float duration, String infoTag) {
		File extractedFile = new File(StorageDirs.tempDir(activity), "extractedMusic.wav");
		String sourceFilePath = sourceFile.getAbsolutePath();
		String resultPath = extractedFile.getAbsolutePath();
		int frequency;
		if (highQuality) {
			QualitySettings.get(activity);
			frequency = 22050;
		} else {
			QualitySettings.get(activity);
			frequency = 16000;
		}

		final AppState progressListener = new AppState(this, 18);

		FrameTimeParser parser = new FrameTimeParser(progressListener);

		CommandOutput extractMusicResult = FfmpegManager.extractAudio(activity, sourceFilePath, 0, duration, resultPath, frequency, parser);

		Log.i(infoTag, "extractMusicResult=" + extractMusicResult.result + ", time=" + (extractMusicResult.runningTime * 1000));
		logger.putValue(extractMusicResult, tagWithPrefix(infoTag));

		if (extractMusicResult.result != ResultCode.SUCCESS) {
			Log.e(infoTag, "extractMusicError, log=" + extractMusicResult.log);
			throw new AppException("Music extraction failed with exitCode=" + extractMusicResult.exitCode);
		}
		return extractedFile;
	}

	/**
	 * Decides the soundtrack. It returns null when neither source audio nor music is wanted, the
	 * one file when only one is available, and an FFmpeg mix into mixedAudio.wav when both are, or
	 * null if the mix fails. A non-final call returns null while the extracted audio is missing,
	 * so processVideo can retry with finalAttempt. Exceptions return null and are kept in
	 * audioException only on the final attempt.
	 */
	public final File mixAudio(File audio, boolean finalAttempt) {
		if (!extractAudio && musicFile == null) {
			return null;
		}

		try {
			// Music is extracted once and cached in extractedMusic across attempts.
			if (musicFile != null && extractedMusic == null) {
				extractedMusic = extractMusic(musicFile, selectedDuration);
			}

			if (extractAudio) {
				if (audio != null && !audio.exists()) {
					audio = null;
				}
				if (!finalAttempt && audio == null) {
					return null;
				}
			} else {
				audio = null;
			}

			if (audio == null && extractedMusic == null) {
				return null;
			}
			if (audio != null && extractedMusic == null) {
				return audio;
			}
			if (audio == null) {
				return extractedMusic;
			}

			File mixedAudio = new File(StorageDirs.tempDir(activity), "mixedAudio.wav");
			final CommandOutput mixAudioResult = FfmpegManager.mixAudio(activity, audio, extractedMusic, mixedAudio.getAbsolutePath());
			Log.i("mixAudio", "mixAudio=" + mixAudioResult.result + ", time=" + (mixAudioResult.runningTime * 1000));
			logger.putValue(mixAudioResult, tagWithPrefix("mixAudio"));

			return mixAudioResult.result == ResultCode.SUCCESS ? mixedAudio : null;
		} catch (Exception ex) {
			if (finalAttempt) {
				audioException = ex;
			}
			return null;
		}
	}

	@Override
	public final void onProgressUpdate(Integer... progress) {
		if (progressBar != null) {
			// Scales the value/total pair to the bar's range. Example: 500 of 1000 with max 100
			// shows 50.
			int displayedProgress = (int) ((float) progress[0] / progress[1] * progressBar.getMax());
			progressBar.setProgress(displayedProgress);
		}
	}

	@Override
	public final void onPostExecute(Void result) {
		super.onPostExecute(result);
		Activity activity2 = activity;

		Log.d("EditorTask", "OnPostExecute");

		logEvent("onPostExecute");

		PurchaseParams eventLogger = logger;

		if (resultCode == 1) {
			// Covers paths that never set outputUri.
			if (outputUri == null) {
				Log.w("EditorTask", "Output Uri is null, it will be created from File");
				outputUri = Uri.fromFile(outputVideo);
			}

			if (activityHolder != null) {
				FrameChooser fc = activityHolder.chooser;
				try {
					fc.videoView.stopPlayback();
				} catch (Exception e) {
				}
				fc.launchVideoPlayer(outputUri, savedToGallery, thumbFile, null);
				((VideoLibraryApp) fc.getApplication()).logEvent("finished_saveTask");
				// Clearing activeSaveTask tells FrameChooser that no save is running.
				FrameChooser.activeSaveTask = null;
				try {
					fc.cancelDialog.dismiss();
				} catch (Throwable e) {
				}
				fc.progressHandler.removeMessages(0);
				fc.playbackPosition = 0;
				fc.setRequestedOrientation(fc.originalOrientation);
			}

			if (!cancelled && audioException != null) {
				eventLogger.report(audioException);
				reportEvent("processing", "audioexception");
			}

		} else {
			if (activityHolder != null) {
				// The cancelled flag is read from FrameChooser.activeSaveTask before that field is
				// cleared.
				EditorTask2 activeTask = FrameChooser.activeSaveTask;
				boolean cancelledInsteadOfFailing = activeTask != null ? activeTask.cancelled : false;
				FrameChooser fc = activityHolder.chooser;
				((VideoLibraryApp) fc.getApplication()).logEvent("finished_saveTask");
				FrameChooser.activeSaveTask = null;
				try {
					fc.cancelDialog.dismiss();
				} catch (Throwable e) {
				}
				fc.progressHandler.removeMessages(0);
				fc.playbackPosition = 0;

				if (cancelledInsteadOfFailing) {
					fc.setRequestedOrientation(fc.originalOrientation);
					try {
						fc.videoView.stopPlayback();
					} catch (Exception e) {
					}
					fc.setProcessingState(false);
				} else {
					// The help form is offered when the device is online or ffmpeg is
					// working. Otherwise the not-internet message is shown with a single OK
					// button.
					boolean showHelpForm = AdCallbacks.isOnline(fc) || FfmpegManager.isFfmpegWorking(fc);
					String msg = showHelpForm ? fc.getString(R.string.failure_message) + "\n\n" + fc.getString(R.string.failure_help, fc.getString(R.string.failure_help_form))
							: fc.getString(R.string.failure_not_internet);

					// The dialog is not cancelable; each button gets a FrameChooserClickListener2
					// with its own index: 0, 1 or 2.
					final AlertDialog dialog = new AlertDialog.Builder(fc).create();
					dialog.setCancelable(false);
					dialog.setTitle(R.string.failure_header);
					dialog.setMessage(msg);

					if (showHelpForm) {
						dialog.setButton(AlertDialog.BUTTON_POSITIVE, fc.getString(R.string.failure_help_form), new FrameChooserClickListener2(fc, 0));
						dialog.setButton(AlertDialog.BUTTON_NEGATIVE, fc.getString(android.R.string.cancel), new FrameChooserClickListener2(fc, 1));
					} else {
						dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new FrameChooserClickListener2(fc, 2));
					}

					try {
						dialog.show();

					} catch (Exception e) {
						// the dialog could not be shown, close the activity
						fc.finish();
					}
				}

			}

			if (!cancelled) {
				SharedPreferences preferences = activity2.getSharedPreferences("processingPreferences", Context.MODE_PRIVATE);
				// No failure is reported when the only problem was the first recorded exit code 9
				// (stored counter equal to 1), or when the run ran out of space.
				boolean exitCode9Only = exitCode9Seen && preferences.getInt("ffmpegExitCode9Occurrences", 0) == 1;
				if (!noSpaceLeft && !exitCode9Only) {
					eventLogger.report(failure);
				}

				if (noSpaceLeft) {
					reportEvent("processing", "nospaceleft");
				}
			}
		}

		if (!cancelled) {
			String status = "";
			if (resultCode == 1)
				status += "success";
			else
				status += "failed";
			reportEvent("processing", status);

		} else {
			String status = "";
			status += "cancelled";

			reportEvent("processing", status);

		}

		// Codec names in the FfmpegManager sets that are missing from the stored set are reported
		// once; the stored set is then replaced with the current one.
		SharedPreferences usagePreferences = ActionHandler.getUsagePreferences(activity2);
		Set<String> usedDecoders = usagePreferences.getStringSet("ffmpegUsedDecoders", new HashSet<String>());
		Set<String> ffmpegDecoders = FfmpegManager.cachedPids;
		reportCodecs("decoder", usedDecoders, ffmpegDecoders);
		activity2.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).edit().putStringSet("ffmpegUsedDecoders", ffmpegDecoders).commit();

		Set<String> usedEncoders = activity2.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).getStringSet("ffmpegUsedEncoders", new HashSet<String>());
		Set<String> ffmpegEncoders = FfmpegManager.finishedPids;

		reportCodecs("encoder", usedEncoders, ffmpegEncoders);
		activity2.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).edit().putStringSet("ffmpegUsedEncoders", ffmpegEncoders).commit();
		FfmpegManager.disabled = false;
	}

	/**
	 * Video bitrate in kbit/s, used by makeVideoPart and by the space estimate: 4000 for high
	 * quality, 2500 otherwise.
	 */
	public final int bitrateFor() {
		if (highQuality) {
			QualitySettings.get(activity);
			return 4000;
		}
		QualitySettings.get(activity);
		return 2500;
	}

	/**
	 * Scales the source down, keeping its aspect ratio, so its long side fits dest's long side and
	 * its short side fits dest's short side; it never upscales. Example: 1080x1920 into 1280x720
	 * gives scale 0.667 → 720x1280, while 640x480 stays unchanged.
	 */
	public final Point fitResolution(Point source, Point dest) {
		Point result = new Point(source);
		float widthScale = ((float) Math.max(dest.x, dest.y)) / Math.max(source.x, source.y);
		float heightScale = ((float) Math.min(dest.x, dest.y)) / Math.min(source.x, source.y);
		float scale = Math.min(widthScale, heightScale);
		if (scale < 1.0f) {
			result.set((int) (source.x * scale), (int) (source.y * scale));
		}
		return result;
	}

	/**
	 * Add -rotation flag to cmdLine if possible on device
	 */
	private void addRotationIfPossible(LinkedList<String> cmdLine, int rotation) {
		// Support for -display_rotation is probed once by running FFmpeg with that option plus
		// -version. Exit code 0 means supported, and the answer is cached in
		// FfmpegManager.versionCache for later calls.
		boolean isAvailable = false;
		Boolean isAvailableCached = FfmpegManager.versionCache;
		if (isAvailableCached != null) {
			isAvailable = isAvailableCached.booleanValue();

		} else {
			LinkedList<String> tmpCmdLine = new LinkedList<>();
			addFfmpegToCmdLine(activity, tmpCmdLine);
			tmpCmdLine.add("-display_rotation:v:0");
			tmpCmdLine.add("0");
			tmpCmdLine.add("-version");
			int result = FfmpegManager.runProcess(activity, tmpCmdLine, null).exitCode;
			if (result == 0) {
				isAvailable = true;
			}
			FfmpegManager.versionCache = Boolean.valueOf(isAvailable);
		}

		// The flag takes the opposite angle, so rotation 90 becomes 270; zero rotation adds
		// nothing.
		if (isAvailable && rotation != 0) {
			cmdLine.add("-display_rotation:v:0");
			cmdLine.add(String.valueOf(360 - rotation));
		}
	}

	/**
	 * Joins the parts in listFile without re-encoding the video (-c:v copy). It adds the audio
	 * file as AAC 160k when present, rotation metadata when the rotation is nonzero, and -shortest
	 * when music exists so the output stops at the shorter stream. It returns the raw result; a
	 * failure sets resultCode 3, noSpaceLeft and failure only when failOnError is true.
	 */
	public final CommandOutput runConcat(File listFile, File audioFile, File outputVideo, int rotation, String logTag, boolean failOnError) {
		boolean hasMusic = extractedMusic != null;
		String videoResult = outputVideo.getAbsolutePath();

		LinkedList<String> cmdLine = new LinkedList<>();
		addFfmpegToCmdLine(activity, cmdLine);

		cmdLine.add("-y");
		cmdLine.add("-safe");
		cmdLine.add("0");
		cmdLine.add("-f");
		cmdLine.add("concat");

		// Must come before -i, so that it applies to the input list.
		addRotationIfPossible(cmdLine, rotation);

		cmdLine.add("-i");
		cmdLine.add(listFile.getAbsolutePath());

		if (audioFile != null) {
			cmdLine.add("-i");
			cmdLine.add(audioFile.getAbsolutePath());
			cmdLine.add("-strict");
			cmdLine.add("-2");
			cmdLine.add("-c:a");
			cmdLine.add("aac");
			cmdLine.add("-b:a");
			cmdLine.add("160k");
		}
		cmdLine.add("-c:v");
		cmdLine.add("copy");

		if (rotation != 0) {
			cmdLine.add("-metadata:s:v:0");
			cmdLine.add("rotate=" + rotation);
		}

		if (hasMusic) {
			cmdLine.add("-shortest");
		}

		cmdLine.add(videoResult);

		CommandOutput concatResult = FfmpegManager.executeChecked(activity, cmdLine, null);

		Log.i(logTag, "concatResult=" + concatResult.result);

		logger.putValue(concatResult, tagWithPrefix(logTag));

		if (concatResult.result != ResultCode.SUCCESS) {
			String concatLog = concatResult.log;

			Log.e(logTag, "concat error, log=" + concatLog);

			if (failOnError) {
				resultCode = 3;
				if (concatLog != null && concatLog.contains("No space left on device")) {
					noSpaceLeft = true;
				}
				setFailure(new CommandFailedException("ExitCode=" + concatResult.exitCode));
			}
		}
		return concatResult;
	}

	private static void addFfmpegToCmdLine(Activity activity, LinkedList<String> cmdLine) {
		cmdLine.add(FfmpegManager.getFfmpegFile(activity).getAbsolutePath());
	}

	/**
	 * Produces one concat-demuxer line: file '<path>' followed by a newline.
	 */
	public static String concatLine(String filePath) {
		return FileNameGenerator.concat("file '", filePath, "'\n");
	}

	/**
	 * Local timestamp with dots between the time fields, used in output and thumbnail names.
	 */
	public static String timestampNow() {
		final long dateInMillis = new Date().getTime();
		final String date = new SimpleDateFormat("yyyy-MM-dd'T'HH.mm.ss", Locale.US).format(dateInMillis);
		return date.replace(':', '.');
	}

	/**
	 * Both names share one timestamp, so the video and its thumbnail pair up: video_<stamp>.mp4 in
	 * the video folder and video_<stamp>.jpg in the thumbnail folder.
	 */
	public final void prepareOutputFiles() {
		File outputVideo;
		File thumb;
		final String timeStamp = EditorTask2.timestampNow();
		File videoDir = StorageDirs.videoDir(activity);
		String videoFilename = FileNameGenerator.concat("video_", timeStamp, ".mp4");
		outputVideo = new File(videoDir, videoFilename);

		this.outputVideo = outputVideo;

		File dir = StorageDirs.thumbDir(activity);
		String imageFilename = FileNameGenerator.concat("video_", timeStamp, ".jpg");
		thumb = new File(dir, imageFilename);

		this.thumbFile = thumb;
	}

	/**
	 * When enabled, scales the logo so its area is 3% of the frame area and places it at the
	 * bottom right of the frame as displayed after rotation. The margin is 3% of the frame's
	 * shorter side. The icon is counter-rotated and saved as watermark.png in temp; a failed
	 * decode, rotation or write returns without a finished file.
	 */
	public final void drawWatermark(Point size, int rotation) {
		final float watermarkSize = 0.03f;
		final PointF watermarkPos = new PointF(0.03f, 0.03f);

		if (watermarkEnabled) {
			Context context = activity;
			Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.trnsp_logo_512px);

			if (iconBitmap != null) {
				// Normalizes the rotation to 0..359, so -90 becomes 270.
				final int rotation2 = (((rotation % 360) + 360) % 360);

				RectF videoRect = new RectF(0, 0, size.x, size.y);
				Matrix fwd = null;

				if (rotation2 != 0) {
					fwd = new Matrix();
					// Rotating the frame rect about its center gives the displayed frame's bounds;
					// the inverse matrix later maps the placed rect back to stored coordinates.
					fwd.postRotate(rotation2, videoRect.width() / 2, videoRect.height() / 2);
					fwd.mapRect(videoRect);
				}

				final int margin = (int) Math.min(videoRect.width() * watermarkPos.x, videoRect.height() * watermarkPos.y);
				final int matchedRightBound = (int) videoRect.right - margin;
				final int matchedBottomBound = (int) videoRect.bottom - margin;

				final float reqBitmapSize = videoRect.height() * (videoRect.width() * watermarkSize);
				// The square root is needed because the target is an area: for a 1280x720 frame,
				// the icon area becomes 0.03 × 921,600 = 27,648 px².
				final double dbScale = Math.sqrt(reqBitmapSize / (iconBitmap.getHeight() * iconBitmap.getWidth()));

				iconBitmap = Bitmap.createScaledBitmap(iconBitmap,
						(int) (iconBitmap.getWidth() * dbScale),
						(int) (iconBitmap.getHeight() * dbScale), true);

				if (iconBitmap != null) {
					RectF watermarkRect = new RectF(matchedRightBound - iconBitmap.getWidth(), matchedBottomBound - iconBitmap.getHeight(), matchedRightBound, matchedBottomBound);
					if (fwd != null) {
						Matrix inv = new Matrix();
						fwd.invert(inv);
						inv.mapRect(watermarkRect);
					}

					if (rotation2 != 0) {
						Matrix preRotate = new Matrix();
						preRotate.postRotate(360 - rotation2, iconBitmap.getWidth() / 2, iconBitmap.getHeight() / 2);
						iconBitmap = Bitmap.createBitmap(iconBitmap, 0, 0, iconBitmap.getWidth(), iconBitmap.getHeight(), preRotate, true);

						if (iconBitmap == null) {
							return;
						}
					}

					FileOutputStream output = null;
					File file = new File(StorageDirs.tempDir(activity), "watermark.png");

					try {
						output = new FileOutputStream(file);
						iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

					} catch (IOException ed) {
						return;
					} finally {
						if (output != null) {
							try {
								output.close();
							} catch (Exception e) {
							}
						}
					}

					file.getAbsolutePath();
				}
			}
		}
	}

	/**
	 * Copies the bundled thumbnail resource in 10 KiB chunks; returns false on any exception, true
	 * otherwise.
	 */
	private boolean copyDefaultThumb(Context context, File thumbFile) {
		InputStream input = null;
		FileOutputStream output = null;

		try {
			byte[] buffer = new byte[10 * 1024];
			input = context.getResources().openRawResource(R.drawable.thumbnail);
			output = new FileOutputStream(thumbFile);
			int count = 0;

			while ((count = input.read(buffer)) > 0) {
				output.write(buffer, 0, count);
			}

		} catch (Exception e) {
			Log.e("EditorTask", "Exception while creating default thumb", e);
			return false;
		} finally {
			try {
				input.close();
			} catch (Exception e) {
			}
			try {
				output.close();
			} catch (Exception e) {
			}
		}

		return true;
	}

	/**
	 * Writes the parts thread by thread, each in batch order, which matches the timeline because
	 * the threads own consecutive slices. The counts come from partVideos, as stored by
	 * encodeParts.
	 */
	public final void writePartsList(BufferedWriter writer) throws IOException {
		for (int i = 0; i < threadCount; i++) {
			for (int j = 0; j < partVideos.get(i); j++) {
				writer.write(concatLine(partVideoPath(i, j)));
			}
		}
	}

	/**
	 * The prefix is empty normally and "singleThread_" after the fallback, so the retry's entries
	 * get distinct keys.
	 */
	public final String tagWithPrefix(String tag) {
		return StringJoin.appendAll(new StringBuilder(), singleThread ? "singleThread_" : "", tag);
	}

	/**
	 * Part files live in partsDir, named from the thread and batch numbers; encodeParts writes
	 * them and writePartsList reads them back with the same arguments.
	 */
	public final String partVideoPath(int threadNum, int partNum) {
		return new File(partsDir, StringJoin.join("video_", threadNum, "_", partNum, ".mp4")).getAbsolutePath();
	}

	public final void logEvent(String event) {
		// Only activities of type ProBaseActivity receive the event.
		if (activity instanceof ProBaseActivity) {
			((ProBaseActivity) activity).getTracker().log("EditorTask: ".concat(event));
		}
	}

	/**
	 * Full stack trace as text for the logger.
	 */
	public static String stackTraceOf(Throwable e) {
		StringWriter result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		return result.toString();
	}

	/**
	 * The event name is the category and action joined by an underscore, e.g.
	 * "processing_success".
	 */
	public final void reportEvent(String category, String action) {
		BaseApplication app = (BaseApplication) activity.getApplication();
		app.logEvent(category + "_" + action);
	}

	/**
	 * Reports each codec in alwaysUsed that is missing from firstTimes, after sanitizing:
	 * whitespace becomes "_" and other non-alphanumerics are dropped, so "h264 (High)" becomes
	 * "h264_High".
	 */
	public final void reportCodecs(String category, Set<String> firstTimes, Set<String> alwaysUsed) {
		HashSet<String> newCodecs = new HashSet<>(alwaysUsed);
		newCodecs.removeAll(firstTimes);
		for (String tmp : newCodecs) {
			tmp = tmp.replaceAll("\\s+", "_").replaceAll("[^A-Za-z0-9_]", "");
			reportEvent(category, tmp);
		}
	}

	/**
	 * Sums under the map's lock and divides by count, not by the number of entries, so threads
	 * that haven't reported count as 0. Example: {0: 1.0, 1: 0.5} with count 3 gives 0.5.
	 */
	public static float averageProgress(Map<Integer, Float> progresses, int count) {
		float total = 0;
		synchronized (progresses) {
			for (float p : progresses.values()) {
				total += p;
			}
		}
		return total / count;
	}

	/**
	 * Adds the weighted per-thread video progress, the per-thread audio progress and the
	 * thumbWeight × audioWeight term, then publishes the total as per-mille of 1000.
	 */
	public final void publishEncodeProgress() {
		float progress = 0f;
		progress += extraWeight * 0;
		progress += partWeight * averageProgress(videoProgress, threadCount);
		progress += musicWeight * averageProgress(audioProgress, threadCount);
		progress += thumbWeight * audioWeight;
		progress += minProgress * 0;
		totalProgress = progress;
		publishProgress((int) (progress * 1000), 1000);
	}

	/**
	 * Encodes one batch of frames into outputPath with single-threaded FFmpeg at 25 fps and
	 * bitrateFor() kbit/s. It applies filterType's filter graph unless filterType is null or NONE.
	 * MapProgressListener parses the progress into this thread's entry.
	 */
	public final CommandOutput makeVideoPart(int threadId, float totalDuration, String videoFrameList, String outputPath) {
		int upgradedBitrate = bitrateFor();
		MapProgressListener listenerWrapper = new MapProgressListener(this, threadId, totalDuration);

		FrameTimeParser parser = new FrameTimeParser(listenerWrapper);

		LinkedList<String> cmdLine = new LinkedList<>();
		addFfmpegToCmdLine(activity, cmdLine);

		cmdLine.add("-y");
		cmdLine.add("-threads");
		cmdLine.add("1");
		cmdLine.add("-start_number");
		cmdLine.add(String.valueOf(1));
		cmdLine.add("-i");
		cmdLine.add(videoFrameList);

		boolean hasFilterType = filterType != null && filterType != VideoEffect.NONE;
		if (hasFilterType) {
			StringBuilder videoFilters = new StringBuilder();
			if (hasFilterType) {
				videoFilters.append(filterType.filterGraph);
				videoFilters.append(",");
			}
			videoFilters.deleteCharAt(videoFilters.length() - 1); // delete last , char
			cmdLine.add("-filter_complex");
			cmdLine.add(videoFilters.toString());
		}

		cmdLine.add("-c:v");
		cmdLine.add("mpeg4");

		cmdLine.add("-r");
		cmdLine.add(FfmpegManager.formatFloat(25f));
		cmdLine.add("-b:v");
		cmdLine.add(FfmpegManager.formatFloat(upgradedBitrate).concat("k"));

		cmdLine.add(outputPath);
		CommandOutput makeVideoResult = FfmpegManager.executeChecked(activity, cmdLine, parser);
		return makeVideoResult;
	}

	/**
	 * The first failure wins; later calls are ignored.
	 */
	public final void setFailure(Throwable ffmpegException) {
		synchronized (failureLock) {
			if (failure == null) {
				failure = ffmpegException;
			}
		}
	}

	/**
	 * Exit code 9 bumps the persisted counter at most once per run; the next run's processVideo
	 * reads it to cap threads, and onPostExecute reads it to decide reporting. Every exception
	 * also goes to setFailure.
	 */
	public final void recordExitCode(ErrorWrapperException exitCodeException) {
		int exitCode = exitCodeException.error.exitCode;
		if (exitCode == 9) {
			synchronized (exitCodeLock) {
				if (!exitCode9Seen) {
					exitCode9Seen = true;
					SharedPreferences processingPreferences = activity.getSharedPreferences("processingPreferences", Context.MODE_PRIVATE);
					final int occurrences = processingPreferences.getInt("ffmpegExitCode9Occurrences", 0);
					activity.getSharedPreferences("processingPreferences", Context.MODE_PRIVATE).edit().putInt("ffmpegExitCode9Occurrences", occurrences + 1).commit();
				}
			}
		}
		setFailure(exitCodeException);
	}

	/**
	 * Worker body for one slice. It configures a frame dumper for [startPerc, startPerc +
	 * threadPart] (capped at 1) at 25 fps and the target size. It then repeatedly dumps a batch of
	 * frames and encodes it into part file batchNum until no batch remains, recording the batch
	 * count in partVideos. Wrapped FFmpeg errors set resultCode 2 (no space) or 3 and end the
	 * thread; other runtime exceptions set 3 and propagate to the thread's uncaught handler.
	 */
	public final void encodeParts(int threadNum, float startPerc, float threadPart, Point size, float fps) {
		AtomicBoolean running2 = running;
		
		float endPerc = Math.min(1.0f, startPerc + threadPart);
		
		Context appContext = activity;
		File framesFolderDir = new File(StorageDirs.tempDir(appContext), "frames_" + threadNum);
		framesFolderDir.mkdirs();

		BatchFrameDumper frameDumper = new BatchFrameDumper(this.activity, this.inputFile, framesFolderDir, fps, false);
		File cacheFolder = frameDumper.framesDir;
		boolean isFrameDumpStarted = frameDumper.done;
		if (isFrameDumpStarted) {
			throw new IllegalStateException("This method is unavailable once first frames have been dumped");
		}
		frameDumper.frameRate = 25;
		if (isFrameDumpStarted) {
			throw new IllegalStateException("This method is unavailable once first frames have been dumped");
		}
		// Requires 0 ≤ startPerc ≤ endPerc ≤ 1; otherwise throws IllegalArgumentException.
		if (startPerc < 0 || endPerc > 1 || startPerc > endPerc) {
			throw new IllegalArgumentException("Wrong startPerc or endPerc. It should be 0 <= startPerc <= endPerc <= 1f");
		}

		float duration = frameDumper.duration;
		// Positions are in seconds of the dumper's duration. Example: a 20 s duration with
		// 0.2..0.4 gives 4 s to 8 s, so allTime is 4 s.
		float startTime = frameDumper.currentPosition = duration * startPerc;
		float allTime = (frameDumper.endPosition = duration * endPerc) - startTime;
		frameDumper.maxDuration = allTime;
		frameDumper.progressListener = new ProgressListener(this, threadNum);
		int x = size.x;
		int y = size.y;
		if (isFrameDumpStarted) {
			throw new IllegalStateException("This method is unavailable once first frames have been dumped");
		}
		frameDumper.scaleWidth = x;
		frameDumper.scaleHeight = y;
		this.logger.putValue(allTime, this.tagWithPrefix("allTimeToJoin" + threadNum));
		final long extractionStartTime = System.nanoTime();

		int batchNum = 0;
		// the extraction time is logged only when the thread finishes without throwing
		boolean finished = false;
		try {
			while (true) {
				try {
					frameDumper.done = true;
					DumpResult r = frameDumper.dumpNextBatch(true);

					// DumpResult.first is the frame input passed to makeVideoPart, and second is
					// the dump's CommandOutput; a null result means the slice is exhausted.
					if (r != null) {
						this.logger.putValue((CommandOutput) r.second, this.tagWithPrefix("batch" + threadNum + "_" + batchNum));
						CommandOutput makeVideo = this.makeVideoPart(threadNum, allTime, (String) r.first, this.partVideoPath(threadNum, batchNum));
						Log.e("time", "makeVideoTime=" + makeVideo.runningTime * 1000);
						Log.i("makeVideo", "makeVideoResult=" + makeVideo.result);
						this.logger.putValue(makeVideo, this.tagWithPrefix("makeVideoFromFrames" + threadNum + "_" + batchNum));

						// Any failed batch stops this thread; "No space left on device" in the log
						// also sets noSpaceLeft.
						if (makeVideo.result != ResultCode.SUCCESS) {
							String concatLog = makeVideo.log;
							Log.e("makeVideo", "makeVideo error, log=" + concatLog);
							if (concatLog != null && concatLog.contains("No space left on device")) {
								this.noSpaceLeft = true;
							}

							throw new CommandFailedException(makeVideo.exitCode, 13);

						} else {
							batchNum++;
						}

					} else {
						// Stores how many parts this thread wrote, which writePartsList needs.
						this.partVideos.put(threadNum, batchNum);
						finished = true;
						return;
					}

				} catch (ErrorWrapperException e) {
					String exceptionName = e.getClass().getName();
					Log.e("EditorTask", exceptionName + ", log=" + e.error.log);
					this.logger.putText(this.tagWithPrefix("extractionThread" + threadNum), exceptionName + ", batchInfo: " + e.error);
					this.recordExitCode(e);
					if (e instanceof ErrorSubException) {
						this.resultCode = 2;
						this.noSpaceLeft = true;
					} else {
						this.resultCode = 3;
					}
					finished = true;
					return;
				} catch (RuntimeException e) {
					resultCode = 3;
					throw e;
				}
			}
		} finally {
			// Cleanup runs on every exit: an incomplete dump clears the shared running flag, and
			// the thread's frame files and folder are removed.
			if (!frameDumper.completed) {
				running2.set(false);
			}
			if (cacheFolder != null) {
				frameDumper.clearFrames();
				cacheFolder.delete();
			}
			if (finished) {
				Log.e("time", FileNameGenerator.startBuilder(threadNum, "partVideos", "Time=").append((System.nanoTime() - extractionStartTime) / 1000000L).toString());
			}
		}
	}

	/**
	 * Share of the bar left out of the weighted steps; the weights are scaled by 1 − 0.05.
	 */
	public final float minProgress = 0.05f;
	
	// Note that those maps synchronize on itself to avoid accessing from different threads simultaneously
	public final Map<Integer, Integer> partVideos = FileNameGenerator.newMap();
	public final Map<Integer, Float> audioProgress = FileNameGenerator.newMap();
	public final Map<Integer, Float> videoProgress = FileNameGenerator.newMap();
	/**
	 * threadCount is set in processVideo (1 to 3) and serves as the divisor in averageProgress and
	 * the loop bound in writePartsList.
	 */
	public float totalProgress = 0f;
	public int threadCount = 1;
	public float partWeight;
	public float musicWeight;
	public float audioWeight;
	public float extraWeight;
	public float thumbWeight;

}
