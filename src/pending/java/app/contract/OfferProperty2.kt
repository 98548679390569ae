/*
 * Forwards value reads and writes to the owner's offer without keeping its own copy.
 */
package app.contract

import com.orange.care.o2.model.o2.LanmeZo

class OfferProperty2(private val receiver: OfferManager) {
    var value: LanmeZo
        get() = receiver.offer
        set(value) {
            receiver.offer = value
        }
}
