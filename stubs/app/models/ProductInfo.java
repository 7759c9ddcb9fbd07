// Stand-in for Play Billing's product details (named app.models.ProductInfo by app code): the
// product's JSON as the store sent it (productId, price, price_amount_micros, ...). The billing
// stand-in answers with no products, so none reaches the app.
package app.models;

import org.json.JSONObject;

public class ProductInfo {
    public final JSONObject json;

    public ProductInfo(JSONObject json) {
        this.json = json;
    }
}
