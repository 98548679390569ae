/*
 * Chooses a branch by kind and casts target to the type that branch needs. Kind 0 tracks the tap
 * before showing filters. Any other kind passes a link's fragment to v0_2.a and returns the list
 * and text it produced. A target of the wrong type fails with ClassCastException.
 */
package app.search.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import analytics4.AnalyticsTracker
import app.nav.v0_2

/**
 * Kind 0 tracks the sort-and-filter tap and sets the given state to true;
 * any other kind parses the URI fragment of the given link pattern.
 */
class SearchCallback(private val target: Any?, private val kind: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val showFilters = target as MutableState<Boolean>
                AnalyticsTracker.trackEvent(
                    "filtre_resultats",
                    "trier_et_filtrer",
                    "produits_resultat_de_recherche",
                    "trier_et_filtrer"
                )
                // The event is already tracked when the state turns true.
                showFilters.value = true
                return Unit
            }
            else -> {
                val uriPattern = (target as v0_2).a
                // Returns null when the pattern is null or has no fragment, such as a pattern
                // without "#". Otherwise it returns a Pair of the argument list and the builder's
                // text.
                if (uriPattern != null) {
                    val uri = Uri.parse(uriPattern)
                    if (uri.fragment != null) {
                        val args = ArrayList<String>()
                        val fragment = Uri.parse(uriPattern).fragment
                        val builder = StringBuilder()
                        v0_2.a(fragment!!, args, builder)
                        return args to builder.toString()
                    }
                }
                return null
            }
        }
    }
}
