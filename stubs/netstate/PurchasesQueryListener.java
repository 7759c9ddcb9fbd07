// Stand-in for ExoPlayer's network type observer (named netstate.PurchasesQueryListener by app
// code): updateNetworkType keeps the network type last seen and tells each listener when it
// changes.
package netstate;

import com.google.android.exoplayer2.util.NetworkTypeObserver;

import java.util.concurrent.CopyOnWriteArrayList;

public class PurchasesQueryListener {
    public final CopyOnWriteArrayList<NetworkTypeObserver.Listener> listeners = new CopyOnWriteArrayList<>();
    public int networkType;

    public static void updateNetworkType(PurchasesQueryListener observer, int networkType) {
        synchronized (observer) {
            if (observer.networkType == networkType) {
                return;
            }
            observer.networkType = networkType;
        }
        for (NetworkTypeObserver.Listener listener : observer.listeners) {
            listener.onNetworkTypeChanged(networkType);
        }
    }
}
