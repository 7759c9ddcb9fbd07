// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (the app's copy calls it j).
package Y0;

public interface f_2 {
    void j(e_2 result);
}
