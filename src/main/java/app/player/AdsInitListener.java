/*
 * Callback for the mobile ads SDK initialization: on completion it records the shared static ad
 * state and starts ad loading, unless the activity's lifecycle has already started it.
 */
package app.player;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final ProBaseActivity owner;

    public AdsInitListener(ProBaseActivity proBaseActivity) {
        this.owner = proBaseActivity;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        ProBaseActivity proBaseActivity = this.owner;
        // The static state is set before the check, so it records completion even when loading is
        // skipped.
        ProBaseActivity.adInitState = 3;
        if (proBaseActivity.lifecycleAdsStarted) {
            return;
        }
        proBaseActivity.initAdLoading();
    }
}
