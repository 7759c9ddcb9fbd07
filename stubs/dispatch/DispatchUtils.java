// Stand-in for Picasso's utilities (named dispatch.DispatchUtils by app code): the shared string
// builder used on the main thread to build request keys.
package dispatch;

public final class DispatchUtils {
    public static final StringBuilder buffer = new StringBuilder();

    private DispatchUtils() {
    }
}
