/*
 * Shows the confirmation screen after restrictions are lifted. The title is set once the activity
 * exists, and the default button leads to the authenticated dashboard. Each resume logs the page
 * view and marks account and contract data for reload.
 */
package app.appointment.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import analytics4.AnalyticsTracker
import com.orange.mysosh.R
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import app.util5.ClickBinder

class VimConfirmFragment : Fragment(), LifecycleObserver {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(R.string.vim_confirm_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so layout parameters from a container are not applied to the
        // root view.
        val view = inflater.inflate(R.layout.vim_confirm_fragment, null)
        ClickBinder.bind(view.findViewById<View>(R.id.ob1_feedback_view_bt_defaultAction)) { home() }
        return view

    }

    private fun home() {
        startActivity(ProviderRegistry.getNavigationProvider().dashboardWithAuthent(requireContext(), true))
    }

    override fun onResume() {
        super.onResume()
        // The last-but-one argument switches between two fixed codes depending on
        // UrlResolver.useSoshTheme.
        AnalyticsTracker.trackPage(
                381,
                null,
                "confirmation_levee_restrictions",
                null,
                null,
                null,
                if (UrlResolver.useSoshTheme) "Wl0exNjW" else "iSvXf2yV",
                null
        )
        with(AppSession) {
            // reload the cached account data
            links["account"]?.let { it.onRefresh() }
            // Runs on every resume, not only the first, so returning to this screen requests fresh
            // contract data each time.
            getContractsViewModel().mustReload()
        }
    }
}
