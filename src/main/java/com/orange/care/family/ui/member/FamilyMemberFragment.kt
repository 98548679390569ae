package com.orange.care.family.ui.member

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.viewModels
import app.family.contracts.AvatarPickClickListener
import app.family.contracts.FamilyMemberViewModel
import app.textfield.ActionHandler
import app.ui.form.ScreenActionHandler
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.family.model.Avatar
import com.orange.care.family.model.FamilyMember
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import session.AppSession
import session.familyRepository

/**
 * The identity form of a family member (first name, last name, birth date, avatar), hosted by
 * FamilyEditMemberIdentityActivity. In the add modes it goes on to the contracts screen, which
 * creates the member; in EDIT it saves the personal information of the member.
 */
class FamilyMemberFragment : IcsProgressFragment(), DialogInterface.OnClickListener {

    enum class Mode { ADD_FROM_SCRATCH, ADD_HIDDEN, EDIT }

    val viewModel: FamilyMemberViewModel by viewModels(ownerProducer = OwnerLambda(this))
    var mode: Mode? = null
    var memberId: String? = null
    var contractId: String? = null
    var member: FamilyMember? = null

    private var firstNameField: EditText? = null
    private var lastNameField: EditText? = null
    private var birthDateField: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            memberId = it.getString("FamilyMemberIdKey")
            mode = it.getSerializable("AddMode") as Mode?
            contractId = it.getString("CID")
        }
        requireActivity().setTitle(if (mode == Mode.EDIT) R.string.family_edit_member_title else R.string.family_add_member_title)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The form is filled once; later resumes (back from the avatar or contracts screens) keep it.
        if (member == null) {
            setContentShown(false, true)
            AppSession.familyRepository().loadFamily().observe(viewLifecycleOwner, ActionHandler(this, 1)::invoke)
        }
    }

    /** The family is known: a new member for ADD_FROM_SCRATCH, else the member of the given id. */
    fun onFamilyLoaded() {
        if (member != null) return
        showMember(if (mode == Mode.ADD_FROM_SCRATCH) FamilyMember() else AppSession.familyRepository().findMember(memberId)?.copy())
    }

    fun onAuthError(error: Throwable?) {
        // Without a session the form cannot be saved: the screen closes.
        activity?.finish()
    }

    fun showMember(newMember: FamilyMember?) {
        if (newMember == null) {
            showError(null, null)
            return
        }
        member = newMember
        setContentView(R.layout.family_edit_member_identity_fragment)
        val view = contentView
        firstNameField = view.findViewById<EditText>(R.id.family_edit_member_identity_et_firstname).apply { setText(newMember.firstName) }
        lastNameField = view.findViewById<EditText>(R.id.family_edit_member_identity_et_lastname).apply { setText(newMember.lastName) }
        birthDateField = view.findViewById<EditText>(R.id.family_edit_member_identity_et_birthdate).apply { setText(newMember.birthDate) }
        val avatarButton = view.findViewById<Button>(R.id.family_edit_member_identity_bt_avatar)
        avatarButton.setOnClickListener(AvatarPickClickListener(avatarButton, this))
        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener { requireActivity().finish() }
        view.findViewById<Button>(R.id.bt_validate).setOnClickListener { validate() }
        setContentShown(true, true)
    }

    private fun validate() {
        val edited = member ?: return
        edited.firstName = firstNameField?.text?.toString()
        edited.lastName = lastNameField?.text?.toString()
        edited.birthDate = birthDateField?.text?.toString()
        if (mode == Mode.EDIT) {
            setContentShown(false, true)
            // The personal-information update answers in memberRemoveState.
            viewModel.removeMember(AppSession.familyRepository().family!!, edited)
            viewModel.memberRemoveState.observe(viewLifecycleOwner, ScreenActionHandler(this, 1)::invoke)
        } else {
            startActivityForResult(FamilyEditMemberContractsActivity.ContractsIntentBuilder.newIntent(context, memberId, edited), 1984)
        }
    }

    fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)
        setContentShown(true, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The member was created on the contracts screen: the add flow closes down to its opener.
        if (resultCode == 2984) {
            requireActivity().setResult(2984)
            requireActivity().finish()
        }
        if (requestCode == 1984 && resultCode == 1984 && data != null && data.hasExtra("FamilyMemberIdAvatar")) {
            member?.avatar = Avatar(data.getStringExtra("FamilyMemberIdAvatar"))
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
