// Stand-in for an ad SDK's internal ad-unit loader (named app.adunits.AdUnitLoader by app code).
// No ad SDK runs here, so every load answers "no ad filled" to the callback.
package app.adunits;

import com.google.android.gms.ads.AdRequest;

import app.billing.RunnerCallback;
import app.task.TaskCallback;

public class AdUnitLoader {
    public void load(RunnerCallback callback) {
        callback.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public void load(TaskCallback callback) {
        callback.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
