// Stand-in for the Vungle SDK's ad widget click listener (copied into the app under the name
// l1.b_2): b is the ad view whose controls it serves.
package l1;

public class b_2 {
    public final Object b;

    public b_2(Object adView) {
        this.b = adView;
    }
}
