/*
 * Holds the arguments, the result and a state label of FamilyRepository.updateAssociatedContracts
 * across a suspension.
 */
package app.family

import kotlin.coroutines.jvm.internal.ContinuationImpl

class MemberCallContinuation(val owner: FamilyRepository, completion: ContinuationImpl):
    ContinuationImpl(completion) {
    var firstArg: Any? = null

    var secondArg: Any? = null

    var thirdArg: Any? = null

    var result: Any? = null

    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of state. It then re-enters updateAssociatedContracts with null
        // arguments, so that method must resume from the fields saved here.
        this.state = state or Integer.MIN_VALUE
        return owner.updateAssociatedContracts(null, null, this)
    }
}
