/*
 * Trims a video with ffmpeg as an EditorTask step. extractAudio returns null, and
 * applyTransformation turns the fractional trim bounds into a start offset and length, runs the
 * trim from inputFile to outputFile, and stores the command result in the logger; a non-success
 * result marks the task as an ffmpeg error.
 */
package com.mobile.bizo.trim;

import android.graphics.Point;
import android.util.Log;

import com.mobile.bizo.videolibrary.EditorTask;
import com.mobile.bizo.videolibrary.EditorTask$Result;
import com.mobile.bizo.videolibrary.FFmpegCommandResult;
import com.mobile.bizo.videolibrary.FFmpegManager$FFmpegResult;
import com.mobile.bizo.videolibrary.FrameChooser;

import java.io.File;

public final class TrimEditorTask extends EditorTask {

	

	public TrimEditorTask(FrameChooser frameChooser, File inputFile, int trimStart, int trimEnd, int rotate, Point textOverlaySize, int audioTrackChoice) {
		super(frameChooser, inputFile, trimStart, trimEnd, rotate, textOverlaySize, audioTrackChoice);
	}
	
	/**For trim actually does...nothing*/
	@Override
	protected final File extractAudio(String rotatedVideoPath, float trimStart, float trimEnd) {
		return null;
	}
	
	@Override
	protected final void applyTransformation(float videoDuration, float trimStart,	float trimEnd, float speed, Point textOverlaySize, int audioTrackChoice, File audio) {
		
		// trimStart and trimEnd are fractions of videoDuration; with duration 20, start 0.25 and
		// end 0.75, the trim begins at 5 and lasts 10.
		FFmpegCommandResult trimInfo = ffmpegManager.trimVideo(
				activity,
				inputFile.getAbsolutePath(), 
				outputFile.getAbsolutePath(), 
				videoDuration * trimStart, 
				videoDuration * (trimEnd - trimStart), 
				null);
		Log.e("time", "trimTime=" + trimInfo.duration * 1000);
		Log.i("trim", "trimResult=" + trimInfo.getResult());
		
		logger.putCustomData("trimInfo", trimInfo);
		
		// On failure, the no-space check reads the ffmpeg log, and the recorded exception carries
		// the exit code.
		if (trimInfo.getResult() != FFmpegManager$FFmpegResult.SUCCESS) {
			Log.e("trim", "trim error, log=" + trimInfo.log);
			result = EditorTask$Result.FFMPEG_ERROR;
			checkNoSpaceError(trimInfo.log);
			
			recordError(new TrimEditorTask$TrimException(trimInfo.exitCode));
		}
	}
}
