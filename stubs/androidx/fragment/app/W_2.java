// Stand-in for the fragment library's menu provider of a fragment host (obfuscated as
// androidx.fragment.app.W_2): a holds the fragment manager side, whose t(menu) prepares the menu.
package androidx.fragment.app;

import android.view.Menu;

import app.support.MenuListener;

public final class W_2 implements MenuListener {
    public final Host a = new Host();

    public static final class Host {
        public boolean prepared;

        public void t(Menu menu) {
            prepared = true;
        }
    }
}
