/*
 * Handles each ApiResult2 state emitted for the suspended contract's offer screen. Empty and
 * Loading show the activity's waiting indicator. Success may hide it, builds the offer
 * RecyclerView and adapter on the first data and refreshes the adapter after that, then may scroll
 * to the options title and open a pending change-offer link. Failure hides the indicator and shows
 * an error only while no list exists. The fragment's recyclerView and itemAdapter fields mark that
 * setup already happened, so later emissions reuse them.
 */
package app.recycler

import analytics4.AnalyticsTracker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.billing.ErableException
import app.config4.UrlResolver
import app.model.holders.TitleHolder
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.LanmeZo
import com.orange.mysosh.R
import o2.offer.OfferAdapter

class OfferUiStateFunction(
    @JvmField val fragment: SuspendedContractFragment,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        val state = it as ApiResult2<*>?
        when (state) {
            is ApiResult2.Empty, ApiResult2.Loading -> {
                (fragment.getActivity() as? BaseActivity)?.setPatienceVisible(true)
            }
            is ApiResult2.Success -> {
                // The indicator is hidden when the data came from the network or is not cached; a
                // cached result from any other source leaves it visible.
                if (state.source == DataSource.NETWORK || !state.cached) {
                    (fragment.getActivity() as? BaseActivity)?.setPatienceVisible(false)
                }
                val value = state.data as LanmeZo?
                if (fragment.recyclerView == null) {
                    fragment.setContentView(R.layout.view_offer)
                    val view = fragment.contentView.findViewById<RecyclerView>(R.id.offer_rv)
                    fragment.recyclerView = view
                    if (view != null) {
                        view.layoutManager = LinearLayoutManager(fragment.getActivity())
                    }

                    AnalyticsTracker.sendContractEvent(
                        312,
                        "hp_rubrique",
                        "offreoptions_accueil",
                        "offre_options",
                        null,
                        fragment.contractViewModel.contractId,
                        if (UrlResolver.useSoshTheme) "p5ADTfsS" else "KKb1jvJc",
                        null,
                    )
                }

                val adapter = fragment.itemAdapter
                if (adapter == null) {
                    // The adapter needs non-null data, contract id and recyclerView; any of them
                    // being null throws NullPointerException here.
                    val newAdapter = OfferAdapter(
                        fragment.requireActivity(),
                        value!!,
                        fragment.contractViewModel.contractId!!,
                        fragment.recyclerView!!,
                        fragment.contractViewModel,
                        fragment.getViewLifecycleOwner(),
                    )
                    fragment.itemAdapter = newAdapter
                    // Stable ids are enabled before the adapter is attached, because RecyclerView
                    // rejects this change once the adapter has observers.
                    newAdapter.setHasStableIds(true)
                    fragment.recyclerView!!.adapter = fragment.itemAdapter
                } else {
                    // Later Success emissions keep the same adapter and only push the new offer
                    // data into it.
                    adapter.refreshOffer(value!!)
                }

                if (fragment.autoScrollOption) {
                    // Position of the options section title, or -1 when there is no adapter.
                    val items = fragment.itemAdapter?.items
                    val index = if (items != null) {
                        // When no title matches, firstOrNull gives null and indexOf then searches
                        // for null, which gives -1 unless the list holds a null item.
                        items.indexOf(
                            items.firstOrNull { item ->
                                item is TitleHolder &&
                                    item.label == fragment.getContext()?.getString(R.string.o2_subtitle_options)
                            },
                        )
                    } else {
                        -1
                    }

                    val currentItems = fragment.itemAdapter?.items
                    // The index is checked against the current list before scrolling: with 8 items
                    // and the options title at 5, the scroller targets 5, while -1 skips
                    // scrolling.
                    if (currentItems != null && index >= 0 && index < currentItems.size) {
                        // This instance serves as the smooth scroller; it gets the title index as
                        // its target and is run by the RecyclerView's current layout manager.
                        val smoothScroller = NoVerticalSnapLayoutManager(fragment.getContext())
                        smoothScroller.targetPosition = index
                        fragment.recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                }
                // Content is shown on every Success, after the list is built or refreshed.
                fragment.setContentShown(true, true)

                if (fragment.changeOfferLink && value.changeOfferLink != null) {
                    // The flag is cleared before opening, so the link opens once rather than on
                    // every later Success.
                    fragment.changeOfferLink = false
                    LinkOpener(value.changeOfferLink).open(
                        fragment.requireContext(),
                        "votre_offre",
                        "recharger",
                        "offreoptions_accueil",
                        null,
                        contractId = fragment.contractId,
                    )
                }
            }
            is ApiResult2.Failure -> {
                (fragment.getActivity() as? BaseActivity)?.setPatienceVisible(false)
                state.cause.toString()
                // Once a list exists, a failure keeps the offer already shown instead of replacing
                // it with an error state.
                if (fragment.recyclerView == null) {
                    var btnLabel: String? = null
                    // For an ErableException the button label takes userMessage and the label
                    // takes userSubMessage; any other cause leaves both null.
                    var label = (state.cause as? ErableException)?.let { exception ->
                        btnLabel = exception.userMessage
                        exception.userSubMessage
                    }
                    fragment.showErrorState(btnLabel, label, false)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
