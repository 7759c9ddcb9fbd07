// Stand-in for Play Billing's PurchasesUpdatedListener (copied into the app under the name
// Y0.j_2). The client also answers purchase queries through it (BillingLibActivity's
// queryPurchases passes one to a_2.c).
package Y0;

import java.util.List;

public interface j_2 {
    /** purchases is null when the result reports a failure. */
    void onPurchasesUpdated(e_2 result, List purchases);
}
