/*
 * Gives API managers a Retrofit service built on a configured OkHttp client, plus a key-value
 * response cache stored as JSON through the app's cache repository. The constructor builds the
 * service at once through the subclass's inject and createApi; reloadApi rebuilds it later.
 * Network calls go through getGenericNetworkResponse, which performFlowOperation and
 * performGetOperation wrap to emit Loading, cached data and network results in order. Subclasses
 * load their in-memory copies in fillRamFromCache, which initManagerCache runs in the background;
 * the two operations run it themselves if that has not finished yet.
 */
package app.net2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.billing.OfflineException
import com.orange.care.cache.model.AttributeCache
import app.appointment.model.DataSource
import app.appointment.model.ApiResult2
import app.appointment.model.ResponseHandler
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import app.util5.NetworkState
import pm.CoreModule
import retrofit2.Response
import retrofit2.Retrofit

abstract class AbstractCacheManager<T>(pContext: Context, pProvider: RetrofitProvider) {

    /**
     * Declared above api so that its null initializer runs before the api initializer assigns the
     * built client; Kotlin runs property initializers in declaration order.
     */
    private var client: OkHttpClient? = null

    private var isRamFilledFromCache = false

    var pContext: Context = pContext

    @JvmField
    val context: Context = pContext

    var provider: RetrofitProvider = pProvider

    private val isRamFilledFromCacheSubject = CompletableDeferred<Boolean>()

    open var isShouldReload: Boolean = true

    /**
     * Runs while the base class is still being constructed, so the subclass's inject and createApi
     * overrides execute before the subclass's own fields are initialized.
     */
    var api: T = initialize(provider, null)

    private fun initClient(provider: RetrofitProvider, interceptors: List<Interceptor>?): OkHttpClient {
        val unit = TimeUnit.MILLISECONDS
        // All three timeouts are 35 000 ms, that is 35 seconds.
        val builder = provider.client()
            .writeTimeout(35000L, unit)
            .connectTimeout(35000L, unit)
            .readTimeout(35000L, unit)
        val interceptor = inject()
        if (interceptor != null) {
            // Added before the extra interceptors, so it runs first among the application
            // interceptors, which run in the order they are added.
            builder.interceptors().add(interceptor)
        }
        if (interceptors != null) {
            for (extraInterceptor in interceptors) {
                builder.addInterceptor(extraInterceptor)
            }
        }
        return builder.build()
    }

    private fun initialize(provider: RetrofitProvider, interceptors: List<Interceptor>?): T {
        client = initClient(provider, interceptors)
        val builder = provider.builder().client(client!!)
        return createApi(builder)
    }

    fun cancelAll() {
        // Cancels queued and running calls on the dispatcher of the client built most recently.
        client?.dispatcher?.cancelAll()
    }

    open suspend fun fillRamFromCache() {
    }

    suspend inline fun <reified T> getCache(key: String, klass: Class<T>): T? {
        val value = getFromCache(key)?.value
        if (value != null) {
            return cacheJson.decodeFromString<T>(value)
        }
        return null
    }

    suspend inline fun <reified T> getCacheList(key: String): List<T>? {
        val value = getFromCache(key)?.value
        if (value != null) {
            // The element serializer comes from the reified type, so the call site must name a
            // concrete serializable element type.
            return cacheJson.decodeFromString(ListSerializer(cacheJson.serializersModule.serializer<T>()), value)
        }
        return null
    }

    /** Reads a cached attribute; any failure, including an uninitialized cache, yields null. */
    suspend fun getFromCache(id: String): AttributeCache? {
        return try {
            val dataSource = CoreModule.cacheRepository().dataSource
                ?: throw IllegalStateException("You can't access the app cache repository if you don't initialize it!")
            dataSource.database.attributeDao().findById(id)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun <T> getGenericNetworkResponse(
        withTracking: Boolean = true,
        call: suspend () -> Response<T>
    ): ApiResult2<T> {
        // When offline, the call is never made; OfflineException later marks cached fallbacks
        // as having no connection.
        if (!NetworkState.isConnected()) {
            return ApiResult2.Error(OfflineException())
        }
        val response = ResponseHandler.handle(withTracking) { call() }
        // Success is rebuilt from data and code alone, so any other fields it carries take their
        // constructor defaults; every result that is neither Success nor Error, such as Loading,
        // becomes a generic error.
        return when (response) {
            is ApiResult2.Success -> ApiResult2.Success(response.data, response.code)
            is ApiResult2.Error -> response
            else -> ApiResult2.Error(Exception("Unknown error"))
        }
    }

    fun initManagerCache() {
        CoroutineScope(Dispatchers.IO).launch {
            // The deferred is completed and the flag set only after fillRamFromCache returns; if
            // it throws, neither happens and the operations keep filling RAM themselves.
            fillRamFromCache()
            isRamFilledFromCacheSubject.complete(true)
            isRamFilledFromCache = true
        }
    }

    inline fun <reified T> manageGetResponse(response: T, id: String, updateGeneralShouldReload: Boolean = true): T {
        if (updateGeneralShouldReload) {
            isShouldReload = false
        }
        // The cache write runs in the background, so the response is returned before it is stored,
        // and a cache read right after this call may still find the old value.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                updateCache(id, response)
            } catch (e: Exception) {
                // a failed cache write does not affect the returned response
            }
        }
        return response
    }

    open fun mustReload() {
        isShouldReload = true
    }

