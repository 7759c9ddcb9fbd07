// Stand-in for Play Billing's product details response listener, as the app's copy of the client
// (Y0) calls it from a_2.d.
package Y0;

import java.util.ArrayList;

public interface m_2 {
    /** details holds k_2 entries; empty when nothing was found or the query failed. */
    void onProductDetailsResponse(e_2 result, ArrayList details);
}
