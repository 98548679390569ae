/*
 * Republishes a shared repository's preference LiveData through a ViewModel property.
 * getCommunicationPreferences builds the repository once and keeps it on
 * CommunicationPreferencesManager. It then moves a single forwarding observer from any earlier
 * source onto the repository's current LiveData. onCleared detaches that observer, because
 * observeForever is not bound to a lifecycle.
 */
package com.orange.care.compref.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.ApiClientFactory
import app.appointment.model.ApiResult2 as Resource
import app.navigation.links.AppConfig
import kotlinx.coroutines.launch
import communication.preferences.CommunicationPreferencesManager
import app.config4.ProviderRegistry
import app.preferences.CommunicationPreferencesRepository

class CommunicationPreferencesViewModel: ViewModel() {

    /**
     * Screens observe this object, which stays the same while the source feeding it changes.
     */
    var communicationPreferences = MutableLiveData<Resource<CommunicationPreferences>>()

    private var preferencesSource: MutableLiveData<Resource<CommunicationPreferences>>? = null
    private val preferencesObserver = Observer<Resource<CommunicationPreferences>> { communicationPreferences.value = it }

    fun getCommunicationPreferences() {
        viewModelScope.launch {
            // Lazily create the shared repository on first use
            if (CommunicationPreferencesManager.api == null) {
                // A registered provider returning a non-null context is required, or !! throws.
                val contextProvider = ProviderRegistry.contextProvider?.getContext()!!
                val clientFactory = ApiClientFactory(contextProvider, AppConfig.baseUrl, true)
                CommunicationPreferencesManager.api = CommunicationPreferencesRepository(contextProvider, clientFactory)
            }
            // Forward the repository's values into the property so existing observers receive them.
            val source = CommunicationPreferencesManager.api!!.getPreferencesLiveData()
                    as MutableLiveData<Resource<CommunicationPreferences>>
            preferencesSource?.removeObserver(preferencesObserver)
            preferencesSource = source
            // If the source already holds a value, it is forwarded immediately.
            source.observeForever(preferencesObserver)
        }
    }

    override fun onCleared() {
        preferencesSource?.removeObserver(preferencesObserver)
        super.onCleared()
    }
}
