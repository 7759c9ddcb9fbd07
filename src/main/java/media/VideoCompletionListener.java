package media;

import android.media.MediaPlayer;

import app.player.PremiumPromoDialog;

/** Plays the pro dialog's promo video again from the start each time it ends, so it loops. */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PremiumPromoDialog dialog;
    public final int mode;

    public VideoCompletionListener(PremiumPromoDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (dialog.videoView != null && dialog.isShowing()) {
            dialog.videoView.seekTo(0);
            dialog.videoView.start();
        }
    }
}
