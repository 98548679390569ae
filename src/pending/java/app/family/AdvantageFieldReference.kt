package app.family

import com.orange.care.family.model.CalmeLin
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * A property reference whose get and set go to the receiver's advantage. The receiver must be a
 * CalmeLinRepository, or the casts throw.
 */
internal class AdvantageFieldReference(receiver: Any?, owner: Class<*>?, name: String?, signature: String?,
    flags: Int
): MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {


    override fun get(): Any? = (receiver as CalmeLinRepository).advantage

    override fun set(value: Any?) {
        (receiver as CalmeLinRepository).advantage = value as CalmeLin?
    }
}
