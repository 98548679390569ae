/*
 * Renders one pager page. It takes the page's HitResults, derives the index type, and tracks a tab
 * event when the page is the current one. It then picks the customer answers and passes them with
 * the query to SearchResults inside a top-aligned column. Being a PagerScope extension, it must be
 * called from a pager's page content.
 */
package app.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import analytics4.AnalyticsTracker
import com.orange.care.search.model.AnswerResults
import com.orange.care.search.model.HitResults
import com.orange.care.search.model.IndexType
import search.viewmodel.SearchViewModel
import java.util.LinkedHashMap

class SearchPagerContent(
    private val resultsList: List<HitResults>,
    private val pagerState: PagerState,
    private val isEligibleForCustomers: Boolean,
    private val customersResults: AnswerResults,
    private val customerAnswersState: State<Map<String, PossibleResponse>?>?,
    private val searchViewModel: SearchViewModel,
    private val query: String,
    private val showHeader: Boolean
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // page must be a valid index into resultsList, otherwise get throws.
        val results = resultsList.get(page)
        // A null index name is passed to fromIndexName as an empty string.
        val indexType = IndexType.fromIndexName(results.index ?: "")

        // Tracking runs in the composition body and only while page equals currentPage.
        if (page == pagerState.currentPage) {
            AnalyticsTracker.trackEvent(
                "onglet_moteur",
                indexType.title,
                "onglet_moteur_de_recherche",
                indexType.title
            )
        }

        // Eligible users get customersResults as a map. Others get the state's value, or an empty
        // LinkedHashMap when the state or its value is null.
        val customerAnswers = if (isEligibleForCustomers) customersResults.toMap()
        else customerAnswersState?.value ?: LinkedHashMap()
        indexType.title
        customerAnswers.size

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SearchResults(
                customerAnswers,
                indexType,
                searchViewModel,
                query,
                showHeader
            )
        }
    }
}
