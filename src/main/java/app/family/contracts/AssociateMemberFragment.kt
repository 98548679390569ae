/*
 * Drives a screen that links one family member to one contract as a restricted user. onCreateView
 * reads the contract id and the member from the arguments and prepares selection. onResume either
 * replays a saved outcome or builds the form from the session's family. submitSelection sends the
 * member's contracts and swaps in the confirmation or error layout. savedState holds the outcome,
 * either a FamilyMember after confirmation or a Throwable, and is written to the bundle so the
 * same page comes back after recreation, while family records which family the form was built
 * from.
 */
package app.family.contracts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.appointment.ui.FinishOrClickHandler
import app.appointment.ui.RdvLinkClickHandler
import app.billing.AuthException
import app.billing.ErableException
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import session.familyRepository
import app.util5.ClickBinder
import app.util5.DebouncedClickListener
import app.util5.AppUtils
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.family.model.AssociatedContract
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyAssociateMemberRestrictedActivity
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton
import java.io.Serializable

/**
 * Fragment to associate a family member with a contract item.
 * The contract is given by the KEY_CID argument, the member by KEY_CONTRACT_MEMBER.
 */
class AssociateMemberFragment : IcsProgressFragment() {

    /**
     * Family the form was last built from. onResume compares it with the repository's family to
     * decide whether to rebuild, and submitSelection uses it as the family to update.
     */
    var family: Family? = null
    /**
     * Exposed to Java as a plain field. It stays null when KEY_CID is absent, which makes onResume
     * show the error page instead of the form.
     */
    @JvmField
    var contractId: String? = null
    /**
     * Looked up from the contracts view model by contractId. When it is null, the titles use the
     * non-mobile strings, and the offer name and phone number are passed as null.
     */
    var contractItem: ContractItem? = null
    var familyMember: FamilyMember? = null

