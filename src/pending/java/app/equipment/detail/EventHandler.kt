/*
 * Callback that picks between two fragment handlers by kind. Kind 0 applies an EquipmentFragment
 * request result. Empty calls setContentShown(false, true); Success stores the Equipment, marks
 * the view ready and refreshes it; Failure shows the error. Any other kind opens, in the
 * fragment's activity, the PDF whose URL is read from remote config.
 */
package app.equipment.detail

import android.view.View
import app.appointment.model.ApiResult2 as ApiResult
import app.config4.RemoteConfig
import app.deeplink3.PdfDialogFragment
import payment.ui.SoldeNixEditContactFragment
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.Equipment

class EventHandler(
        private val owner: IcsProgressFragment,
        private val kind: Int) : (Any) -> Unit {

    companion object {
        internal const val Kind_EquipmentFragment_onCreateView = 0
    }

    override fun invoke(result: Any) {
        when (kind) {
            Kind_EquipmentFragment_onCreateView
            -> {
                val owner = owner as EquipmentFragment
                when (val state = result as ApiResult<*>) {
                    is ApiResult.Empty -> {
                        owner.setContentShown(false, true)
                    }
                    is ApiResult.Success -> {
                        val equipment = state.data as Equipment
                        owner.equipment = equipment
                        owner.setViewReady(true)
                        EquipmentFragment.refreshView(owner)
                    }
                    is ApiResult.Failure -> {
                        owner.showError(state.cause)
                    }
                }
            }
            else
            -> {
                val owner = owner as SoldeNixEditContactFragment
                // The argument is only checked to be a View, and any other type throws
                // ClassCastException.
                result as View
                val url = RemoteConfig.getString("bill_sepa_url")
                PdfDialogFragment.showPdfDefault(owner.activity, url)
            }
        }
    }
}
