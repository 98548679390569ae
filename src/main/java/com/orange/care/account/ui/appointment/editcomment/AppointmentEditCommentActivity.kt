/*
 * Shows a CommentFragment as the single pane and sets up back navigation on every resume, not once
 * during creation.
 */
package com.orange.care.account.ui.appointment.editcomment

import androidx.fragment.app.Fragment
import brasarix.CommentFragment
import com.orange.care.core.ui.SinglePaneActivity

class AppointmentEditCommentActivity : SinglePaneActivity() {

	companion object {
		const val defaultCode = 0
	}

	override fun onCreatePane(): Fragment? {
		return CommentFragment()
	}

	override fun onResume() {
		super.onResume()
		setupBackNavigation()
	}

}
