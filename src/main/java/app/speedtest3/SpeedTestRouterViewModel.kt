package app.speedtest3

import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.mlb.model.MlbCommResponse
import kotlinx.coroutines.flow.MutableStateFlow

class SpeedTestRouterViewModel: ViewModel() {
    var routerId: String? = null
    var routerName: String? = null

    /**
     * Starts as Empty until the first result is collected.
     */
    val uiState = MutableStateFlow<ApiResult2<MlbCommResponse>>(ApiResult2.Empty)
}
