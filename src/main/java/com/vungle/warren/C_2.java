/*
 * Immutable pair of a shared-cache clearing timestamp and an enabled flag, stored under the names
 * in the N4.b_2 annotations. The factory a builds it from the "clever_cache" member of a JSON-like
 * object.
 */
package com.vungle.warren;

public final class C_2 {

  @N4.b_2("clear_shared_cache_timestamp")
  private final long b;

  @N4.b_2("enabled")
  private final boolean a;

  public C_2(long clearSharedCacheTimestamp, boolean enabled) {
    this.a = enabled;
    this.b = clearSharedCacheTimestamp;
  }

  public static C_2 a(M4.r_2 cleverCacheObj) {
    if (!x3.t_2.m(cleverCacheObj, "clever_cache")) {
      // There is no object at all when the "clever_cache" member is missing.
      return null;
    }
    cleverCacheObj = cleverCacheObj.u("clever_cache");
    // Stays -1 when the key is absent or its value does not parse as a number.
    long clearSharedCacheTs = -1;
    try {
      if (cleverCacheObj.a.containsKey("clear_shared_cache_timestamp")) {
        clearSharedCacheTs = cleverCacheObj.s("clear_shared_cache_timestamp").j();
      }
    } catch (NumberFormatException e) {
      // do nothing
    }
    // Only an explicit "false" primitive disables the cache
    boolean enabled = true;
    if (cleverCacheObj.a.containsKey("enabled")) {
      M4.o_2 enabledValue = cleverCacheObj.s("enabled");
      // Any other value, including non-primitive ones, leaves the flag true; the string "FALSE"
      // also disables it, since the comparison ignores case.
      enabled = !(enabledValue instanceof M4.s_2 && "false".equalsIgnoreCase(enabledValue.k()));
    }
    return new C_2(clearSharedCacheTs, enabled);
  }

  public final long b() {
    return b;
  }

  public final boolean c() {
    return a;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    C_2 that = (C_2) other;
    return a == that.a
        && b == that.b;
  }

  @Override
  public final int hashCode() {
    // The flag is weighted by 31, then the timestamp's two 32-bit halves are xored and added, with
    // the sum narrowed to int by the compound assignment.
    int result = 31 * (a ? 1 : 0);
    result += b ^ (b >>> 32);
    return result;
  }
}
