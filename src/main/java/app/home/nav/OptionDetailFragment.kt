/*
 * Hosts the option detail screen in a fragment. onCreateView reads the contract id and installed
 * option from the arguments and hands the id to the view model. It also sets a ComposeView whose
 * content renders ResponseOptionScreen. The activity title follows the view model's errorState,
 * and onResume loads the offer, so the offer is fetched again each time the fragment resumes.
 */
package app.home.nav

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.rememberNavController
import app.offer.OfferViewModel
import app.util5.CommonUi
import app.util5.ContractIds
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.mysosh.R
import app.binding.ComposeBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OptionDetailFragment : Fragment() {

    private lateinit var binding: ComposeBinding
    var offerId: String? = null
    var installedOption: String? = null
    val offerViewModel: OfferViewModel by viewModels()

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        offerId = ContractIds.getContractIdFromBundle(arguments)
        if (arguments != null) {
            val bundle = requireArguments()
            // If the key is absent, installedOption stays null; it reaches the screen as
            // summaryStoreKey.
            installedOption = bundle.getString("INSTALLED_OPTION_KEY")
        }
        // This must be set here, before onResume, because onResume reads offerId back from the
        // view model to start the load.
        offerViewModel.offerId = offerId
        binding = ComposeBinding.inflate(inflater, container, false)
        val act = activity
        (act as BottomNavigationActivity?)!!.setHomeAsBackAction()
        val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())
        // Collection is tied to the view lifecycle. A null error title restores the default option
        // detail title.
        viewLifecycleOwner.lifecycleScope.launch {
            offerViewModel.errorState.collectLatest { errorTitle: String? ->
                requireActivity().title =
                    errorTitle ?: getString(R.string.o2_option_mobile_detail)
            }
        }
        binding.composeView.setContent {
            UsageSelectorContent(this, isDarkTheme)
        }
        return binding.root
    }

    override fun onResume() {
        val viewModel = offerViewModel
        val id = viewModel.offerId
        if (id != null) {
            // The load is skipped when no contract id was found. It runs in the view model scope,
            // so it is not cancelled when the view is destroyed.
            viewModel.viewModelScope.launch { viewModel.loadOffer(id) }
        }
        super.onResume()
    }

    @Composable
    private fun UsageSelectorContent(o2OptionFragment: OptionDetailFragment, isDarkTheme: Boolean) {
        ResponseOptionScreen(
            navController = rememberNavController(),
            lanmeZoVM = o2OptionFragment.offerViewModel,
            screenName = null,
            summaryStoreKey = o2OptionFragment.installedOption,
            globalBack = null,
        )
    }
}
