package billing.ui;

import java.util.List;

/** Receives the purchases that BillingLibActivity.queryPurchases found (an empty list when billing is not ready). */
public interface AgeAdapter {
    void onPurchases(List purchases);
}
