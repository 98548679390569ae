/*
 * Holds suspension state for ExtenderSetupViewModel.assignRoom; on resumption it stores the result
 * and re-enters assignRoom with itself as continuation.
 */
package fenrara

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class InstallStepContinuation(
    private val host: ExtenderSetupViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var spill: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored as the Result wrapper for assignRoom to read.
        this.result = result
        // Sign bit tells assignRoom that this is a resumption
        label = label or Int.MIN_VALUE
        return host.assignRoom(null, this)
    }
}
