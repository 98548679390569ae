/*
 * Sends vertical scroll and fling amounts to scrollState.e and to onFlingDelta. Each offset is a
 * Long holding two 32-bit floats, with y in the low half.
 */
package app.ui

import app.ui.t9_2
import i2.a_2
import o3.x_2

class ScrollFlingConnection(
  @JvmField val scrollState: t9_2,
  @JvmField val onFlingDelta: (Float) -> Unit,
) : a_2 {

  // Packs (0, velocity) into a single offset value
  fun verticalOffsetOf(velocity: Float): Long =
    (0f.toRawBits().toLong() shl 32) or (velocity.toRawBits().toLong() and 0xffffffffL)

  override fun d0(source: Int, available: Long): Long {
    val availableY = Float.fromBits((available and 0xffffffffL).toInt())
    // Only negative y from source 1 is passed to scrollState.e.d. Everything else returns 0L,
    // which packs (0f, 0f).
    return if (availableY < 0f && source == 1) {
      verticalOffsetOf(scrollState.e.d(availableY))
    } else {
      0L
    }
  }

  override fun z0(consumed: Long, available: Long, source: Int): Long =
    if (source == 1) {
      verticalOffsetOf(scrollState.e.d(Float.fromBits((available and 0xffffffffL).toInt())))
    } else {
      0L
    }

  override suspend fun z1(available: Long): x_2 {
    val availableY = x_2.c(available)
    val currentOffset = scrollState.e.g()
    val minOffset = scrollState.e.e().c()
    // A negative fling is forwarded only while the current offset is above the minimum, and then
    // all of available is reported as used.
    return if (availableY < 0f && currentOffset > minOffset) {
      onFlingDelta(availableY)
      x_2(available)
    } else {
      x_2(0L)
    }
  }

  /**
   * The leftover fling is always forwarded, and all of it is reported as used.
   */
  override suspend fun F(consumed: Long, available: Long): x_2 {
    onFlingDelta(x_2.c(available))
    return x_2(available)
  }
}
