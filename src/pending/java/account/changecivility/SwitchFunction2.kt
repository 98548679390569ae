/*
 * Two-argument callback whose public constructors pick one of two behaviours through kind. Kind 0
 * composes VerifyMailSection with the mail and submitted states, using p1 as the Composer. Kind 1
 * forwards scroll deltas to a DeltaScroller.
 */
package account.changecivility

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Ref
import scroll.DeltaScroller

internal class SwitchFunction2 private constructor(
    val kind: Int,
    val first: Any,
    val second: Any
) : (Any?, Any?) -> Any? {

  /**
   * flags is not stored; kind 0 always passes updateChangedFlags(55).
   */
  constructor(
      mailState: MutableState<String>,
      submittedState: MutableState<Boolean>,
      flags: Int
  ) : this(0, mailState, submittedState)

  constructor(previousValue: Ref.FloatRef, scroller: DeltaScroller) : this(1, previousValue, scroller)

  override fun invoke(p1: Any?, p2: Any?) {
    when (kind) {
      0 -> {
        VerifyMailSection(
            first as MutableState<String>,
            second as MutableState<Boolean>,
            p1 as Composer,
            updateChangedFlags(55)
        )
      }
      else -> {
        val previousValue = first as Ref.FloatRef
        val scroller = second as DeltaScroller
        // Example: previousValue 10 and value 25 ask for 15; if 15 is consumed, previousValue
        // becomes 25.
        val value = p1 as Float
        // Scrolls by what is left since the last value and keeps the consumed amount
        previousValue.element += scroller.scrollBy(value - previousValue.element)
      }
    }
  }
}
