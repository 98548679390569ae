/*
 * Holds two values as one, with null-tolerant equality and a hash that XORs the two parts' hashes,
 * where null counts as 0.
 */
package app.listener;

import java.util.Objects;

public final class Pair2<F extends Object, S extends Object> {
  public final F first;
  public final S second;

  public Pair2(F first, S second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean equals(Object other) {
    // instanceof ignores type arguments, so two pairs with different declared types but equal
    // contents compare equal.
    if (!(other instanceof Pair2)) {
      return false;
    }
    Pair2 pair2 = (Pair2) other;
    return Objects.equals(pair2.first, this.first) && Objects.equals(pair2.second, this.second);
  }

  @Override
  public final int hashCode() {
    F first = this.first;
    int firstHash = first == null ? 0 : first.hashCode();
    S second = this.second;
    // XOR is symmetric, so (a, b) and (b, a) get the same hash, although equals still tells them
    // apart.
    return (second != null ? second.hashCode() : 0) ^ firstHash;
  }

  @Override
  public final String toString() {
    // For example, first 1 and second "x" give "Pair{1 x}".
    StringBuilder stringBuilder = new StringBuilder("Pair{");
    stringBuilder.append(String.valueOf(this.first));
    stringBuilder.append(" ");
    stringBuilder.append(String.valueOf(this.second));
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
