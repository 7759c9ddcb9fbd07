// Stand-in for the Vungle SDK's link-opened callback (copied into the app under the name l6.b_2):
// the ad placement and advertisement a privacy-page link was opened for.
package l6;

public class b_2 {
    public final Object placement;
    public final Object advertisement;

    public b_2(Object placement, Object advertisement) {
        this.placement = placement;
        this.advertisement = advertisement;
    }
}
