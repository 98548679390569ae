/*
 * Builds the account screen from two independent loads: the account, observed from the view model,
 * and the identification data held by a shared IdentificationCache. onResume sets up that cache if
 * needed, starts both loads and observes their LiveData. Each observer sets a ready flag and calls
 * refreshAccountView, which builds the layout only once both flags are set. It then fills the
 * identity, email, phone and postal address sections, each with status text and edit actions taken
 * from the loaded "Mason" controls. A failure from either load replaces the screen with a generic
 * error layout, but only if the account layout has not yet been built.
 */
package com.orange.care.account.ui.account

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.account.contact.AccountEditDispatch
import app.account.contact.AccountPhoneLinkAction
import app.account.contact.BaseContactFragment
import app.account.contact.EmailEditClick
import app.account.contact.LinkClickAction
import app.account.contact.LinkOpenClickListener
import app.account.contact.ModifyAddressWebClick
import app.account.contact.OpenLinkClick
import app.account2.AccountViewModel
import com.orange.care.account.model.AccountResponse
import app.appointment.model.ApiResult2
import app.account2.loadIdentification
import app.billing.ApiClientFactory
import app.billing.ErableException
import app.config4.UrlResolver
import app.config4.ProviderRegistry
import app.identification2.IdentificationApiController
import app.navigation.links.AppConfig
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.care.account.model.Account
import com.orange.care.core.model.LinkMasonControl
import com.orange.care.core.model.TitleDescriptionLinkMasonControl
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.care.rdv.model.account.ContactMasonControls
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import com.orange.ob1.ui.Ob1MessageView
import identification.cache.IdentificationCache
import analytics4.AnalyticsTracker

internal class AccountFragment : BaseContactFragment() {

    /**
     * Assigned in onResume from IdentificationApiController.api. refreshAccountView reads the
     * identification from here, so it must only run after onResume has assigned it; otherwise the
     * lateinit access throws.
     */
    lateinit var identificationManager: IdentificationCache

    /**
     * Set only when refreshAccountView builds the account layout and never cleared.
     * showIdentificationError uses it as a marker: once it is non-null, later load errors no
     * longer replace the screen.
     */
    private var identityTitleView: TextView? = null

    private val viewModel: AccountViewModel by viewModels()
    /**
     * Account taken from the last non-failure account result. It stays null when that result is
     * not a Success or carries no account.
     */
    internal var account: Account? = null

    /**
     * The two flags form a join between the account and identification loads. Each observer sets
     * its own flag, and refreshAccountView goes on only when both are true, whatever order the
     * results arrive in.
     */
    internal var accountLoaded = false
    internal var identificationLoaded = false

