/*
 * Declares the single callback method that receives a CallbackResult.
 */
package callback;

public interface ResultCallback {
    void deliver(CallbackResult result);
}
