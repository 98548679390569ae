package com.orange.care.compref.model

import androidx.lifecycle.MutableLiveData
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

    var communicationPreferences = MutableLiveData<Resource<CommunicationPreferences>>()

    fun getCommunicationPreferences() {
        viewModelScope.launch {
            // Lazily create the shared repository on first use
            if (CommunicationPreferencesManager.api == null) {
                // Throws NullPointerException when no context provider is registered.
                val contextProvider = ProviderRegistry.contextProvider?.getContext()!!
                val clientFactory = ApiClientFactory(contextProvider, AppConfig.baseUrl, true)
                CommunicationPreferencesManager.api = CommunicationPreferencesRepository(contextProvider, clientFactory)
            }
            // This replaces the property's object instead of posting a value, so observers
            // attached before this coroutine runs stay on the old, empty LiveData.
            communicationPreferences = CommunicationPreferencesManager.api!!.getPreferencesLiveData()
                    as MutableLiveData<Resource<CommunicationPreferences>>
        }
    }
}
