/*
 * Hosts the offer screen in a fragment. On view creation it reads the contract id and three
 * boolean flags from its arguments, gives the id to the view model and shows OfferScreen in a
 * Compose view for the contract found in the session. On each resume it starts loads of offer
 * details, installed options and eligible options, then opens a webview for whichever 5G flag is
 * set and clears that flag. The fragment is passed into the composition, so child content reads
 * viewModel, contractId and changeOfferLink and calls onLinkClick.
 */
package app.valrerex

import session.getContractsViewModel
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.link.LinkOpener
import app.binding.ComposeBinding
import app.offer.OfferViewModel
import androidx.navigation.compose.rememberNavController
import app.theme.AppTheme
import com.orange.care.portfolio.model.ContractItem
import com.orange.ob1.compose.ui.theme.OB1Colors
import kotlinx.coroutines.launch
import app.config4.UrlResolver
import app.util5.CommonUi
import app.util5.ContractIds
import session.AppSession

class OfferFragment : Fragment() {

  /**
   * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var binding: ComposeBinding

  val viewModel: OfferViewModel by viewModels()
  /**
   * Stays null when the arguments carry no id, and then every load in onResume is skipped.
   */
  var contractId: String? = null
  /**
   * These flags default to false and are only set from arguments that contain their key.
   */
  var changeOfferLink = false
  var discover5G = false
  var inscriptionDiscover5G = false

  @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    contractId = ContractIds.getContractIdFromBundle(arguments)
    // onCreateView runs before onResume, so the id is in place when onResume uses offerId to start
    // the loads.
    viewModel.offerId = contractId

    val args = arguments
    // Each key is removed once read, so a later view creation on the same fragment finds no key
    // and cannot set the flag back to true after onResume has cleared it.
    if (args != null && args.containsKey(ARGS_CHANGE_OFFER_LINK)) {
      changeOfferLink = args.getBoolean(ARGS_CHANGE_OFFER_LINK,  /* defaultValue = */false)
      arguments?.remove(ARGS_CHANGE_OFFER_LINK)
    }
    if (args != null && args.containsKey(ARGS_DISCOVER_5G)) {
      discover5G = args.getBoolean(ARGS_DISCOVER_5G,  /* defaultValue = */false)
      arguments?.remove(ARGS_DISCOVER_5G)
    }
    if (args != null && args.containsKey(ARGS_INSCRIPTION_DISCOVER_5G)) {
      inscriptionDiscover5G = args.getBoolean(ARGS_INSCRIPTION_DISCOVER_5G,  /* defaultValue = */false)
      arguments?.remove(ARGS_INSCRIPTION_DISCOVER_5G)
    }

    // attachToParent is false because the fragment manager attaches the returned root itself.
    binding = ComposeBinding.inflate(inflater, container, false)

    (activity as BottomNavigationActivity).setHomeAsBackAction()

    val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())
    val offerDetails = viewModel.offerDetailsState.toString()
    // If no contract matches, this is null, and SuspendedContractContent then shows the normal
    // offer content.
    val contract = AppSession.getContractsViewModel().findContractItem(contractId)

    // The lambda captures the theme and contract computed here and does not look them up again.
    binding.composeView.setContent {
      OfferScreen(isDarkTheme, contract, this@OfferFragment)
    }

    return binding.root
  }

  override fun onResume() {
    // Each load runs in its own coroutine on the view model's scope, so one load does not wait for
    // another, and the loads continue after this view is destroyed.
    viewModel.offerId?.let { id ->
      viewModel.viewModelScope.launch { viewModel.loadOfferDetails(id) }
    }
    viewModel.offerId?.let { id ->
      viewModel.viewModelScope.launch { viewModel.loadInstalledOptions(id) }
    }
    viewModel.offerId?.let { id ->
      viewModel.viewModelScope.launch { viewModel.loadEligibleOptions(id) }
    }

    // The flag is reset after the page opens, so a later resume does not open it again.
    if (inscriptionDiscover5G) {
      LinkOpener(
        link = Link(
          webview = Webview(
            url = "https://webview.myaccount.example/offre-options/$contractId/inscription-decouverte-5g${if (UrlResolver.useSoshTheme) "-sosh" else ""}",
            title = "Inscription Découverte 5G"
          )
        )
      ).open(requireContext())
      inscriptionDiscover5G = false
    }
    // When both flags are set, both pages open on the same resume, enrolment first and discovery
    // second.
    if (discover5G) {
      LinkOpener(
        link = Link(
          webview = Webview(
            url = "https://webview.myaccount.example/offre-options/$contractId/decouverte-5g${if (UrlResolver.useSoshTheme) "-sosh" else ""}",
            title = "Découverte 5G"
          )
        )
      ).open(requireContext())
      discover5G = false
    }
    super.onResume()
  }

  /** Opens the in-app route of the given link root for this contract. */
  fun onLinkClick(root: LinkRoot) {
    // Passing contractId lets the opener resolve the in-app route for this contract.
    LinkOpener(Link(inApp = root.route)).open(requireContext(), contractId = contractId)
  }

  companion object {
    /**
     * This key is public, while the other two keys are private to the class.
     */
    const val ARGS_DISCOVER_5G = "DISCOVER_5G"
    private const val ARGS_INSCRIPTION_DISCOVER_5G = "INSCRIPTION_DISCOVER_5G"
    private const val ARGS_CHANGE_OFFER_LINK = "CHANGE_OFFER_LINK"
  }
}

/**
 * The offer screen inside the app theme: a scaffold on the screen background whose body is chosen
 * by SuspendedContractContent from the contract's suspension state.
 */
@Composable
fun OfferScreen(isDarkTheme: Boolean, contract: ContractItem?, fragment: OfferFragment) {
  // The nav controller is remembered, so the same controller is kept across recompositions of this
  // theme content.
  AppTheme(isDarkTheme) {
    val navController = rememberNavController()
    Scaffold(backgroundColor = OB1Colors.screenBackground) {
      // A new SuspendedContractContent is built on each recomposition and is given the scaffold's
      // padding.
      SuspendedContractContent(contract, fragment, navController)(it)
    }
  }
}
