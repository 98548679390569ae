/*
 * Reads and writes the owner's component directly, holding no copy, so it always reflects the
 * owner.
 */
package app.contract

import com.orange.care.o2.model.o2.details.O2Component

class ComponentProperty(private val receiver: OfferManager) {
    var value: O2Component
        get() = receiver.component
        set(value) {
            receiver.component = value
        }
}
