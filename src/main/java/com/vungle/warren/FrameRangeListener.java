package com.vungle.warren;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.mobile.bizo.videolibrary.FrameChooser;

import java.util.Locale;

import editor.FrameRangeView;

/**
 * Follows the trim screen's range bar: keeps the chooser's trim start and end (ms), moves the
 * preview to the start, shows the length of the part and the start button.
 */
public final class FrameRangeListener implements FrameRangeView.Listener {
	public final FrameChooser chooser;

	public FrameRangeListener(FrameChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onRangeChanged(FrameRangeView view, double startFraction, double endFraction, boolean finished) {
		FrameChooser frameChooser = this.chooser;
		frameChooser.trimStartMs = view.getStartMs();
		frameChooser.trimEndMs = view.getEndMs();
		frameChooser.previewIndex = frameChooser.trimStartMs;
		ExoPlayer player = frameChooser.exoPlayer;
		if (player != null) {
			player.seekTo(frameChooser.trimStartMs);
		}
		int seconds = Math.max(0, (frameChooser.trimEndMs - frameChooser.trimStartMs) / 1000);
		if (frameChooser.durationText != null) {
			frameChooser.durationText.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
		}
		if (finished && !FrameChooser.isSaving() && frameChooser.startButton != null) {
			frameChooser.startButton.setVisibility(View.VISIBLE);
		}
	}
}
