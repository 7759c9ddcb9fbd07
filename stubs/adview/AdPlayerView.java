// Stand-in for the Vungle SDK's ad player view (named adview.AdPlayerView by app code): stop(release)
// stops the ad shown in it. The stand-in SDK fills no ad, so only the stopped state is kept.
package adview;

public class AdPlayerView {
    public boolean stopped;
    public boolean released;

    public void stop(boolean release) {
        stopped = true;
        released |= release;
    }
}
