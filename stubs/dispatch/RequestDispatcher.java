// Stand-in for Picasso's request dispatcher (named dispatch.RequestDispatcher by app code): the
// handler of its dispatcher thread, to which network changes are sent as messages.
package dispatch;

import android.os.Handler;

public class RequestDispatcher {
    public final Handler handler;

    public RequestDispatcher(Handler handler) {
        this.handler = handler;
    }
}
