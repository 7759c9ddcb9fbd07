package callbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.ui.AgeAdapter;
import billing.ui.BillingLibActivity;
import billing.ui.ControlClickListener;

/**
 * Billing answers for BillingLibActivity, by mode:
 * 5: purchases of a query (first = the list to fill, second = the AgeAdapter told the list);
 * 6: product details of an inventory query (first = the ControlClickListener told the details by
 *    product id, second = the subscription ids); the details are also kept in productDetailsMap;
 * 7: inventory loaded for a purchase (first = the product id, second = the update params): the
 *    purchase flow starts with the product's details, or fails when the product is unknown.
 */
public final class EffectInterface implements Y0.j_2, Y0.m_2, ControlClickListener {
    public final int mode;
    public final BillingLibActivity activity;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public EffectInterface(int mode, BillingLibActivity activity, Object first, Object second, boolean flag) {
        this.mode = mode;
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final void onPurchasesUpdated(Y0.e_2 result, List purchases) {
        List found = (List) first;
        if (purchases != null && result != null && result.a == 0) {
            found.addAll(purchases);
        }
        ((AgeAdapter) second).onPurchases(found);
    }

    @Override
    public final void onProductDetailsResponse(Y0.e_2 result, ArrayList details) {
        HashMap byId = new HashMap();
        if (details != null) {
            for (Object o : details) {
                Y0.k_2 product = (Y0.k_2) o;
                byId.put(product.b.optString("productId"), product);
            }
        }
        activity.productDetailsMap.putAll(byId);
        ControlClickListener listener = (ControlClickListener) first;
        if (listener != null) {
            listener.onInventory(byId);
        }
    }

    @Override
    public final void onInventory(Map productDetails) {
        Y0.k_2 product = productDetails != null ? (Y0.k_2) productDetails.get(first) : null;
        if (product == null) {
            activity.onBillingError();
            return;
        }
        activity.launchBillingFlow(product, (E7.e_2) second);
    }
}
