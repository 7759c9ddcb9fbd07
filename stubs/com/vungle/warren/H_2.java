// Stand-in for the Vungle SDK's initialization callback (obfuscated name com.vungle.warren.H_2):
// onSuccess when the SDK is ready, a(error) when initialization failed, b(placement) when an
// auto-cached ad became available.
package com.vungle.warren;

import com.vungle.warren.error.a_2;

public interface H_2 {
    void onSuccess();

    void a(a_2 error);

    void b(String placementId);
}
