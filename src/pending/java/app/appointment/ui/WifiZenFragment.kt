package app.appointment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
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
    private var contentView: View? = null
    var messageView: Ob1MessageView? = null

    val viewModel by viewModels<WifiZenViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        requireActivity().setTitle(R.string.wifizen_title)

        // Arguments are copied into the view model only on first creation. After recreation the
        // view model keeps deviceId and usageCode, while this fragment's own fields stay null.
        if (savedInstanceState == null) {
            contractId = ContractIds.getContractIdFromBundle(arguments)
            usageCode = arguments?.getString("USAGE_CODE")
            viewModel.deviceId = contractId
            viewModel.usageCode = usageCode
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    fun loadData() {
        val wifiZenViewModel = viewModel
        // No fetch starts unless both deviceId and usageCode are non-null. The observer below is
        // attached either way.
        wifiZenViewModel.deviceId?.let { deviceId ->
            wifiZenViewModel.usageCode?.let { usageCode ->
                wifiZenViewModel.viewModelScope.launch {
                    WifiZenFetchJob(wifiZenViewModel, deviceId, usageCode).run()
                }
            }
        }
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed.
        viewModel.wifiZenData.observe(viewLifecycleOwner, ::observeData)
    }

    private fun observeData(resultData: ResultData<WifiZen>) {
        when (resultData) {
            is ResultData.Loading -> Unit
            is ResultData.Success -> {
                wifiZen = resultData.data
                showContentView()
            }
            is ResultData.Failure -> showErrorView()
        }
    }

    private fun showContentView() {
        contentView?.isVisible = true
        messageView?.isGone = true
        bindCapsule(wifiZen?.capsuleState())
    }

    private fun bindCapsule(capsuleState: CapsuleState?) {
        contentView?.isVisible = false
        messageView?.isGone = true
        // Disconnected is rebuilt with a local string instead of reusing the incoming state.
        // ShowError switches to the error view, and any other state, including null, is ignored.
        when (capsuleState) {
            is CapsuleState.Loading ->
                capsuleView?.bindState(CapsuleState.Loading(null, null)) {
                    // The loading view is shown only from the callback passed to bindState.
                    loadingView?.isVisible = true
                }
            is CapsuleState.Disconnected ->
                capsuleView?.bindState(CapsuleState.Disconnected(getString(R.string.wifizen_cards_no_data)))
            is CapsuleState.ShowError -> {
                showErrorView()
            }
            is CapsuleState.KinomapDown ->
                capsuleView?.bindState(capsuleState)
            is CapsuleState.Visible ->
                capsuleView?.bindState(capsuleState)
            else -> Unit
        }
    }

    private fun showErrorView() {
        contentView?.isVisible = false
        messageView?.isVisible = true
    }

}
