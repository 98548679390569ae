/*
 * Exposes notification center and contact-check results to the UI as LiveData. Both loads go
 * through the one manager kept in CymeZaHolder, so cached responses and reload flags are shared
 * rather than held per view model. Notification loading is delegated to CymeZaLoader. The contact
 * check launches in viewModelScope and replaces checkInformation with the LiveData that
 * performGetOperation returns.
 */
package app.notification.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.notification.CymeZaHolder
import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.notification.business.CheckInfoContactUpdateReference
import com.orange.care.notification.business.CymeZaManager
import com.orange.care.notification.model.CymeZaResponse
import kotlinx.coroutines.launch

/**
 * Notification center viewmodel
 */
internal class CymeZaViewModel : ViewModel() {

    /**
     * CymeZaLoader replaces this reference instead of posting into it, so observers of the
     * previous instance receive nothing new.
     */
    var notifications = MutableLiveData<ApiResult2<CymeZaResponse>>()

    var checkInformation = MutableLiveData<ApiResult2<CheckInformationsContact>>()

    /** Loads the notification centre into [notifications]. */
    suspend fun loadNotifications() = CymeZaLoader(this).load()

    /**
     * The assignment runs inside the launched coroutine, so checkInformation may still hold the
     * old LiveData when this function returns.
     */
    fun loadCheckInformation() {
        viewModelScope.launch {
            val manager = getCymeZaManager(this@CymeZaViewModel)
            checkInformation = manager.performGetOperation({ manager.checkInformationsContact }, { manager.CheckInfoContactUpdateReference(it) }) {
                manager.api.getContactReco()
            } as MutableLiveData<ApiResult2<CheckInformationsContact>>
        }
    }

    companion object {
        /**
         * Lazily creates the shared manager in CymeZaHolder on first call and reuses it
         * afterwards; the viewModel argument is not read.
         */
        internal fun getCymeZaManager(viewModel: CymeZaViewModel): CymeZaManager {
            if (CymeZaHolder.cymeZaManager == null) {
                // This needs a registered context provider; the !! throws when there is none.
                val context = ProviderRegistry.getContextProvider()!!.getContext()
                val apiClientFactory = ApiClientFactory(context, AppConfig.baseUrl, true)
                CymeZaHolder.cymeZaManager = CymeZaManager(context, apiClientFactory)
            }
            return CymeZaHolder.cymeZaManager!!
        }
    }
}
