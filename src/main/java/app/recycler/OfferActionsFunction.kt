/*
 * Runs one of three callbacks chosen by mode, casting target to the type that branch needs. Mode 0
 * tracks a bill payment event and opens the in-app bill link for the suspended contract; mode 1
 * stores the received layout coordinates in a Compose state; every other mode closes the install
 * step fragment's activity. The target and argument must match the mode, or the casts throw
 * ClassCastException.
 */
package app.recycler

import android.view.View
import analytics4.AnalyticsTracker
import androidx.compose.runtime.MutableState
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import app.install.InstallStepFragment
import androidx.compose.ui.layout.LayoutCoordinates
import java.util.HashMap

class OfferActionsFunction(
    @JvmField val target: Any?,
    @JvmField val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = when (mode) {
        0 -> {
            val fragment = target as SuspendedContractFragment
            it as View
            val map = HashMap<String, String>()
            // The tracking target and the in-app link below are built from the same contract id,
            // so both point to the same bill route.
            map["track_cible"] = "facture/${fragment.contractViewModel.contractId}"
            AnalyticsTracker.sendContractEvent(
                432,
                "Payer votre facture",
                "offreoptions_suspendu_impaye",
                "offre_options",
                null,
                fragment.contractViewModel.contractId,
                null,
                map,
            )
            LinkOpener(
                Link(inApp = "facture/${fragment.contractViewModel.contractId}"),
            ).open(
                fragment.requireContext(),
                contractId = fragment.contractViewModel.contractId,
            )
            Unit
        }
        1 -> {
            (target as MutableState<LayoutCoordinates?>).value = it as LayoutCoordinates?
            Unit
        }
        else -> {
            val fragment = target as InstallStepFragment
            // The view is only cast, never used; any mode other than 0 and 1 lands here and needs
            // an InstallStepFragment target.
            it as View
            fragment.requireActivity().finish()
            Unit
        }
    }
}
