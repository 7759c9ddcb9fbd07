// Stand-in for ExoPlayer's Util.SDK_INT (named netstate.DeviceInfo.sdkInt by app code): the API
// level of the device.
package netstate;

import android.os.Build;

public final class DeviceInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}
