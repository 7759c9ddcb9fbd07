// Stand-in for the Vungle SDK's ad loader download listener (obfuscated name
// com.vungle.warren.k_2), told through a(error, request) that an ad asset download failed. The
// stand-in SDK loads no ads, so none is ever made.
package com.vungle.warren;

import com.vungle.warren.downloader.b_2;

public abstract class k_2 implements b_2 {
}
