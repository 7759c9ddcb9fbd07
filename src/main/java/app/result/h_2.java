/*
 * Runs the initializer once, under a lock on the instance itself, on the first getValue; later
 * calls return the stored result without locking.
 */
package app.result;

import java.io.Serializable;

public final class h_2 implements c_2, Serializable {
  public F6.a_2 a;
  public volatile Object b;
  public final Object c;

  public h_2(F6.a_2 initializer) {
    this.a = initializer;
    this.b = i.a;
    this.c = this;
  }

  @Override
  public Object getValue() {
    Object value = b;
    if (value != i.a) {
        return value;
    }
    synchronized (c) {
        Object current = b;
        if (current != i.a) {
            return current;
        } else {
            // If invoke throws, b and a stay unchanged, so the next call runs the initializer
            // again.
            Object newValue = a.invoke();
            b = newValue;
            // a is cleared only after b is set, so a thread that takes the lock afterwards finds b
            // set and never calls a null a.
            a = null;
            return newValue;
        }
    }
  }

  @Override
  public String toString() {
    return b != i.a ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }
}
