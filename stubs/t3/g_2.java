// Stand-in for Play Core's review manager (copied into the app under the name t3.g_2): b is the
// app's package name; a is the connection to the Play Store's review service, or null when the
// Play Store app is not installed (the caller then fails the request).
package t3;

import android.content.Context;
import android.content.pm.PackageManager;

import u3.h_2;

public final class g_2 {
    public static final B0.a_2 c = new B0.a_2("ReviewService");

    public final h_2 a;
    public final String b;

    public g_2(Context context) {
        this.b = context.getPackageName();
        boolean storeInstalled;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            storeInstalled = true;
        } catch (PackageManager.NameNotFoundException error) {
            storeInstalled = false;
        }
        this.a = storeInstalled ? new h_2(context, c) : null;
    }
}
