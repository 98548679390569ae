/*
 * Shows one family member's profile, picked by the id taken from the fragment arguments, and draws
 * it only once both the contracts and the family answer are available. onResume resets two
 * readiness flags and starts the family observer. It then uses the contracts cached in the session
 * or loads them. renderMember does nothing until both flags are true, so either answer can arrive
 * first and call it. The drawn screen has a header (avatar, name, birthdate, edit and delete
 * buttons), the member's own contracts and the contracts the member holds a procuration on, and it
 * ends with a page-tracking event whose labels were set while drawing. Listener objects handle the
 * clicks, and the last methods react to later steps: the dialog starts deletion, activity results
 * handle a chosen avatar or a close request, and confirmDeleteMember confirms and leaves.
 */
package com.orange.care.family.ui.member

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.care.family.model.AssociatedContract
import com.orange.care.family.model.AssociatedContractsRole
import com.orange.care.family.model.Avatar
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.model.FamilyMemberDeleteOperation
import com.orange.care.family.model.MobilePhoneCarrierType
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.config4.UrlResolver
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.appointment.model.ApiResult2
import app.family.contracts.ResultActionHandler
import app.family.contracts.ChangeAvatarClickListener
import app.family.contracts.DeleteProfileClickListener
import app.family.contracts.FamilyMemberViewModel
import app.family.contracts.FamilyStateHandler
import app.family.contracts.LinkActionClickListener
import app.family.contracts.ManageProcurationClickListener
import app.family.contracts.MemberContractsClickListener
import app.family.contracts.MemberIdentityClickListener
import app.family.contracts.ProcurationLinkClickListener
import app.family.contracts.StateHandler
import session.AppSession
import app.family.FamilyRepository
import session.getContractsViewModel
import session.familyRepository
import app.util5.AppUtils
import app.util5.ClickBinder

/**
 * Also serves as a dialog click listener; onClick acts only on the positive button.
 */
