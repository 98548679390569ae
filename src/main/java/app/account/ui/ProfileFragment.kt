package app.account.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.account.AccountModule
import app.account2.AccountViewModel
import app.appointment.model.ApiResult2
import account.api.AccountRepository
import app.util5.ClickBinder
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ClickActionDispatcher
import com.orange.ob1.compose.components.TextInputOrIdentificationHandler
import com.orange.ob1.compose.components.TextInputOrAvatarHandler
import com.orange.care.account.ui.profile.ProfileRestrictedActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import session.AppSession
import session.familyRepository
import session.getContractsViewModel
import viewmodels.AvatarLoader
import viewmodels.AvatarUploader
import viewmodels.FamilyLoader
import viewmodels.IdentificationLoader
import viewmodels.MainViewModel

/**
 * Account home, the profile tab of ProfileActivity: the holder's avatar, name and sign-in e-mail, the
 * family profiles, the entries of the account (contact details, contact and procedures, secure sign-in,
 * privacy, communication preferences, contract documents, payment means, add a contract, customer
 * advantages, restricted profiles) and those of the app (call protection, partner apps, settings, about,
 * rating, sign-out). The content shows once the family (isReady), the identification
 * (identificationLoaded), the secure sign-in settings (contractsLoaded) and the avatar (avatarLoaded) have answered.
 */
class ProfileFragment : IcsProgressFragment() {

    lateinit var viewBinding: FragmentProfileBinding
    val viewModel: MainViewModel by viewModels()
    val profileViewModel: AccountViewModel by viewModels()

    @JvmField
    var isReady = false

    @JvmField
    var identificationLoaded = false
    var contractsLoaded = false
    @JvmField
    var avatarLoaded = false

    /** The avatar shown, and the one just chosen until its upload has answered. */
    var avatarId: String? = null
    var updatedAvatarId: String? = null

    private var authStateJob: Job? = null

    /** The name shown, read by the sign-out confirmation. */
    private val userName = Ref.ObjectRef<String>().apply { element = "" }

    val isOpenCaraibe: Boolean
        get() = AppSession.getContractsViewModel().contracts?.isOpenCaraibe() == true

