/*
 * Shows the premium-advantages screen. Each resume reports a page view and then loads
 * identification data with IdentificationLoader in the view model's scope. The result is observed
 * through PremiumServicesObserver. When a content view and a response are already present, the
 * fragment first makes sure AccountModule holds an account manager. It then skips the reload
 * unless that manager reports isShouldReload. The binding is inflated in onCreateView, but the
 * view returned there comes from the IcsProgressFragment base class.
 */
package premium

import app.navigation.links.AppConfig
import app.config4.ProviderRegistry
import app.billing.ApiClientFactory
import account.api.AccountRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.account.AccountModule
import analytics4.AnalyticsTracker
import com.ob1.core.file.FilesUploadManager
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.rdv.model.identification.IdentificationResponse
import app.config4.UrlResolver
import app.identification.IdentificationViewModel
import app.identification.IdentificationLoader
import kotlinx.coroutines.launch
import ui.binding.ScrollListBinding

class PremiumServicesFragment : IcsProgressFragment() {

    var identificationResponse: IdentificationResponse? = null
    lateinit var binding: ScrollListBinding

    val viewModel by viewModels<IdentificationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScrollListBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackPage(
            376, "hp_rubrique", "avantages_premium", "avantages_premium", null, null,
            if (UrlResolver.useSoshTheme) "b8b7hoj6" else "RxnmbP1h", null
        )
        // Already displayed content is only reloaded when the cache asks for it
        if (contentView != null && identificationResponse != null) {
            // Builds the account manager on demand. The upload manager and cache are set up before
            // it is stored in AccountModule.
            if (AccountModule.manager == null) {
                val context = ProviderRegistry.getContextProvider().getContext()
                val storage = ApiClientFactory(context, AppConfig.accountEndpoint, true)
                val manager = AccountRepository(context, storage)
                manager.filesUploadManager = FilesUploadManager()
                manager.initManagerCache()
                AccountModule.manager = manager
            }
            // The non-null assertion relies on the block above having filled
            // AccountModule.manager.
            if (!AccountModule.manager!!.isShouldReload) {
                return
            }
        }
        // The load is launched in viewModelScope, so it is tied to the view model's lifetime
        // rather than to this view.
        viewModel.viewModelScope.launch {
            IdentificationLoader(viewModel).load()
        }
        viewModel.identificationLiveData.observe(viewLifecycleOwner, PremiumServicesObserver(this))
    }

}
