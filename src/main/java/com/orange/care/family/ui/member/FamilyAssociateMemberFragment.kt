/*
 * Lets the user pick which family member uses the contract whose id arrives under the "KEY_CID"
 * argument, then shows a confirmation for the chosen member. onResume drives the flow. With no
 * saved state, it loads the family through FamilyMemberViewModel and renders an owner row, one row
 * per other member and an add-profile row. With a saved FamilyMember or Throwable, it resumes from
 * that instead. The savedState field is the shared hand-off: showMemberConfirmation stores the
 * chosen member there, onSaveInstanceState persists it and onCreateView restores it. Row clicks,
 * buttons and observers are delegated to handler objects that are given this fragment.
 */
package com.orange.care.family.ui.member

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import com.orange.care.core.ui.FragmentHost
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1RadioButtonListInverted
import app.billing.AuthException
import app.billing.ErableException
import app.family.contracts.CloseOnClick
import app.family.contracts.FamilyMemberViewModel
import app.family.contracts.familyRefreshCoroutine
import app.family.contracts.LayoutTouchForwarder
import app.family.contracts.LinkButtonClickListener
import app.family.contracts.ProcurationClickAction
import app.family.contracts.MemberRestrictionHandler
import app.family.contracts.OwnerTouchForwarder
import app.family.contracts.RadioSelectListener
import app.config4.UrlResolver
import kotlinx.coroutines.launch
import parentalcontrol.ClickActionHandler
import parentalcontrol.ClickHandler
import parentalcontrol.ResultActionHandler
import app.appointment.model.ApiResult2
import app.appointment.ui.RdvLinkClickHandler
import session.AppSession
import session.getContractsViewModel
import session.familyRepository
import app.family.FamilyRepository
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.DebouncedClickListener
import java.io.Serializable

/**
 * Hosts its screens through FragmentHost's setContentView and setContentShown, swapping between
 * the member list, the confirmation and the generic error layouts.
 */
class FamilyAssociateMemberFragment : FragmentHost() {

    val viewModel: FamilyMemberViewModel by viewModels()

    /**
     * Last family rendered as a member list; showFamilyContracts compares against it to avoid
     * rebuilding the rows for an equal family.
     */
    var family: Family? = null
    /**
     * Exposed as a plain field to Java callers; null when the fragment was opened without
     * "KEY_CID".
     */
    @JvmField
    var contractId: String? = null
    /**
     * Resolved from the session's contracts view model and used for the title, labels and the
     * mobile/non-mobile choice of strings.
     */
    var contractItem: ContractItem? = null
    /**
     * Holds either a Throwable or the confirmed FamilyMember; any non-null value makes onResume
     * skip the family load and take the restore path.
     */
    var savedState: Serializable? = null
    var member: FamilyMember? = null
    var pendingCount: Int? = null

    /**
     * Every row passed to bindMemberItem is appended here, the owner row included.
     */
    val memberItems = arrayListOf<Ob1RadioButtonListInverted>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The `!!` below cannot fail because containsKey was only reached with non-null arguments.
        if(arguments?.containsKey("KEY_CID") == true) {
            contractId = arguments!!.getString("KEY_CID")
            contractItem = AppSession.getContractsViewModel().findContractItem(contractId)
        }

        // Restoring here, before onResume runs, lets onResume choose the restore path after a
        // recreation.
        if(savedInstanceState != null) {
            savedState = savedInstanceState.getSerializable(SAVED_STATE)
        }

