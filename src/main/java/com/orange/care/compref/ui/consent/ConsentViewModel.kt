package com.orange.care.compref.ui.consent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountModule

/**
 * The partner-consent answer of [ConsentInstantPartnerActivity]: sends it as the contract's consent
 * (AccountRepository.updateContractConsent) and follows the request in [state].
 */
class ConsentViewModel : ViewModel() {

    enum class ConsentState { LOADING, FIRST_ERROR, SECOND_ERROR, COMPLETED }

    val state = MutableLiveData<ConsentState?>()
    var expandPreselected = false
    var consentGiven = false
    var hasFailedOnce = false

    /** Sends consentGiven; after a failure the request is a retry. */
    fun submit() {
        state.value = ConsentState.LOADING
        if (hasFailedOnce) {
            AccountModule.getManager().updateContractConsent(RetrySuccessCallback(this), RetryErrorCallback(this), consentGiven)
        } else {
            AccountModule.getManager().updateContractConsent(RequestSuccessCallback(this), ErrorStateCallback(this), consentGiven)
        }
    }
}
