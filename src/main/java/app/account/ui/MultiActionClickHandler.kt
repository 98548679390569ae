/*
 * Serves two callbacks, chosen by kind. Kind 0 logs an event and starts the account screen from
 * ProfileFragment. Any other kind reacts to a product state on EvsaZaRootFragment. Both loaded
 * states hide the progress bar and show the content layout. ERROR checks connectivity and closes
 * the activity. Every other value, null included, shows the progress bar over hidden content. The
 * handler always returns Unit.
 */
package app.account.ui

import android.view.View
import analytics4.AnalyticsTracker
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.diagnostics.EvsaZaViewModel
import app.util5.hide
import app.util5.show
import app.evsaza.EvsaZaRootFragment
import com.orange.mysosh.R

/**
 * kind 0 takes a ProfileFragment and a View. Any other kind takes a EvsaZaRootFragment and a
 * nullable ProductState.
 */
class MultiActionClickHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when(kind) {
            0 -> {
                target as ProfileFragment
                v as View
                AnalyticsTracker.trackEvent(
                    496,
                    "hp_compte",
                    "infos_de_contact",
                    "hp_compte",
                    "infos_de_contact",
                    null,
                    null,
                    null,
                )

                target.startActivity(
                    (ProviderRegistry.navigationProvider as DeeplinkIntentFactory)
                        .account(target.requireContext()),
                )
            }

            // EvsaZaRootFragment
            else -> {
                target as EvsaZaRootFragment
                // A null state matches neither named case and falls into the else branch, so it is
                // shown as loading.
                v as EvsaZaViewModel.ProductState?
                when (v) {
                    EvsaZaViewModel.ProductState.LB_3,
                    EvsaZaViewModel.ProductState.NOT_LB_3,
                    -> {
                        // Views are looked up on every call, and the safe calls make the update do
                        // nothing when the fragment has no view.
                        target.view?.findViewById<View>(R.id.fragment_evsaza_root_pb)?.hide()
                        target.view?.findViewById<View>(R.id.fragment_evsaza_root_ll)?.show()
                    }

                    EvsaZaViewModel.ProductState.ERROR -> {
                        target.checkInternetAccess()
                        // activity is null once the fragment is detached; in that case nothing is
                        // finished after the connectivity check.
                        target.activity?.finish()
                    }

                    else -> {
                        target.view?.findViewById<View>(R.id.fragment_evsaza_root_pb)?.show()
                        // INVISIBLE rather than GONE keeps the layout's space, so the screen does
                        // not reflow when the content is shown again.
                        target.view?.findViewById<View?>(R.id.fragment_evsaza_root_ll)?.visibility = View.INVISIBLE
                    }
                }
            }
        }
        return Unit
    }
}
