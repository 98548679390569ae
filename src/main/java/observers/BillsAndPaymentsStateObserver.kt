package observers

import android.view.View
import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2
import com.orange.care.bill.model.NavigationLinkId
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import payment.ui.SoldeNixEditFragment

/**
 * Bills of a mobile contract paid by direct debit, as the payment-mean choice reads them: the
 * debit-date link of the bills becomes the link of the "change the debit date" choice, which is
 * shown only when the bills offer it.
 */
class BillsAndPaymentsStateObserver(private val fragment: SoldeNixEditFragment) : Observer<ApiResult2<BillsAndPayment>> {
    override fun onChanged(value: ApiResult2<BillsAndPayment>) {
        if (value !is ApiResult2.Success) {
            return
        }
        fragment.editDebitDateLink = value.data.navigationLinks.firstOrNull {
            it.link != null && NavigationLinkId.fromId(it.id) == NavigationLinkId.DEBIT_DATE
        }
        fragment.debitDateList?.visibility = if (fragment.editDebitDateLink != null) View.VISIBLE else View.GONE
    }
}
