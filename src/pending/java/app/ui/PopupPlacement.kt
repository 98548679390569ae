/*
 * Two placement variants: Detached carries no data, while Attached holds two alignments, with
 * expandedAlignment copied from minimizedAlignment. toString, equals and hashCode of Attached use
 * only these two fields.
 */
package app.ui

import alerting.query.f1_2

public sealed class PopupPlacement {
  public class Detached : PopupPlacement()

  public class Attached(@Suppress("UNUSED_PARAMETER") flags: Int) : PopupPlacement() {
    @JvmField
    public val minimizedAlignment: p1.f_2.a_2 = p1.d_2.a_2.m
    @JvmField
    public val expandedAlignment: p1.f_2.a_2 = minimizedAlignment

    override fun toString(): String =
      "Attached(alwaysMinimize=" + "false" +
        ", minimizedAlignment=" + minimizedAlignment +
        ", expandedAlignment=" + expandedAlignment + ")"

    override fun equals(other: Any?): Boolean = this === other ||
      other is Attached && this.minimizedAlignment == other.minimizedAlignment &&
      this.expandedAlignment == other.expandedAlignment

    /**
     * The seed is false.hashCode() * 31, which is 1237 * 31 = 38347. minimizedAlignment.a is mixed
     * in through f1_2.a with 31, and the hash of expandedAlignment.a is added last.
     */
    override fun hashCode(): Int {
      val result = false.hashCode() * 31
      val withMinimized = f1_2.a(minimizedAlignment.a, result, 31)
      return expandedAlignment.a.hashCode() + withMinimized
    }
  }
}
