/*
 * Builds a grid of twenty avatars, with ids "1" to "20", for choosing a member's avatar. Avatars
 * already used by a family member are disabled, the one passed in the arguments is marked
 * selected, and each free one gets a debounced MemberSelectClick. The grid is built on the first
 * resume, and avatarsLoaded stops later resumes of the same instance from adding the items again.
 */
package app.family.contracts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import session.AppSession
import session.familyRepository
import app.util5.DebouncedClickListener
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.family.model.Avatar
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1UIUtils

class ChooseAvatarFragment : IcsProgressFragment() {


    /**
     * Set only after the grid is built and shown, so the items are added once.
     */
    var avatarsLoaded = false

    @JvmField
    var avatarId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().setTitle(R.string.family_edit_member_choose_avatar_title)
        if (arguments != null) {
            // Without this argument avatarId stays null and no item is marked selected.
            if (requireArguments().containsKey("avatarIdKey")) {
                avatarId = requireArguments().getString("avatarIdKey")
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!avatarsLoaded) {
            setContentView(R.layout.family_edit_member_choose_avatar_fragment)
            // A null family leaves every avatar selectable.
            val family = AppSession.familyRepository().family
            val layout = contentView.findViewById<GridLayout>(R.id.family_edit_member_choose_avatar_gl_avatarchoice)
            val inflater = LayoutInflater.from(context)
            for (i in 1 until 21) {
                // inflate layout
                val id = i.toString() + ""

                val elem = inflater.inflate(R.layout.family_edit_member_choose_avatar_item, layout, false)
                val avatarIcon = elem.findViewById<ImageView>(R.id.family_edit_member_choose_avatar_iv_avatar)
                elem.contentDescription = "image avatar " + Ob1UIUtils.getContentDescriptionForAvatarId(requireContext(), id) + " "

                avatarIcon
                        .setImageResource(Avatar.getIconForAvatarId(requireContext(), i.toString() + ""))

                // check avatar status
                if (family != null && family.hasAvatarMember(id)) {
                    // avatar is already used by a member, user cannot select it
                    avatarIcon.isEnabled = false
                    // Disabled items get no click listener, so they cannot be chosen.
                    elem.contentDescription = "image avatar " + Ob1UIUtils.getContentDescriptionForAvatarId(requireContext(), id) + " non disponible"
                } else {
                    elem.setOnClickListener(DebouncedClickListener(MemberSelectClick(this, id)))
                }

                // current avatar is selected
                if (id == avatarId) {
                    // Checked after availability, so an avatar that is both in use and current is
                    // disabled yet marked selected, and its description ends with the selected
                    // suffix.
                    avatarIcon.isSelected = true
                    elem.contentDescription = "image avatar " + Ob1UIUtils.getContentDescriptionForAvatarId(requireContext(), id) + " sélectionnée"
                }

                layout.addView(elem)

                val gridParam = elem.layoutParams as GridLayout.LayoutParams
                // Width 0 with weight 1 and FILL lets the columns share the row width equally.
                // Int.MIN_VALUE is GridLayout.UNDEFINED, so GridLayout places each item in the
                // next free cell.
                gridParam.width = 0
                val alignment = GridLayout.FILL
                gridParam.columnSpec = GridLayout.spec(Int.MIN_VALUE, 1, alignment, 1.0f)
                gridParam.rowSpec = GridLayout.spec(Int.MIN_VALUE, 1, alignment, 1.0f)
                elem.layoutParams = gridParam
            }

            AnalyticsTracker.trackPage(376, "hp_rubrique", "modifier_l_avatar", "modifier_l_avatar", null, null,
                    if (UrlResolver.useSoshTheme) "Bfbx4HXz" else "SigIAfmh", null)

            setContentShown(true, false)
            avatarsLoaded = true
        }
    }
}
