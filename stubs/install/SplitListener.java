// Stand-in for Play Core's split-install state listener (copied into the app under the name
// install.SplitListener): told of each install session state.
package install;

public interface SplitListener {
    void onStateUpdate(SessionStates state);
}
