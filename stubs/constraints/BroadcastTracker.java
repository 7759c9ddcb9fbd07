// Stand-in for WorkManager's broadcast-driven constraint tracker (named
// constraints.BroadcastTracker by app code): each subclass reads its constraint state from the
// broadcasts it receives.
package constraints;

import android.content.Intent;

public abstract class BroadcastTracker {
    public abstract void onBroadcastReceive(Intent intent);
}
