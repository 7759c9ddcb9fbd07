// Stand-in for an ad SDK's internal ad loader (named app.adproviders.AdSlotLoader by app code). No ad SDK runs
// here, so every load answers "no ad filled" to the callback.
package app.adproviders;

import com.google.android.gms.ads.AdRequest;

import app.task.TaskCallback;

public class AdSlotLoader {
    public void load(TaskCallback callback) {
        callback.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
