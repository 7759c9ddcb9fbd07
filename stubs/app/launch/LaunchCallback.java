// Stand-in for the Vungle SDK's external-launch callback (named app.launch.LaunchCallback by app
// code): told the state of an attempt to open a deep link (2 = opened).
package app.launch;

public interface LaunchCallback {
    void onLaunchResult(int state);
}