    val isProfileEditionBlocked: Boolean
        get() = AppSession.familyRepository().family?.readOnly == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentProfileBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView(viewBinding.root)
        with(viewBinding) {
            titles(
                contentLayout to R.string.profile_item_call_protection, itemContact to R.string.profile_item_contact,
                itemProcedures to R.string.profile_track_procedures_title, itemSecurity to R.string.profile_secure_authent_title,
                itemPrivacy to R.string.profile_item_privacy, itemCommunications to R.string.profile_item_communications,
                itemDocuments to R.string.profile_item_documents, itemPaymentMethods to R.string.profile_item_payment,
                itemAddContract to R.string.profile_item_add_contract, itemServices to R.string.premium_services_title,
                itemRestrictions to R.string.profile_item_restrictions, itemApps to R.string.tab_applications_title,
                itemSettings to R.string.profile_item_settings, itemAbout to R.string.menu_about,
                itemRate to R.string.menu_rating, itemLogout to R.string.profile_item_logout,
            )
            onClick(ivAvatar, AvatarClickHandler(this@ProfileFragment, 0))
            onClick(rlProfile, ClickActionDispatcher(this@ProfileFragment, 1))
            onClick(contentLayout, ActionHandler(this@ProfileFragment, 0))
            onClick(itemContact, MultiActionClickHandler(this@ProfileFragment, 0))
            onClick(itemProcedures, ContactClickHandler(this@ProfileFragment, 0))
            onClick(itemSecurity, SecurityClick(this@ProfileFragment))
            onClick(itemPrivacy, PrivacyClick(this@ProfileFragment))
            onClick(itemCommunications, CommunicationsClick(this@ProfileFragment))
            onClick(itemDocuments, ContractDocumentsClickHandler(this@ProfileFragment))
            onClick(itemPaymentMethods, PaymentMethodsClickHandler(this@ProfileFragment))
            onClick(itemAddContract, AddContractClickListener(this@ProfileFragment))
            onClick(itemServices, ServiceClickHandler(this@ProfileFragment, 0))
            onClick(itemRestrictions, RestrictionClickHandler(this@ProfileFragment, 0))
            onClick(itemApps, MoreAppsClick(this@ProfileFragment))
            onClick(itemSettings, AppSettingsClick(this@ProfileFragment))
            onClick(itemAbout, AboutOrIgnoreClickHandler(this@ProfileFragment, 0))
            onClick(itemRate, RateOrWifiSettingsClickHandler(this@ProfileFragment, 0))
            onClick(itemLogout, LogoutClickHandler(userName, this@ProfileFragment))
        }
    }

    override fun onResume() {
        super.onResume()
        isReady = false
        identificationLoaded = false
        contractsLoaded = false
        avatarLoaded = false
        setContentShown(false, false)
        reloadProfiles()
        reloadAccount()
        authStateJob?.cancel()
        authStateJob = viewLifecycleOwner.lifecycleScope.launch { AuthStateFlowCollectorJob(this@ProfileFragment)(this) }
        profileViewModel.loadAuthentication()
    }

    /** The family: ResultHandler kind 0 marks it loaded (or hides the profiles block) and updates the view. */
    fun reloadProfiles() {
        viewModel.familyLiveData.removeObservers(viewLifecycleOwner)
        FamilyLoader(viewModel).load()
        viewModel.familyLiveData.observe(viewLifecycleOwner) { ResultHandler(this, 0).invoke(it) }
    }

    /** The identification (name) and the avatar. */
    fun reloadAccount() {
        viewModel.identificationLiveData.removeObservers(viewLifecycleOwner)
        IdentificationLoader(viewModel).load()
        viewModel.identificationLiveData.observe(viewLifecycleOwner) { TextInputOrIdentificationHandler(this, 1).invoke(it) }
        viewModel.avatarLiveData.removeObservers(viewLifecycleOwner)
        AvatarLoader(viewModel).load()
        viewModel.avatarLiveData.observe(viewLifecycleOwner) {
            if (it is ApiResult2.Success) avatarId = updatedAvatarId ?: it.data.avatarId
            TextInputOrAvatarHandler(this, 1).invoke(it)
        }
    }

    /** An avatar chosen in FamilyEditMemberChooseAvatarActivity is sent; FragmentActionHandler reloads on its answer. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val chosen = data?.getStringExtra("FamilyMemberIdAvatar")
        if (requestCode == 1984 && resultCode == 1984 && chosen != null) {
            updatedAvatarId = chosen
            viewLifecycleOwner.lifecycleScope.launch { AvatarUploader(viewModel, chosen).upload() }
            viewModel.uploadResult.removeObservers(viewLifecycleOwner)
            viewModel.uploadResult.observe(viewLifecycleOwner) { FragmentActionHandler(this, 0).invoke(it) }
        }
    }

    fun updateProfileView() = updateLoadingState()

    /** E-mail from the secure sign-in settings (the name follows the identification, see updateLoadingState). */
    fun bindProfile() {
        val auth = profileViewModel.authenticationState.value
        if (auth is ApiResult2.Success) viewBinding.tvMail.text = auth.data.loginId
        viewBinding.itemAddContract.visibility = if (isOpenCaraibe) View.GONE else View.VISIBLE
        updateLoadingState()
    }

    /**
     * The content shows when the family, the identification and the secure sign-in settings have answered, with the
     * name of the identification (whichever of them answers last).
     */
    fun updateLoadingState() {
        if (!(isReady && identificationLoaded && contractsLoaded && avatarLoaded)) return
        val identity = (viewModel.identificationLiveData.value as? ApiResult2.Success<IdentificationResponse>)?.data?.identity
        userName.element = listOfNotNull(identity?.firstName, identity?.lastName).joinToString(" ")
        viewBinding.tvName.text = userName.element
        setContentShown(true, true)
    }

    /** The restricted-mode notice (title, description, and whether it offers to add a contract). */
    fun openRestrictedProfile(title: String, description: String, addContract: Boolean) {
        startActivity(Intent(requireContext(), ProfileRestrictedActivity::class.java).apply {
            putExtra("title", title)
            putExtra("description", description)
            putExtra("add_contract", addContract)
        })
    }

    fun openModuleUsingDeeplink(route: String) {
        LinkOpener(Link(inApp = route)).open(requireContext())
    }

    private fun titles(vararg items: Pair<com.orange.ob1.ui.Ob1ListItem, Int>) {
        items.forEach { (item, title) -> item.setTitle(getString(title)) }
    }

    private fun onClick(view: View, handler: (Nothing) -> Any?) {
        @Suppress("UNCHECKED_CAST")
        ClickBinder.bind(view) { (handler as (View) -> Any?).invoke(it) }
    }

    companion object {
        /** The account repository shared through AccountModule. */
        @JvmStatic
        fun accountManager(): AccountRepository = AccountModule.getManager()

        @JvmStatic
        fun getAccountManager(): AccountRepository = accountManager()

        /** Opens the account through its in-app route. Guess: "compte" (the account screen) stands for the account webview. */
        @JvmStatic
        fun openAccountWebview(fragment: ProfileFragment) {
            fragment.openModuleUsingDeeplink("compte")
        }
    }
}
