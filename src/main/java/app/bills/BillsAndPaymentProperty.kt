/*
 * A property delegate that reads and writes the repository's billsAndPayment field, so the
 * repository remains the only holder of the value.
 */
package app.bills

import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import kotlin.reflect.KProperty

class BillsAndPaymentProperty(val repository: BillsRepository) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>) =
        repository.billsAndPayment

    operator fun setValue(thisRef: Any?, property: KProperty<*>, billsAndPayment: BillsAndPayment?) =
        repository.billsAndPayment.let {
            repository.billsAndPayment = billsAndPayment
        }
}
