/*
 * Shows the address-change screen, keeps which of two radio options the user picked, and replaces
 * its content with a warning screen when showError is called. On each resume it creates the shared
 * identification cache in IdentificationApiController.api if none exists. It then reloads
 * identification data through the view model and passes each emitted value to
 * AddressEditResultHandler, unless the cache needs no reload and content is already shown. The
 * picked option's id is kept in savedState and carried through the instance-state bundle under
 * "SaveState".
 */
package app.account.contact

import app.billing.ApiClientFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.account2.AccountViewModel
import app.account2.loadIdentification
import app.binding2.GenericErrorBinding
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.util5.ClickBinder
import app.identification2.IdentificationApiController
import com.orange.care.core.model.link.Link
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList
import identification.cache.IdentificationCache
import kotlinx.coroutines.launch
import ui.binding.RadioListBinding
import java.io.Serializable

/**
 * AccountEditAddressFragment
 *
 * @description Class fragment to edit user address
 */
class AccountEditAddressFragment : BaseContactFragment() {
    /**
     * The view model is scoped to this fragment, so identificationLiveData survives configuration
     * changes along with it.
     */
    private val viewModel by viewModels<AccountViewModel>()
    lateinit var binding: RadioListBinding
    var identification : IdentificationResponse? = null
    /**
     * Holds the id of the last selected option, set by selectOption; it stays null until a
     * selection is made or restored, and onSaveInstanceState writes it only when it is non-null.
     */
    var savedState : Serializable? = null
    var saved = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RadioListBinding.inflate(inflater, container, false)
        GenericErrorBinding.inflate(inflater, container)

        // Restores the selection id written by onSaveInstanceState; on a first creation savedState
        // stays null.
        if(savedInstanceState != null) savedState = savedInstanceState.getSerializable("SaveState")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        requireActivity().setTitle(R.string.change_address_title)
    }

    override fun onResume() {
        super.onResume()
        // Page tracking
        AnalyticsTracker.trackPage(chapter2 = "dashboard_votre_compte")
        // Create the shared identification cache on first use
        if (IdentificationApiController.api == null) {
            val context = ProviderRegistry.contextProvider.getContext()
            val storage = ApiClientFactory(context, AppConfig.baseUrl, true)
            val identificationCache = IdentificationCache(context, storage)
            identificationCache.initManagerCache()
            IdentificationApiController.api = identificationCache
        }
        // This cannot be null here, because the block above assigns it whenever it was null.
        val cache = IdentificationApiController.api!!
        // For example, when the user comes back to an already built screen and the cache does not
        // ask for a reload, the current content is kept and no new load starts.
        if (!cache.isShouldReload && contentView != null) {
            return
        }
        // Removing old observers first means that repeated resumes do not stack observers, which
        // would run the handler several times for one emission.
        viewModel.identificationLiveData.removeObservers(viewLifecycleOwner)
        viewModel.viewModelScope.launch { loadIdentification(viewModel) }
        viewModel.identificationLiveData.observe(viewLifecycleOwner, Observer { AddressEditResultHandler(0, this).invoke(it) })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        savedState?.let { outState.putSerializable("SaveState", it) }
        super.onSaveInstanceState(outState)
    }

    /**
     * Keeps the two options mutually exclusive, stores the chosen id so it can be restored, and
     * enables the continue button once any option is picked.
     */
    fun selectOption(selected: Ob1RadioButtonList, other: Ob1RadioButtonList, button: Button) {
        selected.checked = true
        other.checked = false
        savedState = selected.id
        button.isEnabled = true
    }

    fun showError(title: String, message: String, buttonLabel: String, pageName: String, link: Link?) {
        AnalyticsTracker.trackPage(
            "compte",
            pageName,
            "modification_adresse_postale"
        )
        // The feedback view looked up next exists in this error layout, so the layout must be set
        // before findViewById.
        setContentView(R.layout.fragment_generic_error)
        val genericBinding = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        genericBinding.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        genericBinding.setTitleOrGenericMessage(title)
        genericBinding.setDescriptionOrGenericMessage(message)
        genericBinding.btDefault.text = buttonLabel
        genericBinding.btDefault.visibility = View.VISIBLE
        // pageName is also handed to FinishAndOpenLink, which passes it as the last tracking
        // argument when the link opens.
        ClickBinder.bind(genericBinding.btDefault, FinishAndOpenLink(
            this,
            link,
            pageName)::invoke)
        setContentShown(true, true)
    }
}
