// Stand-in for Play Billing's BillingFlowParams (copied into the app under the name Y0.c_2):
// a whether the product names its package, b the account id, c the profile id, d the update
// params, e the product-details params, f the products, g offer personalized.
package Y0;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public boolean a;
    public String b;
    public String c;
    public E7.e_2 d;
    public List e;
    public ArrayList f;
    public boolean g;
}
