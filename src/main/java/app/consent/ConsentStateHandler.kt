/*
 * Maps each consent state from ConsentViewModel onto which views of the instant-partner consent
 * screen are visible. LOADING shows only the progress bar. FIRST_ERROR shows the error, retry and
 * later text, while SECOND_ERROR shows the error with only the close button. COMPLETED clears the
 * must-display preference before finishing.
 */
package app.consent

import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.preferences.CommunicationPreferencesRepository
import app.util5.hide
import app.util5.putBoolean2
import app.util5.show
import com.orange.care.compref.ui.consent.ConsentInstantPartnerActivity
import com.orange.care.compref.ui.consent.ConsentViewModel
import com.orange.mysosh.R
import communication.preferences.CommunicationPreferencesManager

/**
 * State observer for [ConsentInstantPartnerActivity]: toggles the views for each
 * consent state and finishes the activity once the consent flow is done.
 */
class ConsentStateHandler(private val activity: ConsentInstantPartnerActivity) : (ConsentViewModel.ConsentState?) -> Unit {

    override fun invoke(state: ConsentViewModel.ConsentState?) {
        val a = activity
        // Every view is nullable and reached through ?., so a missing view is skipped instead of
        // throwing.
        when (state) {
            ConsentViewModel.ConsentState.LOADING -> {
                a.errorMessageView?.hide()
                a.retryButton?.hide()
                a.closeButton?.hide()
                a.laterText?.hide()
                a.acceptButton?.hide()
                a.refuseButton?.hide()
                a.progressBar?.show()
            }
            ConsentViewModel.ConsentState.FIRST_ERROR -> {
                a.errorMessageView?.setTitle(R.string.consent_instant_partner_error_first)
                a.errorMessageView?.show()
                a.retryButton?.show()
                a.closeButton?.hide()
                a.laterText?.show()
                a.acceptButton?.hide()
                a.refuseButton?.hide()
                a.progressBar?.hide()
            }
            ConsentViewModel.ConsentState.SECOND_ERROR -> {
                a.errorMessageView?.setTitle(R.string.consent_instant_partner_error_second)
                a.errorMessageView?.show()
                a.retryButton?.hide()
                a.closeButton?.show()
                a.laterText?.hide()
                a.acceptButton?.hide()
                a.refuseButton?.hide()
                a.progressBar?.hide()
            }
            ConsentViewModel.ConsentState.COMPLETED -> {
                // Lazily creates the communication preferences repository
                if (CommunicationPreferencesManager.api == null) {
                    // Throws NullPointerException if the registry has no context provider or the
                    // provider returns null.
                    val context = ProviderRegistry.contextProvider?.getContext()!!
                    CommunicationPreferencesManager.api = CommunicationPreferencesRepository(
                        context,
                        ApiClientFactory(context, AppConfig.communicationPreferencesApiUrl, true)
                    )
                }
                val repository = CommunicationPreferencesManager.api!!
                // Stores false under pref_must_display_consent_instant_partner, the same key that
                // clearSession resets, and then closes the screen.
                repository.context.putBoolean2("pref_must_display_consent_instant_partner", false)
                a.finish()
            }
            else -> {
                // A null state or any state not listed above shows only the accept and refuse
                // buttons, hiding the progress bar and all error views.
                a.errorMessageView?.hide()
                a.retryButton?.hide()
                a.closeButton?.hide()
                a.laterText?.hide()
                a.acceptButton?.show()
                a.refuseButton?.show()
                a.progressBar?.hide()
            }
        }
    }
}
