/*
 * Hosts the installation flow's Compose content in a view binding. It starts the installation info
 * request for the cid argument before the content is built and sets the activity title once the
 * view exists.
 */
package app.installation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding2.ComposeContainerBinding
import app.util5.CommonUi
import com.orange.care.equipment.model.vm.InstallationViewModel
import com.orange.mysosh.R

/**
 * Welcome screen of the Elbedex installation flow.
 */
class ControlLbWelcomeFragment : Fragment() {

    /**
     * This fragment-scoped view model is read by InstallationContentLambda, so it is shared with
     * the composables.
     */
    val viewModel: InstallationViewModel by viewModels()

    private lateinit var binding: ComposeContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ComposeContainerBinding.inflate(inflater, container, false)
        val isDarkTheme = CommonUi.isDarkThemeEnabled(this.requireContext())
        // requireArguments throws when the fragment has no arguments, and a missing key gives
        // null.
        val cid = requireArguments().getString("cid")
        val type = requireArguments().getString("type")
        val initialStep = requireArguments().getString("InitialStep")
        // A null cid is sent as an empty string.
        viewModel.getElbedexInstallationInfos(cid ?: "")

        binding.composeView.setContent {
            // The InstallationContent object is built and invoked inside setContent, with the
            // arguments read above.
            InstallationContent(isDarkTheme, this@ControlLbWelcomeFragment, type, initialStep)()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.requireActivity().setTitle(R.string.control_lb_activity_title)
    }
}
