// Stand-in for Play Billing's SubscriptionUpdateParams builder (copied into the app under the
// name Y0.b_2): a and b the replacement modes, d the old purchase token, e the original external
// transaction id, c set when no old purchase is replaced; a() builds the params.
package Y0;

public final class b_2 {
    public int a;
    public int b;
    public boolean c;
    public String d;
    public String e;

    public E7.e_2 a() {
        E7.e_2 params = new E7.e_2();
        params.a = a;
        params.b = b;
        params.c = d;
        params.d = e;
        return params;
    }
}
