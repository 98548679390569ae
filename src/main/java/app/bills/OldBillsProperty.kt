/*
 * A property delegate that forwards reads and writes to the repository's oldBills field.
 */
package app.bills

import com.orange.care.bill.model.OldBillsResponse
import kotlin.reflect.KProperty

class OldBillsProperty(val repository: BillsRepository) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>) =
        repository.oldBills

    operator fun setValue(
        thisRef:    Any?,
        property:   KProperty<*>,
        oldBills:   OldBillsResponse?
    ) =
        repository.oldBills.let {
            repository.oldBills = oldBills
        }
}
