package app.account.ui

import analytics4.AnalyticsTracker
import android.view.View
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import state2.o_2
import session.AppSession
import session.getContractsViewModel

/**
 * Dispatches on kind. 0 handles a profile-fragment click and returns nothing useful. Any other
 * value appends to the list and returns whether it did.
 */
internal class ActionHandler(private val target: Any, private val kind: Int) : (Any) -> Any? {
    override fun invoke(param: Any): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as ProfileFragment
                val view = param as View
                // The event is sent before navigation and reads the title currently shown in the
                // fragment's layout.
                AnalyticsTracker.trackEvent(
                    432,
                    "ancrage_compte_votre_application",
                    fragment.viewBinding.contentLayout.tvTitle.text.toString(),
                    "anti_spam_appels_ancrage_compte",
                    "anti_spam_appels",
                    AppSession.getContractsViewModel().selectedCid,
                    null,
                    null,
                )
                (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).run {
                    fragment.startActivity(antiSpamHome(fragment.requireContext()))
                }
            }
            else -> {
                val state = target as o_2
                val list = param as MutableList<Any?>
                // Returns true only when d() is non-null and a value was appended; otherwise the
                // list is untouched.
                if (state.s.d() != null) {
                    list.add(state.s.d()!!.a)
                    true
                } else {
                    false
                }
            }
        }
    }
}
