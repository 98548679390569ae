package billing.services

import com.orange.care.evvalor.model.EvvaLor
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Setter used as a suspend function: assigns p0 to the repository's evvaLor and returns Unit
 * without suspending.
 */
class EvvaLorSetFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<EvvaLor?, Continuation<*>, Any?> {
    override operator fun invoke(p0: EvvaLor?, p1: Continuation<*>): Any? {
        (this.receiver as EvvaLorRepository).evvaLor = p0
        return Unit
    }
}
