// Stand-in for Play Billing's ProductDetails (copied into the app under the name Y0.k_2): the
// product's JSON (b).
package Y0;

import org.json.JSONException;
import org.json.JSONObject;

public final class k_2 {
    public final String c;
    public final JSONObject b;

    public k_2(String json) throws JSONException {
        this.c = json;
        this.b = new JSONObject(json);
    }

    /** The product type: "inapp" or "subs". */
    public String a() {
        return b.optString("type");
    }
}
