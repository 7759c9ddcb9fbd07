/*
 * Wraps a non-null Throwable as a failure value, and the toString output is Failure(...).
 */
package app.result;

import java.io.Serializable;
import java.util.Objects;

public final class f_2 implements Serializable {
  public final Throwable a;

  public f_2(Throwable exception) {
    Objects.requireNonNull(exception, "exception");
    this.a = exception;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof f_2) {
      Throwable that = ((f_2) other).a;
      // Throwable does not override equals, so unless a subclass does, two failures are equal only
      // when they hold the same instance.
      if (Objects.equals(this.a, that)) return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return a.hashCode();
  }

  @Override
  public String toString() {
    return "Failure(" + a + ")";
  }
}
