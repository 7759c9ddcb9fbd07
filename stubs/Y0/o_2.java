// Stand-in for two Play Billing requests (copied into the app under the name Y0.o_2):
// kind 1, the old buy-intent request (b = product id, c = product type), answers "canceled by
// the user" with no buy intent; kind 2, acknowledge (b = C3.g_2 params, c = f_2 listener),
// answers OK for a purchase a test recorded with a_2.addOwnedPurchase and "item not owned"
// (code 8) for any other token.
package Y0;

import android.os.Bundle;
import android.os.Handler;

import org.json.JSONObject;

import java.util.concurrent.Callable;

public final class o_2 implements Callable<Object> {
    public final a_2 a;
    public final Object b;
    public final Object c;
    public final int d;

    public o_2(a_2 client, Object b, Object c, int kind) {
        this.a = client;
        this.b = b;
        this.c = c;
        this.d = kind;
    }

    @Override
    public Object call() throws Exception {
        if (d != 2) {
            Bundle response = new Bundle();
            response.putInt("RESPONSE_CODE", 1);
            response.putString("DEBUG_MESSAGE", "Purchase of " + b + " canceled: no store is available.");
            return response;
        }
        String token = ((C3.g_2) b).a;
        e_2 result = s_2.a(8, "Item not owned.");
        synchronized (a_2.ownedPurchases) {
            for (Object[] owned : a_2.ownedPurchases) {
                JSONObject json = new JSONObject((String) owned[1]);
                if (token.equals(json.optString("token", json.optString("purchaseToken")))) {
                    result = s_2.k;
                    break;
                }
            }
        }
        final e_2 answer = result;
        final f_2 listener = (f_2) c;
        Handler handler = a.c;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (answer.a == 0) {
                    a.f.P(q_2.b(3));
                } else {
                    a.f.O(q_2.a(23, 3, answer));
                }
                listener.j(answer);
            }
        });
        return null;
    }
}
