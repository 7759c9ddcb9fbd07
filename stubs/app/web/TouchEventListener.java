// Stand-in for the Vungle SDK's ad web view touch listener (named app.web.TouchEventListener by
// app code): told each touch on the ad's web view.
package app.web;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onTouchEvent(MotionEvent motionEvent);
}
