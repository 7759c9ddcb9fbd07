// Stand-in for Play Billing's AcknowledgePurchaseParams (copied into the app under the name
// C3.g_2): a is the purchase token.
package C3;

public final class g_2 {
    public String a;
}
