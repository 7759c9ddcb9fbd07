// Stand-in for an ad SDK's internal load callback (named app.task.TaskCallback by app code): it is told
// the runner that started the load and a kind, and hears the load's failure code.
package app.task;

import android.util.Log;

public class TaskCallback {
    public final Object runner;
    public final int kind;

    public TaskCallback(Object runner, int kind) {
        this.runner = runner;
        this.kind = kind;
    }

    public void onAdFailedToLoad(int errorCode) {
        Log.d("Ads", "Ad load " + kind + " failed: " + errorCode);
    }
}
