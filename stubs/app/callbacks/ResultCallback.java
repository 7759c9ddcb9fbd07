// Stand-in for a library's internal result callback (named app.callbacks.ResultCallback by app
// code): hears the value of a call that ran in the background.
package app.callbacks;

public interface ResultCallback {
    void onResult(Object result);
}
