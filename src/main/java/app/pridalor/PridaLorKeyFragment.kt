/*
 * Shows the Wi-Fi keys of one equipment as tabbed pages. The fragment stores the equipment id from
 * its arguments in the view model, and the manager found from that id loads the parameters in the
 * view model's scope. The result goes into a LiveData that a WifiKeyStateHandler observes.
 * setupPager builds one page and one tab per parameter entry, and showErrorState swaps in a
 * generic error layout.
 */
package app.pridalor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.lifecycle.viewModelScope
import app.ui.binding.FragmentPridaLorKeyBinding
import app.util5.ContractIds
import com.google.android.material.tabs.TabLayoutMediator
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.mlb.model.WifiParametersStandard
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import kotlinx.coroutines.launch

class PridaLorKeyFragment : IcsProgressFragment() {

    val viewModel: PridaLorKeyViewModel by viewModels()
    lateinit var binding: FragmentPridaLorKeyBinding

    var shouldReload = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // the manager the load below asks is looked up from the equipment id (else the default contract's)
        viewModel.selectedEquipmentId = ContractIds.getContractIdFromBundle(requireArguments())
        loadWifiParameters()

        // The binding is kept for later, but the base class's view is returned; binding.root
        // becomes the content only in onResume, through setContentView.
        return FragmentPridaLorKeyBinding.inflate(inflater, container, false)
            .apply { binding = this }.run {
                super.onCreateView(inflater, container, savedInstanceState)
            }
    }

    override fun onResume() {
        super.onResume()
        viewModel.selectedEquipmentId = ContractIds.getContractIdFromBundle(requireArguments())
        // Reloads when the manager asks for it or holds no parameters yet; the id is read again
        // first because the manager is looked up from it.
        if (viewModel.homelanManager.isShouldReload || viewModel.homelanManager.wifiParameters == null) {
            loadWifiParameters()
        }
        shouldReload = true
        setContentView(binding.root)
    }

    fun loadWifiParameters() {

        // The load runs in viewModelScope, so it outlives this view, and the LiveData keeps the
        // latest result, so registering the observer after the launch loses nothing.
        viewModel.viewModelScope.launch {
            viewModel.wifiResultLiveData.value = viewModel.homelanManager.loadWifiParameters()
        }

        // Old observers are dropped first, so repeated loads, as from onResume, keep only one
        // handler attached.
        viewModel.wifiResultLiveData.removeObservers(viewLifecycleOwner)
        viewModel.wifiResultLiveData.observe(viewLifecycleOwner, WifiKeyStateHandler(this))
    }

    fun showErrorState() {

        (activity as? BaseActivity)?.setPatienceVisible(false)

        // Replaces the content layout by an error Feedback layout
        setContentView(R.layout.fragment_generic_error)

        // Displays the generic error Feedback view
        val ob1FeedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        ob1FeedbackView.setTitleOrGenericMessage(null)
        ob1FeedbackView.setDescriptionOrGenericMessage(null)

        // Shows the error state
        setContentShown(true, true)
    }

    fun setupPager(wifiParameters: List<WifiParametersStandard>) {

        // No adapter is set while the fragment is detached from its activity
        binding.viewPager.adapter =
            activity?.let {
                if (it.intent.extras != null) {
                    it.intent
                }
                WifiKeyPagerAdapter(
                    childFragmentManager,
                    viewLifecycleOwner.lifecycle,
                    wifiParameters,
                    viewModel.initialPosition,
                    viewModel.selectedEquipmentId
                )
            }

        // attach() needs the pager adapter set above; each tab is configured from the same list,
        // so tabs and pages match one to one.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, WifiTabConfigurator(wifiParameters)).attach()
    }

    companion object {

        /**
         * True when every entry has the first entry's ssid and securityKey; an empty or
         * single-entry list gives true, and [(A,k),(A,k),(B,k)] gives false.
         */
        fun allSameCredentials(wifiParameters: List<WifiParametersStandard>): Boolean {
            var allIdentical = true

            if (wifiParameters.size != 1) {
                wifiParameters.forEach { wifiParameterBis ->
                    if (wifiParameters[0].ssid != wifiParameterBis.ssid || wifiParameters[0].securityKey != wifiParameterBis.securityKey) {
                        allIdentical = false
                        return@forEach
                    }
                }
            }

            return allIdentical
        }
    }
}
