// Stand-in for a library's view transition (named app.ui.ViewTransition by app code): host is the
// container the views animate in; apply ends the container's pending transition of the view that
// left and of the view that replaced it.
package app.ui;

import android.view.View;
import android.view.ViewGroup;

public class ViewTransition {
    public final ViewGroup host;

    public ViewTransition(ViewGroup host) {
        this.host = host;
    }

    public static void apply(ViewGroup host, View view, View other) {
        host.endViewTransition(view);
        if (other != null) {
            host.endViewTransition(other);
        }
    }
}
