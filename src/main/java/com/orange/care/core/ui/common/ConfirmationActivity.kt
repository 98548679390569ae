/*
 * Single-pane activity that shows a ConfirmFragment carrying a message and an action label.
 * Starter.start puts both strings under the two keys that onCreatePane reads back from the
 * launching intent and copies into the fragment's arguments. Back finishes the activity directly
 * only when finishOnBack has been set.
 */
package com.orange.care.core.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import confirm.ConfirmFragment

class ConfirmationActivity : SinglePaneActivity() {
    var finishOnBack: Boolean = false

    override fun onCreatePane(): Fragment {
        // Either extra may be absent; the null then goes into the fragment's arguments unchanged.
        val message = intent.getStringExtra("bundle_key_message")
        val messageAction = intent.getStringExtra("bundle_key_message_action")

        val fragment = ConfirmFragment()
        val bundle = Bundle()
        bundle.putString("bundle_key_message", message)
        bundle.putString("bundle_key_message_action", messageAction)
        fragment.arguments = bundle
        return fragment
    }

    override fun backPressed() {
        // finishOnBack starts false (ConfirmFragment sets it), so back otherwise goes through the
        // base behaviour.
        if (finishOnBack)
            finish()
        else
            super.backPressed()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    object Starter {
        @JvmStatic
        fun start(ctx: Context, message: String, messageAction: String) {
            // No task flags are added, so the context passed in must be able to start an activity
            // on its own.
            val intent = Intent(ctx, ConfirmationActivity::class.java)
            val bundle = Bundle()
            bundle.putString("bundle_key_message", message)
            bundle.putString("bundle_key_message_action", messageAction)
            intent.putExtras(bundle)
            ctx.startActivity(intent)
        }
    }
}
