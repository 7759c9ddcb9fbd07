// Stand-in for an ad SDK's internal ad loader (named app.adloaders.AdCacheLoader by app code). No ad SDK runs
// here, so every load answers "no ad filled" to the callback.
package app.adloaders;

import com.google.android.gms.ads.AdRequest;

import app.task.TaskCallback;

public class AdCacheLoader {
    public void load(TaskCallback callback) {
        callback.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
