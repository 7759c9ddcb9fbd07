package app.player;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.mobile.bizo.videolibrary.FrameChooser;

/**
 * Clicks on the trim screen, by mode: 0 the button beside the range bar plays the chosen part in
 * the preview (or pauses it), 1 the tips show the next tip, 2 the start button starts saving
 * (unless a save is running).
 */
public final class FrameChooserClickListener implements View.OnClickListener {
    public final FrameChooser chooser;
    public final int mode;
    public int tipIndex;

    public FrameChooserClickListener(FrameChooser chooser, int mode) {
        this.chooser = chooser;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        FrameChooser frameChooser = this.chooser;
        switch (this.mode) {
            case 0: {
                ExoPlayer player = frameChooser.exoPlayer;
                if (player == null) {
                    return;
                }
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                } else {
                    player.seekTo(frameChooser.trimStartMs);
                    player.setPlayWhenReady(true);
                }
                return;
            }
            case 1:
                if (!frameChooser.tips.isEmpty()) {
                    tipIndex = (tipIndex + 1) % frameChooser.tips.size();
                    frameChooser.tipSwitcher.setText(frameChooser.tips.get(tipIndex));
                }
                return;
            default:
                frameChooser.runIfNotSaving();
                return;
        }
    }
}