        // Mobile contracts get their own title; a missing contractItem falls back to the generic
        // title.
        requireActivity().setTitle(if(contractItem?.isMobile() == true) R.string.associate_contract_title_mobile else R.string.associate_contract_title)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Restore path: a Throwable is shown as an error (or retried for authentication), a
        // FamilyMember is re-bound; the family list is not reloaded.
        if(savedState != null) {
            if(savedState is Throwable) {
                val throwable = savedState as Throwable
                // An AuthException does not show an error; bindMember(null) refreshes the family
                // and hands the result to MemberRestrictionHandler with no member.
                if(throwable is AuthException) {
                    bindMember(null)
                } else {
                    savedState = throwable
                    var title: String? = null
                    var message: String? = null
                    // Only an ErableException supplies texts; other throwables reach showError
                    // with both values null.
                    if(throwable is ErableException) {
                        title = throwable.userMessage
                        message = throwable.userSubMessage
                    }
                    showError(title, message)
                }
            }

            if(savedState is FamilyMember) {
                bindMember(savedState as FamilyMember)
            }
        } else{
            // Tracked only on the fresh-load path, not when restoring; the one id that varies
            // depends on whether the Sosh theme is active.
            AnalyticsTracker.trackPage(312, "modification_membre_contrat_associe", "qui_utilise_contrat", "qui_utilise", null, contractId, if (UrlResolver.useSoshTheme) "AWxhDLJp" else "DD5eXISd", null)

            // Content is marked as not shown until the familyState observer reacts.
            setContentShown(false, true)

            // AuthenticationManager must be initialized before this fragment resumes, otherwise this
            // throws.
            val authenticationManager = AuthenticationManager.instance
                ?: throw RuntimeException("AuthentManager singleton must be initialized before you use it !")

            // Only an authenticated session loads the family; otherwise the profile-creation error
            // texts are shown.
            if(authenticationManager.isAuthenticated()) {
                viewModel.loadAdvantages()
                // Clearing earlier observers first keeps repeated onResume calls from stacking
                // several observers on the same LiveData, which would render the family more than
                // once.
                viewModel.familyState.removeObservers(viewLifecycleOwner)
                viewModel.familyState.observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is ApiResult2.Success -> showFamilyContracts(result.data)
                        // Only an ErableException carries user-facing texts.
                        is ApiResult2.Failure -> (result.cause as? ErableException).let { showError(it?.userMessage, it?.userSubMessage) }
                        else -> Unit
                    }
                }
            } else {
                showError(resources.getString(R.string.family_err_creation_profiles_title), resources.getString(R.string.family_err_creation_profiles_message))
            }
        }
    }

    /**
     * Nothing is written when savedState is null, so a later recreation goes back through the full
     * load path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if(savedState != null) {
            outState.putSerializable(SAVED_STATE, savedState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result code of 2933 from any launched activity closes the host activity, whatever the
        // request code.
        if (resultCode == 2933) {
            requireActivity().finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the parameter's equality with this.family is checked; the rows are built from the
     * repository's family, not from the parameter.
     */
    fun showFamilyContracts(family: Family?) {
        if(family != this.family) {
            val nFamily = AppSession.familyRepository().family
            // For example, with no rendered family and no repository family, or with a null
            // contractId, the generic error is shown instead of rows.
            if ((this.family == null && nFamily == null) || contractId == null) {
                showError(null, null)
            } else {
                if (nFamily != null) {
                    // Rebuilds the layout only for a family different from the stored one, so an
                    // equal repository family keeps the existing rows.
                    if (nFamily != this.family) {
                        this.family = nFamily
                        setContentView(R.layout.family_associate_member_contract_fragment)

                        val activityFamily = this.family
                        val layoutInflater = LayoutInflater.from(context)
                        val llItems = contentView.findViewById<LinearLayout>(R.id.family_associate_member_contract_fragment_ll_items)
                        contentView.findViewById<TextView>(R.id.family_associate_member_contract_fragment_tv_contract)!!.text = contractItem?.offerName
                        // Mobile contracts show the formatted public number; other contracts
                        // repeat the offer name.
                        contentView.findViewById<TextView>(R.id.family_associate_member_contract_fragment_tv_number)!!.text = if(contractItem?.isMobile() == true) {
                            getString(R.string.associate_contract_number_label_mobile, AppUtils.formatPhoneNumber(contractItem?.telco?.publicNumber))
                        } else {
                            getString(R.string.associate_contract_offer_label, contractItem?.offerName)
                        }
                        // Owner

                        if(activityFamily != null) {

                            // The owner is the first member whose pid matches ownerPid; without a
                            // match the owner row stays unbound.
                            val owner = activityFamily.allMembers.firstOrNull { it.pid == activityFamily.ownerPid }
                            val oliOwner = contentView.findViewById<Ob1RadioButtonListInverted>(R.id.family_associate_member_contract_fragment_oli_owner)
                            if (owner != null) {
                                bindMemberItem(owner, oliOwner!!, 1)
                            }
                        }
                        // Cleared before refilling so a rebuilt list does not keep rows from an
                        // earlier family.
                        llItems!!.removeAllViews()

                        if(activityFamily != null) {
                            // Positions start at 2 because the owner row takes position 1; with
                            // members [owner, B, C], B gets 2 and C gets 3.
                            val itemIndex = 2
                            val members = activityFamily.allMembers.filter { it.pid != activityFamily.ownerPid }
                            for ((index, member) in members.withIndex()) {
                                val item = layoutInflater.inflate(R.layout.common_radiobutton_list_inverted_item, null) as Ob1RadioButtonListInverted
                                bindMemberItem(member, item, index + itemIndex)
                                llItems.addView(item)
                            }
                        }

                        // The add-profile row is always last, after every member row.
                        val addProfileItem = layoutInflater.inflate(R.layout.common_list_item_no_left_tint, null) as Ob1ListItem
                        addProfileItem.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(requireContext(), R.attr.icon_add_profile))
                        // Tint is cleared on both the ImageView and its drawable so the themed
                        // icon keeps its own colours.
                        addProfileItem.ivDrawableLeft.imageTintList = null
                        addProfileItem.ivDrawableLeft.drawable.setTintList(null)
                        addProfileItem.tvTitle.setText(R.string.family_add_member_title)
                        addProfileItem.setOnClickListener(DebouncedClickListener(ClickHandler(this, 1)))
                        llItems.addView(addProfileItem)
                    }
                }
                // Runs even when no rows were rebuilt, so the buttons are rebound on each call
                // that passes the error check.
                setContentShown(true, false)

                ClickBinder.setOnSafeClickListener(contentView.findViewById<View>(R.id.bt_validate)!!, ResultActionHandler(this, 1))
                ClickBinder.setOnSafeClickListener(contentView.findViewById<View>(R.id.bt_cancel)!!, ClickActionHandler(this, 1))
            }
        }
        // Runs on every call, including for an unchanged family or after showError, ending the
        // loading state set in onResume.
        setContentShown(true, true)
    }

    /**
     * Storing the member in savedState makes later onResume calls and recreations re-bind this
     * member instead of reloading the list.
     */
    fun showMemberConfirmation(member: FamilyMember?) {
        savedState = member

        // Add Member to carrousel
        AppSession.clear()
        // Called after AppSession.clear(), so the carousel item is added to the cleared session.
        FamilyRepository.addMemberCarrouselItem(member, true)

        // Set the ToolBar for this fragment
        val connectedActivity = requireActivity() as FamilyAssociateMemberContractActivity
        // The cast above throws unless the host is FamilyAssociateMemberContractActivity; the
        // toolbar setup below is skipped when it has no toolbar.
        if (connectedActivity.toolbar != null) {
            connectedActivity.toolbar!!.setNavigationIcon(R.drawable.common_ic_close_white_24dp)
            connectedActivity.toolbar!!.setNavigationContentDescription(R.string.menu_button_close)
            connectedActivity.setSupportActionBar(connectedActivity.toolbar)
            if (connectedActivity.toolbar != null) {
                connectedActivity.toolbar!!.setNavigationOnClickListener(CloseOnClick(connectedActivity))
            }
            connectedActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Inflate view
        setContentView(R.layout.family_associate_member_confirm)

        ClickBinder.setOnSafeClickListener(contentView.findViewById<View>(R.id.family_associate_member_confirm_bt_defaultAction)!!, RdvLinkClickHandler(1, this)::invoke)

        // Binding textviews
        if (contractItem?.isMobile() == true) {
            contentView.findViewById<TextView>(R.id.family_associate_member_confirm_tv_title)!!.text = getString(R.string.family_associate_member_confirm_title_mobile, contractItem?.offerName, member?.firstName)
            contentView.findViewById<TextView>(R.id.family_associate_member_confirm_tv_description)!!.text = getString(R.string.family_associate_member_confirm_desc, AppUtils.formatPhoneNumber(contractItem?.telco?.publicNumber), member?.firstName)
        } else {
            contentView.findViewById<TextView>(R.id.family_associate_member_confirm_tv_title)!!.text = getString(R.string.family_associate_member_confirm_title, contractItem?.offerName, member?.firstName)
            contentView.findViewById<TextView>(R.id.family_associate_member_confirm_tv_description)!!.text = ""
        }

        ClickBinder.setOnSafeClickListener(contentView.findViewById<View>(R.id.family_associate_member_confirm_bt_defaultAction)!!, RdvLinkClickHandler(1, this)::invoke)

        // Procuration

        val proc = member?.associatedContracts?.find { it.procuration?.useLink != null && it.installedContractId == contractId }

        val linearLayoutP = contentView.findViewById<LinearLayout>(R.id.family_associate_member_confirm_proc_card)

        if(proc != null) {
            AnalyticsTracker.trackPage(312, "qui_utilise_procuration_confirmation", "qui_utilise_procuration", "qui_utilise", null, contractId, if (UrlResolver.useSoshTheme) "jmxjEYTn" else "F6D03MiJ", null)
            val buttonP = contentView.findViewById<Ob1LinkButton>(R.id.family_associate_member_confirm_proc_link)
            linearLayoutP!!.visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.family_associate_member_confirm_proc_card_title)!!.text = getString(R.string.family_associate_member_proc_title, member?.firstName)
            contentView.findViewById<TextView>(R.id.family_associate_member_confirm_proc_desc)!!.text = getString(R.string.family_associate_member_proc_desc, member?.firstName, member?.firstName)
            buttonP!!.text = getString(R.string.family_associate_member_proc_link)
            ClickBinder.setOnSafeClickListener(buttonP, ProcurationClickAction(proc, this, contractId)::invoke)
            // Clicks on the card are passed to the link button, and the two touch forwarders make
            // each view relay its touches to the other.
            ClickBinder.setOnSafeClickListener(linearLayoutP, LinkButtonClickListener(buttonP)::invoke)
            linearLayoutP.setOnTouchListener(OwnerTouchForwarder(buttonP))
            buttonP.setOnTouchListener(LayoutTouchForwarder(linearLayoutP))
        } else {
            AnalyticsTracker.trackPage(312, "qui_utilise_confirmation", "qui_utilise_contrat_confirmation", "qui_utilise", null, contractId, if (UrlResolver.useSoshTheme) "jmxjEYTn" else "F6D03MiJ", null)
            // Without a procuration link, the card is removed from layout entirely.
            linearLayoutP!!.visibility = View.GONE
        }

        setContentShown(true, true)
    }

    /**
     * A null member is accepted and passed to both the carousel and MemberRestrictionHandler.
     */
    fun bindMember(member: FamilyMember?) {
        AppSession.clear()
        FamilyRepository.addMemberCarrouselItem(member, true)

        // The refresh runs in the view model's scope, so it outlives this view; its outcome
        // arrives through familyCacheState.
        viewModel.viewModelScope.launch { familyRefreshCoroutine(viewModel) }

        // Removing earlier observers keeps repeated calls from registering several
        // MemberRestrictionHandler instances.
        viewModel.familyCacheState.removeObservers(viewLifecycleOwner)
        viewModel.familyCacheState.observe(viewLifecycleOwner, MemberRestrictionHandler(this, member)::invoke)
    }

    fun bindMemberItem(member: FamilyMember, item: Ob1RadioButtonListInverted, position: Int) {
        // A zero icon id means no drawable resource, so the right-hand image stays in its
        // layout-defined state.
        if(member.avatar != null && member.avatar!!.getIconForAvatar(requireContext()) != 0) {
            item.ivDrawableRight!!.visibility = View.VISIBLE
            item.ivDrawableRight!!.setImageResource(member.avatar!!.getIconForAvatar(requireContext()))
        }
        item.tvTitle!!.text = member.firstName
        // Tags follow the row position, e.g. "ttl_member1" for the owner and "ttl_member2" for the
        // first other member.
        item.tvTitle!!.tag = "ttl_member$position"
        memberItems.add(item)

        // Debouncing wraps the selection handler, which receives the member, its position and the
        // row view.
        item.setOnClickListener(DebouncedClickListener(RadioSelectListener(this, member, position, item)))
    }

    /**
     * Null title or description values are handed to the feedback view, whose OrGeneric methods
     * decide the text shown in that case.
     */
    fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)

        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)

        feedbackView!!.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)

        setContentShown(true, true)
    }

    companion object {
        /**
         * Bundle key under which savedState is written and read back.
         */
        private const val SAVED_STATE = "SaveState"
    }
}
