// Stand-in for the Vungle SDK's exception (obfuscated name com.vungle.warren.error.a_2): an error
// with a numeric code, as the SDK reports to its callbacks.
package com.vungle.warren.error;

public class a_2 extends Exception {
    public final int code;

    public a_2(int code) {
        this(code, "Vungle error " + code);
    }

    public a_2(int code, String message) {
        super(message);
        this.code = code;
    }
}
