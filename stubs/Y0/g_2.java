// Stand-in for Play Billing's Purchase (copied into the app under the name Y0.g_2): the signed
// JSON (a), its signature (b) and the parsed JSON (c).
package Y0;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class g_2 {
    public final String a;
    public final String b;
    public final JSONObject c;

    public g_2(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    /** The product ids this purchase covers ("productIds", or the single "productId"). */
    public List a() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }
}
