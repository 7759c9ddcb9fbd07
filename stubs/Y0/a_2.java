// Stand-in for Play Billing's BillingClient implementation (copied into the app under the name
// Y0.a_2). The app itself binds the Play Store billing service (ProBaseActivity.onCreate) and
// hands the connection to p_2. This stand-in has no store behind it: it answers as for an unpaid
// user. Purchase queries return only what a test recorded with addOwnedPurchase (nothing
// otherwise), product queries return no details, and buy requests end as canceled by the user.
// State a: 0 disconnected, 1 connecting, 2 connected, 3 closed.
package Y0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;

public class a_2 {
    /** Purchases a test recorded as owned, with their product type ("inapp" or "subs"). */
    static final List<Object[]> ownedPurchases = new ArrayList<>();

    public volatile int a;
    public final String b;
    public final Handler c;
    public final i_2 d;
    public final Context e;
    public final r_2 f;
    public p_2 h;
    public boolean i;
    public boolean k;
    public boolean l;
    public boolean n;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean t;
    private ExecutorService executor;

    public a_2(Context context, j_2 listener) {
        Context app = context.getApplicationContext();
        this.e = app != null ? app : context;
        this.b = "5.2.1";
        this.c = new Handler(Looper.getMainLooper());
        this.d = new i_2(listener);
        this.f = new A4.h_2();
        this.a = 0;
    }

    /**
     * Records a purchase as owned, for tests only: later purchase queries of that product type
     * return it. The purchase still has to pass the app's own signature check.
     */
    public static void addOwnedPurchase(String productType, String originalJson, String signature) {
        synchronized (ownedPurchases) {
            ownedPurchases.add(new Object[]{productType, originalJson, signature});
        }
    }

    /** Whether the client is connected. */
    public boolean b() {
        return a == 2 && h != null;
    }

    /** Ends the connection; the client can't be used again. */
    public void a() {
        a = 3;
        if (h != null) {
            try {
                e.unbindService(h);
            } catch (IllegalArgumentException ignored) {
                // not bound
            }
            h = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Queries the purchases of a product type; the listener gets them on the caller's thread. */
    public void c(final String productType, final j_2 listener) {
        if (!b()) {
            f.O(q_2.a(2, 9, s_2.l));
            listener.onPurchasesUpdated(s_2.l, new ArrayList());
            return;
        }
        final Handler handler = e();
        Future<?> future = i(new Callable<Object>() {
            @Override
            public Object call() {
                final ArrayList<g_2> purchases = new ArrayList<>();
                synchronized (ownedPurchases) {
                    for (Object[] owned : ownedPurchases) {
                        if (TextUtils.equals(productType, (String) owned[0])) {
                            try {
                                purchases.add(new g_2((String) owned[1], (String) owned[2]));
                            } catch (JSONException error) {
                                zzb.zzl("BillingClient", "Got an exception trying to decode the purchase!", error);
                            }
                        }
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        f.P(q_2.b(9));
                        listener.onPurchasesUpdated(s_2.k, purchases);
                    }
                });
                return null;
            }
        }, 30000L, new Runnable() {
            @Override
            public void run() {
                f.O(q_2.a(24, 9, s_2.m));
                listener.onPurchasesUpdated(s_2.m, new ArrayList());
            }
        }, handler);
        if (future == null) {
            e_2 result = g();
            f.O(q_2.a(25, 9, result));
            listener.onPurchasesUpdated(result, new ArrayList());
        }
    }

    /**
     * Queries product details for params.b (product ids) of type params.c. There is no store
     * catalogue here, so a connected client answers OK with no details.
     */
    public void d(final l_2 params, final m_2 listener) {
        if (!b()) {
            f.O(q_2.a(2, 8, s_2.l));
            listener.onProductDetailsResponse(s_2.l, new ArrayList());
            return;
        }
        final Handler handler = e();
        Future<?> future = i(new Callable<Object>() {
            @Override
            public Object call() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        f.P(q_2.b(8));
                        listener.onProductDetailsResponse(s_2.k, new ArrayList());
                    }
                });
                return null;
            }
        }, 30000L, new Runnable() {
            @Override
            public void run() {
                f.O(q_2.a(24, 8, s_2.m));
                listener.onProductDetailsResponse(s_2.m, new ArrayList());
            }
        }, handler);
        if (future == null) {
            e_2 result = g();
            f.O(q_2.a(25, 8, result));
            listener.onProductDetailsResponse(result, new ArrayList());
        }
    }

    /**
     * Runs task in the background. If it hasn't finished within the timeout, it is cancelled and
     * onTimeout runs on handler. Null when the task can't be scheduled (client closed).
     */
    public Future<?> i(Callable<?> task, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        final Future<?> future;
        try {
            synchronized (this) {
                if (a == 3) {
                    return null;
                }
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
                future = executor.submit(task);
            }
        } catch (RejectedExecutionException error) {
            zzb.zzl("BillingClient", "Async task throws exception!", error);
            return null;
        }
        if (onTimeout != null && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
        }
        return future;
    }

    /** The handler for answers: the calling thread's looper, else the main one. */
    public Handler e() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** Reports a purchase flow result (with no purchases) to the PurchasesUpdatedListener. */
    public void f(final e_2 result) {
        c.post(new Runnable() {
            @Override
            public void run() {
                j_2 listener = d.c;
                if (listener != null) {
                    listener.onPurchasesUpdated(result, null);
                }
            }
        });
    }

    /** The result for a request that could not be sent: disconnected or closed, else an error. */
    public e_2 g() {
        return (a == 0 || a == 3) ? s_2.l : s_2.j;
    }
}
