package app.bill.payment

import android.view.View
import app.appointment.model.ApiResult2
import app.appointment3.AppointmentCancelFragment
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.ui.IcsProgressFragment

// kind 0 handles bill results for BillHistoryFragment, any other kind closes the activity of AppointmentCancelFragment
class BillsObserver(private val target: IcsProgressFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as BillHistoryFragment
                when (val result = value as ApiResult2<*>) {
                    is ApiResult2.Failure -> {}
                    is ApiResult2.Success -> {
                        // showBills binds the views and the adapter on first use, swaps the data
                        // afterwards and shows the empty view when there are no bills.
                        fragment.showBills(result.data as BillsAndPayment?)
                    }
                    is ApiResult2.Empty, ApiResult2.Loading -> {}
                }
            }
            else -> {
                val fragment = target as AppointmentCancelFragment
                // The value must be a View, or the cast throws before the activity is finished.
                value as View
                fragment.activity?.finish()
            }
        }
    }
}
