package app.net2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.billing.OfflineException
import app.util5.NetworkState
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Response
import retrofit2.Retrofit
import session.AppSession

/** The cache rules every cache manager of the app rests on: network first, the cached copy when the call fails. */
@RunWith(RobolectricTestRunner::class)
class AbstractCacheManagerTest {

    private class Manager(context: Context) : AbstractCacheManager<Unit>(context, object : RetrofitProvider {
        override fun builder(): Retrofit.Builder = Retrofit.Builder().baseUrl("http://localhost/")
        override fun client(): OkHttpClient.Builder = OkHttpClient.Builder()
    }) {
        override fun createApi(builder: Retrofit.Builder) = Unit
        override fun inject() = null
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)
    private var cached: String? = "cached plan"
    private var calls = 0

    @Before
    fun online() {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        NetworkState.connectivityManager = connectivity
    }

    private fun run(answer: Response<String?>, saved: MutableList<String?> = ArrayList()) = runBlocking {
        Manager(context).performFlowOperation(
            getAttrFun = { cached },
            saveCallResult = { saved.add(it) },
        ) { calls++; answer }.toList()
    }

    private fun fresh() = Response.success<String?>("new plan")

    private fun serverError() = Response.error<String?>(503, "{}".toResponseBody("application/json".toMediaType()))

    @Test
    fun freshDataIsSavedAndShown() {
        val saved = ArrayList<String?>()
        val results = run(fresh(), saved)
        assertSame(ApiResult2.Loading, results[0])
        val last = results.last() as ApiResult2.Success
        assertEquals("new plan", last.data)
        assertEquals(DataSource.NETWORK, last.source)
        assertEquals(listOf("new plan"), saved)
    }

    @Test
    fun serverErrorFallsBackToTheCachedCopy() {
        val last = run(serverError()).last() as ApiResult2.Success
        assertEquals("cached plan", last.data)
        assertEquals(DataSource.CACHE_WITH_NETWORK_ERROR, last.source)
        // the connection worked: the screens treat the copy as fresh enough
        assertTrue(last.cached)
    }

    @Test
    fun serverErrorWithoutCacheIsAnError() {
        cached = null
        val last = run(serverError()).last() as ApiResult2.Error
        assertEquals(503, last.code)
    }

    @Test
    fun offlineMakesNoCallAndMarksTheCopy() {
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        val last = run(fresh()).last() as ApiResult2.Success
        assertEquals(0, calls)
        assertEquals(DataSource.CACHE_WITH_NETWORK_ERROR, last.source)
        assertFalse(last.cached)

        cached = null
        val error = run(fresh()).last() as ApiResult2.Error
        assertTrue(error.exception is OfflineException)
    }

    @Test
    fun aSavedResponseIsReadBackFromTheAppCache() = runBlocking {
        AppSession.context = context
        val manager = Manager(context)
        assertEquals(null, manager.getFromCache("ID_OFFER-c1"))
        manager.updateCache("ID_OFFER-c1", "plan A")
        manager.updateCache("ID_OFFER-c1", "plan B")
        // one row per key: the later save replaces the earlier one
        assertEquals("plan B", manager.getCache("ID_OFFER-c1", String::class.java))
    }
}
