/*
 * On continue, tracks the click, hides the content and launches AddContractWithOtpTask in the
 * portfolio view model's scope. The result is then observed through addContractResult on the
 * fragment's view lifecycle and handed to ContractFlowHandler.
 */
package app.contract.otp

import analytics4.AnalyticsTracker
import android.view.View
import androidx.lifecycle.viewModelScope
import app.portfolio.otp.AddContractWithOtpTask
import app.ui.ContractFlowHandler
import com.orange.care.core.ui.FunctionObserverAdapter
import kotlinx.coroutines.launch

class ContinueClickListener(private val fragment: OtpChoiceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel

        AnalyticsTracker.trackClick(432, "bandeau", "continuer", "ajouter_contrat_push_choix_parcours", "contrat_ajout", fragment.contractItem?.cid, null, null)
        fragment.setContentShown(false, false)

        val portfolioViewModel = viewModel.value
        // Throws if the fragment has no contract item or the item has no id.
        val cid = fragment.contractItem!!.cid!!
        // The SMS button's state decides the OTP channel; unchecked means the client number
        // option.
        val useSms = fragment.smsBt.isChecked
        portfolioViewModel.viewModelScope.launch { AddContractWithOtpTask(portfolioViewModel, cid, useSms).execute() }
        viewModel.value.addContractResult.observe(fragment.viewLifecycleOwner, FunctionObserverAdapter(ContractFlowHandler(fragment, 1)))
    }
}
