/*
 * Handles a checkbox change for one value. It stores the new checkbox state and tracks the choice.
 * It then toggles the "category:value" entry in filtres, swaps this category's group in grouped
 * for a fresh copy of filtres, and publishes grouped through filtersState.
 */
package app.search.ui

import androidx.compose.runtime.MutableState
import analytics4.AnalyticsTracker
import com.orange.ob1.compose.components.CheckboxsState

class FilterToggleHandler(
    private val categoryName: String,
    private val value: String,
    private val filtres: MutableList<String>,
    private val grouped: MutableList<MutableList<String>>?,
    private val filtersState: MutableState<MutableList<MutableList<String>>?>,
    private val state: MutableState<CheckboxsState>
) : (CheckboxsState) -> Unit {

    override fun invoke(state2: CheckboxsState) {
        state.value = state2

        AnalyticsTracker.trackEvent(
            "filtre_resultats",
            "choix_type",
            "filtre_resultat_de_recherche",
            "$categoryName:$value"
        )

        val filterParam = "$categoryName:$value"
        // A second call with the same value removes the entry that the first call added.
        if (filtres.contains(filterParam)) {
            filtres.remove(filterParam)
        } else {
            filtres.add(filterParam)
        }

        // When grouped is empty, the copy becomes its first group. When grouped is null, nothing
        // is added and filtersState is set to null.
        if (grouped.isNullOrEmpty()) {
            filtres.toString()
            grouped?.add(filtres.toMutableList())
        } else {
            // The category's group is found by the prefix of its first entry and is replaced
            // rather than added again. A separate copy is stored, so later changes to filtres
            // don't alter the published groups.
            val query = grouped.firstOrNull { it.firstOrNull().orEmpty().startsWith("$categoryName:") }
            if (query != null) {
                filtres.toString()
                grouped.remove(query)
                grouped.add(filtres.toMutableList())
            } else {
                filtres.toString()
                grouped.add(filtres.toMutableList())
            }
        }
        filtersState.value = grouped
    }

}
