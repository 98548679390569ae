/*
 * Shows the router speed test: it inflates a layout holding a ComposeView, stores the router id
 * from the fragment arguments in the view model, and starts a coroutine that feeds results from
 * the router's equipment manager into the view model's uiState. The Compose content is then set
 * from SpeedTestComposeHost built with this fragment.
 */
package app.speedtest3

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.equipment.MlbCommEquipmentCache
import app.ui.binding.FrameComposeBinding
import app.util5.ContractIds
import com.orange.care.equipment.manager.DefaultRequestLambda
import com.orange.mysosh.R
import com.orange.mysosh.R.id as Id
import kotlinx.coroutines.launch

class SpeedTestRouterFragment: Fragment() {

    val viewModel: SpeedTestRouterViewModel by viewModels()

    private lateinit var binding: FrameComposeBinding
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.equipement_speedtest_router_view, container, false)
        // A layout without this ComposeView fails at once, naming the missing resource in the
        // message.
        val composeView = ViewBindings.findChildViewById<ComposeView>(rootView, Id.compose_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(Id.compose_view)
            )
        // The cast requires the layout's root to be a FrameLayout.
        binding = FrameComposeBinding(rootView as FrameLayout, composeView)
        viewModel.routerId = ContractIds.getContractIdFromBundle(arguments)

        // This collector runs in the view model's scope, so it lives until the view model is
        // cleared or the view is recreated, not just the view.
        viewModel.collectJob?.cancel()
        // Coming right after the cancel above, this leaves one live collector per view model even
        // when the view is recreated.
        viewModel.collectJob = viewModel.viewModelScope.launch {

            // read api
            val routerId = viewModel.routerId
            // A null router id gives no manager, so the safe calls skip collecting and uiState
            // keeps its last value, ApiResult2.Empty at first.
            val equipManager = if(routerId != null) MlbCommEquipmentCache.getManager(routerId) else null
            equipManager?.performFlowOperation(
                networkCall = DefaultRequestLambda(equipManager)::invoke
            )?.collect {
                // Each emitted result replaces uiState's value, so only the latest is kept.
                viewModel.uiState.value = it
            }
        }
        binding.composeHost.setContent {
            SpeedTestComposeHost(this)()
        }

        return binding.root
    }
}
