/*
 * Comparable version value fixed at 1.9.22, stored packed in one int so that comparison, hashing
 * and equality all work on that number. b is a shared instance.
 */
package app.result;

import java.util.Objects;

public final class b_2 implements Comparable<b_2> {
    public final int a;

    public static final b_2 b = new b_2();

    public b_2() {
        // Each component must lie in 0..255.
        if (!(0 <= 1 && 1 <= 255) ||
                !(0 <= 9 && 9 <= 255) ||
                !(0 <= 22 && 22 <= 255)) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.22".toString());
        }

        // 1.9.22 packed as (major << 16) + (minor << 8) + patch
        a = 67862;
    }

    @Override
    public int compareTo(b_2 other) {
        Objects.requireNonNull(other, "other");
        // Packed values stay below 2^24, so the subtraction cannot overflow; every instance holds
        // 67862, so this returns 0.
        return this.a - other.a;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof b_2 && this.a == ((b_2) other).a;
    }

    @Override
    public int hashCode() {
        return a;
    }

    @Override
    public String toString() {
        return "1.9.22";
    }
}
