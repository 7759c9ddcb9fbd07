// Stand-in for the Vungle SDK's full-screen ad presenter (named app.ui.AdPresenter by app code): it keeps the
// consent record in its store, and start() starts the ad it presents. The stand-in SDK fills no
// ad, so start() only marks the presenter started.
package app.ui;

public class AdPresenter {
    public final CookieRepository store = new CookieRepository();
    public boolean started;

    public void start() {
        started = true;
    }
}
