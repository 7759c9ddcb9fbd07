// Stand-in for the Vungle SDK's asset downloader (obfuscated name com.vungle.warren.downloader.h_2):
// F(request, listener, error) reports a failed download to the request's listener, if it has one.
// The stand-in SDK downloads nothing and makes no downloader.
package com.vungle.warren.downloader;

public abstract class h_2 {
    public void F(k_2 request, b_2 listener, a_2 error) {
        if (listener != null) {
            listener.a(error, request);
        }
    }
}
