/*
 * Hosts the extender installation screen. onCreate resolves the contract's external id and, only
 * when found, wires the activity-shared view model with serial, network API and equipment
 * repository; onCreateView then renders FenraRaInstallContent in a ComposeView and logs a
 * start-of-installation analytics event.
 */
package fenrara

import analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.billing.ApiClientFactory
import app.ui.binding.ComposeFrameBinding
import app.config4.UrlResolver
import com.orange.care.equipment.manager.DiscoverManager
import com.orange.mysosh.R
import app.navigation.links.AppConfig
import app.equipment.HomeLanEquipmentCache
import session.AppSession
import session.getContractsViewModel
import app.util5.CommonUi
import app.util5.ContractIds

class FenraRaInstallFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: ComposeFrameBinding
    var deviceId: String? = null
    var cfsId: String? = null

    val viewModel: ExtenderSetupViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceId = ContractIds.getContractIdFromBundle(requireArguments())
        val cfs = AppSession.getContractsViewModel().findMlbExternalId(deviceId)
        cfsId = cfs
        // When no external id is found, the view model is left unwired and cfsId stays null, which
        // InstallContentLambda uses to show an error instead of the setup screen.
        if (cfs != null) {
            viewModel.deviceSerial = deviceId
            val ctx = requireContext()
            val base = AppConfig.baseUrl
            val factory = ApiClientFactory(ctx, base, true)
            viewModel.equipmentApi = DiscoverManager(ctx, cfs, factory)
            viewModel.equipmentRepository = HomeLanEquipmentCache.getManager(cfs)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_wifi_extender_install, container, false)
        // Returns null when the layout has no composeView child; the exception below names the
        // missing id.
        val hostView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.composeView) as ComposeView?
        if (hostView == null) {
            val missing = root.resources.getResourceName(R.id.composeView)
            throw NullPointerException("Missing required view with ID: $missing")
        }
        binding = ComposeFrameBinding(root as FrameLayout, hostView)
        // Read once here and captured by the composable, so a later theme change needs a new view
        // to take effect.
        val dark = CommonUi.isDarkThemeEnabled(requireContext())
        binding.composeHost.setContent {
            val dark2 = dark
            val frag = this@FenraRaInstallFragment
            FenraRaInstallContent(dark2, frag)
        }
        // One of two fixed channel codes, picked by the theme flag, is sent with the event.
        val channel = if (UrlResolver.useSoshTheme) "IUDcqZ4o" else "pPRUQOJG"
        AnalyticsTracker.trackEvent(
            376,
            "accueil",
            "demarrage_installation_repeteur",
            "installation_repeteur",
            null,
            null,
            channel,
            null
        )
        val currentBinding = binding
        val rootLayout = currentBinding.root
        return rootLayout
    }
}
