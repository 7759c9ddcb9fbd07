package app.billing;

import java.util.Map;

/**
 * Told the store's product details by product id once the inventory query ends (null when billing
 * was not ready).
 */
public interface InventoryListener {
    void onInventoryLoaded(Map details);
}
