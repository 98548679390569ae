/*
 * Hosts the equipment screen in Compose. onCreateView reads the contract id and usage code from
 * the arguments, publishes the usage code as the selected contract, inflates the binding and sets
 * content built by EquipmentScreenContent, which reads the fragment's fields. onResume then sets
 * the title, tracks the screen, copies both ids into the view model and asks it to load equipment,
 * whose state the screen observes through equipmentFlow.
 */
package app.equipment.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.compose.rememberNavController
import app.theme.AppTheme
import com.orange.ob1.compose.ui.theme.OB1Colors
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.restart.EquipmentViewModel
import session.AppSession
import session.getContractsViewModel
import app.ui.binding.EquipmentInternetHomeBinding
import app.util5.CommonUi
import app.util5.ContractIds
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.mysosh.R
import java.util.Objects

class EquipmentFragment : Fragment() {
    lateinit var binding: EquipmentInternetHomeBinding

    val viewModel: EquipmentViewModel by viewModels()

    lateinit var contractId : String

    var usageCode : String? = null


    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing id becomes an empty string, so contractId is always initialized before the
        // compose content or onResume reads it.
        contractId = ContractIds.getContractIdFromBundle(arguments) ?: ""
        usageCode = arguments?.getString("extraUsageCode")
        // The shared contracts view model gets the usage code, possibly null, as its selected id.
        AppSession.getContractsViewModel().selectedCid = usageCode
        binding = EquipmentInternetHomeBinding.inflate(inflater, container)
        (activity as BottomNavigationActivity).setHomeAsBackAction()
        val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())
        // Reading the flow creates the view model before the content is set.
        Objects.toString(viewModel.equipmentFlow)
        binding.composeHost.setContent {
            AppTheme(isDarkTheme) {
                // Remembered here, so the controller survives recomposition of the theme content.
                val navController = rememberNavController()
                Scaffold(
                    backgroundColor = OB1Colors.screenBackground,
                    content = { EquipmentScreenContent(navController, this@EquipmentFragment, isDarkTheme)(it) }
                )
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.equipment_mobile_title)
        // The seventh argument depends on whether the Sosh theme is active.
        AnalyticsTracker.trackScreen(312, "accueil", "equip_mobile", "equipement", null, contractId,
            if (UrlResolver.useSoshTheme) "Ki63rJDY" else "F4x7uCD5", null)
        // customerId receives the fragment's contractId and contractId receives usageCode, both
        // set before loadEquipment runs so the load sees them.
        viewModel.customerId = contractId
        viewModel.contractId = usageCode
        viewModel.loadEquipment()
    }
}