    /**
     * Renders the screen once both loads have reported. Example: the account arrives first, so
     * accountLoaded is true and this returns at once; when the identification arrives, both flags
     * are true and the layout is built. Both flags are cleared before anything else, so a later
     * rebuild needs a fresh report from both observers. When account is null, the flags are still
     * cleared but no layout is set.
     */
    fun refreshAccountView() {
        if(accountLoaded&&identificationLoaded){
            accountLoaded=false
            identificationLoaded=false
            if(account!=null){
                // Read from the cache instead of the identification LiveData result. What appears
                // is whatever the cache holds at this moment, and it may be null, which is why
                // every use below is null-safe.
                val identification = identificationManager.identification
                // The account layout is inflated fresh on each rebuild. Every view below is looked
                // up again from this new content.
                setContentView(R.layout.account_view)
                val view = contentView
                identityTitleView = view.findViewById<TextView>(R.id.accountIdentityTitle)
                val accountTvLastUpdate =
                    view.findViewById<TextView>(R.id.accountTvLastUpdate)
                // TextUtils.isEmpty treats null and "" alike, so a missing identification, a
                // missing lastUpdate or an empty text all hide the line.
                if (!TextUtils.isEmpty(identification?.lastUpdate?.text)) {
                    accountTvLastUpdate.text = identification?.lastUpdate?.text
                    accountTvLastUpdate.visibility = View.VISIBLE
                } else {
                    accountTvLastUpdate.visibility = View.GONE
                }
                //Identity
                val accountIdentity = account!!.identity
                val identityHolder = identification?.identity
                val accountIdentityValue = view.findViewById<Ob1ListItem>(R.id.accountIdentityValue)
                val btEditIdentity: Button? =
                    view.findViewById(R.id.accountIdentityBtModifiy)
                // The identity row is hidden only when neither the account nor the identification
                // has identity data.
                if (accountIdentity == null && identityHolder == null) {
                    accountIdentityValue.visibility = View.GONE
                } else {
                    accountIdentityValue.visibility = View.VISIBLE
                    // The account's name wins. The identification's salutation, first and last
                    // names are joined with single spaces only when that name is missing.
                    if (accountIdentity?.name != null) {
                        accountIdentityValue.setDescription(accountIdentity.name)
                    } else if (identityHolder != null) {
                        accountIdentityValue.setDescription(
                            (identityHolder.salutation
                                    + " "
                                    + identityHolder.firstName
                                    + " "
                                    + identityHolder.lastName)
                        )
                    }

                    val identifityMessageView: Ob1MessageView = view.findViewById(R.id.acountOmvCheckIdentity)
                    // Hidden by default and shown only when the identification offers a
                    // verifyIdentity link, whose button then opens that link.
                    identifityMessageView.visibility = View.GONE
                    if (identityHolder != null) {
                        val verifyIdentity: LinkMasonControl? =
                            identityHolder.identityMason?.verifyIdentity
                        if (verifyIdentity != null) {
                            identifityMessageView.visibility = View.VISIBLE
                            identifityMessageView.setTitle(R.string.account_verify_identity_title)
                            identifityMessageView.setLabel(R.string.account_verify_identity_personal_info_desc)
                            identifityMessageView.setAction(getString(R.string.account_verify_identity_action))
                            ClickBinder.bind<View?>(
                                identifityMessageView.btAction,
                                LinkOpenClickListener(verifyIdentity, this)
                            )
                        }
                    }
                    // The edit button starts disabled and is enabled and bound only when the
                    // identification carries a changeCivility control. Without one it stays
                    // visible but inactive.
                    btEditIdentity?.isEnabled = false
                    if (identityHolder != null
                        && null != identityHolder.identityMason
                        && identityHolder.identityMason?.changeCivility != null
                    ) {
                        btEditIdentity?.isEnabled = true
                        if (btEditIdentity != null) {
                            ClickBinder.bind<View?>(
                                btEditIdentity,
                                AccountEditDispatch(
                                    0,
                                    this
                                )::invoke
                            )
                        }
                    }
                }
                //Email
                val contactEmail = identification?.contactInformation?.email
                val contactMasonControls: ContactMasonControls? =
                    identification?.contactInformation?.contactMasonControls
                // With no email entry, the whole email block is hidden and the edit button inside
                // it is never set up.
                if (contactEmail == null) {
                    view.findViewById<View>(R.id.accountContactEmailLayout).visibility = View.GONE
                } else {
                    //Email
                    val oliEmail: Ob1ListItem = view.findViewById(R.id.account_oli_email)
                    oliEmail.ivDrawableLeft.visibility = View.GONE
                    // Default text and WARNING status. These stay in place for any status that the
                    // when below does not list.
                    oliEmail.tvDescription.text =
                        requireContext().resources.getString(R.string.account_contact_mail_unfilled)
                    oliEmail.tvDescription.visibility = View.VISIBLE
                    oliEmail.setStatus(Ob1ListItemStatus.WARNING)
                    // VALID and CERTIFIED show the plain address with SUCCESS. EMPTY, NOT_VALID
                    // and NOT_VERIFIED show a warning message, with the address inserted into the
                    // last two.
                    when (contactEmail.status) {
                        ContactInformationsStatus.EMPTY -> {
                            oliEmail.tvDescription.text =
                                requireContext().resources.getString(R.string.account_contact_mail_unfilled)
                            oliEmail.setStatus(Ob1ListItemStatus.WARNING)
                        }

                        ContactInformationsStatus.NOT_VALID -> {
                            oliEmail.tvDescription.text =
                                requireContext().resources.getString(
                                    R.string.account_contact_mail_not_valid,
                                    contactEmail.address
                                )
                            oliEmail.setStatus(Ob1ListItemStatus.WARNING)
                        }

                        ContactInformationsStatus.NOT_VERIFIED -> {
                            oliEmail.tvDescription.text =
                                requireContext().resources.getString(
                                    R.string.account_contact_mail_not_verified,
                                    contactEmail.address
                                )
                            oliEmail.setStatus(Ob1ListItemStatus.WARNING)
                        }

                        ContactInformationsStatus.VALID, ContactInformationsStatus.CERTIFIED -> {
                            oliEmail.tvDescription.text = contactEmail.address
                            oliEmail.setStatus(Ob1ListItemStatus.SUCCESS)
                        }

                        else -> {}
                    }

                    val accountContactEmailBtModifiy =
                        view.findViewById<Button>(R.id.accountContactEmailBtModifiy)
                    // Editing the email depends on the modifyContact control. The phone section
                    // below checks the same control to enable its own button.
                    if (contactMasonControls?.modifyContact != null) {
                        accountContactEmailBtModifiy.isEnabled = true
                        ClickBinder.bind<View?>(
                            accountContactEmailBtModifiy,
                            EmailEditClick(this)
                        )
                    } else {
                        accountContactEmailBtModifiy.isEnabled = false
                    }
                }
                //Mobile phone
                val mobile = identification?.contactInformation?.mobile
                val landline =
                    identification?.contactInformation?.landline
                val contactMasonControls1: ContactMasonControls? =
                    identification?.contactInformation?.contactMasonControls
                // The phone block is hidden only when neither a mobile nor a landline entry
                // exists. In every other case, both numbers are folded into one list item with a
                // single combined status.
                if (mobile == null && landline == null) {
                    view.findViewById<View>(R.id.accountContactPhoneLayout).visibility = View.GONE
                } else {
                    val oliMobile: Ob1ListItem =
                        view.findViewById(R.id.account_oli_mobile)
                    oliMobile.ivDrawableLeft.visibility = View.GONE
                    oliMobile.tvTitle.text =
                        requireContext().getString(R.string.account_contact_number)

                    // phoneText builds up line by line, joined with "\n". status ends as WARNING
                    // if any shown number needs attention, and a later VALID landline never resets
                    // it to SUCCESS.
                    var phoneText: String
                    var status: Ob1ListItemStatus
                    if (mobile != null) {
                        // The number, or "" when it is null, goes through the formatter. The
                        // result is the base for the status messages below.
                        phoneText = AppUtils.formatPhoneNumber(mobile.number ?: "")!!
                        status = Ob1ListItemStatus.SUCCESS
                        // VALID, CERTIFIED and any unlisted status keep the formatted number with
                        // SUCCESS. The other listed statuses replace it with a message and
                        // WARNING.
                        when (mobile.status) {
                            ContactInformationsStatus.EMPTY -> {
                                // With an EMPTY mobile and no landline, the generic "number
                                // unfilled" message is used. If the landline is also EMPTY, the
                                // generic "number unfilled" message replaces it. Otherwise the
                                // mobile-specific message is used. In every one of these cases the
                                // status is WARNING.
                                phoneText = if (landline == null) {
                                    requireContext().getString(R.string.account_contact_number_unfilled)
                                } else {
                                    if (landline.status == ContactInformationsStatus.EMPTY) {
                                        requireContext().getString(R.string.account_contact_number_unfilled)
                                    } else {
                                        requireContext().getString(R.string.account_contact_mobile_number_unfilled)
                                    }
                                }
                                status = Ob1ListItemStatus.WARNING
                            }

                            // The formatted number is placed into the message, so the user sees
                            // which number is invalid.
                            ContactInformationsStatus.NOT_VALID -> {
                                phoneText =
                                    requireContext().getString(R.string.account_contact_number_not_valid, phoneText)
                                status = Ob1ListItemStatus.WARNING
                            }

                            ContactInformationsStatus.NOT_VERIFIED -> {
                                phoneText =
                                    requireContext().getString(R.string.account_contact_number_not_verified, phoneText)
                                status = Ob1ListItemStatus.WARNING
                            }

                            else -> {}
                        }

                        // Once a landline exists, the title becomes the plural form. Only an EMPTY
                        // landline sets it back to the singular and adds no line, so an empty
                        // landline leaves the mobile text as the only content.
                        if (landline != null) {
                            val landlineText = AppUtils.formatPhoneNumber(landline.number ?: "")!!
                            oliMobile.tvTitle.text =
                                requireContext().getString(R.string.account_contact_numbers)
                            when (landline.status) {
                                // Example: mobile EMPTY and landline EMPTY give the generic
                                // "number unfilled" text under the singular title, with WARNING.
                                ContactInformationsStatus.EMPTY -> oliMobile.tvTitle.text =
                                    requireContext().getString(R.string.account_contact_number)

                                ContactInformationsStatus.NOT_VALID -> {
                                    phoneText = phoneText + "\n" + requireContext().getString(
                                        R.string.account_contact_number_not_valid,
                                        landlineText
                                    )
                                    status = Ob1ListItemStatus.WARNING
                                }

                                ContactInformationsStatus.NOT_VERIFIED -> {
                                    phoneText = phoneText + "\n" + requireContext().getString(
                                        R.string.account_contact_number_not_verified,
                                        landlineText
                                    )
                                    status = Ob1ListItemStatus.WARNING
                                }

                                // Example: mobile VALID and landline VALID give two lines, the
                                // formatted mobile then the formatted landline, under the plural
                                // title with SUCCESS kept.
                                ContactInformationsStatus.VALID, ContactInformationsStatus.CERTIFIED ->
                                    phoneText += "\n" + landlineText

                                else -> {}
                            }
                        }
                    } else {
                        // Without a mobile entry, the first line is always the "mobile unfilled"
                        // message with WARNING. The outer check guarantees the landline is
                        // non-null here, so the null handling below never changes the result.
                        phoneText = requireContext().getString(R.string.account_contact_mobile_number_unfilled)
                        status = Ob1ListItemStatus.WARNING
                        val landlineText = AppUtils.formatPhoneNumber(
                            landline?.number ?: ""
                        )!!
                        oliMobile.tvTitle.text = requireContext().getString(R.string.account_contact_numbers)
                        // Unlike the branch above, an EMPTY landline here adds its own "unfilled"
                        // line, so the user sees a message for both numbers.
                        when (if (landline == null) null else landline.status) {
                            ContactInformationsStatus.EMPTY -> phoneText = (phoneText
                                    + "\n"
                                    + requireContext().getString(R.string.account_contact_number_unfilled))

                            ContactInformationsStatus.NOT_VALID -> phoneText = (phoneText
                                    + "\n"
                                    + requireContext().getString(
                                R.string.account_contact_number_not_valid,
                                landlineText
                            ))

                            ContactInformationsStatus.NOT_VERIFIED -> phoneText = (phoneText
                                    + "\n"
                                    + requireContext().getString(
                                R.string.account_contact_number_not_verified,
                                landlineText
                            ))

                            ContactInformationsStatus.VALID, ContactInformationsStatus.CERTIFIED ->
                                phoneText += "\n" + landlineText

                            else -> {}
                        }
                    }
                    // The description is forced visible because it always carries at least one
                    // line at this point.
                    oliMobile.tvDescription.visibility = View.VISIBLE
                    oliMobile.tvDescription.text = phoneText
                    oliMobile.setStatus(status)

                    //Edit phone button
                    val accountContactPhoneBtModifiy =
                        view.findViewById<Button>(R.id.accountContactPhoneBtModifiy)
                    // Uses the same modifyContact control as the email button, read again from the
                    // identification.
                    if (contactMasonControls1?.modifyContact != null) {
                        accountContactPhoneBtModifiy.isEnabled = true
                        ClickBinder.bind<View?>(
                            accountContactPhoneBtModifiy,
                            AccountPhoneLinkAction(this)
                        )
                    } else {
                        accountContactPhoneBtModifiy.isEnabled = false
                    }
                }

                //Addresses
                val contactAddress = account!!.postalAddress
                val btEditAddress = view.findViewById<Button>(R.id.accountAddressBtModifiy)
                val omvStaticAddress =
                    view.findViewById<Ob1MessageView>(R.id.accountAddressOmvIneligible)
                val accountLlEditAddress =
                    view.findViewById<View>(R.id.accountLlEditAddress)
                // A null identification, identity or isLimitedDisplay counts as "not limited", so
                // the block shows whenever the account has an address and limited display is not
                // explicitly true.
                if (contactAddress != null
                    && !(identification?.identity?.isLimitedDisplay == true)
                ) {
                    accountLlEditAddress.visibility = View.VISIBLE
                    // Disabled first. It is enabled only if one of the modify controls below
                    // exists, and otherwise stays visible but inactive.
                    btEditAddress.isEnabled = false
                    if ((null != identification
                                && identification.postalAddressHolder != null
                                && identification.postalAddressHolder?.addressMason != null
                                && identification.postalAddressHolder?.addressMason?.modifyAddress != null)
                    ) {
                        btEditAddress.isEnabled = true
                        ClickBinder.bind<View?>(
                            btEditAddress,
                            ModifyAddressWebClick(this)
                        )
                    }
                    // Hidden by default. It is shown only when a modifyObsAddress control is
                    // present.
                    omvStaticAddress.visibility = View.GONE
                    val modifyAddressPrepaid: TitleDescriptionLinkMasonControl? =
                        identification?.postalAddressHolder?.addressMason?.modifyAddressPrepaid
                    // Checked after modifyAddress. When a prepaid control exists, the button is
                    // made visible, enabled and bound again with a LinkClickAction built from it,
                    // even if modifyAddress already enabled it.
                    if (modifyAddressPrepaid != null) {
                        btEditAddress.visibility = View.VISIBLE
                        btEditAddress.isEnabled = true
                        ClickBinder.bind<View?>(
                            btEditAddress,
                            LinkClickAction(
                                0,
                                modifyAddressPrepaid,
                                this
                            )
                        )
                    }
                    val modifyObsAddress: TitleDescriptionLinkMasonControl? =
                        identification?.postalAddressHolder?.addressMason?.modifyObsAddress
                    if (modifyObsAddress != null) {
                        omvStaticAddress.visibility = View.VISIBLE
                        omvStaticAddress.setTitleAndLabel(
                            modifyObsAddress.title,
                            modifyObsAddress.description
                        )
                        // The message always shows title and description. An action is added only
                        // when a link exists, and a missing link title gives an empty action
                        // label.
                        if (modifyObsAddress.link != null) {
                            val linkTitle = modifyObsAddress.linkTitle
                            omvStaticAddress.setAction(linkTitle ?: "")
                            ClickBinder.bind<View?>(
                                omvStaticAddress.btAction,
                                OpenLinkClick(
                                    modifyObsAddress,
                                    this
                                )::invoke
                            )
                        }
                    }
                } else {
                    accountLlEditAddress.visibility = View.GONE
                }

                // Called only on the success path, after every section has been filled. On the
                // error path, showIdentificationError makes its own call.
                setContentShown(true, true)

                //Tracker
                AnalyticsTracker.trackEvent(
                    376,
                    "hp_rubrique",
                    "infos_de_contact",
                    "infos_de_contact",
                    null,
                    null,
                    if (UrlResolver.useSoshTheme) "agL0mTKs" else "X3ySczqn",
                    null
                )
            }
        }
    }

