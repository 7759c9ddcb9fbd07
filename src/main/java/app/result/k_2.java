/*
 * Unsynchronized lazy value: the first getValue runs a and caches the result, so a must be
 * assigned before that call.
 */
package app.result;

import java.io.Serializable;

public final class k_2 implements c_2, Serializable {
  public F6.a_2 a;
  public Object b = i.a;

  @Override
  public Object getValue() {
    if (b == i.a) {
      b = a.invoke();
      a = null;
    }
    return b;
  }

  @Override
  public String toString() {
    return b != i.a ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }
}
