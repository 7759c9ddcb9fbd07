// Stand-in for a Play Billing internal log event (success of an operation). Kept in memory only.
package com.google.android.gms.internal.play_billing;

public final class zzgl {
    public final int operation;

    public zzgl(int operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "success operation=" + operation;
    }
}
