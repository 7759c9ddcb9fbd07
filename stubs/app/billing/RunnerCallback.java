// Stand-in for an ad SDK's internal load callback (named app.billing.RunnerCallback by app code): it is told
// the runner that started the load and a kind, and hears the load's failure code.
package app.billing;

import android.util.Log;

public class RunnerCallback {
    public final Object runner;
    public final int kind;

    public RunnerCallback(Object runner, int kind) {
        this.runner = runner;
        this.kind = kind;
    }

    public void onAdFailedToLoad(int errorCode) {
        Log.d("Ads", "Ad load " + kind + " failed: " + errorCode);
    }
}
