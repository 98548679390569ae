/*
 * Renders the search results screen from a view model's state flows. SearchScreen turns the search
 * result state into a loading indicator, an error panel, nothing, or AnswerList. AnswerList draws
 * a scrollable tab row and a horizontal pager with one page per index group, and each page is
 * drawn by SearchResults. SearchResults picks that group's results, maps shop indexes to the
 * chosen sort, opens the filter sheet, and lists the hits or shows NoResults. The filter sheet and
 * SearchStateEffect share the loadMore flag: the sheet sets it, and the effect reruns the search
 * and resets it.
 */
package app.search.ui

import android.annotation.SuppressLint
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.orange.care.search.model.AnswerResults
import com.orange.care.search.model.Hit
import com.orange.care.search.model.HitResults
import com.orange.care.search.model.HitSimpleLink
import com.orange.care.search.model.IndexType
import com.orange.care.search.model.SortType
import com.orange.ob1.compose.components.OB1Feedback
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1IconButton
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Typo
import app.navigation.links.AppConfig
import com.orange.mysosh.R
import kotlinx.coroutines.launch
import app.ui.status.showLoadingIndicator
import app.appointment.model.ApiResult2 as Resource
import separator.SeparatorLine
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import search.viewmodel.SearchViewModel

/**
 * Three index groups: a shop group with 30 hits, an assistance group with 250 hits and a
 * customer-area group with 20 hits and no hit list. If AnswerList draws these as tabs, the 250
 * count is above 99 and shows as "99+".
 */
private val sampleResults = AnswerResults(
    arrayListOf(
        HitResults(
            index = IndexType.SHOP_RELEVANT.indexName,
            message = "Message 3",
            nbHits = 30,
            hits = listOf(
                Hit(
                    title = "Assistance 1 avec un titre enorme qui dépasse",
                    resume = "Description de l'assistance 1",
                    url = "https://example.com/assistance1",
                    siteLinks = listOf(HitSimpleLink("Lien 1", "https://example.com/lien1"), HitSimpleLink("Lien 2", "https://example.com/lien2"))
                ),
                Hit(
                    title = "Assistance 2",
                    resume = "Description de l'assistance 2",
                    url = "https://example.com/assistance2"
                )
            )
        ),
        HitResults(
            index = IndexType.ASSISTANCE.indexName,
            message = "Message 1",
            nbHits = 250,
            hits = listOf(
                Hit(
                    title = "Assistance 1 avec un titre enorme qui dépasse",
                    resume = "Description de l'assistance 1",
                    url = "https://example.com/assistance1",
                    siteLinks = listOf(HitSimpleLink("Lien 1", "https://example.com/lien1"), HitSimpleLink("Lien 2", "https://example.com/lien2"))
                ),
                Hit(
                    title = "Assistance 2",
                    resume = "Description de l'assistance 2",
                    url = "https://example.com/assistance2"
                )
            )
        ),
        HitResults(
            index = IndexType.ESPACE_CLIENT.indexName,
            message = "Message 2",
            nbHits = 20
        )
    )
)

/**
 * Renders exactly one branch per state of searchResult, and Empty draws nothing at all.
 */
@Composable
fun SearchScreen(searchViewModel: SearchViewModel, query: String?, expanded: Boolean) {
    val viewContent = searchViewModel.searchResult.collectAsStateWithLifecycle()
    when (viewContent.value) {
        is Resource.Loading -> {
            showLoadingIndicator()
        }

        is Resource.Failure -> {
            ErrorContent()
        }

        is Resource.Empty -> {}

        is Resource.Success -> {
            // Because showLoadMore is false, AnswerList ignores the data passed here and builds
            // its tabs from the view model's resultsMapFlow.
            AnswerList((viewContent.value as Resource.Success<AnswerResults>).data, searchViewModel, query, false, expanded)
        }
    }
}


