/*
 * Passes a click to the wrapped listener only when at least 1500 ms have passed since the last
 * passed click, measured on the elapsed-realtime clock; with a null listener every click is
 * dropped.
 */
package app.consent;

import android.os.SystemClock;
import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener
{

    public final int delayMs = 1500;
    public final View.OnClickListener listener;
    public long lastClickTime;

    public ThrottledClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= delayMs && listener != null) {
            listener.onClick(view);
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

}
