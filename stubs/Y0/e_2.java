// Stand-in for Play Billing's BillingResult (copied into the app under the name Y0.e_2): a
// response code (0 = OK) and a debug message.
package Y0;

public final class e_2 {
    public final int a;
    public final String b;

    public e_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
