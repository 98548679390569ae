/*
 * Shows the offer detail screen in a Compose view hosted by a fragment. The contract id from the
 * arguments is handed to the view model before the view is built, and each resume reloads the
 * installed options for it in the view model's scope.
 */
package app.home.nav

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.orange.care.core.ui.BottomNavigationActivity
import app.binding.ComposeBinding
import kotlinx.coroutines.launch
import app.offer.OfferViewModel
import app.o2.actions.OfferDetailScreen
import app.util5.CommonUi
import app.util5.ContractIds

/**
 * Fragment affichant le détail de l'offre O2.
 */
class OfferFragment : Fragment() {

	lateinit var binding: ComposeBinding
	var offerId: String? = null
	private val viewModel: OfferViewModel by viewModels()

	// le padding du Scaffold n'est pas utilisé par le contenu
	@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		// Null when the arguments carry no contract id; onResume then loads nothing.
		offerId = ContractIds.getContractIdFromBundle(arguments)

		(activity as BottomNavigationActivity?)!!.setHomeAsBackAction()

		viewModel.offerId = offerId

		binding = ComposeBinding.inflate(inflater, container, false)

		(activity as BottomNavigationActivity?)!!.setHomeAsBackAction()

		// Read once here and captured by the content lambda, so a theme change shows only when the
		// view is created again.
		val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())
		binding.composeView.setContent {
			ScaffoldStandard(isDarkTheme) {
				OfferDetailScreen(viewModel)
			}
		}

		return binding.root
	}

	override fun onResume() {
		viewModel.offerId?.let {
			viewModel.viewModelScope.launch { viewModel.loadInstalledOptions(it) }
		}
		super.onResume()
	}
}
