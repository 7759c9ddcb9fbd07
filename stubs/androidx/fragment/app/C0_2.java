// Stand-in for an obfuscated fragment-library helper (androidx.fragment.app.C0_2) whose s(value)
// checks that a value is there.
package androidx.fragment.app;

public final class C0_2 {
    private C0_2() {
    }

    public static void s(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
