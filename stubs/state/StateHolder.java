// Stand-in for a library's state holder (named state.StateHolder by app code): update sets the
// held state and tells the listener, if any, when it changed.
package state;

public class StateHolder {
    public boolean state;
    public Listener listener;

    public void update(boolean newState) {
        boolean changed = state != newState;
        state = newState;
        if (changed && listener != null) {
            listener.onStateChanged(newState);
        }
    }

    public interface Listener {
        void onStateChanged(boolean state);
    }
}
