// Stand-in for a library's network-change observer (named monitor.NetworkObserver by app code):
// told on each connectivity broadcast.
package monitor;

public interface NetworkObserver {
    void onNetworkChange();
}
