// Stand-in for AppCompat's internal forwarder of menu item clicks from an ActionMenuView to its
// Toolbar (named app.loader.ToolbarMenuListener by app code): the toolbar state it forwards to.
package app.loader;

public final class ToolbarMenuListener {
    public final Object owner;

    public ToolbarMenuListener(Object owner) {
        this.owner = owner;
    }
}
