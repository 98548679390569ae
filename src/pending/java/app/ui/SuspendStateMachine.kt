/*
 * Continuation that, on each resume, stores the Result, sets the sign bit of label and calls
 * outer.a with null and itself, returning what that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import app.ui.ia_2
import app.ui.za_2
import b80.a_2
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateMachine(@JvmField val outer: ia_2, completion: ContinuationImpl?) : ContinuationImpl(completion) {
  @JvmField
  var owner: za_2? = null
  @JvmField
  var source: a_2? = null
  @JvmField
  var result: Any? = null
  @JvmField
  var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // For example, label 2 becomes 2 or Int.MIN_VALUE, which is negative, while the low bits stay
    // intact.
    label = label or Int.MIN_VALUE
    return outer.a(null, this)
  }
}
