/*
 * Background task that copies a video picked by Uri into destFile, then measures its duration,
 * resolution and rotation, and stores the outcome as a SaveTaskResult. doInBackground runs the
 * copy through copyVideo and copyStream, then probeVideo, which tries an FFmpeg remux-and-probe
 * first and fills gaps with MediaMetadataRetriever. The listener gets the result once, when it
 * attaches after completion or when the task finishes or is cancelled. After that, releaseListener
 * drops the listener, status and activity references.
 */
package com.mobile.bizo.videolibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.mobile.bizo.common.FileHelper;
import com.mobile.bizo.key.SaveTask;
import com.mobile.bizo.key.SaveTaskListener;
import com.mobile.bizo.key.SaveTaskResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public final class CopyVideoTask extends AsyncTask implements SaveTask
{
	private Activity activity;
	private String sourceName;
	private Uri sourceUri;
	private File destFile;

	private SaveTaskListener listener;

	public CopyVideoTask(Activity activity, String sourceName, Uri sourceUri, File destFile)
	{
		this.activity = activity;
		this.sourceName = sourceName;
		this.sourceUri = sourceUri;
		this.destFile = destFile;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void startTask()
	{
		execute((Void)null);
	}

	/**
	 * Reports 0% at once. If the task has already finished with no listener attached, status is
	 * still held and is delivered here.
	 */
	@Override
	public final void setListener(SaveTaskListener listener)
	{
		this.listener = listener;
		if(listener != null)
		{
			listener.onProgress(sourceName, Integer.valueOf(0));
			if(status != null && status.isFinished())
			{
				listener.onFinished(status);
			}
		}
	}

	@Override
	protected final void onCancelled()
	{
		releaseListener();
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		releaseListener();
		super.onPostExecute(result);
	}

	/**
	 * Returns all zeros and no size when copiedVideo is null, which doInBackground then treats as
	 * invalid. FFmpeg values win; the retriever only fills a duration that is still 0 or a missing
	 * size.
	 */
	private CopyVideoResult probeVideo(File copiedVideo, String orgPath)
	{
		int durationMs = 0;
		int rotation = 0;
		Point size = null;
		if(copiedVideo != null)
		{
			// copy the video to a temporary mp4 file and probe that copy
			File tempFile = new File(activity.getFilesDir(), "tempVideo.mp4");
			CommandResult copyResult = FFmpegManager.copyVideo(activity, copiedVideo.getAbsolutePath(), tempFile.getAbsolutePath(), null);
			FFmpegManager.FFmpegResult copyFfmpegResult = copyResult.getResult();
			if(copyFfmpegResult == FFmpegManager.FFmpegResult.SUCCESS)
			{
				// get size and rotation
				CommandResult probeResult = FFmpegManager.probeVideo(activity, tempFile.getAbsolutePath());
				FFmpegManager.FFmpegResult probeFfmpegResult = probeResult.getResult();
				if(probeFfmpegResult == FFmpegManager.FFmpegResult.SUCCESS)
				{
					VideoInfo probe = (VideoInfo)probeResult.getData();
					if(probe != null && probe.resolution != null)
					{
						size = probe.resolution;
						rotation = probe.rotation;
						if(probe.duration != null)
						{
							// Probe duration is in seconds, e.g. 12.345 becomes 12345 ms.
							durationMs = (int)(probe.duration * 1000F);
						}
					}
				}
			}
			// Deleted whether or not the copy or probe succeeded, since only the values read from
			// it are kept.
			tempFile.delete();

			// fall back to MediaMetadataRetriever for a missing duration or size
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try
			{
				retriever.setDataSource(copiedVideo.getAbsolutePath());
				if(durationMs <= 0)
				{
					durationMs = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				}
				if(size == null)
				{
					Bitmap bitmap = retriever.getFrameAtTime();
					if(bitmap != null)
					{
						size = new Point(bitmap.getWidth(), bitmap.getHeight());
						bitmap.recycle();
					}
				}
			}
			catch(Exception e)
			{
				Log.e("CopyVideoTask", "Exception while getting video info", e);
			}
			finally
			{
				retriever.release();
			}
		}
		return new CopyVideoResult(copiedVideo, orgPath, durationMs, size, rotation);
	}

	/**
	 * Returns destFile after a successful copy. Otherwise it returns the source file, which is
	 * null when no path was resolved. With no path the size stays 0, so a copy is always
	 * attempted. Example: a 60 MB source with a known path skips copying and is used in place.
	 */
	private File copyVideo(Uri inUri, String inPath, File destFile)
	{
		// if we have path, check size of video
		long size = 0L;
		File srcFile = null;
		if(inPath != null)
		{
			srcFile = new File(inPath);
		}
		if(srcFile != null)
		{
			size = srcFile.length();
		}
		// if file is under 50 MB or we dont have a src path, we will try copying it;
		// otherwise, or when copying fails, the source file is returned
		File copiedVideo = srcFile;
		if(size <= 50L * 1024L * 1024L)
		{
			try
			{
				copyStream(inUri, srcFile, destFile);
				copiedVideo = destFile;
			}
			catch(IOException e)
			{
				// in case of exception.. try deleting file
				destFile.delete();
			}
		}
		return copiedVideo;
	}

	private void copyStream(Uri inUri, File srcFile, File destFile) throws IOException
	{
		InputStream src = null;
		OutputStream dest = null;
		try
		{
			// use the source path as fallback when the Uri cannot be opened
			try
			{
				// The content resolver is tried first; the file path is used only if opening the
				// Uri throws.
				src = activity.getContentResolver().openInputStream(inUri);
			}
			catch(Exception e)
			{
				if(srcFile != null)
				{
					src = new FileInputStream(srcFile);
				}
				else
				{
					throw new IOException("Opening failed when copying video", e);
				}
			}
			dest = new FileOutputStream(destFile);
			byte[] buffer = new byte[10 * 1024];
			int read;
			// Stops when read returns -1 at end of stream. Data moves in 10 KB chunks.
			while((read = src.read(buffer)) > 0)
			{
				dest.write(buffer, 0, read);
			}
		}
		finally
		{
			try
			{
				src.close();
			}
			catch(Exception e)
			{}
			try
			{
				dest.close();
			}
			catch(Exception e)
			{}
		}
	}

	private SaveTaskResult status;

	/**
	 * Runs on the main thread after completion or cancellation. Clearing activity stops the
	 * finished task from holding the Activity.
	 */
	private void releaseListener()
	{
		if(listener != null)
		{
			listener.onFinished(status);
			this.status = null;
			this.listener = null;
			this.activity = null;
		}
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		// FFmpeg must be available before probeVideo runs its copy and probe commands.
		FFmpegManager.ensureFfmpeg(activity);
		String path;
		if(sourceUri != null)
		{
			path = FileHelper.getPathFromUri(activity, sourceUri);
		}
		else
		{
			path = null;
		}

		File copiedVideo;
		if(sourceUri != null)
		{
			copiedVideo = copyVideo(sourceUri, path, destFile);
		}
		else
		{
			copiedVideo = null;
		}

		CopyVideoResult probe = probeVideo(copiedVideo, path);
		// Valid only with a copied or source file, a positive duration and both dimensions
		// positive; otherwise the result carries "error" along with the partial probe data.
		boolean valid = copiedVideo != null && probe.durationMs > 0 && probe.resolutionX > 0 && probe.resolutionY > 0;
		status = new SaveTaskResult(true, valid, valid ? null : "error");
		status.setData(probe);
		return null;
	}

	/**
	 * Serializable so it can be attached to the SaveTaskResult. A null resolution is stored as 0
	 * by 0.
	 */
	public static class CopyVideoResult implements Serializable
	{
		public final File videoFile;
		public final String orgPath;
		public final int durationMs;
		public final int resolutionX;
		public final int resolutionY;
		public final int rotation;

		public CopyVideoResult(File videoFile, String orgPath, int durationMs, Point resolution, int rotation)
		{
			this.videoFile = videoFile;
			this.orgPath = orgPath;
			this.durationMs = durationMs;
			this.resolutionX = resolution != null ? resolution.x : 0;
			this.resolutionY = resolution != null ? resolution.y : 0;
			this.rotation = rotation;
		}
	}
}
