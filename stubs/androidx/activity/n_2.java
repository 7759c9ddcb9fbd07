// Stand-in for an obfuscated androidx.activity menu host that no release of the class path's
// androidx.activity holds: invalidateMenu has the activity rebuild its options menu.
package androidx.activity;

import android.app.Activity;

public class n_2 {
    public final Activity activity;

    public n_2(Activity activity) {
        this.activity = activity;
    }

    public void invalidateMenu() {
        activity.invalidateOptionsMenu();
    }
}
