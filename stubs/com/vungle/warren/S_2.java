// Stand-in for a Vungle SDK ad view (obfuscated name com.vungle.warren.S_2). The stand-in SDK
// fills no ad, so the view stays empty; a(release) stops the ad shown in it by removing its
// content, and with release also detaches the view from its parent.
package com.vungle.warren;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class S_2 extends FrameLayout {
    public S_2(Context context) {
        super(context);
    }

    public void a(boolean release) {
        removeAllViews();
        if (release && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
