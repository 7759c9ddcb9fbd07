package handlers;

import android.util.Log;

/** Told the result (j) of acknowledging a purchase; a failure is logged with the purchase. */
public final class AcknowledgeCallback implements Y0.f_2 {
    public final Object purchase;
    public final int mode;

    public AcknowledgeCallback(Object purchase, int mode) {
        this.purchase = purchase;
        this.mode = mode;
    }

    @Override
    public final void j(Y0.e_2 result) {
        if (result == null || result.a != 0) {
            Log.w("BillingLibActivity", "Acknowledging purchase failed, code="
                    + (result != null ? result.a : -1) + ", purchase=" + purchase);
        }
    }
}