    /**
     * Replaces the whole content with the generic error layout, but only while the account layout
     * has never been built. An error arriving after a successful render is ignored. Messages are
     * read only from an ErableException; any other exception passes null, which the feedback
     * view's "OrGenericMessage" setters receive in place of text.
     */
    fun showIdentificationError(e: Exception) {
        if (identityTitleView == null) {
            val exception =
                if ((e is ErableException)) e as ErableException else null
            val userMessage = exception?.userMessage
            val userSubMessage = exception?.userSubMessage
            //set a new view
            setContentView(R.layout.fragment_generic_error)
            // The view is looked up from the fragment's root after setContentView, so this needs
            // the fragment's view to exist, or requireView throws.
            val fvFeedback: Ob1FeedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
            fvFeedback.setTitleOrGenericMessage(userMessage)
            fvFeedback.setDescriptionOrGenericMessage(userSubMessage)
            setContentShown(true, true)
        }
    }

    /**
     * Views are set up once the activity exists, then the activity title is set to the account
     * menu label.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        requireActivity().setTitle(R.string.menu_account)
    }

    /**
     * Runs on every resume, so both loads and the render are repeated each time the fragment comes
     * back to the foreground.
     */
    override fun onResume() {
        super.onResume()

        // Content is marked as not shown until refreshAccountView or showIdentificationError calls
        // setContentShown(true, true).
        setContentShown(false, true)

        //Associate view model and obsverver
        val mgr = IdentificationApiController.api
        // The cache lives on IdentificationApiController and is built on first use by whichever
        // screen gets there first. initManagerCache runs before the cache is stored, so later
        // readers only ever get an initialised instance.
        if (mgr == null) {
            val context = ProviderRegistry.contextProvider.getContext()
            val environment = AppConfig.baseUrl
            val isProd = true

            val cachedIdentificationManager =
                IdentificationCache(context,ApiClientFactory(context, environment, isProd))
            cachedIdentificationManager.initManagerCache()

            IdentificationApiController.api = cachedIdentificationManager
        }
        // Non-null here, because the block above fills the field whenever it is empty.
        identificationManager = IdentificationApiController.api!!

        // utilisation du view model
        viewModel.accountLiveData.removeObservers(viewLifecycleOwner)
        viewModel.loadAccount()
        // The observer is added after loadAccount. LiveData still delivers the latest value to a
        // new active observer, so a result set in between is not lost.
        viewModel.accountLiveData.observe(viewLifecycleOwner, Observer { account ->
            // a call still loading has not answered yet
            if (account is ApiResult2.Loading) return@Observer
            if (account is ApiResult2.Failure) {
                this.showIdentificationError(account.cause)
                return@Observer
            }
            // Any result other than Loading or Failure marks the account as loaded. A non-Success
            // result or a missing account leaves this.account null.
            this.account = (account as? ApiResult2.Success<AccountResponse>)?.data?.account
            this.accountLoaded = true
            this.refreshAccountView() })

        // Same removal as for the account observer, for the same reason.
        viewModel.identificationLiveData.removeObservers(viewLifecycleOwner)
        loadIdentification(viewModel)
        // The result's data is not used here. Only its type matters: Failure shows the error, and
        // anything that is not Loading sets the flag. The actual data is read from the cache
        // inside refreshAccountView.
        viewModel.identificationLiveData.observe(viewLifecycleOwner, Observer { result ->
            if (result is ApiResult2.Failure) {
                this.showIdentificationError(result.cause)
            } else if (result !is ApiResult2.Loading) {
                this.identificationLoaded = true
                this.refreshAccountView()
            }
        })

    }


}
