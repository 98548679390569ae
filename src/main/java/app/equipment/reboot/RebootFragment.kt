/*
 * Shows the reboot screen as Compose content inside an inflated constraint layout. onCreate stores
 * the contract id from the arguments as the view model's device id, or an empty string when there
 * is none. onCreateView wraps the layout's ComposeView in a binding, copies the time-to-reboot
 * argument into the view model and sets a Scaffold whose body comes from RebootContent. The view
 * model is activity-scoped, so other fragments of that activity share its device id and remaining
 * seconds.
 */
package app.equipment.reboot

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.restart.RestartViewModel
import app.ui.binding.ConstraintComposeLayoutBinding
import app.util5.CommonUi
import app.util5.ContractIds
import com.orange.mysosh.R

class RebootFragment : Fragment() {
    lateinit var binding: ConstraintComposeLayoutBinding
    val viewModel by activityViewModels<RestartViewModel>()

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        viewModel.deviceId = ContractIds.getContractIdFromBundle(arguments) ?: ""
    }


        @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root0 = inflater.inflate(R.layout.equipement_elbedex_reboot_fragment, container, false)

        val composeViewId = R.id.rebootElbedex
        // A missing ComposeView fails at once, and the message names the resource of the expected
        // id.
        val composeView = root0.findViewById<ComposeView>(composeViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root0.resources.getResourceName(composeViewId)}"
            )

        binding = ConstraintComposeLayoutBinding(
            root0 as ConstraintLayout,
            composeView
        )

        // requireArguments throws if the fragment has no arguments; getLong yields 0 when the key
        // is absent.
        viewModel.remainingSeconds = requireArguments().getLong("param_time_to_reboot")

                val hasNetwork = CommonUi.isDarkThemeEnabled(requireContext())
                val deviceUrl = requireArguments().getString("param_device_url")
                binding.composeHost.setContent {
                    Scaffold(
                        content = RebootContent(
                            fragment = this@RebootFragment,
                            deviceUrl = deviceUrl,
                            hasNetwork = hasNetwork
                        )
                    )
                }
            return binding.root
        }

}
