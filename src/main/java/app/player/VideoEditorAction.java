package app.player;

import android.content.Intent;

import com.mobile.bizo.videolibrary.R;
import com.mobile.bizo.videolibrary.VideoEditor;

/**
 * Work posted by the main menu (VideoEditor), chosen by action: 0 writes to support about a
 * suspended purchase, 1 picks a video once the permission request has ended, 2 refreshes the pro
 * state views after a purchase, 3 refreshes the prices once product details arrive, 4 refreshes
 * the banners and labels once the window has focus.
 */
public final class VideoEditorAction implements Runnable {
    public final VideoEditor editor;
    public final int action;

    public VideoEditorAction(VideoEditor editor, int action) {
        this.editor = editor;
        this.action = action;
    }

    @Override
    public final void run() {
        VideoEditor videoEditor = this.editor;
        switch (this.action) {
            case 0:
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_SUBJECT, videoEditor.getString(R.string.purchase_suspended_title));
                email.putExtra(Intent.EXTRA_TEXT, videoEditor.getString(R.string.purchase_suspended_message));
                email.setType("message/rfc822");
                try {
                    videoEditor.startActivity(Intent.createChooser(email, videoEditor.getString(R.string.term_send)));
                } catch (Exception ignored) {
                }
                return;
            case 1:
                videoEditor.pickVideoOrAskPermission();
                return;
            case 2:
                videoEditor.updateFullVersionBanner();
                videoEditor.updateProBadgeVisibility();
                videoEditor.updateAdLabelVisibility();
                videoEditor.updateUpgradeBannerVisibility();
                return;
            case 3:
                videoEditor.updatePromoPrice();
                videoEditor.updateFullVersionBanner();
                return;
            default:
                videoEditor.updateAdLabelVisibility();
                videoEditor.updateUpgradeBannerVisibility();
                return;
        }
    }
}
