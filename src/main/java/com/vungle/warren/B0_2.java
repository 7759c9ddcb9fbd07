/*
 * Callback that stores a received string in F0's y field; a null value is logged as an error and
 * leaves y unchanged.
 */
package com.vungle.warren;

import android.util.Log;

public final class B0_2 implements O.a_2 {
  public final F0 a;

  public B0_2(F0 a) {
    this.a = a;
  }

  @Override
  public final void accept(Object o) {
    String s = (String) o;
    if (s == null) {
      Log.e("com.vungle.warren.F0", "Cannot Get UserAgent. Setting Default Device UserAgent");
    } else {
      a.y = s;
    }
  }
}
