/*
 * Builds the add-member screen: a fixed entry for creating a new member, followed by one row per
 * visible member of the session family, each wired to its own debounced click action. onCreateView
 * picks up the optional contract id from the arguments, and onResume reports the page and compares
 * the session family with the one stored in the family field. A new list is drawn only after a
 * change. When no family has ever been drawn and the session has none, a generic error layout is
 * shown instead. Results with one specific code also close the hosting activity.
 */
package com.orange.care.family.ui.member

import analytics4.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.family.model.Family
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.family.contracts.AddHiddenMemberClick
import app.family.contracts.AddMemberClick
import session.AppSession
import session.familyRepository
import app.util5.DebouncedClickListener

class AddMemberFragment : IcsProgressFragment() {

    /**
     * The family last drawn into the list, compared with the session family on each resume to
     * decide whether to rebuild. It stays null until the first successful draw.
     */
    private var family: Family? = null

    /**
     * Exposed as a plain field; filled from the KEY_CID argument and passed to page tracking.
     */
    @JvmField
    var contractId: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // this result code closes the hosting screen as well
        if (resultCode == 2984) {
            requireActivity().finish()
        }
        // The superclass still receives every result, including the one that has just finished the
        // activity.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().setTitle(R.string.family_add_member_title)

        // When the key is absent, contractId keeps its previous value, null on first creation.
        if (arguments != null && requireArguments().containsKey(KEY_CID)) {
            this.contractId = requireArguments().getString(KEY_CID)
        }

        // The base progress fragment builds the root view; the visible content layout is chosen
        // later in onResume through setContentView.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume; contractId is null when KEY_CID was not passed.
        AnalyticsTracker.trackPage(0X1b8, null, "ajouter_un_membre", "famille",
                null, contractId, null, null)
        val appSession = AppSession
        // Rebuilds when the session family is null or differs from the one last drawn;
        // otherwise the current content stays and setContentShown is not called.
        if (appSession.familyRepository().family == null || appSession.familyRepository().family != family) {
            val visibleFamily = appSession.familyRepository().family
            // The error path is taken only when nothing was drawn before and the session has no
            // family. If a family was drawn earlier but the session now has none, neither branch
            // runs, the old rows stay and only setContentShown below is called.
            if (family == null && visibleFamily == null) {
                this.setContentView(R.layout.fragment_generic_error)
                val errorView = requireView().findViewById<View>(R.id.fragment_generic_error_fv_feeback) as Ob1FeedbackView
                errorView.setTitleOrGenericMessage(null)
                errorView.setDescriptionOrGenericMessage(null)
                // The early return skips the list building and the second setContentShown call.
                this.setContentShown(true, true)
                return
            }
            if (visibleFamily != null && (visibleFamily != family)) {
                // Stored before inflating, so a later resume with the same session family skips
                // the rebuild.
                family = visibleFamily
                this.setContentView(R.layout.family_hidden_members_fragment)

                val context = context

                val layoutUsers = contentView.findViewById<LinearLayout>(R.id.family_home_main_ll_users)
                layoutUsers.removeAllViews()

                if(visibleFamily != null) {
                    val allVisibleMembers = visibleFamily.allVisibleMembers
                    // A family whose member list is null gets neither the create-new row nor any
                    // member rows, yet still reaches setContentShown.
                    if (allVisibleMembers != null) {
                        // Numbering for row tags starts at 1: the first member row is tagged
                        // ttl_member1, the second ttl_member2. The create-new row is not numbered.
                        var currentMemberIndex = 1
                        val layoutInflater = LayoutInflater.from(context)
                        // The create-new row always comes first and is added even when the member
                        // list is empty.
                        var addMemberView = layoutInflater.inflate(R.layout.common_list_item_standard, null) as Ob1ListItem
                        layoutUsers.addView(addMemberView)
                        addMemberView.ivDrawableLeft.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(),
                                R.attr.icon_add_profile))
                        addMemberView.tvTitle.setText(R.string.family_create_new_member)
                        addMemberView.setOnClickListener(DebouncedClickListener(AddMemberClick(this)))

                        for (member in allVisibleMembers) {
                            val memberView = layoutInflater.inflate(R.layout.common_list_item_standard, null) as Ob1ListItem
                            // The icon is set only when an avatar exists and resolves to a
                            // non-zero resource id; otherwise the row keeps the layout's default
                            // image.
                            if (member.avatar != null && member.avatar!!.getIconForAvatar(requireContext()) != 0)
                                memberView.ivDrawableLeft.setImageResource(member.avatar!!.getIconForAvatar(requireContext()))

                            memberView.tvTitle.setText(member.firstName)
                            // The description text and the visibility call happen only when a last
                            // name is present.
                            if (member.lastName != null) {
                                memberView.tvDescription.text = member.lastName
                                memberView.visibility = View.VISIBLE
                            }
                            // The post-increment tags this row with the current index, then
                            // advances it for the next member.
                            memberView.tvTitle.tag = "ttl_member" + currentMemberIndex++
                            memberView.setOnClickListener(DebouncedClickListener(AddHiddenMemberClick(this, member)))

                            layoutUsers.addView(memberView)
                        }

                    }
                }
            }
            // Reached after a rebuild, and also when the session family became null after an
            // earlier draw, in which case the previous rows remain on screen.
            this.setContentShown(true, false)
        }
    }

    companion object {

        /**
         * Argument key under which callers pass the contract id read in onCreateView.
         */
        const val KEY_CID = "KEY_CID"
    }


}
