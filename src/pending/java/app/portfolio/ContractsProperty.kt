/*
 * Property reference whose get and set read and write the contracts field of the
 * ContractsViewModel held as the receiver.
 */
package app.portfolio

import com.orange.care.portfolio.model.Contracts
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ContractsProperty(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : MutablePropertyReference0Impl(receiver,owner,name,signature,flags) {
    override fun get() : Any? {
        // Throws ClassCastException unless the receiver is a ContractsViewModel.
        return (receiver as ContractsViewModel).contracts
    }
    override fun set(value: Any?)  {
        (receiver as ContractsViewModel).contracts = value as Contracts?
    }
}
