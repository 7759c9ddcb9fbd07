// Stand-in for the Vungle SDK's full-screen ad activity. The stand-in SDK fills no ad, so it is
// never started; callers only finish() it.
package com.vungle.warren.ui;

import android.app.Activity;

public class VungleActivity extends Activity {
}
