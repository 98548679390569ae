/*
 * Shows the WifiZen screen for one contract and starts loading its data each time the fragment
 * resumes. The contract id and usage code come from the fragment arguments and are copied into the
 * view model, which keeps them across recreation. On resume, loadData launches a WifiZenFetchJob
 * in the view model's scope, but only when both values are present. It then binds the view model's
 * wifiZenData to a WifiZenStateHandler for the current view lifecycle, so the data reaches the
 * screen only while the view exists.
 */
package app.appointment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.wifizen.WifiZen
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1MessageView
import kotlinx.coroutines.launch
import app.util5.ContractIds
import app.restart.WifiZenFetchJob
import app.restart.WifiZenViewModel

class WifiZenFragment : IcsProgressFragment() {

    var wifiZen: WifiZen? = null
    var contractId: String? = null
    private var usageCode: String? = null

    var capsuleView: Ob1CapsuleTextView? = null
    var loadingView: View? = null
    var errorView: View? = null
    var wifiKoView: View? = null
    var messageView: Ob1MessageView? = null

    /**
     * The viewModels delegate scopes the view model to this fragment, so its deviceId and
     * usageCode survive configuration changes.
     */
    val viewModel by viewModels<WifiZenViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        requireActivity().setTitle(R.string.wifizen_title)

        // Arguments are copied into the view model only on first creation. After recreation the
        // view model keeps deviceId and usageCode, and this fragment's own fields are read again.
        contractId = ContractIds.getContractIdFromBundle(arguments)
        usageCode = arguments?.getString("USAGE_CODE")
        if (savedInstanceState == null) {
            viewModel.deviceId = contractId
            viewModel.usageCode = usageCode
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen always starts a fresh fetch.
        loadData()
    }

    fun loadData() {
        val wifiZenViewModel = viewModel
        // If either value is null, no fetch is launched, but the observer below is still attached.
        wifiZenViewModel.deviceId?.let { deviceId ->
            wifiZenViewModel.usageCode?.let { usageCode ->
                wifiZenViewModel.viewModelScope.launch {
                    WifiZenFetchJob(wifiZenViewModel, deviceId, usageCode).run()
                }
            }
        }
        // Removing the old observers first keeps exactly one handler attached, even though
        // loadData runs on each resume.
        viewModel.wifiZenData.removeObservers(viewLifecycleOwner)
        viewModel.wifiZenData.observe(viewLifecycleOwner, WifiZenStateHandler(this, 0)::invoke)
    }

}
