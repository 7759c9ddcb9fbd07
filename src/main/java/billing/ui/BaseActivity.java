package billing.ui;

import java.util.HashMap;
import java.util.List;

import app.dialogs.DialogCallback;
import app.host.UnlockActivity;

/**
 * Billing state shared by the billing screens: whether Play Billing is usable, the products owned
 * and pending, the last request code and the queried product details, plus the purchase hooks
 * that BillingLibActivity calls.
 */
public abstract class BaseActivity extends UnlockActivity {

    /** Callback of the newsletter (e-mail) dialog that UnlockActivity shows. */
    public DialogCallback dialogCallback;

    /** Set once the billing service has connected successfully. */
    public boolean billingSupported;
    /** Set once billing setup has finished; purchases are refused before that. */
    public boolean levelCompleted;

    public List ownedProducts;
    public List pendingProducts;
    public int lastRequestCode;
    public HashMap productDetails;

    /** Called for each granted product; restore tells a restored purchase from a new one. */
    public abstract void onProductPurchased(String productId, boolean restore);

    /** Called when billing is not ready or a purchase flow fails. */
    public abstract void onBillingError();
}
