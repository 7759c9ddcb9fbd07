/*
 * Splits a selected time range of a video into consecutive batches and has FFmpegManager extract
 * each batch as numbered JPEG frames into framesDir, emptying the directory before every batch.
 * Frame rate, size and range must be set before the first dumpFrames call, because dumpStarted
 * makes checkNotStarted throw afterwards. Each successful dumpFrames call moves startTime forward
 * by the batch just written, so repeated calls walk through the range until null comes back. Batch
 * length follows the free space of framesDir. The static helpers keep usage flags and counters in
 * the "UsagePreferences" shared preferences and do not touch the dumping state.
 */
package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BatchFrameDumper
{
	private final File videoFile;
	/**
	 * Seconds; taken from the constructor argument or, when that is not positive, from the file's
	 * metadata.
	 */
	private final float videoDuration; // in seconds
	private float frameRate = 25f; // how much frames per second
	private float batchDuration = 3f; // how many seconds of the video are dumped in one batch

	private float startTime = 0f;
	/**
	 * Stays 0 until setRange is called, so without setRange the first dumpFrames call sees no
	 * remaining time and returns null.
	 */
	private float endTime;
	private float selectedDuration;

	/**
	 * Package-visible; the class itself never writes it.
	 */
	float progressPercent = 0f;
	private boolean dumpStarted = false;
	/**
	 * Stays -1 until setSize is called; both values go unchanged to FFmpegManager.extractFrame.
	 */
	private int width = -1;
	private int height = -1;
	private final Context context;
	private final File framesDir;

	public BatchFrameDumper(Context context, File videoFile, File framesDir, float videoDuration)
	{
		this.context = context;
		this.videoFile = videoFile;
		// Written as a negation so that NaN also triggers the metadata lookup. The metadata
		// duration is in milliseconds, e.g. "12500" becomes 12.5 seconds.
		if(!(videoDuration > 0))
		{
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(this.videoFile.getAbsolutePath());
			String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			videoDuration = Integer.parseInt(timeString) / 1000f;
			retriever.release();
		}
		this.videoDuration = videoDuration;
		// Computed once here and passed to every extractFrame call.
		ffmpegReady = FFmpegManager.supportsNoAutorotate(context);
		// This check runs after the metadata lookup, so a bad directory still costs a retriever
		// pass before the exception.
		if(!framesDir.exists() || !framesDir.isDirectory())
		{
			throw new IllegalArgumentException("FramesDir does not exist or is not a directory");
		}
		this.framesDir = framesDir;
		// Starts from an empty directory so countFrames later counts only frames of the current
		// batch.
		deleteFrameFiles();
	}

	private boolean ffmpegReady;

	/**
	 * Resets the frame rate to 25 frames per second. The argument is ignored.
	 */
	public final void resetFrameRate(float startFrameRate)
	{
		checkNotStarted();
		frameRate = 25f;
	}

	/**
	 * Sets size of output jpg files.
	 * Default: width = -1, height = -1.
	 *
	 * @param width width of output frames
	 * @param height height of output frames
	 */
	public final void setSize(int width, int height)
	{
		checkNotStarted();
		this.width = width;
		this.height = height;
	}

	/**
	 * Sets processed part of video.
	 *
	 * @param startPerc value in range (0..endPerc)
	 * @param endPerc value in range (startPerc..1)
	 */
	public final void setRange(float startPerc, float endPerc)
	{
		checkNotStarted();
		if(startPerc < 0 || endPerc > 1 || startPerc > endPerc)
		{
			throw new IllegalArgumentException("Wrong startPerc or endPerc. It should be 0 <= startPerc <= endPerc <= 1f");
		}
		// Example: a 20 s video with 0.25..0.75 gives startTime 5, endTime 15 and selectedDuration
		// 10.
		startTime = videoDuration * startPerc;
		endTime = videoDuration * endPerc;
		selectedDuration = endTime - startTime;
	}

	private void checkNotStarted()
	{
		if(dumpStarted)
		{
			throw new IllegalStateException("This method is unavailable once first frames have been dumped");
		}
	}

	/**
	 * @param callback to receive progress information
	 */
	public final void setCallback(FrameDumpListener callback)
	{
		this.callback = callback;
	}

	FrameDumpListener callback;

	public final float getSelectedDuration()
	{
		return selectedDuration;
	}

	/**
	 * Dumps the next batch of frames of the video to the directory given in the constructor.
	 *
	 * @return FrameBatchResult of the batch (count of frames is > 0), or null when there are no more frames.
	 */
	public final FrameBatchResult dumpFrames() throws FFmpegException
	{
		// Marks the dumper as started before any work, so the setters are blocked even if this
		// batch throws.
		dumpStarted = true;
		return dumpBatches(true);
	}

	/**
	 * Loops only to retry a batch that produced an undecodable last frame; every other path
	 * returns or throws within one pass. Passing false keeps the current batchDuration instead of
	 * recomputing it from free space.
	 */
	private FrameBatchResult dumpBatches(boolean updateBatchDuration) throws FFmpegException
	{
		while(true)
		{
			deleteFrameFiles();
			if(updateBatchDuration)
			{
				// compute batchDuration again for each batch
				batchDuration = computeBatchDuration();
			}
			// Trims the last batch to what is left, e.g. batch 3 s with 2 s remaining becomes 2 s.
			// Zero remaining ends the dump.
			batchDuration = Math.min(batchDuration, endTime - startTime);
			if(batchDuration <= 0f)
			{
				return null;
			}

			Log.i("BatchFrameDumper", "batchDuration="+batchDuration);
			CommandResult commandData = FFmpegManager.extractFrame(
					context, videoFile.getAbsolutePath(), startTime, batchDuration, frameRate, width, height, framesDir, "frame%d.jpg",
					ffmpegReady, FFmpegManager.createProgressListener(new FFmpegProgressCallback(this)));
			FFmpegManager.FFmpegResult result = commandData.getResult();
			// INSTALL_ERROR is reported as NotEnoughSpaceException, a subclass, so callers can
			// catch it separately from other FFmpeg failures.
			if(result != FFmpegManager.FFmpegResult.SUCCESS)
			{
				if(result == FFmpegManager.FFmpegResult.INSTALL_ERROR)
				{
					throw new NotEnoughSpaceException(commandData);
				}
				throw new FFmpegException(commandData);
			}
			int count = countFrames();
			if(count != 0)
			{
				// Decodes the frame whose number equals the file count, which is the last one when
				// FFmpeg numbers frames from 1 without gaps. A null bitmap means the last frame is
				// unreadable, which is taken as a sign the disk ran out mid-batch.
				int lastFrameNumber = countFrames();
				Bitmap bitmap = BitmapFactory.decodeFile(new File(framesDir, String.format(Locale.US, "frame%d.jpg", lastFrameNumber)).getAbsolutePath());
				boolean success = bitmap != null;
				if(success)
				{
					bitmap.recycle();
				}

				if(success)
				{
					startTime += batchDuration;
					// The path holds the "%d" pattern; 1 is the first frame number and count the
					// number of frames, with startTime already advanced for the next call.
					return new FrameBatchResult(this, new File(framesDir, "frame%d.jpg").getAbsolutePath(), 1, count, commandData);
				}
				else
				{
					// Retries the same start with a 3 s batch, and clears updateBatchDuration so
					// the next pass does not recompute the longer duration.
					if(batchDuration > 3f)
					{
						batchDuration = 3f;
						updateBatchDuration = false;
					}
					else
					{
						// stop only if even a batch of the minimal duration (3 seconds) could not be decoded
						throw new NotEnoughSpaceException(commandData);
					}
				}
			}
			else
			{
				return null;
			}
		}
	}

	private int countFrames()
	{
		String[] frames = framesDir.list();
		if(frames != null)
		{
			return frames.length;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * @return duration of a batch whose frames fit into the free space of framesDir, at least 3 seconds and at most
	 * the video duration
	 */
	private float computeBatchDuration()
	{
		long freeSpace = 51200L*1024L;
		try
		{
			freeSpace = AppsSharedPreferences.getAvailableSpace(framesDir);
		}
		catch(RuntimeException e)
		{
			// default freeSpace is used
		}
		// number of frames of about 100 KB that fit into the free space
		long maxFrames = freeSpace / 102400L;
		float durationFromLeftSpace = maxFrames / frameRate;
		durationFromLeftSpace = Math.max(3f, (long)durationFromLeftSpace);
		float duration = Math.min(videoDuration, durationFromLeftSpace);
		return duration;
	}

	/**
	 * Deletes all files in framesDir and framesDir itself.
	 */
	public final void deleteFramesDir()
	{
		if(framesDir != null)
		{
			// The files must go first because File.delete does not remove a non-empty directory.
			deleteFrameFiles();
			framesDir.delete();
		}
	}

	/**
	 * Removes only the direct entries of framesDir; File.delete does not recurse, so a non-empty
	 * subdirectory would stay.
	 */
	private void deleteFrameFiles()
	{
		File[] files;
		if(framesDir != null)
		{
			files = framesDir.listFiles();
		}
		else
		{
			files = null;
		}
		if(files != null)
		{
			for(File file : files)
			{
				file.delete();
			}
		}
	}

	private static SharedPreferences getPrefs(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE);
		return prefs;
	}

	/**
	 * True for either of two stored marker values; the default 0 matches neither.
	 */
	public static boolean isFullVersion(Context context)
	{
		int hash = 475931349;
		int value = getPrefs(context).getInt("fullVersion", 0);
		return value == hash || value == 612379411;
	}

	public static void setFullVersion(Context context, boolean fullVersion)
	{
		int hash = 475931349;
		getPrefs(context).edit().putInt("fullVersion", hash).commit();
	}

	/**
	 * Never overwrites the full marker; otherwise stores the partial marker or 0.
	 */
	public static void setPartialVersion(Context context, boolean partial)
	{
		if(getPrefs(context).getInt("fullVersion", 0) != 475931349)
		{
			getPrefs(context).edit().putInt("fullVersion", partial ? 612379411 : 0).commit();
		}
	}

	public static int getProcessedMoviesCount(Context context)
	{
		return getPrefs(context).getInt("processedMoviesCount", 0);
	}

	public static void incrementProcessedMoviesCount(Context context)
	{
		getPrefs(context).edit().putInt("processedMoviesCount", getProcessedMoviesCount(context) + 1).commit();
	}
	
	public static boolean isFfmpegDownloaded(Context context)
	{
		return getPrefs(context).getBoolean("ffmpegDownloaded", false);
	}
	
	public static void saveProVersionReminderDate(Context context)
	{
		SharedPreferences.Editor editor = getPrefs(context).edit();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		editor.putString("lastProVersionReminderDate", sdf.format(calendar.getTime())).commit();
	}

	/**
	 * With no saved date the default cannot be parsed, parseDate returns null and no reminder is
	 * shown.
	 */
	public static boolean shouldShowProVersionReminder(Context context)
	{
		String dateString = getPrefs(context).getString("lastProVersionReminderDate", "");
		Calendar lastReminderDate = parseDate(dateString);
		if(lastReminderDate == null)
		{
			return false;
		}
		Calendar now = Calendar.getInstance();
		new CalendarUtils((byte) 0);
		return CalendarUtils.daysBetween(lastReminderDate, now) >= 0;
	}

	/**
	 * Returns null instead of throwing on any parse failure, logging the message.
	 */
	private static Calendar parseDate(String dateString)
	{
		Calendar date = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try
		{
			date.setTime(df.parse(dateString));
			return date;
		}
		catch(Exception e)
		{
			Log.i("UsageManager", "dateFromString exception: " + e.getMessage());
			return null;
		}
	}
	
	/**
	 * A missing key yields the default marker, which counts as locked.
	 */
	public static boolean isExamplesUnlocked(Context context)
	{
		int value = getPrefs(context).getInt("examplesUnlocked", 32189748);
		return value == 1084218419;
	}

	/**
	 * Acts only while the key still holds its default. It stores the unlocked marker when at least
	 * one movie was processed, otherwise 1. Either value differs from the default, so later calls
	 * change nothing, and isExamplesUnlocked reads 1 as locked.
	 */
	public static void unlockExamples(Context context)
	{
		int value = getPrefs(context).getInt("examplesUnlocked", 32189748);
		if(value == 32189748)
		{
			value = getProcessedMoviesCount(context) > 0 ? 1084218419 : 1;
			getPrefs(context).edit().putInt("examplesUnlocked", value).commit();
		}
	}

	/**
	 * Stores one boolean per example id under the "exampleUnlocked_" prefix. It is synchronized on
	 * the class, like isExampleUnlocked.
	 */
	public static synchronized void setExampleUnlocked(Context context, String exampleId, boolean unlocked)
	{
		getPrefs(context).edit().putBoolean("exampleUnlocked_" + exampleId, true).commit();
	}

	public static synchronized boolean isExampleUnlocked(Context context, String exampleId)
	{
		return getPrefs(context).getBoolean("exampleUnlocked_" + exampleId, false);
	}

	public static void setHdAdUnlocked(Context context, boolean hdAdUnlocked)
	{
		getPrefs(context).edit().putBoolean("hdAdUnlocked", hdAdUnlocked).commit();
	}

	public static boolean isHdAdUnlocked(Context context)
	{
		return getPrefs(context).getBoolean("hdAdUnlocked", false);
	}
	
	public static boolean isAutoloadProBuyHandlingNeeded(Context context)
	{
		return getPrefs(context).getBoolean("autoloadProBuyHandlingNeeded", false);
	}

	public static void setAutoloadProBuyHandlingNeeded(Context context, boolean autoLoad)
	{
		getPrefs(context).edit().putBoolean("autoloadProBuyHandlingNeeded", autoLoad).commit();
	}

	public static String getAutoloadExampleVideoId(Context context)
	{
		return getPrefs(context).getString("autoloadExampleVideoId", null);
	}

	public static void setAutoloadExampleVideoId(Context context, String autoloadExampleVideoId)
	{
		getPrefs(context).edit().putString("autoloadExampleVideoId", autoloadExampleVideoId).commit();
	}

	/**
	 * Returns null when no URI was stored; otherwise parses the saved string form.
	 */
	public static Uri getAutoloadVideoUri(Context context)
	{
		String uri = getPrefs(context).getString("autoloadVideoUri", null);
		if(uri != null)
		{
			return Uri.parse(uri);
		}
		else
		{
			return null;
		}
	}

	public static void setAutoloadVideoUri(Context context, Uri uri)
	{
		String encodedUri = uri != null ? uri.toString() : null;
		getPrefs(context).edit().putString("autoloadVideoUri", encodedUri).commit();
	}

	/**
	 * Clears all three autoload values that the setters above write.
	 */
	public static void resetAutoload(Context context)
	{
		setAutoloadProBuyHandlingNeeded(context, false);
		setAutoloadExampleVideoId(context, null);
		setAutoloadVideoUri(context, null);
	}

	/**
	 * Inner, non-static class, so an instance needs an enclosing BatchFrameDumper; it carries the
	 * FFmpeg CommandResult for the caller to inspect.
	 */
	public class FFmpegException extends Exception
	{
		private static final long serialVersionUID = 1L;
		public final CommandResult executionInfo;

		public FFmpegException(CommandResult executionInfo)
		{
			super();
			this.executionInfo = executionInfo;
		}
	}

	/**
	 * Thrown both for an FFmpeg INSTALL_ERROR and when even a 3 s batch leaves an undecodable last
	 * frame.
	 */
	public class NotEnoughSpaceException extends FFmpegException
	{
		private static final long serialVersionUID = 2L;

		public NotEnoughSpaceException(CommandResult executionInfo)
		{
			super(executionInfo);
		}
	}
}
