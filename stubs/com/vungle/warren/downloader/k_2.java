// Stand-in for the Vungle SDK's asset download request (obfuscated name
// com.vungle.warren.downloader.k_2). The stand-in SDK downloads nothing, so none is ever made;
// app code only hands requests on.
package com.vungle.warren.downloader;

public abstract class k_2 {
}
