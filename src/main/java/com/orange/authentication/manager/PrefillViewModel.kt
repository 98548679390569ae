/*
 * Loads prefill login suggestions and publishes them as LiveData. launchLoad first posts Empty,
 * then asks sdkApi for prefill entries. On success it posts Left with the cleaned list, and on
 * error it posts Right(Unit). Cleaning parses each entry into a Login, drops logins already held
 * by a signed-in identity from identityRepository, and removes duplicate formattedLogin values.
 */
package com.orange.authentication.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration
import com.orange.authentication.manager.login.Login
import kotlinx.coroutines.launch

internal class PrefillViewModel(
    private val identityRepository: IdentityRepository,
    private val configuration: ClientAuthenticationApiConfiguration,
    private val sdkApi: AuthApiClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object;
    
    /**
     * Construction throws a NullPointerException if the saved state has no label entry.
     */
    val label: String = savedStateHandle["label"]!!
    var prefillEnabled: Boolean = true
    private val resultsLiveDataMutable = MutableLiveData<EitherValue<List<Login>, Unit>>()
    val resultsLiveData: LiveData<EitherValue<List<Login>, Unit>>
        get() = resultsLiveDataMutable

    fun launchLoad() = viewModelScope.launch {
        // Posting Empty first lets observers clear a previous result while the new fetch runs;
        // assigning value directly works because viewModelScope runs on the main dispatcher.
        resultsLiveDataMutable.value = EitherValue.Empty()
        sdkApi.fetchPrefill(
            onSuccess = { prefillEntries ->
                resultsLiveDataMutable.value =
                    EitherValue.Left(buildPrefillList(prefillEntries))
            }, onError = {
                resultsLiveDataMutable.value = EitherValue.Right(Unit)
            }
        )
    }

    private fun buildPrefillList(
        prefillEntries: List<PrefillEntry>,
    ): List<Login> {
        val normalizedPrefillValues =
            prefillEntries.mapNotNull { entry ->
                try {
                    // An entry that fromGivenLogin rejects with an exception is logged and
                    // dropped, so one bad value does not empty the whole list.
                    Login.fromGivenLogin(entry.value)
                } catch (t: Exception) {
                    traceUnexpectedError("processPrefillValuesDiff error", t)
                    null
                }
            }

        // Duplicates are removed after filtering, and the first occurrence wins: two entries with
        // the same formattedLogin leave only the earlier one, in its original position.
        return formatData(normalizedPrefillValues).distinctBy { it.formattedLogin }
    }

    private fun formatData(
        prefillEntries: List<Login>,
    ): List<Login> {
        val loggedInLogins = identityRepository.getSortedSsoIdentities()
        // A value is removed when its formattedLogin equals an identity's main login or its
        // additional login; a null identity list removes nothing.
        return prefillEntries
            .filterNot { rawValue ->
                loggedInLogins?.any { existingIdentities ->
                    rawValue.formattedLogin == existingIdentities.login.formattedLogin ||
                            existingIdentities.getAdditionalLogin()?.formattedLogin == rawValue.formattedLogin
                } ?: false
            }
    }
}
