/*
 * Callback that picks between two fragment handlers by kind. For kind 0 it treats the argument as
 * an EquipmentFragment request result. The activity's patience indicator is shown while that
 * result is Empty and hidden on Success or Failure. The data or the cause is then passed to every
 * registered listener. Any other kind treats the owner as a SoldeNixEditContactFragment, records a
 * tracking event tagged with its contractId and finishes the activity.
 */
package app.equipment.detail

import android.view.View
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2 as ApiResult
import payment.ui.SoldeNixEditContactFragment
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.IcsProgressFragment

class ActionHandler(
        private val owner: IcsProgressFragment,
        private val kind: Int) : (Any) -> Unit {

    companion object {
        internal const val Kind_EquipmentFragment_onCreateView = 0
    }

    override fun invoke(result: Any) {
        when (kind) {
            Kind_EquipmentFragment_onCreateView
            -> {
                // kind must match the owner's real type; otherwise this cast throws
                // ClassCastException.
                val owner = owner as EquipmentFragment
                when (val state = result as ApiResult<*>) {
                    is ApiResult.Empty -> {
                        (owner.requireActivity() as BaseActivity).setPatienceVisible(true)
                    }
                    is ApiResult.Success -> {
                        (owner.requireActivity() as BaseActivity).setPatienceVisible(false)
                        for (listener in owner.listeners) {
                            listener.onStatus(state.data)
                        }
                    }
                    is ApiResult.Failure -> {
                        (owner.requireActivity() as BaseActivity).setPatienceVisible(false)
                        for (listener in owner.listeners) {
                            listener.onStatus(state.cause)
                        }
                    }
                }
            }
            else
            -> {
                val owner = owner as SoldeNixEditContactFragment
                result as View
                AnalyticsTracker.track(432, "bandeau", "Precedent", "mode_de_paiement_vos_informations", "factures", owner.contractId, null, null)
                owner.requireActivity().finish()
            }
        }
    }
}