/**
 * Draws one pager page: an optional filter banner and sheet, then either NoResults or a lazy list
 * of hits. Without a viewModel it falls back entirely to hitResultMap, and sorting, filtering and
 * reloading do nothing.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun SearchResults(
hitResultMap: Map<String, HitResults>,
indexType: IndexType,
viewModel: SearchViewModel?,
    query: String?,
    expanded: Boolean
) {

    val sortTypeStateFlow = viewModel?.sortTypeFlow?.collectAsStateWithLifecycle()
    val filtersStateFlow = viewModel?.filters?.collectAsStateWithLifecycle()
    var showFilter = remember { mutableStateOf(false) }
    // remember has no key, so later changes to the indexType parameter do not reset this value;
    // only the sort mapping below changes it.
    var currentIndexType = remember { mutableStateOf(indexType) }


    var selectedShopList = remember {
        mutableStateOf(SnapshotStateList<String>())
    }

    var loadMore = remember {
        mutableStateOf(false)
    }

    // Sorting only applies to product indexes
    if (currentIndexType.value.product) {
        // For example, PRICE_DESC switches a product index to SHOP_PRICE_DES. Writing the value it
        // already holds does not trigger another recomposition under the default equality policy.
        // A null sort type, which happens when there is no viewModel, leaves the index unchanged.
        when (sortTypeStateFlow?.value) {
            SortType.PRICE_ASC -> currentIndexType.value = IndexType.SHOP_PRICE_ASC
            SortType.PRICE_DESC -> currentIndexType.value = IndexType.SHOP_PRICE_DES
            SortType.RELEVANCE -> currentIndexType.value = IndexType.SHOP_RELEVANT
            else -> {

            }
        }
    }

    // Collected here so that SearchStateEffect gets the latest price range when the filter sheet
    // sets loadMore.
    val priceState = viewModel?.priceScaleFlow?.collectAsStateWithLifecycle()
    LaunchedEffect(loadMore.value) {
        // Set by the filter sheet's validation: the sort-mapped index is searched again from its
        // first page with the latest filters and price range, replacing what is on screen; the
        // effect then resets the key to false so the next validation restarts it.
        SearchStateEffect(loadMore, currentIndexType, query, viewModel, priceState)(this)
    }

    // Looks up the results under the title of the current, possibly sort-mapped, index: first in
    // the view model's map, then in hitResultMap. If both miss, the function returns before
    // drawing anything, including the filter banner.
    val results = viewModel?.resultsMapFlow?.value?.get(currentIndexType.value.title)
        ?: hitResultMap[currentIndexType.value.title] ?: return

    val isLoadingMore = viewModel?.isLoadingMore?.collectAsStateWithLifecycle()?.value

    val listState = rememberLazyListState()
    // Handed to the rows (ResultsListContent, HitItemContent); nothing reads it
    val loadingMore = remember { mutableStateOf(false) }

    //FILTER BANNER
    if (indexType.product) {
        // Whether the banner shows depends on the indexType parameter, not on the sort-mapped
        // currentIndexType.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(15.dp, 5.dp),
            horizontalArrangement = Arrangement.End
        ) {
            Column(horizontalAlignment = Alignment.End) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OB1IconButton(
                        modifier = Modifier.wrapContentWidth(),
                        startIcon = R.drawable.search_filter,
                        iconSize = 20.dp,
                        actionLabel = "Trier et filtrer",
                        textStyle = OB1Typo.ob1BodyBigBold,
                        onClick = {
                            showFilter.value = true
                        })
                }
            }

        }
    }

    if (showFilter.value) {
        // Keyed on Unit inside the if, so the event is sent once each time the sheet opens. The
        // effect leaves composition when showFilter turns false and starts again on the next
        // opening. The tracking id depends on the theme.
        LaunchedEffect(Unit) {
            AnalyticsTracker.trackEvent(
                chapter1 = "formulaire",
                chapter2 = "filtre_resultat_de_recherche",
                chapter3 = "moteur_de_recherche",
                trackingId = if (UrlResolver.useSoshTheme) "l0VGLE9z" else "Ub9Zc34B"
            )
        }
        // The sheet gets loadMore so that validating the filters starts the reload effect above.
        // onDismiss only hides the sheet.
        FilterSheet(viewModel, results, loadMore, onDismiss = { showFilter.value = false })
    }


    // NoResults shows only when both the count and the hit list are empty. The banner and sheet
    // composed above stay on screen with it.
    if (results.nbHits == 0 && results.hits.isEmpty()) {
        NoResults(query,expanded)
        return
    }

    Row {
        // When there is no viewModel, the rows get an empty query string and a new null filter
        // state.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxSize(),
            state = listState
        ) {
            // The hit rows; the last one asks the next page while more hits remain (HitItemContent)
            ResultsListContent(
                results, viewModel, currentIndexType, query ?: "", filtersStateFlow ?: mutableStateOf(null), loadingMore
            )(this)
        }
    }


}

/**
 * Full-screen empty state: an icon, the query in the heading, spelling advice, and popular search
 * chips built from the context.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NoResults(query: String?,expanded: Boolean) {
    val context = LocalContext.current
    // Keyed on Unit, so the event is sent once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsTracker.trackEvent(
            chapter1 = "information",
            chapter2 = "sans_reponse_resultat_de_recherche",
            chapter3 = "moteur_de_recherche",
            trackingId = if (UrlResolver.useSoshTheme) "gQaATChE" else "zVIXujYN"
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 100.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            OB1Icon(
                size = 120.dp,
                icon = R.drawable.search_no_result,
                tint = OB1Colors.onLightDisabledItem
            )
        }
        Spacer(modifier = Modifier.height(30.dp))
        OB1SubTitleBarLabel(
            modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 15.dp),
            text = "Oups, on ne trouve aucun résultat pour « $query »"
        )
        Spacer(modifier = Modifier.height(15.dp))
        OB1OBodyBigLabel(
            modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 15.dp),
            text = "Vérifiez l'orthographe de votre requête et utilisez d'autres termes moins spécifiques"
        )
        Spacer(modifier = Modifier.height(30.dp))
        OB1SubTitleBarLabel(
            modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 15.dp),
            text = "Exemples de recherches populaires :"
        )
        Spacer(modifier = Modifier.height(15.dp))
        FlowRow(modifier = Modifier.padding(horizontal = 10.dp)) {
            PopularSearchChips(context)
        }
    }
}

/**
 * Builds the tab row and pager. It shows an error first if the view model reports one, and shows
 * NoResults when there are no groups.
 */
