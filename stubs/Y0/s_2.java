// Stand-in for Play Billing's table of prepared results (copied into the app under the name
// Y0.s_2). Codes: 0 OK, 1 user canceled, 3 billing unavailable, 5 developer error, 6 error,
// -1 service disconnected, -2 feature not supported, -3 service timeout.
package Y0;

public final class s_2 {
    public static final e_2 b = new e_2(-2, "Client does not support acknowledging purchases.");
    public static final e_2 c = new e_2(3, "Billing service unavailable on device.");
    public static final e_2 d = new e_2(5, "Client is already in the process of connecting to billing service.");
    public static final e_2 h = new e_2(-2, "Client does not support extra params.");
    public static final e_2 i = new e_2(5, "Invalid purchase token.");
    public static final e_2 j = new e_2(6, "An internal error occurred.");
    public static final e_2 k = new e_2(0, "");
    public static final e_2 l = new e_2(-1, "Service connection is disconnected.");
    public static final e_2 m = new e_2(-3, "Timeout communicating with service.");
    public static final e_2 n = new e_2(-2, "Client does not support subscriptions.");
    public static final e_2 o = new e_2(-2, "Client does not support multi-item purchases.");
    public static final e_2 p = new e_2(-2, "Client does not support offer_id_token.");
    public static final e_2 q = new e_2(-2, "Client does not support ProductDetails.");
    public static final e_2 s = new e_2(5, "Please set a valid PurchasesUpdatedListener.");

    private s_2() {
    }

    /** A result with the given response code and debug message. */
    public static e_2 a(int responseCode, String debugMessage) {
        return new e_2(responseCode, debugMessage);
    }
}
