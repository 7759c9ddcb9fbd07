/*
 * A minimal ad contract: load, check whether it is loaded, and check against a callbacks object.
 */
package ads;

import ads.AdCallbacks;

public interface AdEvent {
   boolean canShowOn(AdCallbacks callbacks);

   boolean isLoaded();

   boolean loadAd();
}
