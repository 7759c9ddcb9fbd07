// Stand-in for the Vungle SDK's full-screen ad presenter (copied into the app under the name
// n6.b_2): i() closes the ad, n() skips it, q(event, value) reports a user event, k is the mute
// state; n is its link opener, s the placement and f the advertisement it presents.
package n6;

public abstract class b_2 {
    /** Opens a link for the ad: a(context, url, callback, listener). */
    public interface LinkOpener {
        void a(Object context, String url, l6.b_2 callback, Object listener);
    }

    public boolean k;
    public LinkOpener n;
    public Object s;
    public Object f;

    public abstract void i();

    public abstract void n();

    public abstract void q(String event, String value);
}
