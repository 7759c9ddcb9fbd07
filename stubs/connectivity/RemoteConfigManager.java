// Stand-in for Glide's default connectivity monitor (package-private in Glide; named
// connectivity.RemoteConfigManager by app code): the last known state, the listener told when it
// flips, and the check of the active network.
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class RemoteConfigManager {
    public final Context context;
    public final Object listener;
    public boolean isConnected;

    public RemoteConfigManager(Context context, Object listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean checkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
