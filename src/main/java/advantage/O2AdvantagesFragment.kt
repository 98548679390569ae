/*
 * Shows a contract's advantages. The offer id comes from the fragment arguments into the view
 * model, and each resume looks up that contract's manager and reuses or rebuilds its cached
 * advantages request. The resulting LiveData is stored in the view model and observed with the
 * view lifecycle, and AdvantageResultHandler receives each result. showError swaps the content for
 * the generic error layout.
 */
package advantage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.advantages.AdvantagesAdapter
import app.appointment.model.ApiResult2
import app.cache.ContractManagerHub
import app.config4.UrlResolver
import app.util5.ContractIds
import app.contract.AdvantageUpdater
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.o2.model.o2.O2ResponseAdvantage
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import kotlinx.coroutines.launch

class O2AdvantagesFragment : IcsProgressFragment() {
  @JvmField var recyclerView: RecyclerView? = null

  @JvmField var adapter: AdvantagesAdapter? = null
  @JvmField var advantageResponse: O2ResponseAdvantage? = null
  private val viewModel: AdvantagesViewModel by viewModels()

  fun showError(titleMessage: String?, descMessage: String?) {
    setContentView(R.layout.fragment_generic_error)
    with(requireView()) {
      findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback).apply {
        setTitleOrGenericMessage(titleMessage)
        setDescriptionOrGenericMessage(descMessage)
      }
    }
    setContentShown(true, true)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // A null id from the arguments makes onResume skip loading, though it still observes the view
    // model's LiveData.
    viewModel.offerId = ContractIds.getContractIdFromBundle(arguments)
    (activity as BottomNavigationActivity?)?.setHomeAsBackAction()
    requireActivity().setTitle(R.string.o2_advantages_title)
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    AnalyticsTracker.trackScreen(
      312, "avantages", "oo_avantages", "offre_options", null, viewModel.offerId,
      if (UrlResolver.useSoshTheme) "xrRKlmVG" else "mfIJ4hO6", null
    )

    // Without an offer id no request is made, and the observer below stays on the view model's
    // current LiveData.
    viewModel.offerId?.let {
      viewModel.viewModelScope.launch {
        var advantages: LiveData<ApiResult2<O2ResponseAdvantage>>? = null
        val manager = ContractManagerHub.getManager(it)
        // With no manager for this id, advantages stays null and the view model keeps its previous
        // LiveData.
        if (manager != null) {
          // Reuse the cached request unless a reload is required
          if (manager.advantageLiveData == null || manager.isShouldReload) {
            // The LiveData is stored on the manager, so later resumes for the same contract share
            // it until isShouldReload is set.
            manager.advantageLiveData = manager.performGetOperation(manager::advantage, AdvantageUpdater(manager)::invoke) {
              manager.api.getAdvantages(manager.contractId)
            }
          }
          advantages = manager.advantageLiveData!!
        }
        // The cast assumes the manager's LiveData is a MutableLiveData, because the view model
        // field is typed that way.
        advantages?.let { viewModel.advantagesLiveData = it as MutableLiveData<ApiResult2<O2ResponseAdvantage>> }
      }
    }

    // onResume runs on every return to the screen, so old observers are removed first to avoid
    // delivering each result twice.
    viewModel.advantagesLiveData.removeObservers(viewLifecycleOwner)
    // Attaches to whichever LiveData the field holds when this line runs.
    viewModel.advantagesLiveData.observe(viewLifecycleOwner, AdvantageResultHandler(this)::invoke)
  }
}
