// Stand-in for the Vungle SDK's ad view presenter (named app.ui.AdViewPresenter by app code): it keeps the
// consent record in its store, and start() starts the ad it presents. The stand-in SDK fills no
// ad, so start() only marks the presenter started.
package app.ui;

public class AdViewPresenter {
    public final CookieRepository store = new CookieRepository();
    public boolean started;

    public void start() {
        started = true;
    }
}
