// Stand-in for the Unity Ads SDK (com.unity3d.services.ads.UnityAdsImplementation): only the
// obfuscated static a(listener) that app code calls, which hands a token listener its bid token.
// The stand-in SDK is never initialized and has no token, so the listener gets null.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public final class UnityAdsImplementation {
    private UnityAdsImplementation() {
    }

    public static void a(IUnityAdsTokenListener listener) {
        listener.onUnityAdsTokenReady(null);
    }
}
