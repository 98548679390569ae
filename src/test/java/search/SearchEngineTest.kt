package search

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.navigation.links.AppConfig
import app.util5.NetworkState
import backend.Backend
import com.orange.care.search.model.IndexType
import com.orange.care.search.model.PriceType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.viewmodel.SearchJob
import search.viewmodel.SearchViewModel
import session.AppSession
import session.holder.SharedInstanceHolder

/** Search the app and the catalogue, through the search view model and engine and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchEngineTest {
    private lateinit var backend: Backend
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        backend = Backend.start(0)
        NetworkState.connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        AppSession.context = context
        AppConfig.searchUrl = backend.url() + "/search/"
        AppConfig.searchKey = "search-key"
        SharedInstanceHolder.cachedInstance = null
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun submittedQuerySearchesEveryIndexAndKeepsTheResultsByTab() = runBlocking {
        val viewModel = SearchViewModel()
        viewModel.loadResults("facture")
        val results = viewModel.resultsMap.value!!
        // the shop has no "facture": only the tabs with hits are kept
        assertEquals(setOf("Espace client", "Assistance"), results.keys)
        assertEquals(listOf("Mes factures"), results.getValue("Espace client").hits.map { it.title })
        assertEquals(listOf("Comprendre sa facture"), results.getValue("Assistance").hits.map { it.title })
    }

    @Test
    fun shopSearchAppliesThePriceRangeAndSortAndCustomerAreaDefaultsToAppPages() = runBlocking {
        val viewModel = SearchViewModel()
        SearchJob(viewModel, true, 0, null, IndexType.SHOP_PRICE_DES, "smartphone", PriceType.PRICE_100_400, true)(this)
        assertEquals(listOf("Pixel 7", "Galaxy A15"), viewModel.resultsMap.value!!.getValue("Boutique").hits.map { it.model })
        assertEquals(true, viewModel.hasResults.value)

        SearchJob(viewModel, true, 0, null, IndexType.ESPACE_CLIENT, "", null, false)(this)
        assertEquals(listOf("Mes factures", "Changer de forfait"), viewModel.resultsMap.value!!.getValue("Espace client").hits.map { it.title })
    }
}
