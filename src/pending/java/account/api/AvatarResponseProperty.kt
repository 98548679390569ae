/*
 * Mutable property reference bound to one AccountRepository; get and set read and write its
 * avatarResponse, casting the untyped receiver and value, so a value of another type throws
 * ClassCastException.
 */
package account.api

internal class AvatarResponseProperty(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : kotlin.jvm.internal.MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        val receiver = receiver
        return (receiver as AccountRepository).avatarResponse
    }

    override fun set(value: Any?) {
        val receiver = receiver
        (receiver as AccountRepository).avatarResponse = value as com.orange.care.account.model.AvatarResponse?
    }

}
