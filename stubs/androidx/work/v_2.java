// Stand-in for a small app helper that the shrinker merged under the obfuscated name
// androidx.work.v_2 (not part of WorkManager's API): a(regular, promo) is the promo price's
// discount in whole percent off the regular price, both in micros; null when either price is
// unknown (0 or less) or the promo price is not lower.
package androidx.work;

public final class v_2 {
    private v_2() {
    }

    public static Integer a(long regularPriceMicros, long promoPriceMicros) {
        if (regularPriceMicros <= 0 || promoPriceMicros <= 0 || promoPriceMicros >= regularPriceMicros) {
            return null;
        }
        return Integer.valueOf((int) Math.round((regularPriceMicros - promoPriceMicros) * 100.0 / regularPriceMicros));
    }
}
