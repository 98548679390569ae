/*
 * Shows a menu page with two actions: requesting the store's in-app review, and opening a survey
 * URL read from remote config. On each resume it sends an analytics hit. If the session says
 * contracts must be reloaded, it fetches them and hands the result to ContractStateHandler.
 * Otherwise it inflates and wires the buttons directly.
 */
package app.contract3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import app.portfolio.otp.PortfolioViewModel
import app.config4.RemoteConfig
import app.util5.DebouncedClickListener
import app.util5.ReviewCompleteListener
import app.util5.ReviewRequester
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel

class RatingFragment : IcsProgressFragment() {
    /**
     * This view model is scoped to this fragment, while the reload flag is read from the one held
     * in AppSession.
     */
    private val contractsViewModel: PortfolioViewModel by viewModels()


    /**
     * Each call replaces the content view and attaches new listeners, so calling it on every
     * resume does not pile up handlers.
     */
    fun bindRatingButtons() {
        setContentView(R.layout.rating_view)
        contentView.findViewById<View>(R.id.rating_fragment_tv_rate).setOnClickListener(
                DebouncedClickListener { ratingRate() }
        )
        contentView.findViewById<View>(R.id.rating_fragment_tv_poll).setOnClickListener(
                DebouncedClickListener { ratingPoll() }
        )

        setContentShown(true, false)
    }

    /** "Noter l'application": the store's in-app review, shown on this activity. */
    private fun ratingRate() {
        // The review flow is requested here, and launching it is left to ReviewCompleteListener
        // once the request completes.
        val requester = ReviewRequester(requireActivity(), null)
        requester.reviewManager.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener(requester))
    }

    /** "Donner mon avis": the satisfaction survey page. */
    private fun ratingPoll() {
        // The survey URL is read from remote config on every click, so it reflects the latest
        // fetched value.
        LinkOpener(Link(browser = Browser(RemoteConfig.getString("help_survey_url")))).open(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // header title
        requireActivity().setTitle(R.string.menu_rating)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track(chapter1 = "menu", chapter2 = "notation_application")
        // Checks if the contracts must be reloaded
        when {
            AppSession.getContractsViewModel().isShouldReload -> {
                contractsViewModel.getContracts()
                // Removing old observers first keeps repeated resumes from stacking several
                // handlers on the same LiveData.
                contractsViewModel.contracts.removeObservers(this)
                contractsViewModel.contracts.observe(this, ContractStateHandler(this))
            }
            else -> bindRatingButtons()
        }
    }
}
