// Stand-in for a library's internal delivery Runnable (named app.futures.PendingCall by app
// code): posted to a Handler, it hands the result of a background call to its callback there.
package app.futures;

import app.callbacks.ResultCallback;

public class PendingCall implements Runnable {
    public final int kind;
    public final ResultCallback callback;
    public final Object result;

    public PendingCall(int kind, ResultCallback callback, Object result) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
