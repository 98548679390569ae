/*
 * Shows a user's communication preferences as a list and sends changes to consent. Each resume
 * asks the view model for the preferences, and each result goes to a new CommPrefResultObserver
 * built with this fragment. The list is built by setupPermissionsRecyclerView, and show() switches
 * to an error screen with a retry button when the preferences hold no permissions. putPermission
 * sends one consent update through the shared AccountModule.manager and hands the answer to
 * PermissionStateUpdater. applyPermissionChange updates the adapter's rows and section entries,
 * then calls mustReload on the shared CommunicationPreferencesManager.api.
 */
package app.compref

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountModule
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.navigation.links.AppConfig
import app.net2.ApiUtils
import app.permission.PermissionState
import app.permission.PermissionWrapper
import app.preferences.CommunicationPreferencesRepository
import app.util5.ContractIds
import com.orange.ob1.utils.setSafeOnClickListener
import account.api.AccountRepository
import account.api.AccountService
import analytics4.AnalyticsTracker
import app.annotation.Events
import com.google.android.material.snackbar.Snackbar
import com.ob1.core.file.FilesUploadManager
import com.orange.care.compref.model.CommunicationPreferences
import com.orange.care.compref.model.CommunicationPreferencesViewModel
import com.orange.care.compref.model.Permission
import com.orange.care.compref.model.PutConsentsBody
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import communication.preferences.CommunicationPreferencesManager
import communication.preferences.ui.CommunicationPreferencesAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * recyclerView and adapter stay null until setupPermissionsRecyclerView runs;
 * applyPermissionChange dereferences adapter with !!, so it must only run after the list is built.
 */
class CommunicationPreferencesFragment : IcsProgressFragment() {

    var recyclerView: RecyclerView? = null
    var adapter: CommunicationPreferencesAdapter? = null

    /**
     * viewModels() scopes the view model to this fragment, so every resume and every retry reads
     * the same communicationPreferences LiveData.
     */
    private val viewModel: CommunicationPreferencesViewModel by viewModels<CommunicationPreferencesViewModel>()

    var communicationPreferences : CommunicationPreferences? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The contract id this call returns is not stored by the fragment.
        ContractIds.getContractIdFromBundle(arguments)
        activity?.title = getString(R.string.com_pref_title)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with Events.postSafely in onResume, so the fragment is handed to Events only
        // between resume and pause.
        Events.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The tracking id sent with the page view depends only on whether the Sosh theme is
        // active.
        val trackingId = if (UrlResolver.useSoshTheme) {
            "QoR9bYrd"
        } else {
            "Y3UTLdxs"
        }

        AnalyticsTracker.trackPage(
            tagId = 381,
            chapter1 = "preferences_de_communication",
            trackingId = trackingId
        )
        Events.postSafely(this)

