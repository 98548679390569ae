/*
 * Exposes the repository's SSO identities as a live list of UI items, each with two view flags:
 * disconnect mode and expanded. A mediator rebuilds the items whenever the repository's identities
 * emit, and keeps each item's flags by identity hash. The toggle, expand and cancel methods only
 * rewrite flags in the current list. Disconnect and remove go to the repository, and the list
 * changes only when its identities emit again.
 */
package com.orange.authentication.manager.sso

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.orange.authentication.manager.ApiConfigurationImpl
import com.orange.authentication.manager.AuthAnalyticsTracker
import com.orange.authentication.manager.IdentityRepository
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.SsoIdentity
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule

internal class SsoAccountListViewModel(
    private val identityRepository: IdentityRepository,
    val analytics: AuthAnalyticsTracker,
    val uiConfiguration: ApiConfigurationImpl
) : ViewModel() {

    data class SsoAccountListItem(
            val identity: SsoIdentity,
            val isConnected: Boolean,
            val avatarUrl: String?,
            val isDisconnectMode: Boolean,
            val isExpanded: Boolean
    )

    /**
     * Built on first read of accountList, which is when the source is registered; the !! throws if
     * the repository's live data is still null then.
     */
    private val lazyAccountList: MediatorLiveData<List<SsoAccountListItem>> by lazy {
        AuthenticationTracer.traceLog(this, "MediatorLiveData init")
        val accountListData = MediatorLiveData<List<SsoAccountListItem>>()
        /**
         * The emitted list is ignored; the items are always rebuilt from a fresh call to
         * getSortedSsoIdentities.
         */
        accountListData.addSource(identityRepository.ssoIdentitiesLiveData!!, { list ->
            val accounts = identityRepository.getSortedSsoIdentities()
            AuthenticationTracer.traceLog(accountListData, "accounts source changed ${accounts?.size}")
            if (accounts != null) {
                // Rebuild the items, keeping the disconnect/expanded state of identities already listed
                lazyAccountList.value = accounts.filter { uiConfiguration.filterRule==ClientAuthenticationApiFilterRule.NO_RULE || uiConfiguration.filterRule.filterTypes.contains(it.getFilterType()) }
                        .sortedByDescending { account -> account.getId() }
                        .map {
                            // Identities whose filter type is not in the configured rule are
                            // dropped unless the rule is NO_RULE, and the rest are ordered by id,
                            // highest first.
                            SsoAccountListItem(it,
                                    it.isConnected,
                                    it.avatarUrl,
                                    lazyAccountList.value?.firstOrNull { accountItem -> accountItem.identity.hash == it.hash }?.isDisconnectMode ?: false && it.isConnected,
                                    lazyAccountList.value?.firstOrNull { accountItem -> accountItem.identity.hash == it.hash }?.isExpanded ?: false
                            )
                        }
                // Loads authentication-means settings for every identity, including filtered ones,
                // then turns the flag off so later emissions skip this step.
                if (identityRepository.isEnabled()) {
                    accounts.forEach { account->
                        identityRepository.getIdentity(account.hash)?.let {
                            identityRepository.loadAuthenticationMeansSettings(it, null, null)
                        }
                    }

                    identityRepository.setEnabled(false)
                }
            } else if (lazyAccountList.value==null) {
                lazyAccountList.value = emptyList()
            }
        })
        accountListData
    }
    val accountList: LiveData<List<SsoAccountListItem>> get() = lazyAccountList

    fun toggleDisconnectMode(item: SsoAccountListItem) {
        lazyAccountList.value = lazyAccountList.value?.map {
            if (it.identity == item.identity) {
                it.copy(isDisconnectMode = !it.isDisconnectMode)
            } else {
                it
            }
        }
    }

    /**
     * Leaves at most one item expanded. Expanding an already expanded item keeps it expanded
     * rather than collapsing it.
     */
    fun expandAccount(item: SsoAccountListItem) {
        lazyAccountList.value = lazyAccountList.value?.map {
            if (it.identity != item.identity && it.isExpanded) {
                it.copy(isExpanded = false)
            } else if(it.identity == item.identity){
                it.copy(isExpanded = true)
            } else {
                it
            }
        }
    }

    fun cancelDisconnectMode(item: SsoAccountListItem) {
        lazyAccountList.value = lazyAccountList.value?.map {
            if (it.identity == item.identity) {
                it.copy(isDisconnectMode = false)
            } else {
                it
            }
        }
    }

    /**
     * Only asks the repository to act; the item leaves the list only if the repository's
     * identities then emit without it.
     */
    fun disconnectAccount(item: SsoAccountListItem) {
        identityRepository.deleteSsoIdentity(item.identity)
    }

    fun removeAccount(item: SsoAccountListItem) {
        identityRepository.logoutSsoIdentity(item.identity)
    }
}
