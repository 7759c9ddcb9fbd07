// Stand-in for the Unity Ads SDK's ScarInterstitialAdHandler (Google ad-network bridge), which app code names
// as a type only. The stand-in SDK loads no ads through it, so it has no members.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
}
