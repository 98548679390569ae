/*
 * Mutable property reference bound to one AccountRepository, reading and writing its
 * confidentialityResponse through untyped get and set.
 */
package account.api

internal class ConfidentialityProperty(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : kotlin.jvm.internal.MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        val receiver = receiver
        return (receiver as AccountRepository).confidentialityResponse
    }

    /**
     * Both the receiver and the value are cast, so a wrong receiver or a non-null value of another
     * type throws ClassCastException.
     */
    override fun set(value: Any?) {
        val receiver = receiver
        (receiver as AccountRepository).confidentialityResponse = value as com.orange.care.account.model.ConfidentialityResponse?
    }

}
