// Stand-in for an ad SDK's internal ad loader (named app.adloaders.AdLoader by app code). No ad SDK runs
// here, so every load answers "no ad filled" to the callback.
package app.adloaders;

import com.google.android.gms.ads.AdRequest;

import app.billing.RunnerCallback;

public class AdLoader {
    public void load(RunnerCallback callback) {
        callback.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
