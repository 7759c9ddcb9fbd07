// Stand-in for the Vungle SDK's full-screen ad presenter (named app.ui.AdPresenter by app code): it keeps the
// consent record in its store, and start() starts the ad it presents. The stand-in SDK fills no
// ad, so start() only marks the presenter started; touches reach no ad, and the actions reported
// (such as "deeplinkSuccess") are kept in the order told.
package app.ui;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class AdPresenter {
    public final CookieRepository store = new CookieRepository();
    public boolean started;
    public final List<String> reportedActions = new ArrayList<>();

    public void start() {
        started = true;
    }

    public void onTouch(MotionEvent motionEvent) {
        // No ad is shown, so there is no ad content for the touch.
    }

    public void reportAction(String action, String value) {
        reportedActions.add(action);
    }
}
