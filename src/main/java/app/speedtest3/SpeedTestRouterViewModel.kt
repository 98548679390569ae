package app.speedtest3

import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import com.orange.care.mlb.model.MlbCommResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class SpeedTestRouterViewModel: ViewModel() {
    var routerId: String? = null
    var routerName: String? = null

    /**
     * The collector started by the fragment's view; a new view cancels the previous one.
     */
    var collectJob: Job? = null

    /**
     * Starts as Empty until the first result is collected.
     */
    val uiState = MutableStateFlow<ApiResult2<MlbCommResponse>>(ApiResult2.Empty)
}
