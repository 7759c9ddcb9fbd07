package app.player;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final PremiumPromoDialog dialog;

    public VideoInfoListener(PremiumPromoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Hides the logo once the first video frame renders. Returns true only for that event.
        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            dialog.logoView.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }
}
