/*
 * Fragment that shows offer details in Compose. onCreateView reads the contract id and universe
 * from the arguments, sets the activity title and hosts the offer navigation screen. It then
 * starts loading the offer component in the view model. onResume sends a page-view analytics event
 * keyed by the same universe. Both steps depend on universe, which onCreateView always leaves
 * non-empty, defaulting to "MOBILE".
 */
package app.lanmezo

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.rememberNavController
import analytics4.AnalyticsTracker
import app.binding.ComposeBinding
import app.offer.OfferViewModel
import app.util5.CommonUi
import app.util5.ContractIds
import app.config4.UrlResolver
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.mysosh.R
import kotlinx.coroutines.launch

/**
 *This Fragment is an entry point used to display an lanmezo
 */
public class LanmeZoFragment : Fragment() {
    /**
     * Assigned in onCreateView before any use; reading it earlier throws, because the property is
     * lateinit.
     */
    public lateinit var binding: ComposeBinding

    /**
     * Set from the arguments bundle; it is copied into the view model and used as the tracking
     * contract id.
     */
    public var offerId: String? = null

    /**
     * Read by OfferBodyContent during composition and by onResume, so it must be set before either
     * runs.
     */
    public var universe: String? = null

    /**
     * The view model is scoped to this fragment, so it survives view recreation and its loaded
     * state outlives a single onCreateView.
     */
    public val viewModel: OfferViewModel by viewModels()

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val bundle = getArguments()
        offerId = ContractIds.getContractIdFromBundle(bundle)
        viewModel.offerId = (offerId)
        // With no arguments, universe keeps its previous value and is then normalized just below.
        if (bundle != null) {
            universe = bundle.getString("UNIVERSE", "MOBILE")
        }
        // The mobile title is the fallback, so an unrecognized universe such as "FOO" still gets
        // the mobile detail title.
        var title = R.string.o2_offer_mobile_detail

        // Covers a null bundle and an explicitly empty "UNIVERSE" string. The getString default
        // covers only a missing key or null value, so "" would otherwise reach the when below.
        if (TextUtils.isEmpty(universe)) {
            universe = "MOBILE"
        }

        when (universe) {
            "XGHOME" -> title = R.string.o2_offer_4ghome_detail
            "INTERNET" -> title = R.string.o2_offer_internet_detail
            "PHONE" -> title = R.string.o2_offer_fixe_detail
            "TV" -> title = R.string.o2_offer_tv_detail

            "MOBILE" -> title = R.string.o2_offer_mobile_detail
        }

        requireActivity().setTitle(title)

        val binding1: ComposeBinding = ComposeBinding.inflate(
            inflater,
            container,
            false,
        )

        binding = binding1
        (getActivity() as BottomNavigationActivity).setHomeAsBackAction()
        val isDark = CommonUi.isDarkThemeEnabled(requireContext())
        viewModel.offerDetailsState.toString()
        // isDark is passed as the third OfferBodyContent argument.
        binding.composeView.setContent {
            val navController = rememberNavController()
            Scaffold {
                OfferBodyContent(navController, this@LanmeZoFragment, isDark)(it)
            }
        }

        // universe is a mutable property, so the elvis gives a non-null local for the call. After
        // the normalization above it always resolves to universe itself.
        val universe2 = universe ?: "MOBILE"
        val cid = viewModel.offerId
        // Without a contract id nothing is loaded, and the detail screen stays on its initial
        // empty result.
        if (cid != null) {
            // The load runs in viewModelScope, so it continues across view destruction until the
            // view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.loadComponentResource(cid, universe2)
            }
        }
        return binding.root
    }

    /**
     * Tracking runs on every resume, so coming back to this fragment sends the event again.
     */
    public override fun onResume() {
        super.onResume()

        // TV and XGHOME share the mobile page type; any other universe sends an empty chapter2.
        val type2 = when (universe) {
            "MOBILE", "XGHOME", "TV" -> "oo_ficheoffre_mobile"
            "PHONE" -> "oo_ficheoffre_fixe"
            "INTERNET" -> "oo_ficheoffre_internet"
            else -> ""
        }

        val cid = offerId

        // The tracking id depends on both the universe and the Sosh theme flag. TV and unknown
        // universes get null.
        val universe2 = when (universe) {
            "MOBILE", "XGHOME" ->
                if (UrlResolver.useSoshTheme) {
                    "AvuM6Obl"
                } else {
                    "OomAujKe"
                }

            "PHONE" -> if (UrlResolver.useSoshTheme) {
                "yEpX8Zgw"
            } else {
                "ZjlFi528"
            }

            "INTERNET" -> if (UrlResolver.useSoshTheme) {
                "lAyeSIEB"
            } else {
                "K6EQjKvi"
            }

            else -> null
        }

        AnalyticsTracker.track(
            tagId = 312,
            chapter1 = "page_fiche",
            chapter2 = type2,
            chapter3 = "offre_options",
            chapter4 = null,
            contractId = cid,
            trackingId = universe2,
            extras = null,
        )
    }
}
