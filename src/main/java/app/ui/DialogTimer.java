package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.mobile.bizo.videolibrary.VideoPlayer;

/**
 * Counts down the "ad starts in" dialog of VideoPlayer in steps of stepTenths tenths of a second,
 * showing the rounded seconds left. At zero it closes the dialog, shows the interstitial and puts
 * back the orientation saved in pendingRequestCode.
 */
public final class DialogTimer implements Runnable {
    public final VideoPlayer player;
    public final TextView textView;
    public final Float[] countdown;
    public final Handler handler;
    public final int stepTenths;

    public DialogTimer(VideoPlayer player, TextView textView, Float[] countdown, Handler handler, int stepTenths) {
        this.player = player;
        this.textView = textView;
        this.countdown = countdown;
        this.handler = handler;
        this.stepTenths = stepTenths;
    }

    @Override
    public final void run() {
        Dialog dialog = player.currentDialog;
        // A dialog closed elsewhere (or a finished activity) stops the countdown.
        if (dialog == null || !dialog.isShowing() || player.isFinishing()) {
            return;
        }
        float left = countdown[0].floatValue();
        if (left > 0) {
            textView.setText(String.valueOf(Math.round(left)));
            countdown[0] = Float.valueOf(left - stepTenths / 10.0f);
            handler.postDelayed(this, stepTenths * 100L);
            return;
        }
        dialog.dismiss();
        player.currentDialog = null;
        player.showInterstitialAd();
        player.setRequestedOrientation(player.pendingRequestCode);
    }
}
