/*
 * Result wrapper whose single field is tested with instanceof f_2 to tell failure from success,
 * both when extracting the throwable and when printing.
 */
package app.result;

import java.io.Serializable;
import java.util.Objects;

public final class g_2 implements Serializable {

  public g_2(Object value) {
    this.a = value;
  }

  // Either the successful value or an f_2 holding the failure.
  public final Object a;

  public static final Throwable a(Object value) {
    // Takes the stored value rather than a g_2, and gives the failure's throwable, or null for any
    // success, including a null value.
    return value instanceof f_2 ? ((f_2) value).a : null;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof g_2 && Objects.equals(a, ((g_2) other).a);
  }

  @Override
  public int hashCode() {
    Object value = a;
    return value == null ? 0 : value.hashCode();
  }

  @Override
  public String toString() {
    Object value = a;

    // A null success prints as Success(null).
    return value instanceof f_2 ? value.toString() : "Success(" + value + ")";
  }

}
