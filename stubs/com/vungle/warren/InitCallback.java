// Stand-in for the Vungle SDK's InitCallback: told how the SDK initialization ended and when an
// auto-cached placement has an ad. The stand-in SDK never initializes, so nothing calls it here.
package com.vungle.warren;

import com.vungle.warren.error.a_2;

public interface InitCallback {
    void onSuccess();

    void onError(a_2 error);

    void onAutoCacheAdAvailable(String placement);
}
