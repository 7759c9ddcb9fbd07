// Stand-in for the private menu state of AppCompat's Toolbar (its menu host helper, P_3 in app
// code), which AppCompat 1.3 does not have: the menu providers (b) and the item dispatch (a).
package app.support;

import android.view.MenuItem;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuState {
    public final Host P_3 = new Host();
    public boolean overflowMenuShowing;

    public boolean isOverflowMenuShowing() {
        return overflowMenuShowing;
    }

    public static final class Host {
        public final CopyOnWriteArrayList<MenuListener> b = new CopyOnWriteArrayList<>();

        /** No provider here handles items: the click is left unhandled. */
        public boolean a(MenuItem item) {
            return false;
        }
    }
}
