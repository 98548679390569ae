package dashboard2

import androidx.compose.foundation.ScrollState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.orange.care.dashboard.model.Dashboard
import kotlinx.coroutines.flow.MutableStateFlow
import app.appointment.model.ApiResult2 as ApiResult

class DashboardViewModel(
): ViewModel() {

    var scrollAnimation: ScrollState? = null
    val dashboards = HashMap< Int, MutableStateFlow<ApiResult<Dashboard>>>()
    val counts: HashMap<Int, Int> = HashMap()
    /** The option chosen for each feature id. */
    val selectedOptions: HashMap<Int, Int> = HashMap()

    /**
     * Loads the dashboard of the carousel item at this position into its flow (CarrouselLoader),
     * registering the flow first.
     */
    fun loadCarrouselItem(position: Int) {
        dashboards.getOrPut(position) { MutableStateFlow(ApiResult.Loading) }
        viewModelScope.launch { CarrouselLoader(this@DashboardViewModel, position) }
    }

    /**
     * Null unless this position's flow currently holds a Success.
     */
    fun getDashboard(position: Int) : Dashboard? =
        (dashboards[position]?.value as? ApiResult.Success)?.data

    /**
     * Returns the count stored for a given position, starting at 0
     */
    fun getCount(position: Int): Int {
        // Seeds 0 on the first read, so the !! below cannot fail.
        counts.putIfAbsent(position, 0)
        return counts[position]!!
    }
}
