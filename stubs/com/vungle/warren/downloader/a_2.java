// Stand-in for the Vungle SDK's download error (obfuscated name com.vungle.warren.downloader.a_2):
// the network status, the cause and the reason of a failed asset download.
package com.vungle.warren.downloader;

public class a_2 {
    public final int networkStatus;
    public final Throwable cause;
    public final int reason;

    public a_2(int networkStatus, Throwable cause, int reason) {
        this.networkStatus = networkStatus;
        this.cause = cause;
        this.reason = reason;
    }
}