    /**
     * Outcome kept across recreation. Only a Throwable or a FamilyMember is acted on in onResume,
     * and while this is non-null onResume never builds the form.
     */
    var savedState: Serializable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            if (requireArguments().containsKey(KEY_CID)) {
                contractId = requireArguments().getString(KEY_CID)
                contractItem = AppSession.getContractsViewModel().findContractItem(contractId)
            }
            if (requireArguments().containsKey(KEY_CONTRACT_MEMBER)) {
                // The cast allows null, so a key that is present with a null value leaves
                // familyMember null.
                familyMember = requireArguments().getSerializable(KEY_CONTRACT_MEMBER) as FamilyMember?
            }
            // Stays null when no member argument was given. Otherwise it is a copy of the member
            // with an AssociatedContract for this contractId, flag true, added; that contract
            // carries a null id if KEY_CID was missing.
            selection = familyMember?.copy()?.apply { addDistinctMemberContract(AssociatedContract(contractId, true)) }
        }
        if (savedInstanceState != null) {
            // get saved error datas if any in state
            savedState = savedInstanceState.getSerializable(SAVESTATE_INFOS)
        }
        // A new view starts empty, so the form is built again on the next resume.
        family = null

        // A mobile contract gets the mobile title, and a missing contract item falls back to the
        // generic one.
        requireActivity().setTitle(
            if (contractItem != null && contractItem!!.isMobile()) R.string.associate_contract_title_mobile
            else R.string.associate_contract_title)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (savedState != null) {
            val error = savedState
            if (error is Throwable) {
                // An authentication failure leads to the confirmation page with no member. Its
                // texts are then built with null first names and the procuration card is hidden.
                if (error is AuthException) {
                    showConfirmation(null)
                } else {
                    savedState = error
                    var userMessage: String? = null
                    var userSubMessage: String? = null
                    // Only ErableException carries user texts; any other Throwable shows the error
                    // page with both texts null.
                    if (error is ErableException) {
                        userMessage = error.userMessage
                        userSubMessage = error.userSubMessage
                    }
                    showError(userMessage, userSubMessage)
                }
            }

            // expected situation: confirm page displayed
            if (error is FamilyMember) {
                showConfirmation(error)
            }
            // Returning here keeps the form from being built over the replayed page.
            return
        }
        // Tracked on every resume that reaches the form. The last code depends on
        // UrlResolver.useSoshTheme.
        AnalyticsTracker.trackPage(312, "informations_membre_contrat_associe", "qui_utilise_contrat_autre_profil",
            "qui_utilise", null, contractId, if (UrlResolver.useSoshTheme) "JLkQ3HYu" else "AOa3gHEf", null)
        val familyNew = AppSession.familyRepository().family
        // Example: the first resume after onCreateView has family null, so a repository with no
        // family gives the error page. Once a family has been shown, a repository returning null
        // keeps the existing form instead.
        val notSameFamily = (family == null && familyNew == null) || contractId == null
        if (notSameFamily) {
            showError(null, null)
            return
        }
        // only rebuild the view when a new family is available
        val familyChanged = familyNew != null && familyNew != family
        if (familyChanged) {

            family = familyNew

            // Replaces the whole content, so every view below is looked up in the new layout.
            setContentView(R.layout.family_associate_member_procuration_fragment)

            LayoutInflater.from(context)

            val familyTv = contentView.findViewById<TextView>(R.id.family_associate_member_restricted_fragment_tv_contract)
            familyTv.text = contractItem?.offerName

            val memberTv = contentView.findViewById<TextView>(R.id.family_associate_member_restricted_fragment_tv_title)
            memberTv.text = getString(R.string.family_restricted_message, familyMember?.firstName)

            val desc = contentView.findViewById<TextView>(R.id.family_associate_member_restricted_fragment_tv_desc)
            desc.text = getString(R.string.family_restricted_desc, familyMember?.firstName, AppUtils.formatPhoneNumber(contractItem?.telco?.publicNumber))

            val descNo = contentView.findViewById<TextView>(R.id.family_associate_member_restricted_fragment_tv_desc_no)
            descNo.text = getString(R.string.family_restricted_no_desc, familyMember?.firstName)

            val cardTv = contentView.findViewById<TextView>(R.id.family_associate_member_restricted_fragment_tv_title)
            cardTv.text = getString(R.string.family_restricted_message, familyMember?.firstName)

            val no = contentView.findViewById<Button>(R.id.bt_cancel)

            val yes = contentView.findViewById<Button>(R.id.bt_validate)
            yes.setText(R.string.button_continue)
            // Continue goes through a debounced listener wrapping an action that receives this
            // fragment. The cancel button only closes the activity and sends nothing.
            yes.setOnClickListener(DebouncedClickListener(InfoRightsContinueClick(this)))
            no.setOnClickListener { requireActivity().finish() }
        }
        // Runs without animation on every resume that passes the checks, whether or not the form
        // was rebuilt.
        setContentShown(true, false)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-null outcome is stored; with none, the restored fragment builds the form
        // again.
        val state = savedState
        if (state != null) {
            outState.putSerializable(SAVESTATE_INFOS, state)
        }
        super.onSaveInstanceState(outState)
    }

    /** The member with this contract added as a restricted user's contract, sent by "continue". */
    @JvmField
    var selection: FamilyMember? = null

    /** Shows the content, or hides it behind the progress while a request runs. */
    fun updateViews(contentShown: Boolean, animate: Boolean) = setContentShown(contentShown, animate)

    /** Sends the member's contracts; the confirmation page follows, or the error page. */
    fun submitSelection(member: FamilyMember?) {
        // Local copy so the null check still holds inside the coroutine even if the field changes.
        val family = family
        if (family == null || member == null) {
            showError(null, null)
            return
        }
        // Tied to the view's lifecycle, so the coroutine is cancelled when the view is destroyed
        // and its result is not applied to a dead layout.
        viewLifecycleOwner.lifecycleScope.launch {
            // Any non-success result shows the generic error with no texts.
            when (val result = AppSession.familyRepository().updateAssociatedContracts(family, member)) {
                is ApiResult2.Success -> showConfirmation(result.data)
                else -> showError(null, null)
            }
        }
    }

    /**
     * Show generic error message
     *
     * @param title           Title of the message
     * @param desc            Description for the message
     */
    fun showError(title: String?, desc: String?) {
        // Replaces the content with the error layout. Callers pass null texts when they have none,
        // which leaves the feedback view's setters to decide what to show.
        setContentView(R.layout.fragment_generic_error)
        val fv = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        fv.setTitleOrGenericMessage(title)
        fv.setDescriptionOrGenericMessage(desc)
        setContentShown(true, true)
    }



    /**
     * Show the confirmation page to the user
     *
     * @param member the member
     */
    fun showConfirmation(member: FamilyMember?) {
        // Recording the member first means a later onSaveInstanceState keeps it, so recreation
        // returns to this page rather than the form. A null member clears the outcome.
        savedState = member
        // The host must be FamilyAssociateMemberRestrictedActivity; any other activity makes this
        // cast throw.
        val activity = requireActivity() as FamilyAssociateMemberRestrictedActivity
        if (activity.toolbar != null) {
            activity.toolbar!!.setNavigationIcon(R.drawable.common_ic_close_white_24dp)
            activity.toolbar!!.setNavigationContentDescription(R.string.menu_button_close)
            activity.setSupportActionBar(activity.toolbar)
            val supportActionBar = activity.toolbar
            // setSupportActionBar installs its own navigation listener on the toolbar, so
            // RestrictedBackClick is set after it to take over the close icon.
            supportActionBar?.setNavigationOnClickListener(RestrictedBackClick(activity))
            val actionBar = activity.supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        setContentView(R.layout.family_associate_member_confirm)

        // set messages
        if (contractItem != null && contractItem!!.isMobile()) {
            // Mobile contracts show the formatted public number in the description; other
            // contracts leave the description empty.
            val title = contentView.findViewById<TextView>(R.id.family_associate_member_confirm_tv_title)
            title.text = getString(R.string.family_associate_member_confirm_title_mobile, contractItem?.offerName, member?.firstName)

            val desc = contentView.findViewById<TextView>(R.id.family_associate_member_confirm_tv_description)
            desc.text = getString(R.string.family_associate_member_confirm_desc,
                    AppUtils.formatPhoneNumber(contractItem?.telco?.publicNumber), member?.firstName)
        } else {
            val title = contentView.findViewById<TextView>(R.id.family_associate_member_confirm_tv_title)
            title.text = getString(R.string.family_associate_member_confirm_title,
                    contractItem?.offerName, member?.firstName)

            val desc = contentView.findViewById<TextView>(R.id.family_associate_member_confirm_tv_description)
            desc.text = ""
        }
        val button: View = contentView.findViewById(R.id.family_associate_member_confirm_bt_defaultAction)
        // The default action is bound through ClickBinder to an RdvLinkClickHandler holding this
        // fragment.
        ClickBinder.bind(button, RdvLinkClickHandler(1, this))

        // check if member has procuration
        val procurationContract: AssociatedContract? = member?.associatedContracts?.firstOrNull {
            // Takes the first associated contract for this same contract id that has a procuration
            // link. With a null member or no match, the card is hidden.
            it.procuration?.useLink != null && it.installedContractId == contractId
        }

        // listen to card click, apply only if procuration is here
        val procurationCard = contentView.findViewById<LinearLayout>(R.id.family_associate_member_confirm_proc_card)
        if (procurationContract != null) {
            // Each branch tracks its own confirmation page, and as on the form, the last code
            // depends on UrlResolver.useSoshTheme.
            AnalyticsTracker.trackPage(312, "qui_utilise_procuration_confirmation", "qui_utilise_procuration",
                    "qui_utilise", null, contractId,
                    if (UrlResolver.useSoshTheme) "LUScYDB4" else "DVefJ3XB", null)

            val linkButton = contentView.findViewById<Ob1LinkButton>(R.id.family_associate_member_confirm_proc_link)

            // display procuration card
            procurationCard.visibility = View.VISIBLE

            // add messages
            val title = contentView.findViewById<TextView>(R.id.family_associate_member_confirm_proc_card_title)
            title.text = getString(R.string.family_associate_member_proc_title, member?.firstName)

            val desc = contentView.findViewById<TextView>(R.id.family_associate_member_confirm_proc_desc)
            desc.text = getString(R.string.family_associate_member_proc_desc,
                    member?.firstName, member?.firstName)

            // build and link button
            linkButton.text = getString(R.string.family_associate_member_proc_link)
            // The link action receives the matched procuration contract and the contract id.
            ClickBinder.bind(linkButton, ProcurationClickAction(procurationContract, this, contractId))

            // A click on the card goes to a handler built on the link button.
            ClickBinder.bind(procurationCard, FinishOrClickHandler(1, linkButton))

            // The card and the link button each get a touch listener built on the other view.
            procurationCard.setOnTouchListener(LinkButtonTouchForwarder(linkButton))
            linkButton.setOnTouchListener(ProcurationCardTouchForwarder(procurationCard))
        } else {

            AnalyticsTracker.trackPage(312, "qui_utilise_confirmation", "qui_utilise_contrat_confirmation",
                    "qui_utilise", null, contractId,
                    if (UrlResolver.useSoshTheme) "jmxjEYTn" else "F6D03MiJ", null)

            // GONE rather than INVISIBLE, so the hidden card takes no space.
            procurationCard.visibility = View.GONE
        }

        // Animated, unlike the form display in onResume.
        setContentShown(true, true)
    }

    companion object {
        const val KEY_CID = "KEY_CID"
        /**
         * The key's string value differs from its constant name, so callers must use the constant.
         */
        const val KEY_CONTRACT_MEMBER = "FamilyMemberKey"
        private const val SAVESTATE_INFOS = "SaveState"
    }
}