class FamilyMemberProfileFragment : IcsProgressFragment(), DialogInterface.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The id is read only when the key is present; otherwise memberId keeps its current value,
        // which is null on first creation, and findMember then receives that value.
        if (arguments != null && requireArguments().containsKey(
                "FamilyMemberIdKey"
            )
        ) {
            memberId = requireArguments().getString("FamilyMemberIdKey")
        }
        // The title stays empty until renderMember sets the edit title for a found member.
        requireActivity().setTitle("")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Scoped to this fragment by viewModels(), so its LiveData objects outlive a view re-creation
     * while the fragment lives.
     */
    val viewModel by viewModels<FamilyMemberViewModel>()
    /**
     * Filled by renderMember from the repository; onActivityResult and confirmDeleteMember
     * dereference it with !!, so a render must have happened first.
     */
    var member: FamilyMember? = null
    var memberId: String? = null
    /**
     * Readiness flags: hasCachedFamily marks the contracts as available and dataLoaded marks the
     * family answer; renderMember waits for both.
     */
    var hasCachedFamily = false
    var dataLoaded = false

    /**
     * Tracking labels that renderMember sends at the end of drawing. They are fields and onResume
     * does not reset them, so a later render starts from whatever the previous render left unless
     * it overwrites them.
     */
    var trackingPage: String = "gerer_profil_supprimer"
    var trackingSection: String = "formulaire"
    /**
     * Id pair chosen by the theme flag; renderMember may replace it with the pair that matches the
     * member's case.
     */
    var trackingId: String =  if (UrlResolver.useSoshTheme) "eI8UZ9Vf" else "Lhcl7JO9"



    override fun onResume() {
        super.onResume()

        // Cleared on every resume, so drawing after a return to the screen waits for both answers
        // again.
        dataLoaded = false
        hasCachedFamily = false

        // Called before the contracts branch, so the family request runs on both paths.
        observeViewModel()

        // Contracts already loaded: render directly, otherwise load them first
        if (AppSession.getContractsViewModel().contracts != null && !AppSession.getContractsViewModel().isShouldReload) {
            hasCachedFamily = true
            renderMember()
        } else {
            viewModel.loadContracts()
            // Removing observers first keeps repeated resumes from stacking several observers on
            // the same LiveData.
            viewModel.contractsState.removeObservers(viewLifecycleOwner)
            // The contracts' answer stands for the cached contracts of the branch above; the family's answer sets dataLoaded.
            viewModel.contractsState.observe(viewLifecycleOwner) {
                // A non-success answer goes to FamilyStateHandler with the same arguments that the
                // family observer uses.
                if (it is ApiResult2.Success) { hasCachedFamily = true; renderMember() } else FamilyStateHandler(this, 0)(it)
            }
        }
    }

    /**
     * Replaces the content with the generic error layout; renderMember passes null for both texts
     * when the member id is not found in the family.
     */
    fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)
        val feedbackView =
            requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
            feedbackView.setTitleOrGenericMessage(title)
            feedbackView.setDescriptionOrGenericMessage(description)
        setContentShown(true, true)
    }

    /**
     * Builds the whole profile from the family repository and the session contracts. It returns
     * without effect until both readiness flags are set, which is why both answers call it.
     */
    fun renderMember() {
        if (hasCachedFamily && dataLoaded) {
            // Requires the host to be a BaseActivity; otherwise the cast or the !! below fails.
            val baseActivity = activity as BaseActivity?
            baseActivity!!.setPatienceVisible(false)
            // The member is looked up twice: once here to choose between the profile and the error
            // screen, and again to fill member.
            if (AppSession.familyRepository().findMember(memberId) != null) {
                setContentView(R.layout.family_member_fragment)
                member = AppSession.familyRepository().findMember(memberId)
                // Compares the family owner pid with the member pid; with no family the left side
                // is null, so the result is false unless the member pid is null too.
                val isOwner = AppSession.familyRepository().family?.ownerPid == member?.pid
                val memberImageView =
                    contentView.findViewById<ImageView>(R.id.family_member_header_iv_avatar)
                val memberName =
                    contentView.findViewById<TextView>(R.id.family_member_header_tv_name)
                val changeAvatar =
                    contentView.findViewById<View>(R.id.family_member_header_cl_avatar)
                val birthDate =
                    contentView.findViewById<TextView>(R.id.family_member_header_tv_birthdate)
                val editButton =
                    contentView.findViewById<TextView>(R.id.family_member_header_bt_edit)
                val deleteBtn =
                    contentView.findViewById<TextView>(R.id.family_member_header_bt_delete)
                val cannotModify =
                    contentView.findViewById<TextView>(R.id.family_member_header_tv_cannot_modify)
                // Hidden by default; only the ownership checks further down show it again.
                cannotModify.visibility = View.GONE
                contentView.findViewById<View>(R.id.family_member_header_tv_titulaire)
                    .setVisibility(if (isOwner) View.VISIBLE else View.GONE)
                // Sets the owner page label first; the deletable branch below runs later and can
                // overwrite it, so the last assignment wins.
                if (isOwner) {
                    trackingPage = "gerer_profil_titulaire"
                    cannotModify.setText(R.string.family_cannot_modify_owner_label)
                }
                if (member != null) {
                    requireActivity().setTitle(R.string.profile_member_edit)
                    // Deletable members get delete-case tracking. For example, a DELETE operation
                    // with no roles ends with section hp_rubrique, page gerer_profil_supprimer and
                    // the DELETE id pair, while any role switches the page to
                    // gerer_profil_procuration.
                    if (member!!.isDeletable) {
                        val resources = resources
                        val confirmationMessage =
                            resources.getString(R.string.family_member_hide_label, member!!.firstName)
                        trackingId = if (UrlResolver.useSoshTheme) "UAmDZYv2" else "iDH24uSP"

                        if (member!!.deleteOperationType == FamilyMemberDeleteOperation.DELETE) {
                            resources.getString(
                                R.string.family_member_remove_label,
                                member!!.firstName
                            )
                            trackingSection = "hp_rubrique"
                            trackingPage = "gerer_profil_supprimer"
                            trackingId = if (UrlResolver.useSoshTheme) "UlnrmgyN" else "NHVKaQuC"

                        }
                        // The click binding depends on roles. The ownership check further down
                        // sets deleteBtn visibility again with the same rule.
                        if (member!!.associatedContractsRole == null || member!!.associatedContractsRole!!.isEmpty()) {
                            ClickBinder.bind(deleteBtn, DeleteProfileClickListener(this))
                        } else {
                            deleteBtn.visibility = View.GONE

                            val procurationConfirmationMessage = resources.getString(
                                R.string.family_member_hide_procuration_label,
                                member!!.firstName
                            )
                            // Role holders are tracked as procuration pages whatever their delete
                            // operation type; a DELETE operation only changes the id pair.
                            trackingPage = "gerer_profil_procuration"
                            trackingSection = "hp_rubrique"
                            trackingId = if (UrlResolver.useSoshTheme) "KwuPF26n" else "aJf907GO"

                            if (member!!.deleteOperationType == FamilyMemberDeleteOperation.DELETE) {
                                resources.getString(
                                    R.string.family_member_remove_procuration_label,
                                    member!!.firstName
                                )
                                trackingPage = "gerer_profil_procuration"
                                trackingId = if (UrlResolver.useSoshTheme) "kBDdiNwT" else "WFQE0mjM"

                            }
                        }
                    }

                    // Mutable holder handed to ChangeAvatarClickListener; its element stays null
                    // when the member has no avatar.
                    val avatarId = Ref.ObjectRef<String?>()
                    if (member!!.avatar != null) {
                        val avatar: Avatar = member!!.avatar!!
                        memberImageView.setImageResource(avatar.getIconForAvatar(requireContext()))
                        avatarId.element = avatar.id
                    } else {
                        // A member without an avatar gets the neutral avatar icon resolved from
                        // the current theme attribute.
                        memberImageView.setImageResource(
                            AppUtils.getThemeResourceId(
                                requireContext(), R.attr.ob1_icon_xl_avatar_neutre
                            )
                        )
                    }
                    // Recomputes a label with its own order of rules: owner first, then DELETE,
                    // else procuration. A non-owner with a non-DELETE operation gets
                    // gerer_profil_procuration even when not deletable.
                    val trackingLabel = if (AppSession.familyRepository().family?.ownerPid == member?.pid) {
                        "gerer_profil_titulaire"
                    } else if (member?.deleteOperationType == FamilyMemberDeleteOperation.DELETE) {
                        "gerer_profil_supprimer"
                    } else "gerer_profil_procuration"
                    ClickBinder.bind(changeAvatar, ChangeAvatarClickListener(trackingLabel, this, avatarId))
                    // Null name parts become empty strings, so a member with only a first name
                    // shows it followed by a trailing space.
                    val builder = StringBuilder()
                    builder.append(member!!.firstName ?: "")
                    builder.append(" ")
                    builder.append(member!!.lastName ?: "")
                    memberName.setText(builder.toString())
                    // A yyyy-MM-dd value such as 1990-03-05 is shown as 5 mars 1990 with the
                    // French locale; if parsing throws, the raw string goes into the label
                    // unchanged.
                    if (!TextUtils.isEmpty(member!!.birthDate)) {
                        birthDate.visibility = View.VISIBLE
                        val resources = resources
                        var date = member!!.birthDate
                        val fin = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
                        try {
                            val badDateFormatCalendar = Calendar.getInstance()
                            badDateFormatCalendar.time = fin.parse(date)
                            badDateFormatCalendar.timeInMillis = System.currentTimeMillis()
                            val fout = SimpleDateFormat("d MMMM yyyy", Locale.FRENCH)
                            date = fout.format(fin.parse(date))
                        } catch (ignored: ParseException) {
                        }
                        // The date, formatted or raw, is inserted into the birthdate string
                        // resource.
                        birthDate.text = resources.getString(R.string.family_birthdate_label, date)
                    } else {
                        birthDate.visibility = View.GONE
                    }
                }

                // Owners and members with external identifications cannot be edited or deleted and
                // get the cannot-modify label. Only the remaining members get the edit button and
                // binding, and the delete button when its click is bound.
                if (member?.pid == AppSession.familyRepository().family?.ownerPid) {
                    editButton.visibility = View.GONE
                    cannotModify.visibility = View.VISIBLE
                    deleteBtn.visibility = View.GONE
                } else if (!member!!.externalIdentifications) {
                    editButton.visibility = View.VISIBLE
                    deleteBtn.visibility = if (member!!.isDeletable && member!!.associatedContractsRole.isNullOrEmpty()) View.VISIBLE else View.GONE
                    ClickBinder.bind(editButton, MemberIdentityClickListener(editButton, this)::invoke)
                } else {
                    editButton.visibility = View.GONE
                    deleteBtn.visibility = View.GONE
                    cannotModify.visibility = View.VISIBLE
                }

                // The manage-contracts button is bound for every found member, owner or not.
                val contractsManage = contentView.findViewById<Button>(R.id.family_member_part_contracts_bt_edit)
                ClickBinder.bind(contractsManage, MemberContractsClickListener(contractsManage, this)::invoke)

                val contractMain = contentView.findViewById<LinearLayout>(R.id.family_member_part_contracts_ll_contracts_main)
                val contractTitle = contentView.findViewById<Ob1SubtitleBarBigTextView>(R.id.family_member_part_contracts_tv_contracts)
                // Built by string concatenation, so a null first name shows as the text null.
                contractTitle.setLabel("Contrats utilisés par " + member?.firstName)
                contractMain.setVerticalGravity(Gravity.NO_GRAVITY)
                val container = contentView.findViewById<LinearLayout>(R.id.family_member_part_contracts_ll_contracts)
                // Containers are emptied before filling, so a second render does not duplicate
                // rows.
                container.removeAllViews()

                val contractProcurationTitle = contentView.findViewById<Ob1SubtitleBarBigTextView>(R.id.family_member_part_procuration_contracts_tv_contracts)
                contractProcurationTitle.text = resources.getString(R.string.family_member_procuration_contracts_label, member!!.firstName)
                val containerProcu = contentView.findViewById<LinearLayout>(R.id.family_member_part_procuration_contracts_ll_contracts)
                containerProcu.removeAllViews()
                val containerMainProcu = contentView.findViewById<LinearLayout>(R.id.family_member_part_procuration_contracts_ll_contracts_main)
                // Hidden until the role loop finds a role on a contract that is not among the
                // member's own.
                containerMainProcu.visibility = View.GONE

                val layoutInflater = LayoutInflater.from(context)

                // Check if a contract is Orange or owned by another telco company
                // Display no contract or a competitor contract message if it's the case
                val competitorItem = layoutInflater.inflate(R.layout.member_contract_no_contract_or_competitor_item, null) as TextView
                // Always added as the first row. NONE or UNKNOWN carriers show the no-contract
                // text, OTHER and ORANGE_SOSH hide it, and any other type leaves the inflated
                // visibility.
                container.addView(competitorItem)
                when (member!!.mobilePhoneCarrier.type) {
                    MobilePhoneCarrierType.NONE, MobilePhoneCarrierType.UNKNOWN -> {
                        competitorItem.visibility = View.VISIBLE
                        competitorItem.text = "${member!!.firstName} n'utilise aucun contrat"
                    }
                    MobilePhoneCarrierType.OTHER -> {
                        competitorItem.visibility = View.GONE
                    }
                    MobilePhoneCarrierType.ORANGE_SOSH -> { competitorItem.visibility = View.GONE}
                    else -> {}
                }

                if (member!!.associatedContracts != null && member!!.associatedContracts!!.size > 0) {

                    // Search any contract owned by such member
                    // Display the contract and check if there is a procuration associated for such contract
                    for (associatedContract: AssociatedContract in member!!.associatedContracts!!) {
                        // When associatedContractsRole is null, no role matches, so every
                        // contract is shown in this branch as the member's own.
                        val isMemberProfil = (member!!.associatedContractsRole?.count { codeRole -> codeRole.installedContractId == associatedContract.installedContractId } ?: 0) == 0
                        // A contract that matches no role is the member's own. Its title and
                        // number come from the session contract item and are null when no item is
                        // found.
                        if (isMemberProfil) {
                            val pricingItem: ContractItem? = AppSession.getContractsViewModel().findContractItem(associatedContract.installedContractId)
                            val memberFirstName = member!!.firstName
                            val memberProcuration = associatedContract.procuration

                            val item = layoutInflater.inflate(R.layout.member_contract_item, container, false)
                            val title = item.findViewById<TextView>(R.id.member_contract_item_tv_title)
                            val subtitle = item.findViewById<TextView>(R.id.member_contract_item_tv_subtitle)
                            val procuration = item.findViewById<TextView>(R.id.member_contract_item_tv_procuration)
                            val linkButton = item.findViewById<View>(R.id.member_contract_item_ltv_procu)

                            // linkButton and procuLinkButton point to the same view; it starts
                            // hidden and is shown again only in the give-procuration case.
                            linkButton.visibility = View.GONE

                            val titleText = pricingItem?.offerName
                            val publicNumber = pricingItem?.telco?.publicNumber
                            val formattedNumber = AppUtils.formatPhoneNumber(publicNumber)

                            title.text = titleText
                            subtitle.text = formattedNumber

                            // No procuration id gives the plain use text. With an id the text says
                            // the member can manage the contract everywhere, unless the profile
                            // link has a reference; then it is replaced by the give-procuration
                            // text and the button is bound to ProcurationLinkClickListener.
                            if (memberProcuration?.id == null) {
                                procuration.text = "$memberFirstName utilise ce contrat."
                            } else {
                                procuration.text = "$memberFirstName utilise ce contrat et peut le gérer en ligne, ainsi qu’en boutique et en service client."
                                val procuLinkButton = item.findViewById<Ob1LinkButton>(R.id.member_contract_item_ltv_procu)
                                if (memberProcuration.profileLink?.linkFromReference != null) {
                                    procuration.text = "$memberFirstName utilise ce contrat et peut le gérer en ligne. Pour lui permettre de le gérer aussi en boutique et en service client, vous devez lui donner procuration."
                                    procuLinkButton.visibility = View.VISIBLE
                                    procuLinkButton.text = getString(R.string.family_member_give_procuration_label)
                                    ClickBinder.bind(procuLinkButton, ProcurationLinkClickListener(memberProcuration, this, pricingItem)::invoke)
                                } else {
                                    procuLinkButton.visibility = View.GONE
                                }
                            }

                            container.addView(item)
                        } else {
                            // Search associated profile
                            val parametrageProcuration = member!!.associatedContractsRole?.find { codeRole -> codeRole.installedContractId == associatedContract.installedContractId }
                            val pricingItem = AppSession.getContractsViewModel().findContractItem(associatedContract.installedContractId)
                            val memberFirstName = member!!.firstName
                            val parametrageProcuration2 = parametrageProcuration?.parametrageProcuration

                            val item = layoutInflater.inflate(R.layout.member_contract_item, container, false)
                            val title = item.findViewById<TextView>(R.id.member_contract_item_tv_title)
                            val subtitle = item.findViewById<TextView>(R.id.member_contract_item_tv_subtitle)

                            // Unlike the own-contract branch, this one relies on the session
                            // holding the contract item and its telco; the !! operators throw when
                            // either is missing.
                            title.text = pricingItem!!.offerName
                            subtitle.text = AppUtils.formatPhoneNumber(pricingItem.telco!!.publicNumber)

                            val procuration = item.findViewById<TextView>(R.id.member_contract_item_tv_procuration)
                            procuration.visibility = View.VISIBLE
                            procuration.text = resources.getString(R.string.family_member_contracts_procuration, memberFirstName)

                            // The link is bound only when the role's settings carry a profile
                            // link; the link view keeps its inflated visibility either way.
                            parametrageProcuration2?.let {
                                val profileLink = it.profileLink
                                if (profileLink != null) {
                                    val linkButton = item.findViewById<View>(R.id.member_contract_item_ltv_procu)
                                    ClickBinder.bind(linkButton, LinkActionClickListener(0, pricingItem, profileLink, this)::invoke)
                                }
                            }
                            container.addView(item)
                        }
                    }
                }

                if (member!!.associatedContractsRole != null && member!!.associatedContractsRole!!.size > 0) {
                    for (contractRole: AssociatedContractsRole in member!!.associatedContractsRole!!) {
                        // When associatedContracts is null, every role is listed in the
                        // procuration section.
                        val isProcuOfContract = (member!!.associatedContracts?.count { codeRole -> codeRole.installedContractId == contractRole.installedContractId } ?: 0) == 0
                        // A role on a contract the member does not use goes into the procuration
                        // section, which becomes visible with the first such role.
                        if (isProcuOfContract) {
                            containerMainProcu.visibility = View.VISIBLE
                            val pricingItemLine = AppSession.getContractsViewModel().findContractItem(contractRole.installedContractId)
                            val parametrageProcuration = contractRole.parametrageProcuration

                            val item = layoutInflater.inflate(R.layout.member_contract_item, containerProcu, false)

                            // Contract title and procuration description
                            val procuration = item.findViewById<TextView>(R.id.member_contract_item_tv_procuration)
                            procuration.text = resources.getString(R.string.family_member_contracts_not_used_procuration, member!!.firstName)

                            parametrageProcuration?.let {
                                val profileLink = it.profileLink
                                if (profileLink != null) {
                                    val linkProcurationManage = item.findViewById<View>(R.id.member_contract_item_ltv_procu)
                                    // Here the listener object itself is bound, not a reference to
                                    // its invoke method.
                                    ClickBinder.bind(linkProcurationManage, ManageProcurationClickListener(profileLink, this, pricingItemLine))
                                }
                            }

                            val title = item.findViewById<TextView>(R.id.member_contract_item_tv_title)
                            val subtitle = item.findViewById<TextView>(R.id.member_contract_item_tv_subtitle)

                            var titleText = pricingItemLine?.offerName
                            val publicNumber = pricingItemLine?.telco?.publicNumber
                            val formattedNumber = AppUtils.formatPhoneNumber(publicNumber)

                            // Picks the first member whose associatedContracts include this
                            // contract's cid. A member with null associatedContracts does not
                            // match. The title then reads "<offerName> de
                            // <firstName>", and a null offerName is rendered as the text "null".
                            val contractOwner: FamilyMember? = AppSession.familyRepository().family?.allMembers?.find { s -> (s.associatedContracts?.count { c -> c.installedContractId == pricingItemLine?.cid } ?: 0) != 0 }
                            if (contractOwner != null) titleText = "$titleText de ${contractOwner.firstName}"

                            title.text = titleText
                            subtitle.text = formattedNumber

                            containerProcu.addView(item)
                        }
                    }
                }
                // The content is shown only after every list is filled, and tracking uses the
                // labels left by the steps above.
                setContentShown(true, false)
                // send corresponding tracking event
                AnalyticsTracker.trackPage(376, trackingSection, trackingPage,"profils", null, null, trackingId, null )

            } else {
                showError(null, null)
            }
        }
    }

    /**
     * Loads the advantages and re-attaches the single family observer; removing observers first
     * keeps onResume and refreshFamily from adding a second one.
     */
    fun observeViewModel() {
        viewModel.loadAdvantages()

        viewModel.familyState.removeObservers(viewLifecycleOwner)
        viewModel.familyState.observe(viewLifecycleOwner, FamilyStateHandler(this, 0)::invoke)
    }

    /**
     * Uses the new member's first name when one is given, else the shown member's, with the label
     * chosen by the shown member's delete operation type; member must already be set.
     */
    fun confirmDeleteMember(newMember: FamilyMember?) {
        val name = newMember?.firstName ?: member!!.firstName
        val text = resources.getString(member!!.deleteOperationType.confirmationLabel, name)
        // The confirmation screen is started before the session is cleared and this activity
        // finishes.
        ConfirmationActivity.Starter.start(requireContext(), text, "")

        // Saves last modified member for carousel
        val carouselMember: FamilyMember? = newMember ?: member
        // The family changed: every module drops what it holds before the carrousel is rebuilt.
        AppSession.clear()
        FamilyRepository.addMemberCarrouselItem(carouselMember, false)
        requireActivity().finish()
    }

    /**
     * Marks the repository for reload, then observeViewModel loads the advantages and re-observes
     * the family answer.
     */
    fun refreshFamily() {
        AppSession.familyRepository().isShouldReload = true

        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result 2984 is passed on to the host activity and closes it whatever the request code;
        // the checks below and the super call still run.
        if (resultCode == 2984) {
            requireActivity().setResult(2984)
            requireActivity().finish()
        }
        // The avatar path needs request and result code 1984 plus the id extra; the new Avatar
        // replaces the member's avatar before the update call.
        if (requestCode == 1984 && resultCode == 1984 && data != null && data.hasExtra("FamilyMemberIdAvatar")) {
            val avatarId: String?
            avatarId = data.getStringExtra("FamilyMemberIdAvatar")
            member?.avatar = Avatar(
                avatarId
            )
            // Relies on renderMember having set member and on the family being loaded. The new
            // avatar goes through the personal-info update, whose answer comes in memberRemoveState.
            viewModel.removeMember(AppSession.familyRepository().family!!, member!!)
            viewModel.memberRemoveState.observe(viewLifecycleOwner, StateHandler(this, 0))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the positive button tracks the click, hides the content and starts deletion of
        // memberId; every button dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // tracking click action
            AnalyticsTracker.trackClick(496, "gerer_profil", "valider_suppression_profil",
                "gerer_profil_supprimer",
                "valider_suppression_profil",
                null, null, null)
            // Hide profile
            setContentShown(false, true)
            // Needs a loaded family and a memberId from the arguments; the answer is handled by
            // ResultActionHandler.
            viewModel.deleteMember(AppSession.familyRepository().family!!, memberId!!)
            viewModel.memberFlagState.observe(viewLifecycleOwner, ResultActionHandler(this, 0))
        }
        dialog.dismiss()
    }

}
