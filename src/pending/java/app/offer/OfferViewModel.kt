package app.offer

import androidx.lifecycle.ViewModel
import app.appointment.model.ApiResult2
import kotlinx.coroutines.flow.MutableStateFlow

class OfferViewModel : ViewModel() {
    var offerId: String? = null

    /**
     * Each state starts as Empty, so observers get a value before any loader emits.
     */
    val offerDetailsState = MutableStateFlow<ApiResult2<*>>(ApiResult2.Empty)
    val installedOptionsState = MutableStateFlow<ApiResult2<*>>(ApiResult2.Empty)
    val eligibilitiesState = MutableStateFlow<ApiResult2<*>>(ApiResult2.Empty)
    val offerState = MutableStateFlow<ApiResult2<*>>(ApiResult2.Empty)
    val offerComponentState = MutableStateFlow<ApiResult2<*>>(ApiResult2.Empty)
    /**
     * Only this state is nullable and starts as null.
     */
    val errorState = MutableStateFlow<ApiResult2<*>?>(null)

    /** Loads the offer component of the given universe into offerComponentState. */
    suspend fun loadComponentResource(offerId: String, universe: String) = OfferComponentLoader(offerId, universe, this).load()
}
