// Stand-in for the Vungle SDK's built-in view assets (binary name
// com.vungle.warren.utility.ViewUtility$Asset, as app code imports it): the icons of the ad
// player's controls that app code asks for.
package com.vungle.warren.utility;

public enum ViewUtility$Asset {
    mute,
    unMute
}