        // Preferences are reloaded on every resume; the observer of the last resume is removed first.
        viewModel.communicationPreferences.removeObservers(viewLifecycleOwner)
        viewModel.getCommunicationPreferences()
        // The observer is bound to the view lifecycle, so results that arrive after the view is
        // destroyed are not delivered.
        viewModel.communicationPreferences.observe(viewLifecycleOwner) { CommPrefResultObserver(this).invoke(it) }
    }

    private fun setupPermissionsRecyclerView(data: CommunicationPreferences) {
        recyclerView = requireView().findViewById<RecyclerView>(R.id.communication_preferences_rv).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, rows change in place when notifyDataSetChanged is called.
            itemAnimator = null
            // The divider is added only while the list has no decoration, so building the list
            // again on a later result does not stack dividers.
            itemDecorationCount.takeIf { it == 0 }?.let {
                addItemDecoration(
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let { setDrawable(it) }
                    }
                )
            }
        }

        // The also block shows the content and runs show() before the adapter is attached to the
        // list.
        adapter = CommunicationPreferencesAdapter(this, data, recyclerView!!).also {
            setContentShown(true, true)
            show()
            recyclerView?.adapter = it
        }
    }

    private fun show() {
        // isNullOrEmpty is true for null preferences, a null permission list and an empty list,
        // and each of these leads to the error screen.
        val hasNoPermission = communicationPreferences?.permissions.isNullOrEmpty()
        if (hasNoPermission) {
            showError(getString(R.string.com_pref_error_title), getString(R.string.com_pref_error_message))
        } else {
            setContentShown(true, true)
            recyclerView?.visibility = View.VISIBLE
        }
    }

    fun showError(title: String?, description: String?) {
        // The content view is replaced by the generic error layout. A retry tap calls
        // getCommunicationPreferences again, and the observer set in onResume receives the new
        // result.
        setContentView(R.layout.fragment_generic_error)
        requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback).apply {
            setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(description)
            btDefault.text = getString(R.string.com_pref_error_button)
            btDefault.visibility = View.VISIBLE
            btDefault.setSafeOnClickListener {
                viewModel.getCommunicationPreferences()
            }
        }
        setContentShown(true, true)
    }

    fun putPermission(permission: Permission, state: Permission.State?) {
        val consentBody = PutConsentsBody().apply {
            this.type = permission.type?.value
            // The contact falls back to publicNumber, then to an empty string, so the body never
            // carries a null contact.
            this.contact = permission.contact ?: permission.publicNumber
            this.contact = this.contact ?: ""
            // The body takes the permission's own state; the state argument is passed only to
            // PermissionStateUpdater.
            this.state = permission.state?.value
        }
        // The API expects the contact under the "contactValue" key
        val s = ApiUtils.json.encodeToString(PutConsentsBody.serializer(), consentBody)
            .replace("\"contact\"", "\"contactValue\"")
        val requestBody: RequestBody =
            s.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // Lazily create the shared account repository
        if (AccountModule.manager == null) {
            // Throws if no provider is registered, because of the !!.
            val context = ProviderRegistry.getProvider()!!.getContext()
            val apiClientFactory = ApiClientFactory(context, AppConfig.baseUrl, true)
            val repository = AccountRepository(context, apiClientFactory)
            repository.filesUploadManager = FilesUploadManager()
            repository.initManagerCache()
            AccountModule.manager = repository
        }

        // The consent update is sent per permId and observed for the view's lifetime only; the
        // answer applies the change, or puts back the state from before the edit.
        val repository = AccountModule.manager!!
        // The repository's api is cast to AccountService, and the update is addressed by
        // permission.permId.
        repository.performGetOperation { (repository.api as AccountService).updateConsent(requestBody, permission.permId) }
            .observe(viewLifecycleOwner) { PermissionStateUpdater(this, permission, state).invoke(it) }
    }

    /**
     * A row matches only when permId, cid and contact are all equal. Only the first match gets the
     * new state and isError.
     */
    fun applyPermissionChange(permission: Permission) {
        adapter!!.items.find {
            (it as? PermissionWrapper)?.let {
                it.permission.permId == permission.permId && it.permission.cid == permission.cid && it.permission.contact == permission.contact
            } ?: false
        }?.let {
            (it as PermissionWrapper).permission.apply {
                state = permission.state
                isError = permission.isError
            }
        }
        adapter!!.notifyDataSetChanged()

        // A section's PermissionState entry is the one whose hint equals the permission's
        // sectionId.
        with(adapter!!) {
            when (permission.state) {
                // The section entry is disabled first. It is enabled again if any authorized row
                // of the same section in permissionItems has a counterpart in items with a
                // different state. Example: permissionItems holds A and B as authorized, and items
                // now holds B as unauthorized, so the entry is enabled; if every row matches, it
                // stays disabled.
                Permission.State.authorized -> {
                    items.find {
                        it is PermissionState && it.hint == permission.sectionId
                    }?.let {
                        (it as PermissionState).enabled = false
                    }

                    permissionItems.filter {
                        (it as? PermissionWrapper)?.let {
                            it.permission.sectionId == permission.sectionId && it.permission.state == Permission.State.authorized
                        } ?: false
                    }.forEach { authorizedItem ->
                        items.find {
                            (it as? PermissionWrapper)?.let {
                                it.permission.permId == (authorizedItem as PermissionWrapper).permission.permId &&
                                    it.permission.cid == authorizedItem.permission.cid &&
                                    it.permission.contact == authorizedItem.permission.contact &&
                                    it.permission.state != authorizedItem.permission.state
                            } ?: false
                        }?.let {
                            items.find {
                                it is PermissionState && it.hint == permission.sectionId
                            }?.let {
                                (it as PermissionState).enabled = true
                            }
                        }
                    }
                }

                // The section entry is enabled when permissionItems holds this permission with a
                // state other than the new one. Example: A is authorized in permissionItems and
                // has just been set to unauthorized, so the entry is enabled.
                Permission.State.unauthorized -> {
                    permissionItems.find {
                        (it as? PermissionWrapper)?.let {
                            it.permission.permId == permission.permId &&
                                it.permission.cid == permission.cid &&
                                it.permission.contact == permission.contact &&
                                it.permission.state != permission.state
                        } ?: false
                    }?.let {
                        items.find {
                            it is PermissionState && it.hint == permission.sectionId
                        }?.let {
                            (it as PermissionState).enabled = true
                        }
                    }
                }

                else -> {}
            }
        }

        // A second refresh shows the enabled flags set above.
        adapter!!.notifyDataSetChanged()
        // The shared preferences repository is created only once, then mustReload is called on it
        // after every change, whatever the state.
        if (CommunicationPreferencesManager.api == null) {
            val context = ProviderRegistry.getProvider()?.getContext()!!
            val apiClientFactory = ApiClientFactory(context, AppConfig.baseUrl, true)
            CommunicationPreferencesManager.api = CommunicationPreferencesRepository(context, apiClientFactory)
        }
        CommunicationPreferencesManager.api!!.mustReload()
    }
}
