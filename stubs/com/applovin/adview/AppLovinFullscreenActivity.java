// Stand-in for the AppLovin SDK's full-screen ad activity. The stand-in SDK serves no ads, so the
// activity is never started, and the static a(activity) that app code calls from a posted task has
// nothing to act on.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
    public static void a(AppLovinFullscreenActivity activity) {
    }
}
