package billing.services

import com.orange.care.evvalor.model.EvvaLor
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Receiver must be a EvvaLorRepository; get and set map onto its evvaLor field.
 */
class EvvaLorPropertyReferenceThird(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    public override fun get(): Any? = (this.receiver as EvvaLorRepository).evvaLor
    public override fun set(value: Any?) {
        (this.receiver as EvvaLorRepository).evvaLor = value as EvvaLor?
    }
}
