package session;

/**
 * Settings of the ad window for the current session. While an activity holds one, the window is
 * limited to two showings in ten minutes (AdsWindowActivity.canShowAd).
 */
public final class AdSession {
    public AdSession() {
    }
}
