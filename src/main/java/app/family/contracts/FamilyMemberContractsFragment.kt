/*
 * Lets the user pick which contracts a family member uses. It works in add mode, where the member
 * arrives serialized in the arguments, or in edit mode, where the member is found by id in the
 * session family repository. onCreateView reads the arguments, and onResume restores the checked
 * ids and, if needed, loads the family before populateContracts builds one row per assignable
 * contract plus a trailing "Aucun contrat" row. Every toggle passes through onContractToggled,
 * which keeps checkedCids, the member's contracts and noContractBox in step. Validate saves or
 * loads through the view model, and a LiveData observer then finishes the activity or shows an
 * error.
 */
package app.family.contracts

import session.getContractsViewModel
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2
import app.chat.ActivityClickListener
import app.billing.AuthException
import app.billing.ErableException
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.SinglePaneActivity
import base.BaseFragment
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.care.family.model.AssociatedContract
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.model.MobilePhoneCarrier
import com.orange.care.family.model.MobilePhoneCarrierType
import com.orange.care.family.ui.member.FamilyEditMemberContractsActivity
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import java.util.ArrayList
import app.config4.UrlResolver
import app.util5.AppUtils
import app.util5.DebouncedClickListener
import app.family.FamilyRepository
import session.AppSession
import session.familyRepository
import analytics4.AnalyticsTracker

