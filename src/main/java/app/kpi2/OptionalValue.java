/*
 * Pairs a value with a present flag. new OptionalValue(null) is present and prints "null", while
 * the no-arg form prints "N/A".
 */
package app.kpi2;

/**
 * A simplified version of java.util.Optional.
 */
public final class OptionalValue<T> {

  public final boolean present;
  public final T value;

  public OptionalValue() {
    value = null;
    present = false;
  }

  public OptionalValue(T value) {
    this.value = value;
    present = true;
  }

  @Override
  public String toString() {
    return present ? String.valueOf(value) : "N/A";
  }
}
