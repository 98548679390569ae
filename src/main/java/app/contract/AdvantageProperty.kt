/*
 * Builds a mutable property reference whose get and set read and write the advantage field of an
 * OfferManager receiver.
 */
package app.contract

import com.orange.care.o2.model.o2.O2ResponseAdvantage
import kotlin.jvm.internal.MutablePropertyReference0Impl

class AdvantageProperty(receiver: Any?,
                        owner: Class<*>,
                        name: String,
                        signature: String,
                        flags: Int)
    : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = (receiver as OfferManager).advantage
    /**
     * Both accessors throw ClassCastException when receiver is not an OfferManager, and set also
     * accepts null.
     */
    override fun set(value: Any?) {
        (receiver as OfferManager).advantage = value as O2ResponseAdvantage?
    }
}
