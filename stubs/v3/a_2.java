// Stand-in for Play Core's table of review error codes (copied into the app under the name
// v3.a_2): a maps a code to its description, b to its name in the ReviewErrorCode reference.
package v3;

import java.util.HashMap;

public final class a_2 {
    public static final HashMap a = new HashMap();
    public static final HashMap b = new HashMap();

    static {
        a.put(-1, "The Play Store app is either not installed or not the official version.");
        b.put(-1, "PLAY_STORE_NOT_FOUND");
    }

    private a_2() {
    }
}
