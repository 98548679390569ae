/*
 * Lazily creates and keeps one AccountRepository, tied to the link-action lifecycle callbacks.
 * getManager builds it on first use with an API client for the account endpoint, a
 * FilesUploadManager and an initialised cache. onStart gives an existing repository a fresh API
 * client. onStop cancels its work and clears the field, so the next getManager call builds a new
 * one. onRefresh marks it for reload.
 */
package app.account

import account.api.AccountRepository
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.navigation.links.LinkAction
import com.ob1.core.file.FilesUploadManager

object AccountModule: LinkAction {
    override fun getName() = "account"

    @JvmField
    var manager: AccountRepository? = null

    fun getManager(): AccountRepository {
        if (manager == null) {
            val context = ProviderRegistry.contextProvider.getContext()
            manager = AccountRepository(
                context,
                ApiClientFactory(context, AppConfig.accountEndpoint, true)
            ).apply {
                filesUploadManager = FilesUploadManager()
                initManagerCache()
            }
        }
        return manager!!
    }

    override fun onStart() {
        manager?.let {
            val context = ProviderRegistry.contextProvider.getContext()
            it.reloadApi(ApiClientFactory(context, AppConfig.accountEndpoint, true))
        }
    }

    override fun onStop() {
        manager?.let {
            it.cancelAll()
        }
        manager = null
    }

    override fun onRefresh() {
        manager?.apply {
            mustReload()
        }
    }
}
