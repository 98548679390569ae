package billing.services

import com.orange.care.evvalor.model.EvvaLor
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Receiver must be a EvvaLorRepository; get and set go straight to its evvaLor field.
 */
class EvvaLorPropertyReferenceAlt : MutablePropertyReference0Impl {
    constructor(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : super(receiver, owner, name, signature, flags) {}

    public override fun get(): Any? = (this.receiver as EvvaLorRepository).evvaLor
    /**
     * A value that is not a EvvaLor or null throws ClassCastException.
     */
    public override fun set(value: Any?) {
        (this.receiver as EvvaLorRepository).evvaLor = value as EvvaLor?
    }
}
