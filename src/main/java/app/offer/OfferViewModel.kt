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
     * The title of the last error, shown in place of the screen title; null until one is set.
     */
    val errorState = MutableStateFlow<String?>(null)

    /** Loads the offer into offerState. */
    suspend fun loadOffer(offerId: String) = OfferFlowLoader(offerId, this).load()

    /** Loads the offer details into offerDetailsState. */
    suspend fun loadOfferDetails(offerId: String) = OfferDetailsLoader(offerId, this).load()

    /** Loads the installed options into installedOptionsState. */
    suspend fun loadInstalledOptions(offerId: String) = OfferInstalledOptionsLoader(offerId, this).load()

    /** Loads the eligible options into eligibilitiesState. */
    suspend fun loadEligibleOptions(offerId: String) = OfferEligibilitiesLoader(offerId, this).load()

    /** Loads the offer component of the given universe into offerComponentState. */
    suspend fun loadComponentResource(offerId: String, universe: String) = OfferComponentLoader(offerId, universe, this).load()
}
