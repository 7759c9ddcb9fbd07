/*
 * Builds services that need no dependencies. Kinds 0, 1, 3, 4, 5 and 6 return a new instance, kind
 * 2 returns the static k0_2.e, and any other kind returns a new Settings.
 */
package com.vungle.warren;

import platform.PlatformState;
import settings.Settings;
import state.StateStore;

public final class f0_2 extends j0_2 {
    public final int a;

    public f0_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object a() {
        switch (this.a) {
            case 0: return new com.vungle.warren.utility.v_2();
            case 1: return new d0_2();
            case 2: return k0_2.e;
            case 3: return new com.vungle.warren.utility.k_2();
            case 4: return new W_2();
            case 5: return new PlatformState();
            case 6: return new StateStore();
            default: return new Settings();
        }
    }
}
