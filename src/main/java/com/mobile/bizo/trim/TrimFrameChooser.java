/*
 * Frame chooser for trimming: a save builds a VideoTrimTask over the source file and the chosen
 * trim range, runIfNotSaving calls startSaving at once, and the tip switcher is hidden on every
 * processing-state change.
 */
package com.mobile.bizo.trim;

import android.view.View;

import com.mobile.bizo.videolibrary.FrameChooser;

import java.io.File;

import video.trim.VideoTrimTask;

import app.player.EditorTask2;
import app.player.VideoEffect;

public class TrimFrameChooser extends FrameChooser {

    @Override
    public final EditorTask2 createSaveTask() {
        return new VideoTrimTask(this, new File(sourceVideoPath), trimStartMs, trimEndMs, videoDurationMs, videoSize, videoRotation, false, VideoEffect.NONE, true, null);
    }

    @Override
    public final void runIfNotSaving() {
        startSaving();
    }

    @Override
    public final void setProcessingState(boolean set) {
        super.setProcessingState(set);
        tipSwitcher.setVisibility(View.INVISIBLE);
    }
}
