/*
 * Bound mutable property reference whose get and set read and write the paymentMeans of a
 * SoldeNixRepository receiver, casting the receiver on every call.
 */
package app.soldenix

import com.orange.care.soldenix.model.SoldeNixContract
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to [SoldeNixRepository.paymentMeans].
 */
class PaymentMeansPropertyRef(
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    /**
     * The receiver must be a SoldeNixRepository, or this throws ClassCastException.
     */
    override fun get(): Any? {
        return (receiver as SoldeNixRepository).paymentMeans
    }

    /**
     * Only the List type is checked here, so wrong element types fail later, when the elements are
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SoldeNixRepository).paymentMeans = value as List<SoldeNixContract>?
    }
}