@Composable
fun AnswerList(
    answers: AnswerResults,
    viewModel: SearchViewModel? = null,
    query: String? = null,
    showLoadMore: Boolean = false,
    expanded: Boolean = false
) {
    val hasError = viewModel?.errorFlagFlow?.collectAsStateWithLifecycle()
    val resultsMap = viewModel?.resultsMapFlow?.collectAsStateWithLifecycle()

    // The error flag takes priority over any results: ErrorContent replaces the whole list.
    if (hasError != null && hasError.value) {
        ErrorContent()
        return
    }

    // With showLoadMore true, the tabs come from the answers passed in, keeping only non-empty
    // groups. Otherwise they come from the view model's map, which is an empty list when there is
    // no viewModel.
    val currentResults = if (showLoadMore) {
        answers.resultsNotEmpty()
    } else {
        resultsMap?.value?.values?.toList() ?: emptyList()
    }

    if (currentResults.isEmpty()) {
        NoResults(query, expanded)
        return
    }

    // The page count lambda reads currentResults on each call, so the pager follows the size of
    // the latest list.
    val pagerState = rememberPagerState(pageCount = { currentResults.size })
    val coroutineScope = rememberCoroutineScope()

    // Runs on first composition and on every page change, so initialPageSelection becomes false as
    // soon as the pager is shown.
    LaunchedEffect(pagerState.currentPage) {
        viewModel?.initialPageSelection = false
    }

        Column(modifier = Modifier
        .fillMaxWidth(1f)
        .fillMaxSize()
        .background(OB1Colors.screenBackground)) {
            Spacer(modifier = Modifier.height(OB1Dimens.size70))

            val scrollState = rememberScrollState()
            val density = LocalDensity.current

            // Keeps the selected tab visible and tracks the displayed index
            LaunchedEffect(pagerState.currentPage) {
                val page = pagerState.currentPage
                if (page >= 0 && page < currentResults.size) {
                    // Scrolls the tab row to an estimated 200 dp per tab. For example, page 2 at a
                    // density of 2.75 gives 2 × 550 = 1100 px. The offset is an estimate based on
                    // page number, not measured from the tab widths.
                    scrollState.animateScrollTo((page * (density.density * 200)).toInt())
                }
                // An index missing from the group is passed as an empty name to fromIndexName. The
                // tracking event uses the fields of the resolved type.
                val type = IndexType.fromIndexName(currentResults[page].index ?: "")
                AnalyticsTracker.trackEvent(
                    chapter1 = type.itemId,
                    chapter2 = type.itemName,
                    chapter3 = type.itemCategory,
                    trackingId = type.idTracking
                )
            }

            Row(modifier = Modifier
                .fillMaxWidth(1f)
                .horizontalScroll(scrollState)) {
                // One tab per group, in the same order as the pager pages, so a tab's index is
                // also its page number.
                currentResults.forEachIndexed { index, results ->
                    val selected = index == pagerState.currentPage
                    val indicatorColor = if (selected) OB1Colors.brand.primary else Color.Transparent
                    Box(modifier = Modifier
                        .wrapContentWidth()
                        .height(42.dp)
                        .clickable {
                            // Runs in the remembered scope because animateScrollToPage suspends;
                            // the page change then starts both effects above.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        }) {
                        val type = IndexType.fromIndexName(results.index ?: "")
                        // Prefers the live count from the view model's map, then the group's own
                        // count, then 0. For example, 30 gives "(30)" and 250 gives "(99+)".
                        val count = resultsMap?.value?.get(type.title)?.nbHits ?: results.nbHits ?: 0
                        val label = type.title + " (" + (if (count > 99) "99+" else count).toString() + ")"
                        Column {
                            OB1OBodyBigBoldLabel(modifier = Modifier.padding(10.dp, 5.dp), text = label)
                        }
                        if (selected) {
                            // Underline sized to the label width
                            Box(modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .background(indicatorColor)
                                .height(5.dp)
                                .wrapContentWidth()) {
                                // The label is drawn again in transparent colour with the same
                                // horizontal padding, so the 5 dp box takes the width of the
                                // visible label.
                                OB1OBodyBigBoldLabel(
                                    modifier = Modifier
                                        .padding(horizontal = 10.dp)
                                        .background(Color.Transparent)
                                        .height(5.dp),
                                    text = label,
                                    color = Color.Transparent
                                )
                            }
                        }
                    }
                }
            }

            SeparatorLine()
            Spacer(modifier = Modifier.height(5.dp))

            // Each page passes a one-entry map keyed by its index title. This lets SearchResults
            // find the group even without a view model entry.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .fillMaxSize()
            ) { page ->
                val pageResults = currentResults[page]
                val pageIndexType = IndexType.fromIndexName(pageResults.index ?: "")
                SearchResults(
                    hitResultMap = mapOf(pageIndexType.title to pageResults),
                    indexType = pageIndexType,
                    viewModel = viewModel,
                    query = query,
                    expanded = expanded
                )
            }

        }

}

/**
 * Full-screen error panel. The close button finishes the hosting activity and does nothing when
 * there is no activity.
 */
@Composable
fun ErrorContent() {
    val view = LocalActivity.current
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .fillMaxSize()
            .background(OB1Colors.screenBackground)
    ) {
        Spacer(modifier = Modifier.height(OB1Dimens.size50))
        OB1Feedback(
            state = State.ERROR,
            title = "On a rencontré un petit bug...",
            message = "Une erreur technique momentanée nous empêche de répondre à votre demande. On vous invite à réessayer plus tard.",
            primaryText = "Fermer",
            onPrimaryClick = {
                view?.finish()
            })
    }
}
