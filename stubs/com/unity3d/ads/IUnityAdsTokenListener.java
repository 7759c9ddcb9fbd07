// Stand-in for the Unity Ads SDK: receives a bid token (with the stand-in: none, null).
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
