// Stand-in for ExoPlayer's display-info callback (named netstate.DisplayInfoCallback by app code):
// on API 31+ a 4G connection shown as 5G (NR non-standalone or advanced) is reported as 5G NSA
// (10), any other as 4G (5).
package netstate;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final PurchasesQueryListener observer;

    public DisplayInfoCallback(PurchasesQueryListener observer) {
        this.observer = observer;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        boolean is5gNsa = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        PurchasesQueryListener.updateNetworkType(observer, is5gNsa ? 10 : 5);
    }
}
