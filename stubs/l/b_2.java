// Stand-in for AppCompat's action mode (copied into the app under the name l.b_2): b() finishes
// the mode, as its close button does.
package l;

public abstract class b_2 {
    public abstract void b();
}
