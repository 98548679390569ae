/*
 * Single-pane screen that hosts the avatar chooser fragment. Callers open it through
 * AvatarIntentBuilder, which builds an intent for this activity carrying the current avatar id
 * under the avatarIdKey extra.
 */
package com.orange.care.family.ui.member

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import app.family.contracts.ChooseAvatarFragment
import appointment2.IntentHelper

class FamilyEditMemberChooseAvatarActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        return ChooseAvatarFragment()
    }

    object AvatarIntentBuilder {

        fun newIntent(context: Context?, avatarId: String?): Intent {
            return IntentHelper.createIntentWithExtra(context, FamilyEditMemberChooseAvatarActivity::class.java, "avatarIdKey", avatarId)
        }
    }

    companion object {

        internal const val DEFAULT_VALUE  = 0

    }
}
