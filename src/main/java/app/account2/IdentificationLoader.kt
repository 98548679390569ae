/*
 * Creates the identification cache once and stores it in IdentificationApiController.api, with its
 * cache initialised. After that it points the view model's identificationLiveData at that cache's
 * LiveData.
 */
package app.account2

import androidx.lifecycle.MutableLiveData
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.identification2.IdentificationApiController
import app.navigation.links.AppConfig
import com.orange.care.rdv.model.identification.IdentificationResponse
import identification.cache.IdentificationCache

internal fun loadIdentification(viewModel: AccountViewModel) {
    if (IdentificationApiController.api == null) {
        val context = ProviderRegistry.getContextProvider().getContext()
        val factory = ApiClientFactory(context, AppConfig.baseUrl, true)
        IdentificationCache(context, factory).also { it.initManagerCache() }
            .also { IdentificationApiController.api = it }
    }
    val api = IdentificationApiController.api!!
    // Replaces the view model's field with the cache's own LiveData, so observers attached to the
    // previous object receive none of its values.
    viewModel.identificationLiveData =
        api.getIdentificationLiveData() as MutableLiveData<ApiResult2<IdentificationResponse>>
}
