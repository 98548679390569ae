/*
 * Shows the screen where the user checks their e-mail address and mobile number. onActivityCreated
 * creates the shared AccountModule.manager if it is missing and reads the account cached there. If
 * no account is cached, it hides the content, asks viewModel to load one and passes the result to
 * ContactResultHandler. Otherwise it calls showCheckForm at once. showCheckForm inflates the
 * layout, sets its texts from RemoteConfig, fills the inputs from the account and binds both
 * buttons. It then records two page views, the second tagged with the contact statuses.
 */
package app.account.contact

import analytics4.AnalyticsTracker
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.account.AccountModule
import account.api.AccountRepository
import app.account2.AccountViewModel
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.navigation.links.AppConfig
import app.util5.AppUtils
import app.util5.ClickBinder
import com.ob1.core.file.FilesUploadManager
import com.orange.care.account.model.Account
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText

/**
 * Vue correspondant à la page de vérification des coordonnées utilisateurs
 */
class AccountCheckFragment : BaseContactFragment() {

    /**
     * The view fields stay null until showCheckForm runs. onCancelAccount and onVerifyAccount use
     * cancelButton!! and validateButton!!, so they throw if called before the form is built.
     */
    var emailInput: Ob1FormEditText? = null
    var mobileInput: Ob1FormEditText? = null
    var validateButton: Button? = null
    var cancelButton: Button? = null
    /**
     * Set in onActivityCreated from the manager's cached response. It stays null there when
     * nothing is cached yet.
     */
    var account: Account? = null
    /**
     * These hold the values the form was filled with. Each stays "" when the account has no e-mail
     * address or mobile number.
     */
    var email: String = ""
    var mobileNumber: String = ""
    val viewModel: AccountViewModel by viewModels()

    /**
     * Requires account to be set beforehand; with a null account both inputs keep the layout's
     * text and both statuses resolve to the "_ko_nr" tags.
     */
    fun showCheckForm() {
        // Must come first, because every findViewById below looks inside the view this inflates.
        setContentView(R.layout.fragment_account_check)

        AnalyticsTracker
            .trackPage(
                364,
                "nr",
                "formulaire_verification_moyens_de_contact",
                null,
                "verifier_moyens_contact",
                null,
                if (UrlResolver.useSoshTheme) "yxQVK86L" else "uI7CbAW2",
                null
            )

        // This RemoteConfig title replaces the string-resource title set earlier in
        // onActivityCreated.
        activity?.setTitle(
            RemoteConfig.getString("check_account_navigation_title")
        )

        val title = contentView.findViewById<TextView>(R.id.account_check_tv_page_title)
        val description = contentView.findViewById<TextView>(R.id.account_check_tv_information)
        cancelButton = contentView.findViewById(R.id.account_check_bt_cancel)
        validateButton = contentView.findViewById(R.id.account_check_bt_validate)

        title.text = RemoteConfig.getString("check_account_title")
        description.text = RemoteConfig.getString("check_account_information")
        cancelButton?.text = RemoteConfig.getString("check_account_button_cancel")
        validateButton?.text = RemoteConfig.getString("check_account_button_confirmation")

        emailInput = contentView.findViewById(R.id.account_check_ofe_mail)
        mobileInput = contentView.findViewById(R.id.account_check_ofe_mobile)
        // Only a non-null address fills the input and email.
        account?.contactInformations?.email?.address?.let {
            emailInput?.setText(it)
            email = it
        }
        account?.contactInformations?.mobile?.number?.let {
            // A number containing this text is shown as an empty field and is not stored. Any
            // other number is formatted for display, while mobileNumber keeps the unformatted
            // value.
            if (it.contains("non renseigné")) {
                mobileInput?.setText("")
            } else {
                mobileInput?.setText(AppUtils.formatPhoneNumber(it))
                mobileNumber = it
            }
        }

        cancelButton?.let { button ->
            ClickBinder.bind(button) {
                onCancelAccount()
            }
        }

        validateButton?.let { button ->
            ClickBinder.bind(button) {
                onVerifyAccount()
            }
        }

        val contactInformation = account?.contactInformations

        // VALID and CERTIFIED share one tag. A null status, whether from missing contact info, a
        // missing e-mail or a missing status, gets the same tag as EMPTY.
        val mailStatusEnum = when (contactInformation?.email?.status) {
            ContactInformationsStatus.NOT_VERIFIED -> "mail_ko_cor"
            ContactInformationsStatus.NOT_VALID -> "mail_ko_er"
            ContactInformationsStatus.VALID,
            ContactInformationsStatus.CERTIFIED -> "mail_ok"
            ContactInformationsStatus.EMPTY -> "mail_ko_nr"
            null -> "mail_ko_nr"
        }
        val mobileStatusEnum = when (contactInformation?.mobile?.status) {
            ContactInformationsStatus.NOT_VERIFIED -> "mob_ko_cor"
            ContactInformationsStatus.NOT_VALID -> "mob_ko_er"
            ContactInformationsStatus.VALID,
            ContactInformationsStatus.CERTIFIED -> "mob_ok"
            ContactInformationsStatus.EMPTY -> "mob_ko_nr"
            null -> "mob_ko_nr"
        }
        // Only this second page view carries a tag map; the first passes null.
        val eventTags = HashMap<String, String>()
        eventTags["nonInteraction"] = "true"
        AnalyticsTracker
            .trackPage(
                356,
                "${mobileStatusEnum}_$mailStatusEnum",
                "formulaire_verification_moyens_de_contact",
                null,
                "verifier_moyens_contact",
                null,
                if (UrlResolver.useSoshTheme) "yxQVK86L" else "uI7CbAW2",
                eventTags
            )
    }

    /** Cancel button: tracked, then the check screen is left (ContactVerifyLambda kind 0). */
    fun onCancelAccount() = ContactVerifyLambda(this, 0).invoke(cancelButton!!)

    /** Validate button: the entered e-mail and mobile are checked and sent (ContactSaveAction). */
    fun onVerifyAccount() = ContactSaveAction(this).invoke(validateButton!!)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(R.string.account_contact_modify)

        // The manager is created only when absent, so later screens reuse the same instance. The
        // !! throws if ProviderRegistry has no context provider. Inside apply, filesUploadManager
        // is assigned before initManagerCache is called.
        if (AccountModule.manager == null) {
            val context = ProviderRegistry.getContextProvider()!!.getContext()
            AccountModule.manager = AccountRepository(
                context,
                ApiClientFactory(
                    context,
                    AppConfig.apiUrl,
                    true
                )
            ).apply {
                filesUploadManager = FilesUploadManager()
                initManagerCache()
            }
        }

        // A missing accountResponse also leads to the loading branch below.
        account = AccountModule.manager!!.accountResponse?.account
        if (account == null) {
            setContentShown(false, true)
            viewModel.loadAccount()
            // LiveData hands a new observer its latest value, so a result posted before this line
            // still reaches ContactResultHandler.
            viewModel.accountLiveData.observe(viewLifecycleOwner, ContactResultHandler(this))
        } else {
            showCheckForm()
            setContentShown(true, false)
        }
    }
}
