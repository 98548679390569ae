/*
 * Exposes OfferManager.installedOptions as a mutable property reference: get and set read and
 * write the list on the receiver, which must be an OfferManager.
 */
package app.contract

import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class InstalledOptionsProperty(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get() = (receiver as OfferManager).installedOptions

    override fun set(value: Any?) {
        (receiver as OfferManager).installedOptions = value as ArrayList<LanmeZoInstalledOption>?
    }
}
