/*
 * Privacy settings screen that loads confidentiality data through an AccountViewModel and hands
 * each result to a ConfidentialityStateObserver, which builds either the list or an error view.
 * The view model lives in this fragment's own store with its default factory, resolved on the
 * first access of viewModel.value. Each resume reloads and re-registers the observer.
 * updatePermission patches the matching entry of the cached response and redraws the adapter.
 */
package app.account.confidentiality

import android.os.Bundle
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountModule
import app.account.contact.BaseContactFragment
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.navigation.links.AppConfig
import account.api.AccountRepository
import account.viewmodel.AccountViewModel
import analytics4.AnalyticsTracker
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.ConfidentialityPermission
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.PermissionResponse
import com.orange.mysosh.R

class ConfidentialityFragment : BaseContactFragment() {


    var recyclerView: RecyclerView? = null
    var adapter: ConfidentialityAdapter? = null
    /**
     * Holds the last successful response, written by the state observer; null means nothing has
     * loaded yet.
     */
    var response: ConfidentialityResponse? = null
    /**
     * Set when the generic error layout replaced the content, so that the next success rebuilds
     * the list layout.
     */
    var errorShown = false

    private val owner = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this@ConfidentialityFragment }
    val viewModel = ViewModelLazy(AccountViewModel::class, storeProducer = {

        owner.value.viewModelStore

    }, factoryProducer = {

        val fragment = owner.value
        (fragment as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: this@ConfidentialityFragment.defaultViewModelProviderFactory

    }, extrasProducer = {

        val fragment = owner.value
        (fragment as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

    })

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        requireActivity().setTitle(R.string.confidentiality_title)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(
            381,
            null,
            "vie_privee_et_confidentialite",
            null,
            null,
            null,
            if (UrlResolver.useSoshTheme) "GdTVFEHv" else "Oz5N7CYw",
            null
        )

        // Shows the progress state only on the first load; later resumes keep the old list visible
        // while reloading.
        if (response == null) {
            setContentShown(false, true)
        }

        viewModel.value.launchLoad()

        // Removing the observers first keeps a single observer per view lifecycle, even though
        // onResume runs many times.
        viewModel.value.confidentialityLiveData.removeObservers(viewLifecycleOwner)
        viewModel.value.confidentialityLiveData.observe(viewLifecycleOwner, Observer(ConfidentialityStateObserver(this, 0)))

    }

    fun updatePermission(permission: ConfidentialityPermission, response: PermissionResponse) {
        // Creates the shared account repository on demand, so that mustReload below always has an
        // instance to act on.
        if (AccountModule.manager == null) {
            val context = ProviderRegistry.contextProvider.getContext()!!
            AccountModule.manager = AccountRepository(context, ApiClientFactory(context, AppConfig.baseUrl, true)).apply {
                filesUploadManager = FilesUploadManager()
                initManagerCache()
            }
        }
        AccountModule.manager!!.mustReload()
        // local permission update
        this.response?.permissions?.let { permissions ->
            permissions.find { p -> p.permId == permission.permId && p.dynamicPermId == permission.dynamicPermId && p.publicNumber == permission.publicNumber && p.offerName == permission.offerName }?.apply {
                this.isError = response.isError
            }
        }
        // Needs a loaded response and an existing adapter, because the !! calls throw otherwise.
        adapter?.rebuildItems(this.response!!)
        adapter!!.notifyDataSetChanged()
    }

}
