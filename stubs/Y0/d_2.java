// Stand-in for Play Billing's BillingClientStateListener (the app's copy of the client calls it
// z): told once how the connection attempt ended.
package Y0;

public interface d_2 {
    void z(e_2 result);
}
