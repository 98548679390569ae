/*
 * Holds the shop screens' state: the store decoded from remote config, the user's contract
 * selector types, the carousel fetch result, and Compose flags for loading, errors and the app
 * bar. ShopHomeFragment gets it scoped to its activity, and it fills and reads these fields.
 */
package shop.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.net2.ApiUtils
import app.appointment.model.ApiResult2
import app.config4.RemoteConfig
import app.contract.ui.SelectorType
import com.google.gson.JsonSyntaxException
import com.orange.care.shop.model.CarouselResponse
import com.orange.care.shop.model.Store
import kotlinx.coroutines.flow.MutableStateFlow

class ShopHomeViewModel : ViewModel() {

    var store: Store? = null
    /**
     * Stays null until the fragment's onResume sets it.
     */
    var contractFilters: List<SelectorType>? = null
    val isLoading = mutableStateOf(false)
    /**
     * The shop carousel's fetch (ShopHomeFragment); Empty until a result arrives.
     */
    val uiState = MutableStateFlow<ApiResult2<CarouselResponse>>(ApiResult2.Empty)
    val showError: MutableState<Boolean> = mutableStateOf(false)
    /** Set when the shop tab is clicked again while shown (ShopActivity.scrollUp). */
    val appBarVisible: MutableState<Boolean> = mutableStateOf(true)

    fun loadStoreFromCache() {
        try {
            val storeStr = RemoteConfig.getString("store_json")
            // Any decode failure leaves store null, which makes ShopHomeFragment.onResume try
            // loading it again.
            store = try {
                ApiUtils.json.decodeFromString(Store.serializer(), storeStr)
            } catch (e: Exception) {
                null
            }
        } catch (e: JsonSyntaxException) {
            e.message
        }
    }
}
