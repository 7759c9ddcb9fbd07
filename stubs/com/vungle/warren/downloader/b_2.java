// Stand-in for the Vungle SDK's asset download listener (obfuscated name
// com.vungle.warren.downloader.b_2): a(error, request) is told that a download failed.
package com.vungle.warren.downloader;

public interface b_2 {
    void a(a_2 error, k_2 request);
}
