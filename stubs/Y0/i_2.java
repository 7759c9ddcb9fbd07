// Stand-in for the holder of the PurchasesUpdatedListener inside Play Billing's client (copied
// into the app under the name Y0.i_2): c is the listener the client reports purchase flows to.
package Y0;

public final class i_2 {
    public j_2 c;

    public i_2(j_2 listener) {
        this.c = listener;
    }
}
