/*
 * Lets a repository's evvaLor be assigned through a function taking a value and a Continuation,
 * the shape of a compiled one-argument suspend function.
 */
package billing.services

import com.orange.care.evvalor.model.EvvaLor
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Suspend-shaped setter that writes p0 into the repository's evvaLor.
 */
class EvvaLorSetFunctionAlt : AdaptedFunctionReference, Function2<EvvaLor?, Continuation<*>, Any?> {
    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : super(arity, receiver, owner, name, signature, flags) {}

    /**
     * The receiver cast throws ClassCastException for anything but an EvvaLorRepository; p1 is
     * ignored.
     */
    override operator fun invoke(p0: EvvaLor?, p1: Continuation<*>): Any? {
        (this.receiver as EvvaLorRepository).evvaLor = p0
        return Unit
    }
}
