/*
 * Ad event listener whose behaviour depends on the constructor that built it. The FrameChooser
 * constructor sets mode 0 for the watermark placement, where a granted reward stores
 * watermarkAdUnlocked and hides the start button. The VideoPlayer constructor sets mode 1, where
 * closing an ad posts ActionRunnable action 10 to the player's UI thread after the base logging.
 * All other events fall back to AdEventLogger.
 */
package app.player;

import android.content.Context;

import com.mobile.bizo.videolibrary.FrameChooser;
import com.mobile.bizo.videolibrary.VideoPlayer;

import ads.AdEvent;
import ads.AdEventLogger;
import ads.BaseAdManager;

public final class WatermarkAdLoader extends AdEventLogger {
    public final int mode;
    public final ProBaseActivity host;

    public WatermarkAdLoader(VideoPlayer videoPlayer, Context context, String str) {
        super(context, str);
        this.mode = 1;
        this.host = videoPlayer;
    }

    @Override // ads.AdEventLogger
    public void onAdClosed(AdEvent adEvent) {
        int i = this.mode;
        ProBaseActivity proBaseActivity = this.host;
        switch (i) {
            case 1:
                super.onAdClosed(adEvent);
                VideoPlayer videoPlayer = (VideoPlayer) proBaseActivity;
                videoPlayer.getClass();
                videoPlayer.runOnUiThread(new app.dispatch.ActionRunnable(videoPlayer, 10));
                return;
            default:
                super.onAdClosed(adEvent);
                return;
        }
    }

    @Override // ads.AdEventLogger
    public void onAdRewardGranted(BaseAdManager baseAdManager) {
        int i = this.mode;
        ProBaseActivity proBaseActivity = this.host;
        switch (i) {
            case 0:
                FrameChooser frameChooser = (FrameChooser) proBaseActivity;
                frameChooser.getClass();
                // commit writes synchronously, so the unlock is stored before the start button is
                // hidden.
                ActionHandler.getUsagePreferences(frameChooser).edit().putBoolean("watermarkAdUnlocked", true).commit();
                frameChooser.hideStartButton();
                return;
            default:
                super.onAdRewardGranted(baseAdManager);
                return;
        }
    }

    public WatermarkAdLoader(FrameChooser frameChooser, Context context) {
        super(context, "watermark");
        this.mode = 0;
        this.host = frameChooser;
    }
}
