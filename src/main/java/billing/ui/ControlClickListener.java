package billing.ui;

import java.util.Map;

/** Receives the product details that BillingLibActivity.queryInventory found, or null when billing is not ready. */
public interface ControlClickListener {
    void onInventory(Map productDetails);
}