class FamilyMemberContractsFragment : BaseFragment(), View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Checkbox of the trailing "no contract" row; it stays null until populateContracts first
     * builds that row, so onContractToggled only reaches it through safe calls.
     */
    var noContractBox: CheckBox? = null
    /**
     * Set at the end of populateContracts; onResume rebuilds the list only while this is false.
     */
    var contractsShown = false
    /**
     * Member id from the arguments, used in edit mode to find the member in the repository.
     */
    var memberId: String? = null

    /**
     * Working member that toggles mutate; in add mode it comes from the arguments, in edit mode
     * populateContracts replaces it with copy() of the repository member.
     */
    var member: FamilyMember? = null
    /**
     * True only when the FamilyMemberKey argument yields a non-null member.
     */
    var isAddMode = false

    /**
     * True while an add-mode save is pending; it is kept in the instance state so onResume can
     * reattach the save observer after recreation.
     */
    var createRequestLaunched = false
    /**
     * Bundle holding the checked cid list, written in onPause and read in onResume; once set,
     * populateContracts stops pre-checking rows from the member's own contracts.
     */
    var savedState: Bundle? = null
    var associatedContracts: ArrayList<AssociatedContract>? = null
    /**
     * Cids currently checked, kept free of duplicates; each row's checkbox state is taken from
     * this list.
     */
    var checkedCids: ArrayList<String> = ArrayList()

    val checkBoxes: ArrayList<CheckBox> = ArrayList()
    val viewModel: FamilyMemberViewModel by viewModels()

    /**
     * Forwards checkbox changes to onContractToggled; a null item or cid takes the branch that
     * only resets the carrier to UNKNOWN.
     */
    inner class ContractCheckListener(val contractItem: ContractItem?) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            onContractToggled(contractItem?.cid, isChecked)
        }
    }


    /**
     * Swaps the content for the generic error layout; populateContracts passes null for both
     * texts, and handleError passes nulls unless the error carries user messages.
     */
    fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)
        setContentShown(true, true)
    }

    /**
     * Builds the selection screen. Edit mode needs the member in the repository, and add mode
     * needs member already set from the arguments, because the later member!! calls depend on it.
     */
    fun populateContracts() {
        if (AppSession.familyRepository().findMember(memberId) == null && !isAddMode) {
            // can't get the member -> we can't continue
            showError(null, null)
            return
        }

        setContentView(R.layout.family_edit_member_contracts_fragment)

        if (!isAddMode) {
            // Re-reads the member on every build; toggles made earlier survive only through
            // checkedCids, which the loop below re-applies to this fresh member.
            member = AppSession.familyRepository().findMember(memberId)!!.copy()
            associatedContracts = member!!.associatedContracts
        }

        val descriptionTextView = contentView.findViewById<TextView>(R.id.family_edit_member_contracts_part_contracts_tv_contracts)
        descriptionTextView.text = "Sélectionnez les contrats utilisés par ${member?.firstName}"

        contentView.findViewById<View>(R.id.family_edit_member_identity_header_rl_main).visibility = View.GONE

        //Show button control
        val buttonCancel = contentView.findViewById<Button>(R.id.bt_cancel)
        val buttonValidate = contentView.findViewById<Button>(R.id.bt_validate)
        buttonCancel.setOnClickListener(this)
        buttonValidate.setOnClickListener(this)


        val contractsContainer = contentView.findViewById<LinearLayout>(R.id.family_edit_member_contracts_part_contracts_ll_contracts)

        contractsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        // Numbers rows from 1 for the view tags, so the first row gets "txt_member_offer1" and
        // "cbx_contract_selection1".
        var i = 1
        // Keeps only session contracts whose cid appears among the family's assignable contract
        // ids, and gives an empty list when either side is null. For example, contracts A, B and C
        // with assignable [B] produce a single row for B.
        val contractList = AppSession.getContractsViewModel().contracts?.contractItems.orEmpty().filter { contractItem ->
            AppSession.familyRepository().family?.assignableContracts.orEmpty().map { it.contractId }.contains(contractItem.cid)
        }
        for (item in contractList) {
            val contractItemView = inflater.inflate(R.layout.member_contract_edit_item, null)

            val offerNameTv = contractItemView.findViewById<TextView>(R.id.tv_offer).apply {
                tag = "txt_member_offer$i"
            }
            val phoneNumberTv = contractItemView.findViewById<TextView>(R.id.tv_activation_label)
            val possessorTv = contractItemView.findViewById<TextView>(R.id.tv_possessor)
            val checkBox = contractItemView.findViewById<CheckBox>(R.id.cb_select).apply {
                tag = "cbx_contract_selection$i"
            }

            val contractId = item.cid
            val currentMemberId = member!!.id
            // First visible member other than this one who holds the contract; when one exists,
            // the row shows their first name in the possessor label, otherwise that label is
            // hidden.
            val fromName: String? = AppSession.familyRepository()
                    .family
                    ?.allVisibleMembers
                    ?.firstOrNull { it.id != currentMemberId && it.hasContract(contractId) }
                    ?.firstName

            if (fromName != null) {
                val possessorText = getString(R.string.family_edit_member_contract_possessor_label, fromName)
                possessorTv.text = possessorText
            } else {
                possessorTv.visibility = View.GONE
            }

            offerNameTv.text = item.offerName
            // Formatted public number of the telco part; the phone line is hidden when there is no
            // telco or the result is empty.
            val identifier = item.telco?.let { AppUtils.formatPhoneNumber(it.publicNumber) }

            if (!identifier.isNullOrEmpty()) {
                phoneNumberTv.text = identifier
            } else {
                phoneNumberTv.visibility = View.GONE
            }

            // Only on the first build, with no savedState, are rows pre-checked from the member's
            // own contracts. The listener is not attached yet, so this seeds checkedCids without
            // calling onContractToggled.
            if (savedState == null && member!!.hasContract(item.cid)) {
                checkBox.isChecked = true
                if (!checkedCids.contains(item.cid)) {
                    item.cid?.let { checkedCids.add(it) }
                }
            }
            // On clicking some rows
            val debouncedClickListener = DebouncedClickListener(CheckBoxClickProxy(checkBox))
            contractItemView.setOnClickListener(debouncedClickListener)

            // On cliquing checkbox
            checkBox.setOnCheckedChangeListener((ContractCheckListener(item)))
            checkBoxes.add(checkBox)

            checkBox.isChecked = checkedCids.contains(item.cid)
            onContractToggled(item.cid, checkedCids.contains(item.cid))

            contractsContainer.addView(contractItemView)
            i++
        }

        // Trailing "no contract" row with the possessor and phone lines hidden; its row tap goes
        // to ActivityClickListener and its checkbox to RestrictedCheckListener.
        val contractItemView = inflater.inflate(R.layout.member_contract_edit_item, null)

        val offerNameTv = contractItemView.findViewById<TextView>(R.id.tv_offer)
        val phoneNumberTv = contractItemView.findViewById<TextView>(R.id.tv_activation_label)
        val possessorTv = contractItemView.findViewById<TextView>(R.id.tv_possessor)
        noContractBox = contractItemView.findViewById(R.id.cb_select)

        possessorTv.visibility = View.GONE
        phoneNumberTv.visibility = View.GONE
        offerNameTv.text = "Aucun contrat"

        // on clicking some rows
        val debouncedClickListener = DebouncedClickListener(ActivityClickListener(this, 1))
        contractItemView.setOnClickListener(debouncedClickListener)
        //on cliquing checkbox
        noContractBox?.setOnCheckedChangeListener(RestrictedCheckListener(this))
        // Starts checked when the member has no contracts. On the first build noContractBox was
        // still null during the loop, so its state comes only from this line.
        noContractBox?.isChecked = member!!.associatedContracts.isNullOrEmpty()

        contractsContainer.addView(contractItemView)

        contractsShown = true
        setContentShown(true, false)
    }

    /**
     * With a null cid it only sets the carrier to UNKNOWN. Otherwise it sets the known carrier
     * type, and a check adds the cid to checkedCids and the member with no duplicates and clears
     * the no-contract box, while an uncheck removes it. The carrier therefore reflects only the
     * latest toggle.
     */
    fun onContractToggled(cid: String?, isChecked: Boolean) {
        if (cid == null) {
            member!!.mobilePhoneCarrier = MobilePhoneCarrier(MobilePhoneCarrierType.UNKNOWN)
        } else {
            member!!.mobilePhoneCarrier = MobilePhoneCarrier(MobilePhoneCarrierType.ORANGE_SOSH)
            val cidItem = AssociatedContract(cid)

            if (isChecked) {
                if (!checkedCids.contains(cid))
                    checkedCids.add(cid)
                member!!.addDistinctMemberContract(cidItem)
                // no contract = false, add contract = true
                noContractBox?.isChecked = false
            } else {
                if (checkedCids.contains(cid))
                    checkedCids.remove(cid)
                // remove contract with or without contract = id
                member!!.removeMemberContractByCidOrType(cidItem)
            }
        }
        // Mirrors the member's list and checks the no-contract box once it is empty; for example,
        // a member with [A] who unchecks A ends with an empty list and the box checked.
        member!!.let {
            associatedContracts = it.associatedContracts
            if (it.associatedContracts.isNullOrEmpty()) {
                noContractBox?.isChecked = true
            }
        }
    }

    /**
     * An authentication error ends the add flow, any other error shows the error screen
     */
    fun handleError(throwable: Throwable?) {
        // In edit mode an AuthException falls through to the error screen like any other failure.
        if (throwable is AuthException && isAddMode) {
            finishAddMember(null)
        } else {
            var messageTitle: String? = null
            var messageDescription: String? = null

            // Only ErableException supplies the title and subtitle; any other error passes both as
            // null.
            if (throwable is ErableException) {
                messageTitle = throwable.userMessage
                messageDescription = throwable.userSubMessage
            }
            showError(messageTitle, messageDescription)
        }
    }

    /**
     * Uses the name from the server's member and falls back to the local one. The carousel flag
     * comes from the local member's contracts, the session is cleared before the carousel item is
     * added, and the result code is set before finish.
     */
    fun finishAddMember(newMember: FamilyMember?) {
        AnalyticsTracker.trackEvent(504, null, "ajouter_un_membre_validation", "famille", null, null, null, null)
        val fname = newMember?.firstName ?: member?.firstName
        ConfirmationActivity.Starter.start(requireContext(), getString(R.string.family_add_member_confirmation_label, fname), "")
        AppSession.clear()
        FamilyRepository.addMemberCarrouselItem(newMember ?: member, member?.associatedContracts?.isNotEmpty() ?: false)
        createRequestLaunched = false
        requireActivity().setResult(2984)
        requireActivity().finish()
    }

    /**
     * Same steps as the add flow but with the edit confirmation text and no result code.
     */
    fun finishEditMember(newMember: FamilyMember?) {
        AppSession.clear()
        FamilyRepository.addMemberCarrouselItem(newMember ?: member, member?.associatedContracts?.isNotEmpty() ?: false)
        AnalyticsTracker.trackEvent(509, null, "modifier_un_membre_validation", null, null, null, null, null)
        ConfirmationActivity.Starter.start(requireContext(), getString(R.string.family_edit_confirmation), "")
        requireActivity().finish()
    }

    /**
     * Handles both buttons; the analytics category depends on the mode.
     */
    override fun onClick(v: View) {
        val category = if (isAddMode) "ajouter_contrat_profil" else "modifier_infos_profil"
        if (v.id == R.id.bt_cancel) {
            AnalyticsTracker.trackAction(496, "selectionner_contrat", "annuler", category, "annuler", null, null, null)
            requireActivity().finish()
        } else if (v.id == R.id.bt_validate) {
            AnalyticsTracker.trackAction(496, "selectionner_contrat", "valider", category, "valider", null, null, null)
            if (isAddMode) {
                setContentShown(false, true)
                // Set before the save so that, if the fragment is recreated while waiting,
                // onResume finds it and observes memberSaveState again.
                createRequestLaunched = true
                viewModel.saveMember(AppSession.familyRepository().family!!, member!!)
                viewModel.memberSaveState.observe(viewLifecycleOwner, Observer { resultState: ApiResult2<FamilyMember> ->
                    createRequestLaunched = false
                    setContentShown(true, true)
                    when (resultState) {
                        is ApiResult2.Success -> {
                            finishAddMember(resultState.data)
                        }
                        is ApiResult2.Failure -> {
                            handleError(resultState.cause)
                        }
                        else -> {
                        }
                    }
                })
            } else {
                setContentShown(false, true)
                // Edit mode goes through loadMember and memberState and never sets
                // createRequestLaunched, so onResume does not reattach anything for it.
                viewModel.loadMember(AppSession.familyRepository().family!!, member!!)
                viewModel.memberState.observe(viewLifecycleOwner, Observer { resultState: ApiResult2<FamilyMember> ->
                    setContentShown(true, true)
                    when (resultState) {
                        is ApiResult2.Success -> {
                            finishEditMember(resultState.data)
                        }
                        is ApiResult2.Failure -> {
                            handleError(resultState.cause)
                        }
                        else -> {
                        }
                    }
                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.apply {
            // The enclosing arguments?.apply makes sure arguments exist before requireArguments is
            // called.
            if (this@FamilyMemberContractsFragment.requireArguments().containsKey("FamilyMemberIdKey")) {
                memberId = this@FamilyMemberContractsFragment.requireArguments().getString("FamilyMemberIdKey")
            }
            if (this@FamilyMemberContractsFragment.requireArguments().containsKey("FamilyMemberKey")) {
                member = this@FamilyMemberContractsFragment.requireArguments().getSerializable("FamilyMemberKey") as FamilyMember?
                if (member != null) {
                    isAddMode = true
                }
            }
        }

        savedInstanceState?.let {
            createRequestLaunched = it.getBoolean("CREATE_REQUEST_LAUNCHED", false)
        }

        // member is non-null here only in add mode, so the add title appears there and the edit
        // title otherwise.
        requireActivity().setTitle(if (member != null) {
            R.string.family_add_member_contracts_title
        } else {
            R.string.family_edit_member_title
        })

        // In add mode the host activity must be a SinglePaneActivity, or this cast throws.
        if (isAddMode) {
            (activity as SinglePaneActivity).setupBackNavigation()
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // The host must be a FamilyEditMemberContractsActivity; the same Bundle holding
        // checkedCids is stored here and handed to it.
        val mActivity = activity as FamilyEditMemberContractsActivity
        savedState = Bundle().apply { putStringArrayList("CID_LIST_CHECKED", checkedCids) }
        mActivity.fragmentBundle = savedState
    }

    override fun onResume() {
        super.onResume()

        // Reattaches only while a save is pending and nothing observes it. Unlike the observer set
        // in onClick, this one does not reset the flag or show the content again.
        if (createRequestLaunched && !viewModel.memberSaveState.hasObservers()) {
            viewModel.memberSaveState.observe(viewLifecycleOwner, Observer { memberLiveDataState: ApiResult2<FamilyMember> ->
                if (memberLiveDataState is ApiResult2.Success) {
                    finishAddMember(memberLiveDataState.data)
                } else if (memberLiveDataState is ApiResult2.Failure) {
                    handleError(memberLiveDataState.cause)
                }
            })
        }

        // The analytics category and campaign code are chosen by the mode and by
        // UrlResolver.useSoshTheme.
        val category = if (isAddMode) "page_association_de_contrat" else "modifier_contrat_profil"
        val campaignIos = if (isAddMode) {
            if (UrlResolver.useSoshTheme) "NwQDbjm7" else "laycUFtC"
        } else {
            if (UrlResolver.useSoshTheme) "HSZUVi2W" else "vWVY4x6z"
        }
        AnalyticsTracker.trackEvent(376, "formulaire", category, "profils", null, null, campaignIos, null)

        savedState?.let {
            // A missing list in the bundle resets the selection to empty.
            checkedCids = it.getStringArrayList("CID_LIST_CHECKED") ?: ArrayList()
        }

        // The list is built only on the first resume. In edit mode, when the member is missing
        // from the repository, the family is loaded first and the screen is built when familyState
        // succeeds.
        if (!contractsShown) {
            // we only load the family manually when we do not come from AddMember
            if (!isAddMode && AppSession.familyRepository().findMember(memberId) == null) {
                viewModel.loadAdvantages()
                viewModel.familyState.observe(viewLifecycleOwner, Observer { familyState: ApiResult2<Family> ->
                    when (familyState) {
                        is ApiResult2.Success -> {
                            populateContracts()
                        }
                        is ApiResult2.Failure -> {
                            handleError(familyState.cause)
                        }
                        else -> {
                        }
                    }
                })
            } else {
                populateContracts()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onCreateView restore the pending-save flag after recreation.
        outState.putBoolean("CREATE_REQUEST_LAUNCHED", createRequestLaunched)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any dialog button only dismisses the dialog.
        dialog.dismiss()
    }
}
