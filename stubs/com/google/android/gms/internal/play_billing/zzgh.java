// Stand-in for a Play Billing internal log event (failure of an operation). Kept in memory only.
package com.google.android.gms.internal.play_billing;

public final class zzgh {
    public final int reason;
    public final int operation;
    public final int responseCode;
    public final String debugMessage;

    public zzgh(int reason, int operation, int responseCode, String debugMessage) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "failure reason=" + reason + " operation=" + operation + " code=" + responseCode + " " + debugMessage;
    }
}
