package storage;

import android.content.Context;

import java.io.File;

/**
 * The app's storage folders. Callers name the same folder in several ways (tempDir /
 * getProcessingTempDirectory, videoDir / getVideoDir / getSavedVideosDir / getDirectory /
 * getExternalVideosDir, thumbDir / getThumbsDir / getThumbnailDir); each name leads to the one
 * folder. Every folder is created when asked for.
 */
public final class StorageDirs {

	private StorageDirs() {
	}

	private static File dir(File dir) {
		dir.mkdirs();
		return dir;
	}

	/**
	 * Scratch folder of a processing run (parts, frames, audio); emptied before and after a run.
	 */
	public static File tempDir(Context context) {
		return dir(new File(context.getFilesDir(), "processing_temp"));
	}

	public static File getProcessingTempDirectory(Context context) {
		return tempDir(context);
	}

	/**
	 * Temporary output of a trim. It sits outside tempDir, which is emptied at the end of the run
	 * while this file may still be the result.
	 */
	public static File getTempVideoFile(Context context) {
		return new File(context.getFilesDir(), "trimmed_temp.mp4");
	}

	/**
	 * Internal output of a concat when shared storage cannot take it directly (also outside
	 * tempDir, as it may stay the result).
	 */
	public static File internalOutputFile(Context context) {
		return new File(context.getFilesDir(), "output_internal.mp4");
	}

	/**
	 * Folder where saved videos go: the app's external videos folder, or the internal one when
	 * external storage is not available.
	 */
	public static File videoDir(Context context) {
		File external = context.getExternalFilesDir("videos");
		return external != null ? dir(external) : getInternalVideosDir(context);
	}

	public static File getVideoDir(Context context) {
		return videoDir(context);
	}

	public static File getSavedVideosDir(Context context) {
		return videoDir(context);
	}

	public static File getDirectory(Context context) {
		return videoDir(context);
	}

	public static File getExternalVideosDir(Context context) {
		return videoDir(context);
	}

	/**
	 * The older internal videos folder.
	 */
	public static File getInternalVideosDir(Context context) {
		return dir(new File(context.getFilesDir(), "videos"));
	}

	/**
	 * Thumbnails of the saved videos, named like the video with ".jpg".
	 */
	public static File thumbDir(Context context) {
		return dir(new File(context.getFilesDir(), "thumbs"));
	}

	public static File getThumbsDir(Context context) {
		return thumbDir(context);
	}

	public static File getThumbnailDir(Context context) {
		return thumbDir(context);
	}
}
