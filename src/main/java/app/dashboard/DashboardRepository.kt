/*
 * Fetches a dashboard of the given type and id through a Retrofit-built DashboardApi, keeps it in
 * RAM and stores a pruned JSON copy in the attribute cache. loadDashboard builds a request flow
 * through the inherited performFlowOperation on the first call or when isShouldReload is set.
 * Otherwise it wraps the RAM dashboard in a flow that emits a single Success. dashboardMap, passed
 * to performFlowOperation alongside the request, stores the dashboard, prunes a deep copy and
 * launches the cache write. fillRamFromCache refills the RAM dashboard from cached JSON, and
 * isShouldReload is shared with the base class.
 */
package app.dashboard

import android.content.Context
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.navigation.links.AppConfig
import app.net2.ApiUtils
import app.net2.ContractCache
import com.orange.care.cache.model.AttributeCache
import com.orange.care.dashboard.model.Dashboard
import com.orange.care.dashboard.model.DashboardPushType
import com.orange.mysosh.R
import account.api.RetrofitFactory
import dashboard.DashboardApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

/**
 * The id is used both as the cache manager id and as the dashboard id sent with each request.
 */
class DashboardRepository(
    context: Context,
    val type: String,
    id: String,
) : ContractCache<DashboardApi>(context, id, ApiClientFactory(context, AppConfig.baseUrl, true)) {

    /**
     * Set either to the full response by dashboardMap or to the decoded cache entry by
     * fillRamFromCache, which lacks MEGAPUSH pushes.
     */
    var dashboard: Dashboard? = null
    /**
     * The flow last handed out, replaced on reload or whenever a RAM dashboard exists.
     */
    var dashboardFlow: Flow<ApiResult2<Dashboard>>? = null
    val dashboardId: String = id

    /**
     * Read once from resources and sent with every dashboard request.
     */
    val universeName: String = context.getString(R.string.requested_universe)

    fun loadDashboard(): Flow<ApiResult2<Dashboard>>? {
        // For example, the first call finds dashboardFlow null and builds the request flow; a
        // later call, with dashboard set and no reload, gets a one-shot flow and no request is
        // made.
        if (dashboardFlow == null || isShouldReload) {
            dashboardFlow =
                performFlowOperation(::dashboard, ::dashboardMap, true) {
                    api.getDashboard(type, dashboardId, universeName, "mlb")
                }
            isShouldReload = false
        } else if (!isShouldReload) {
            // If no dashboard is in RAM yet, the previous flow is returned as is.
            this.dashboard?.let { dashboard ->
                dashboardFlow = flow { emit(ApiResult2.Success(dashboard)) }
            }
        }
        return dashboardFlow
    }

    override fun createApi(builder: Retrofit.Builder): DashboardApi {
        // Uses the JSON content type and the shared ApiUtils.json converter for DashboardApi.
        val apiService = RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            builder,
            DashboardApi::class.java
        )
        return apiService
    }

    override suspend fun fillRamFromCache() {
        // The base state is restored first, then the dashboard entry is read on top of it.
        super.fillRamFromCache()
        try {
            // A missing entry or value leaves dashboard null, while a decoding exception is
            // swallowed before the assignment, so dashboard keeps its previous value.
            val cache = getFromCache("ID_DASHBOARD-$contractId") as AttributeCache?
            val dashboardCache = cache?.value
            dashboard = dashboardCache?.let {
                ApiUtils.json.decodeFromString(
                    Dashboard.serializer(),
                    it
                )
            }
        } catch (_: Exception) {
        }
    }

    override fun inject(): Interceptor? {
        return null
    }

    private suspend fun dashboardMap(dashboard: Dashboard) {
        // RAM keeps the full response, MEGAPUSH pushes included; only the copy below is pruned.
        this.dashboard = dashboard

        //Creation d'une copie du dashboard, pour ne pas remove les pushes MEGAPUSH du dashboard initial.
        val dashboardCopy = ApiUtils.json.decodeFromString(
            Dashboard.serializer(),
            ApiUtils.json.encodeToString(Dashboard.serializer(), dashboard)
        )
        // removeIf mutates the copy's lists in place, at the top level and inside each contract.
        dashboardCopy.pushes?.removeIf { it.type == DashboardPushType.MEGAPUSH }
        dashboardCopy.contracts?.forEach { contractDashboard -> contractDashboard.pushes?.removeIf { it.type == DashboardPushType.MEGAPUSH } }

        // Only COMMERCIAL and RELATIONAL pushes are cleaned for the cache, both top level and per
        // contract; other types are stored as received.
        dashboardCopy.pushes?.filter { it.type == DashboardPushType.COMMERCIAL || it.type == DashboardPushType.RELATIONAL }
            ?.forEach {
                it.cleanForCache()
            }
        dashboardCopy.contracts?.forEach {
            it.pushes?.filter { push -> push.type == DashboardPushType.COMMERCIAL || push.type == DashboardPushType.RELATIONAL }
                ?.forEach { push ->
                    push.cleanForCache()
                }
        }

        val dashboardToCache = dashboardCopy
        val cacheKey = "ID_DASHBOARD-$dashboardId"

        // Receiving a dashboard counts as fresh data, so a pending reload request is dropped.
        isShouldReload = false

        // The write runs on the IO dispatcher in a new scope, so dashboardMap returns without
        // waiting; errors are swallowed inside saveDashboardToCache.
        CoroutineScope(Dispatchers.IO).launch {
            saveDashboardToCache(this@DashboardRepository, cacheKey, dashboardToCache)
        }
    }
}
