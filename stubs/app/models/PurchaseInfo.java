// Stand-in for Play Billing's purchase (named app.models.PurchaseInfo by app code): getProducts()
// gives the product ids the purchase covers, read from its JSON ("productIds", or the single
// "productId"). The billing stand-in answers "not purchased", so none reaches the app.
package app.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInfo {
    public final JSONObject json;

    public PurchaseInfo(JSONObject json) {
        this.json = json;
    }

    public List<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }
}
