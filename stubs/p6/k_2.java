// Stand-in for the Vungle SDK's full-screen ad view (copied into the app under the name p6.k_2):
// its presenter n, its widget d, the media player p (null until a video plays), the mute state o,
// whether closing is allowed yet (q), and l(), which applies the mute state to the player.
package p6;

public abstract class k_2 {
    public n6.b_2 n;
    public i d;
    public Object p;
    public boolean o;
    public boolean q;

    public abstract void l();
}
