/*
 * Immutable pair of two values, either of which may be null, with equality and hashing based on
 * both components.
 */
package app.result;

import java.io.Serializable;
import java.util.Objects;

public final class e_2<A, B> implements Serializable {
  public final A a;
  public final B b;

  public e_2(A a, B b) {
    this.a = a;
    this.b = b;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof e_2)) return false;
    e_2<?, ?> otherPair = (e_2<?, ?>) other;
    Object thisFirst = a;
    Object otherFirst = otherPair.a;
    if (!Objects.equals(thisFirst, otherFirst)) return false;

    Object thisSecond = b;
    Object otherSecond = otherPair.b;
    if (!Objects.equals(thisSecond, otherSecond)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    A first = a;
    int firstHash = first == null ? 0 : first.hashCode();
    // The hash is 31 times the first hash plus the second hash, with null counting as 0; e.g.
    // hashes 1 and 2 give 33.
    int scaledHash = 31 * firstHash;
    B second = b;
    return scaledHash + (second == null ? 0 : second.hashCode());
  }

  @Override
  public String toString() {
    // Prints as (first, second), e.g. (1, null).
    return "(" + a + ", " + b + ")";
  }
}
