// Stand-in for the Vungle SDK's ad request (named ads.VungleRequest by app code): the placement an
// ad is asked for and the caller's unique request key, if it gave one.
package ads;

public class VungleRequest {
    public String placementId;
    public String uniqueKey;
}
