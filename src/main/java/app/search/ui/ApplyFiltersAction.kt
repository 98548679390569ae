/*
 * Builds an analytics label from the chosen sort and the filter groups in use, and sends it. Then
 * copies the sort, price and filters into the view model, if there is one. Finally it raises the
 * loading flag and navigates. Every value is read from the states at the moment of invocation.
 */
package app.search.ui

import androidx.compose.runtime.MutableState
import analytics4.AnalyticsTracker
import com.orange.care.search.model.PriceType
import com.orange.care.search.model.SortType
import search.viewmodel.SearchViewModel

class ApplyFiltersAction(
    private val sortTypeState: MutableState<SortType>,
    private val filtersState: MutableState<MutableList<MutableList<String>>?>,
    private val searchViewModel: SearchViewModel?,
    private val priceTypeState: MutableState<PriceType>,
    private val isLoadingState: MutableState<Boolean>,
    private val navigate: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // The label starts with the sort code. Any sort not listed gives an empty string; for
        // example, PRICE_DESC gives prix_decroissants.
        var actionInput = when (sortTypeState.value) {
            SortType.RELEVANCE -> "pertinence"
            SortType.PRICE_ASC -> "prix_croissants"
            SortType.PRICE_DESC -> "prix_decroissants"
            else -> ""
        }

        val filters = filtersState.value
        // A group counts only if its first entry has the prefix. Suffixes are added in a fixed
        // order, with an underscore unless the label is still empty. For example, PRICE_ASC with
        // category and brand groups gives prix_croissants_categorie_marque, and an unlisted sort
        // with only a status group gives etat.
        if (filters != null && filters.any { it.firstOrNull().orEmpty().startsWith("category:") }) {
            actionInput += if (actionInput.isEmpty()) "categorie" else "_categorie"
        }
        if (filters != null && filters.any { it.firstOrNull().orEmpty().startsWith("brand:") }) {
            actionInput += if (actionInput.isEmpty()) "marque" else "_marque"
        }
        if (filters != null && filters.any { it.firstOrNull().orEmpty().startsWith("status:") }) {
            actionInput += if (actionInput.isEmpty()) "etat" else "_etat"
        }
        if (filters != null && filters.any { it.firstOrNull().orEmpty().startsWith("promotionType:") }) {
            actionInput += if (actionInput.isEmpty()) "promotion" else "_promotion"
        }
        if (filters != null && filters.any { it.firstOrNull().orEmpty().startsWith("connectivity:") }) {
            actionInput += if (actionInput.isEmpty()) "connectivite" else "_connectivite"
        }

        // The event is sent before the view model is touched, so it is tracked even when
        // searchViewModel is null.
        AnalyticsTracker.trackEvent(
            "filtrer_resultats",
            "valider_la_selection",
            "filtre_resultat_de_recherche",
            actionInput
        )

        searchViewModel?.apply {
            sortType.value = sortTypeState.value
        }
        searchViewModel?.apply {
            priceTypeState.value.toString()
            priceScale.value = priceTypeState.value
        }
        searchViewModel?.let {
            filtersState.value.toString()
            // With a view model present, a null filtersState is pushed as an empty selection.
            it.filters.value = filtersState.value ?: mutableListOf()
        }
        // The loading flag is already true when navigate() runs.
        isLoadingState.value = true
        navigate()
    }

}
