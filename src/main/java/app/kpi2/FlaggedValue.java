/*
 * Immutable flag-and-int pair: of(n) gives an unflagged n, and success() gives flag true with
 * value 1.
 */
package app.kpi2;

public final class FlaggedValue {
  public final boolean flag;
  public final int value;

  public FlaggedValue(boolean flag, int value) {
    this.flag = flag;
    this.value = value;
  }

  public static FlaggedValue of(int value) {
    return new FlaggedValue(false, value);
  }

  public static FlaggedValue success() {
    return new FlaggedValue(true, 1);
  }
}
