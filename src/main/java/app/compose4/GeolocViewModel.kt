/*
 * Polls the dashboard API for one work order's technician travel state and exposes the latest
 * order, the decoded route to its destination and the last failure code as state flows.
 * startPolling cancels any running poll and starts pollWorkOrder with no delay. Each successful
 * response is published and may start a directions request on the IO dispatcher. While the server
 * returns retryAfter, pollWorkOrder calls itself after that many seconds inside the same
 * coroutine. Analytics events are sent for arrival, for the destination kind on zero-interval
 * polls, and for failures, which also clear the stored order and end polling.
 */
package app.compose4

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing.ApiClientFactory
import dashboard.DashboardApiProvider
import dashboard.DirectionsFetcher
import dashboard.MapsHolder
import dashboard.WorkOrderRequest
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.model.DirectionsResult
import com.orange.care.dashboard.model.DashBoardGeoLocDestinationType
import com.orange.care.dashboard.model.DashBoardGeoLocWorkOrder
import com.orange.care.dashboard.model.DashBoardGeoLocWorkforceEmployeePositionType
import com.orange.care.dashboard.model.GeolocRequestType
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.navigation.links.AppConfig
import app.stat.buildParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util5.putString2
import app.util5.removePref
import session.AppSession
import session.dashboardApi

class GeolocViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Used only as the argument to DirectionsFetcher for each route request.
     */
    private val repository = MapsHolder(application)

    /**
     * Null before the first success and after any failure, and written only from pollWorkOrder.
     */
    private val _activeWorkOrder = MutableStateFlow<DashBoardGeoLocWorkOrder?>(null)
    val activeWorkOrder: StateFlow<DashBoardGeoLocWorkOrder?> = _activeWorkOrder

    /**
     * Keeps the previous route until a new one is fetched, and becomes an empty list when no route
     * or polyline comes back.
     */
    private val _routePoints = MutableStateFlow<List<LatLng>>(emptyList())
    val routePointsFlow = _routePoints.asStateFlow()

    /**
     * Holds the current poll chain; every re-poll runs inside this one job, so cancelling it stops
     * the chain during its delay.
     */
    private var pollJob: Job? = null

    /**
     * Keeps at most one directions request alive: a newer successful poll cancels the older
     * request before launching its own.
     */
    private var routeJob: Job? = null

    /**
     * Set to the code of a failed fetch and reset to null by startPolling; it is exposed as a
     * mutable flow, so observers can write it too.
     */
    val errorCode = MutableStateFlow<Int?>(null)

    /**
     * Unparsable text becomes 0.0, so "abc" with "2.35" yields LatLng(0.0, 2.35) rather than an
     * error.
     */
    private fun parseLatLng(latStr: String, lngStr: String): LatLng {
        val lat = latStr.toDoubleOrNull() ?: 0.0
        val lng = lngStr.toDoubleOrNull() ?: 0.0
        return LatLng(lat, lng)
    }

    /**
     * The argument becomes the work order id of the first request, and the 0L delay both fires at
     * once and enables the destination analytics events.
     */
    fun startPolling(intervalId: String?) {
        errorCode.value = null
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            pollWorkOrder(intervalId, 0L)
        }
    }

    private suspend fun pollWorkOrder(workOrderId: String?, initialRetryAfter: Long?) {
        if (initialRetryAfter == null) return
        // The interval is in seconds, so a retryAfter of 30 waits 30000 ms; delay is cancellable,
        // so a cancelled pollJob ends here.
        delay(initialRetryAfter * 1000L)
        // The dashboard API client is created on first use, on the technician-tracking base URL
        if (AppSession.dashboardApi == null) {
            // AppSession.context must be set before the first poll, or this throws.
            val context = AppSession.context!!
            AppSession.dashboardApi = DashboardApiProvider(
                context,
                ApiClientFactory(context, AppConfig.geolocBaseUrl, true)
            )
        }
        val api = AppSession.dashboardApi!!
        // Only Success and Failure are handled below; any other result leaves all state unchanged
        // and stops the chain.
        val response = api.getGenericNetworkResponse {
            WorkOrderRequest(api, workOrderId).fetch()
        }
        if (response is ApiResult2.Success<*>) {
            // A successful payload must be a DashBoardGeoLocWorkOrder, or the cast throws.
            val result = response.data as DashBoardGeoLocWorkOrder
            // The branches are checked in order and are exclusive, so a first poll already at END
            // sends GEOARRIV and no destination event.
            when {
                // This is checked on every successful poll, so GEOARRIV is sent again each time
                // the position is still END.
                result.workforceEmployee?.workforceEmployeeTravel?.positionType == DashBoardGeoLocWorkforceEmployeePositionType.END -> {
                    AppSession.analyticsTracker
                        .track(
                            AnalyticsTracker.EventCategory.GENERIC,
                            null,
                            AnalyticsTracker.EventStatus.OK,
                            buildParams("GEOARRIV", "*"),
                            workOrderId
                        )
                }
                // A zero interval comes from startPolling or from a server retryAfter of 0;
                // re-polls with a positive interval skip these events.
                initialRetryAfter == 0L -> {
                    when (result.workforceEmployee?.workforceEmployeeTravel?.destinationType) {
                        DashBoardGeoLocDestinationType.CUSTOMER_APPOINTMENT -> {
                            AppSession.analyticsTracker
                                .track(
                                    AnalyticsTracker.EventCategory.GENERIC,
                                    null,
                                    AnalyticsTracker.EventStatus.OK,
                                    buildParams("GEOPRISE", "*"),
                                    workOrderId
                                )
                        }
                        DashBoardGeoLocDestinationType.INTERVENTION_WITHOUT_CUSTOMER -> {
                            AppSession.analyticsTracker
                                .track(
                                    AnalyticsTracker.EventCategory.GENERIC,
                                    null,
                                    AnalyticsTracker.EventStatus.OK,
                                    buildParams(
                                        if (result.requestType == GeolocRequestType.SAV) "GEOSSRDV" else "GEOSSCLI",
                                        "*"
                                    ),
                                    workOrderId
                                )
                        }
                        DashBoardGeoLocDestinationType.INTERVENTION_WITH_CUSTOMER -> {
                            AppSession.analyticsTracker
                                .track(
                                    AnalyticsTracker.EventCategory.GENERIC,
                                    null,
                                    AnalyticsTracker.EventStatus.OK,
                                    buildParams(
                                        if (result.requestType == GeolocRequestType.SAV) "GEOAVRDV" else "GEOAVCLI",
                                        "*"
                                    ),
                                    workOrderId
                                )
                        }
                        // A missing destination type still sends an event, with a null event name.
                        null -> {
                            AppSession.analyticsTracker
                                .track(
                                    AnalyticsTracker.EventCategory.GENERIC,
                                    null,
                                    AnalyticsTracker.EventStatus.OK,
                                    buildParams(null, "*"),
                                    workOrderId
                                )
                        }
                    }
                }
            }
            // The order is published before the route work and the re-poll, so collectors see it
            // even if directions fail later.
            this._activeWorkOrder.value = result

            val travel = result.workforceEmployee?.workforceEmployeeTravel
            val currentPos = travel?.position
            val originPos = travel?.destination
            val currentLat = currentPos?.geoCodeY
            val currentLng = currentPos?.geoCodeX
            // geoCodeY is read as latitude and geoCodeX as longitude; a missing coordinate leaves
            // the point null.
            val current = if (currentLat != null && currentLng != null) parseLatLng(currentLat, currentLng) else null
            val destinationLat = originPos?.geoCodeY
            val destinationLng = originPos?.geoCodeX
            val destination =
                if (destinationLat != null && destinationLng != null) parseLatLng(destinationLat, destinationLng) else null
            // If either point is missing, no request is made and the route flow keeps its previous
            // value.
            if (current != null && destination != null) {
                routeJob?.cancel()
                routeJob = viewModelScope.launch {
                    // The fetch runs on Dispatchers.IO; a null result ends as an empty route
                    // below.
                    val route: DirectionsResult? = withContext(Dispatchers.IO) {
                        DirectionsFetcher(this@GeolocViewModel.repository, current, destination).fetch()
                    }
                    // Only the first route's overview polyline is decoded into LatLng points.
                    val points = route?.routes?.firstOrNull()?.overviewPolyline
                        ?.encodedPath?.let { encoded ->
                            PolyUtil.decode(encoded)
                        } ?: emptyList()
                    this@GeolocViewModel._routePoints.value = points
                }
            }

            // Stores the latest order id in preferences; a failure removes the same key.
            result.workOrderId?.let { id ->
                getApplication<Application>().putString2(
                    "last_work_order_id",
                    id
                )
            }

            // Poll again as long as the server asks for a retry
            if (this._activeWorkOrder.value?.retryAfter != null) {
                // This is direct recursion in the same coroutine: the next poll uses the id and
                // interval from the server's response, not the original argument, so a positive
                // interval skips the destination events.
                pollWorkOrder(
                    this.activeWorkOrder.value?.workOrderId,
                    this._activeWorkOrder.value?.retryAfter
                )
            }
        } else if (response is ApiResult2.Failure) {
            val code = response.code
            // A 404 is reported as GEOFINI with status OK; any other code is reported as GEOKO
            // with KOSI.
            val eventStatus = when (code) {
                404 -> AnalyticsTracker.EventStatus.OK
                else -> AnalyticsTracker.EventStatus.KOSI
            }
            val eventName = when (code) {
                404 -> "GEOFINI"
                else -> "GEOKO"
            }
            AppSession.analyticsTracker
                .track(
                    AnalyticsTracker.EventCategory.GENERIC,
                    null,
                    eventStatus,
                    buildParams(eventName, "*"),
                    workOrderId
                )
            // Any failure clears the stored id and the order, sets errorCode and does not re-poll,
            // so polling stops until startPolling runs again; the route flow is left as it was.
            getApplication<Application>().removePref("last_work_order_id")
            _activeWorkOrder.value = null
            errorCode.value = code
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the poll chain stops any pending delay; route jobs end when viewModelScope
        // itself is cancelled.
        pollJob?.cancel()
    }
}
