package app.text2;

import org.jetbrains.annotations.Nullable;

/**
 * Holds an index range and two optional texts; each index stays -1 until it is set.
 */
public final class TextSpan {
  /**
   * Start index, -1 when not set.
   */
  public int startIndex = -1;

  /**
   * End index, -1 when not set.
   */
  public int endIndex = -1;

  @Nullable
  public String label;

  @Nullable
  public String detail;
}
