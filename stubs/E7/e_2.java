// Stand-in for Play Billing's SubscriptionUpdateParams (copied into the app under the name
// E7.e_2): a and b the replacement modes, c the old purchase token, d the original external
// transaction id.
package E7;

public final class e_2 {
    public int a;
    public int b;
    public String c;
    public String d;
}
