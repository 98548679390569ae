/*
 * Fragment showing the service detail list for one offer option, built from an EditorialContent.
 * onCreateView reads the contract id, option code and content from the arguments. onResume either
 * loads the offer through O2ViewModel, whose results OfferResultHandler writes back into these
 * fields before calling showServices or showError, or shows the passed content directly.
 * showServices swaps in the list layout and reuses the adapter, while showError swaps in a generic
 * error view. A non-null recyclerView marks that the list is on screen.
 */
package app.o2.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.ContractManagerHub
import app.config4.UrlResolver
import app.offer.O2ViewModel
import app.util5.ContractIds
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.o2.model.o2.EditorialContent
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import ui.service.ServiceDetailAdapter

class O2ServiceFragment : IcsProgressFragment() {

    var offerId: String? = null
    var optionCode: String? = null
    var editorialContent: EditorialContent? = null
    var recyclerView: RecyclerView? = null
    var adapter: ServiceDetailAdapter? = null

    /**
     * Resolved through .value, so the view model is created on first use in onResume.
     */
    val viewModelLazy = viewModels<O2ViewModel>()

    fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)
        val view: View? = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        (view as Ob1FeedbackView).setTitleOrGenericMessage(title)
        view.setDescriptionOrGenericMessage(description)
        setContentShown(true, true)
    }

    fun showServices() {

        setContentView(R.layout.o2_service_fragment)

        val rvOffers = requireView().findViewById<RecyclerView>(R.id.o2_service_rv)
        recyclerView = rvOffers
        rvOffers?.layoutManager = LinearLayoutManager(activity)

        // Throws if offerId is null or no manager exists for it; a null offer leads to the error
        // view below.
        val offer = ContractManagerHub.getManager(offerId!!)!!.offer

        // A reused adapter keeps its earlier content, so it is refreshed and attached to the newly
        // inflated RecyclerView.
        if (adapter == null) {
            adapter = ServiceDetailAdapter(requireActivity(), editorialContent, recyclerView!!)
            recyclerView?.adapter = adapter
        } else {
            adapter!!.setContent(editorialContent!!)
            adapter!!.notifyDataSetChanged()
            recyclerView?.adapter = adapter
        }

        // The list stays only when the cached offer has catalog details; otherwise the error view
        // replaces it.
        if (offer?.catalogDetails != null) {
            setContentShown(true, true)
            return
        }

        showError(null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        offerId = ContractIds.getContractIdFromBundle(arguments)
        if(arguments!=null) {
            optionCode = requireArguments().getString("OPTION_CODE_KEY")
            editorialContent =
                requireArguments().getSerializable("EDITORIAL_CONTENT_KEY") as EditorialContent?
        }
        val activity = activity as BottomNavigationActivity?
        activity!!.setHomeAsBackAction()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {

        super.onResume()

        if(optionCode!=null) {
            // loadOffer may swap in a new LiveData, so this view's observer is removed first
            viewModelLazy.value.offer.removeObservers(viewLifecycleOwner)
            viewModelLazy.value.currentId = offerId
            viewModelLazy.value.loadOffer()

            val handler = OfferResultHandler(this)
            viewModelLazy.value.offer.observe(viewLifecycleOwner) { result ->
                handler.invoke(result)
            }
        }else if (recyclerView == null && editorialContent != null) {
            showServices()
        }

        val trackingId = if (UrlResolver.useSoshTheme) "ANALYTICS_APP_ID_1" else "ANALYTICS_APP_ID_2"
        AnalyticsTracker.track(312, "page_fiche", "oo_fiche_service", "offre_options", null, offerId, trackingId, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a later onResume or handler result rebuilds the list in the new view.
        recyclerView = null
    }
}
