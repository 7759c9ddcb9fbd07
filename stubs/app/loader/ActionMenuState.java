// Stand-in for the private menu state of AppCompat's ActionMenuView, which app code reads by its
// obfuscated field names: E, the menu builder callback; J, the item click forwarder.
package app.loader;

import androidx.appcompat.view.menu.MenuBuilder;

public final class ActionMenuState {
    public MenuBuilder.Callback E;
    public ToolbarMenuListener J;
}
