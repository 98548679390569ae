package app.bill.payment

import android.view.View
import app.appointment.model.ApiResult2
import app.appointment3.AppointmentCancelFragment
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.core.ui.FragmentHost

// kind 0 handles bill results for BillHistoryFragment, any other kind closes the activity of AppointmentCancelFragment
class BillsObserver(private val target: FragmentHost, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as BillHistoryFragment
                when (val result = value as ApiResult2<*>) {
                    is ApiResult2.Failure -> {}
                    is ApiResult2.Success -> {
                        val data = result.data as BillsAndPayment?
                        if (fragment.adapter == null) {
                            fragment.initViews()
                            fragment.initAdapter(data)
                        }
                        fragment.adapter!!.setData(data)

                        val billList = data?.billsHistory?.billList
                        // The empty view shows when the data, history or list is null or the list
                        // has no bills.
                        if (!billList.isNullOrEmpty()) {
                            fragment.emptyView?.visibility = View.GONE
                        } else {
                            fragment.emptyView?.visibility = View.VISIBLE
                        }
                    }
                    is ApiResult2.Empty -> {}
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
