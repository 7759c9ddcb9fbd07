// Stand-in for AppCompat's menu provider type as app code names it (app.support.MenuListener): a
// party that gets to prepare a toolbar's menu.
package app.support;

public interface MenuListener {
}
