/*
 * Reports the Vungle SDK initialization outcome to logs only: success and auto-cached placements
 * go through Logger2.log, and a failure is written at info level only when Logger2.isLoggable(4)
 * allows it, 4 being Log.INFO.
 */
package app.player;

import android.util.Log;

import com.vungle.warren.InitCallback;
import com.vungle.warren.error.a_2;

import logging.Logger2;

public final class VungleInitListener implements InitCallback {
    @Override // com.vungle.warren.InitCallback
    public final void onSuccess() {
        Logger2.log("test", "vungle init ok");
    }

    @Override // com.vungle.warren.InitCallback
    public final void onError(a_2 error) {
        if (Logger2.isLoggable(4)) {
            Log.i("test", "vungle init failed", error);
        }
    }

    @Override // com.vungle.warren.InitCallback
    public final void onAutoCacheAdAvailable(String placement) {
        Logger2.log("test", "vungle autocache ad available: " + placement);
    }
}
