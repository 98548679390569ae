/*
 * Mutable property reference bound to one AccountRepository, reading and writing its
 * changeCivilityResponse through untyped get and set.
 */
package account.api

internal class CivilityResponseProperty(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : kotlin.jvm.internal.MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        val receiver = receiver
        return (receiver as AccountRepository).changeCivilityResponse
    }

    /**
     * The value must be a ChangeCivilityResponse or null; anything else throws ClassCastException.
     */
    override fun set(value: Any?) {
        val receiver = receiver
        (receiver as AccountRepository).changeCivilityResponse = value as com.orange.care.account.model.ChangeCivilityResponse?
    }

}
