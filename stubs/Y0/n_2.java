// Stand-in for Play Billing's buy-intent request (copied into the app under the name Y0.n_2).
// There is no store to buy from here, so the answer is "canceled by the user" (response code 1)
// and no buy intent.
package Y0;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class n_2 implements Callable<Bundle> {
    public final a_2 a;
    public final int b;
    public final String c;
    public final String d;
    public final c_2 e;
    public final Bundle f;

    public n_2(a_2 client, int apiVersion, String productId, String productType, c_2 params, Bundle extras) {
        this.a = client;
        this.b = apiVersion;
        this.c = productId;
        this.d = productType;
        this.e = params;
        this.f = extras;
    }

    @Override
    public Bundle call() {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 1);
        response.putString("DEBUG_MESSAGE", "Purchase of " + c + " canceled: no store is available.");
        return response;
    }
}