    fun <T> performFlowOperation(
        getAttrFun: (() -> T?)? = null,
        saveCallResult: (suspend (T) -> Unit)? = null,
        cacheBeforeNetwork: Boolean = false,
        getCachedDataIfError: Boolean = true,
        networkCall: suspend () -> Response<T>
    ): Flow<ApiResult2<T>> = flow {
        emit(ApiResult2.Loading)
        if (!isRamFilledFromCache) {
            fillRamFromCache()
        }
        // Read once, before the network call, so the fallback on error is the value seen at that
        // moment.
        val cached = getAttrFun?.invoke()
        if (cacheBeforeNetwork && cached != null) {
            emit(ApiResult2.Success(cached, 200, DataSource.CACHE))
        }
        // For example, offline with a cached value and cacheBeforeNetwork true, the flow emits
        // Loading, then the cached value marked CACHE, then the same value marked
        // CACHE_WITH_NETWORK_ERROR with connectionAvailable false.
        when (val result = getGenericNetworkResponse(call = networkCall)) {
            is ApiResult2.Success -> {
                // The result is saved before it is emitted, and it is emitted even when it equals
                // the cached value.
                saveCallResult?.invoke(result.data)
                emit(result)
            }
            is ApiResult2.Error -> {
                if (getCachedDataIfError && cached != null) {
                    val connectionAvailable = result.exception !is OfflineException
                    emit(ApiResult2.Success(cached, 200, DataSource.CACHE_WITH_NETWORK_ERROR, connectionAvailable))
                } else {
                    emit(ApiResult2.Error(result.exception, result.code, result.message))
                }
            }
            else -> {
            }
        }
    }

    fun <T> performGetOperation(
        getAttrFun: (() -> T?)? = null,
        saveCallResult: (suspend (T) -> Unit)? = null,
        onlyFresh: Boolean = false,
        cacheBeforeNetwork: Boolean = true,
        getCachedDataIfError: Boolean = true,
        networkEvenIfEquals: Boolean = false,
        networkCall: suspend () -> Response<T>
    ): LiveData<ApiResult2<T>> = liveData(Dispatchers.IO) {
        emit(ApiResult2.Loading)
        if (!isRamFilledFromCache) {
            fillRamFromCache()
        }
        // With onlyFresh true, hasCache is false, so nothing cached is emitted before the call and
        // there is no fallback on error.
        val hasCache = !onlyFresh && getAttrFun?.invoke() != null
        var cached: T? = null
        if (cacheBeforeNetwork && hasCache) {
            cached = getAttrFun?.invoke()!!
            emit(ApiResult2.Success(getAttrFun?.invoke()!!, 200, DataSource.CACHE))
        }
        when (val result = getGenericNetworkResponse(call = networkCall)) {
            is ApiResult2.Success -> {
                saveCallResult?.invoke(result.data)
                // unchanged network data is only emitted when explicitly requested
                if (networkEvenIfEquals || onlyFresh || (result.data != null && result.data != cached)) {
                    emit(result)
                }
                if (!cacheBeforeNetwork && hasCache) {
                    // Read after saveCallResult, so this emission reflects whatever the save just
                    // wrote to the source getAttrFun reads.
                    emit(ApiResult2.Success(getAttrFun?.invoke()!!, 200, DataSource.CACHE))
                }
            }
            is ApiResult2.Error -> {
                if (getCachedDataIfError && hasCache && getAttrFun != null) {
                    val connectionAvailable = result.exception !is OfflineException
                    // Called again here, so if the cached value has disappeared since the check
                    // above, the error is emitted instead.
                    val cachedData = getAttrFun()
                    val fallback = if (cachedData != null) {
                        ApiResult2.Success(cachedData, 200, DataSource.CACHE_WITH_NETWORK_ERROR, connectionAvailable)
                    } else {
                        null
                    }
                    emit(fallback ?: ApiResult2.Error(result.exception, result.code))
                } else {
                    emit(ApiResult2.Error(result.exception, result.code))
                }
            }
            else -> {
            }
        }
    }

    open fun reloadApi(retrofitProvider: RetrofitProvider) {
        api = initialize(retrofitProvider, null)
    }

    suspend inline fun <reified T> updateCache(id: String, response: T) {
        // Stores the value as JSON under id; getFromCache, getCache and getCacheList read it back
        // under the same key.
        val cache = AttributeCache(id, cacheJson.encodeToString(response))
        CoreModule.cacheRepository().save(cache)
    }

    abstract fun createApi(builder: Retrofit.Builder): T

    abstract fun inject(): Interceptor?

    companion object {
        const val TAG = "AbstractManager"

        /** Reads and writes the cached responses; keys a newer model no longer has are skipped. */
        @JvmField
        val cacheJson = Json { ignoreUnknownKeys = true }

        /** Makes the client check certificates against the platform's default trust store. */
        fun trustAllCertificates(builder: OkHttpClient.Builder) {
            try {
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                factory.init(null as KeyStore?)
                // Takes the first X509 trust manager; if there is none, first throws and the
                // exception is rethrown wrapped in a RuntimeException.
                val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
                val managers = arrayOf<TrustManager>(trustManager)
                val instance = SSLContext.getInstance("SSL")
                instance.init(null, managers, SecureRandom())
                val socketFactory = instance.socketFactory
                builder.sslSocketFactory(socketFactory, trustManager)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
