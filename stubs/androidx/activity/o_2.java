// Stand-in for an obfuscated androidx.activity fully-drawn reporter that no release holds under
// this name: a reports the activity fully drawn, once.
package androidx.activity;

import android.app.Activity;

public class o_2 {
    public final Activity activity;
    public boolean reported;

    public o_2(Activity activity) {
        this.activity = activity;
    }

    public static void a(o_2 reporter) {
        if (!reporter.reported) {
            reporter.reported = true;
            reporter.activity.reportFullyDrawn();
        }
    }
}
