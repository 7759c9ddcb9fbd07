package helpers;

/** Ads state that the application keeps for its screens (not yet filled by any screen). */
public final class AdsHelper {
    public AdsHelper() {
    }
}
