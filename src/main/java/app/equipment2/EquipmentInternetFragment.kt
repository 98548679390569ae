/*
 * Shows the internet equipment screen as Compose content inside a view-binding layout.
 * onCreateView reads the contract id and usage code from the arguments, stores the usage code as
 * the session's selected cid, and hosts the screen content. onResume then sets the title, sends
 * tracking, and feeds both ids to the equipment view model before loading. It asks for the WiFi
 * status only when a product code is found. It also runs a one-shot install request when the
 * arguments carry that action.
 */
package app.equipment2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.config4.UrlResolver
import app.restart.EquipmentViewModel
import session.AppSession
import session.getContractsViewModel
import app.ui.binding.EquipmentInternetHomeBinding
import app.util5.CommonUi
import app.util5.ContractIds
import app.util5.isNotEmpty
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.mysosh.R
import java.util.Objects

class EquipmentInternetFragment : Fragment() {

    private lateinit var binding: EquipmentInternetHomeBinding
    /**
     * Set in onCreateView, falling back to an empty string; onResume and InternetContentLambda
     * read this lateinit field, so both need onCreateView to have run first.
     */
    lateinit var contractId: String
    private var usageCode: String? = null
    /**
     * Looked up again on each resume and decides whether the WiFi service status is requested.
     */
    private var productCode: String? = null
    val internetViewModel by viewModels<EquipmentViewModel>()
    val homelanViewModel by viewModels<HomelanVM>()

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contractId = ContractIds.getContractIdFromBundle(arguments) ?: ""
        usageCode = arguments?.getString("extraUsageCode")

        // The usage code, possibly null, becomes the session's selected cid.
        AppSession.getContractsViewModel().selectedCid = usageCode

        binding = EquipmentInternetHomeBinding.inflate(inflater, container)

        // Bouton "home" à gauche de l'action bar
        (activity as BottomNavigationActivity?)!!.setHomeAsBackAction()

        // Captured once per view creation and passed to the Compose content.
        val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())

        Objects.toString(internetViewModel.equipmentFlow)

        binding.composeHost.apply {
            setContent {
                // InternetScreenContent gives a callable that is invoked at once with this
                // fragment and the theme flag.
                InternetScreenContent(this@EquipmentInternetFragment, isDarkTheme)()
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Titre de l'écran
        activity?.setTitle(R.string.equipement_service_internet_title)
        // Tracking
        AnalyticsTracker.track(
            312,
            "fiche_equipement",
            "equipement_internet_logue",
            "equipement",
            null,
            contractId,
            if (UrlResolver.useSoshTheme) "BRAND_TRACKING_ID" else "OEM_TRACKING_ID",
            null
        )
        // Equipement
        contractId.let{
            productCode = AppSession.getContractsViewModel().findMlbExternalId(contractId)
            // customerId takes the contract id while the view model's contractId takes the usage
            // code; both are set before loadEquipment runs.
            internetViewModel.customerId = contractId
            internetViewModel.contractId = usageCode
            internetViewModel.loadEquipment()
            // With no product code found, the homelan view model is left untouched.
            if(productCode.isNotEmpty()){
                homelanViewModel.cid = contractId
                // Service WiFi
                homelanViewModel.getServiceStatus(false, "wifi,internet")
            }
        }

        // Removing key_action after the call keeps later resumes from requesting the installation
        // info again.
        if(arguments?.getString("key_action") == "key_action_launch_plp_au_pm_install") {
            internetViewModel.getElbedexInstallationInfos(contractId)
            arguments?.remove("key_action")
        }
    }
}
